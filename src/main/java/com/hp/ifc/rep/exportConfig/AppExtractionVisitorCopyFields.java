/*
 * Extraction visitor for copy fields. It passes each entity to the consumer at level 1, unless a
 * pause or cancel is pending, with a log text naming the entity type its copy attributes refer to.
 */
package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppCopyAttributes;
import com.hp.ifc.rep.AppCopyAttributesManager;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.IAppEntity;

public class AppExtractionVisitorCopyFields extends AppJavaObjectExtractionVisitor {


AppExtractionVisitorCopyFields(AppOID[] ids, AppEntityHome eh) {
	super(ids, eh);
}

public void visitEntityPre(IAppEntity appEntity) {

	if (handlePauseAndCancelRequest()) {
	   return;
	}

	String logInfo = getLogInfo(appEntity);
	consumer.startEntity(appEntity, logInfo, 1);
}

private String getLogInfo(IAppEntity appEntity) {

	// The text never becomes null. It stays "Copy fields" and gains " for <name>" only when the
	// copy attributes, their entity ID and the entity info all resolve.
	String rc = "Copy fields";
	if (appEntity != null) {
	   AppCopyAttributes ca = AppCopyAttributesManager.getCopyAttributes(appEntity.getID());
	   if (ca != null) {
	      AppOID entityID = ca.getEntityID();
	      if (entityID != null) {
	         AppEntityInfo appInfo = AppObjectModel.getEntityInfo(entityID);
	         if (appInfo != null) {
	            rc += " for " + AppAcesUtilities.getName(appInfo);
	         }
	      }
	   }
	}
	return rc;
}

}
