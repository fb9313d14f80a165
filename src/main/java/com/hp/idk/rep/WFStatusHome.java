package com.hp.idk.rep;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppSession;

/**
 * Home for status codes: it maps a status entity to the item entity whose status it holds
 */
public class WFStatusHome extends WFKernelCodeOrderedHome {

public static final String REVISION = "$Revision: 1 $";

/**
 * @return the entity that refers to the status entity, null for none.
 */
public static AppOID getMasterEntity(AppOID statusEntity) {
	AppEntityInfo status = AppObjectModel.getEntityInfo(statusEntity);
	Object[] masters = status == null ? null : status.getUsedBy();
	return masters == null || masters.length == 0 ? null : ((AppEntityInfo) masters[0]).getID();
	}

/**
 * @return the status entity of the master entity, null for none.
 */
public static AppOID getStatusEntity(AppSession session, AppOID masterEntity) {
	AppOID statusAttribute = session.getEntityHome(masterEntity).getStatusAttributeID();
	return statusAttribute == null ? null
			: AppObjectModel.getAttributeInfo(statusAttribute).getEntityToInfo().getID();
	}
}
