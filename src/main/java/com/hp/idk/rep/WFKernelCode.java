package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.KernelCodeDefEnum;
import com.hp.ifc.rep.AppRepEnum.TopEntityDefEnum;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;

/**
 * Root class for codes
 */
public class WFKernelCode extends Entity {

public static final String REVISION = "$Revision: 1 $";

/**
 * The item type tells the codes of one entity from those of the others that share its table.
 */
protected void afterCreate() {
	super.afterCreate();
	setObject(TopEntityDefEnum.atItemType,getEntity());
	}

/**
 * Only codes that are not disabled can be chosen as parent.
 */
public void getWhereParent (AppWhere theWhere) {
	theWhere.putValue(1,new AppCriterium(KernelCodeDefEnum.atCodeDisabled,Boolean.FALSE));
	}
}
