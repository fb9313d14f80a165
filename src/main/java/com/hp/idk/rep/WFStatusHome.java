package com.hp.idk.rep;

import com.hp.ifc.rep.AppAttributeInfo;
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
	AppEntityInfo[] entities = AppObjectModel.getAllEntities();
	for (int i = 0; i < entities.length; i++) {
		AppAttributeInfo[] attributes = entities[i].getAttributes();
		for (int j = 0; j < attributes.length; j++)
			if (attributes[j].getType().equals("Entity") && attributes[j].getEntityToInfo() != null
					&& attributes[j].getEntityToInfo().getID().equals(statusEntity)
					&& attributes[j].getEntityInfo() == entities[i])
				return entities[i].getID();
		}
	return null;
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
