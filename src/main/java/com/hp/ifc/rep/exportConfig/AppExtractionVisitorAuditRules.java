/*
 * Extraction visitor for audit rules that changes only how each visited entity is announced. It
 * labels the entity with the name of the entity type that the audit policy registered under the
 * entity's ID points to, and starts it at level 1.
 */
package com.hp.ifc.rep.exportConfig;

import com.hp.idk.rep.AuditPolicies;
import com.hp.idk.rep.AuditPolicy;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.IAppEntity;

public class AppExtractionVisitorAuditRules extends AppJavaObjectExtractionVisitor {



AppExtractionVisitorAuditRules(AppOID[] ids, AppEntityHome eh) {
    super(ids, eh);
}

public void visitEntityPre(IAppEntity appEntity) {

    // A pending pause or cancel returns before the consumer ever sees the entity.
    if (handlePauseAndCancelRequest()) {
       return;
    }

    String logInfo = getLogInfo(appEntity);
    consumer.startEntity(appEntity, logInfo, 1);
}

/**
 * Follows the chain from the policy to its entity ID, then the entity info, then the name. It
 * returns null instead of partial text if the entity is null or any lookup in that chain yields
 * null.
 */
private String getLogInfo(IAppEntity appEntity) {

    String rc = null;
    if (appEntity != null) {
       AuditPolicy apc = AuditPolicies.getRule(appEntity.getID());
       if (apc != null) {
          AppOID entityID = apc.getEntityID();
          if (entityID != null) {
             AppEntityInfo appInfo = AppObjectModel.getEntityInfo(entityID);
             if (appInfo != null) {
                StringBuffer sb = new StringBuffer();
                sb.append("Audit rules for ");
                sb.append(AppAcesUtilities.getName(appInfo));
                rc = sb.toString();
             }
          }
       }
    }
    return rc;
}

}
