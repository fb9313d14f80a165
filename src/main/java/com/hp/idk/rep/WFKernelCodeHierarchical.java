/*
 * Narrows the parent-code lookup of hierarchical codes. The base parent filter is kept, and an
 * extra criterion limits the candidates to codes whose item type matches this code's getEntity().
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.KernelCodeHierarchicalDefEnum;
import com.hp.ifc.rep.AppRepEnum.TopEntityDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.SpecificGetWhere;

/**
 * Root class for hierarchically categorized codes
 */
public class WFKernelCodeHierarchical extends WFKernelCode{

public static final String REVISION = "$Revision: 5 $";

	public void register() {
		super.register();
		registerSpecificGetWhere(KernelCodeHierarchicalDefEnum.atParentCode,new SpecificGetWhere() {
			public void get(AppWhere where) {
				getWhereParent(where);
			}
	});
} // register

	public void getWhereParent (AppWhere theWhere) {
		super.getWhereParent(theWhere);
		// The criterion goes into slot 1 of theWhere, after the base method has added its own
		// filter.
		theWhere.putValue(1,new AppCriterium(new AppOID[]{AppOIDPool.getOID(TopEntityDefEnum.atItemType)},getEntity()));
	}
}
