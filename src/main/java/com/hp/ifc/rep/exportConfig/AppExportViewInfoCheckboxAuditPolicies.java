/*
 * Builds the checkbox items from the audit policies and turns the checked policy ids into an
 * audit-rule extraction visitor. The visitor also gets the entity home of AuditDefinitions from
 * the current workflow session. The base constructor calls getCheckboxItems, so when the view is
 * made selected, every policy listed at that point starts out checked.
 */
package com.hp.ifc.rep.exportConfig;

import com.hp.idk.rep.AuditPolicies;
import com.hp.idk.rep.AuditPolicy;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;
import com.hp.ifc.wf.AppWorkflowManager;

/**
 * A checkbox view offering the audit policies, one per audited entity; the checked ones are
 * exported with their records of AuditDefinitions.
 */
public class AppExportViewInfoCheckboxAuditPolicies extends AppExportViewInfoCheckbox {

	public static final String REVISION = "$Revision: 1 $";
public AppExportViewInfoCheckboxAuditPolicies(AppOID p_id, boolean p_selected, AppOID[] p_itemID, long p_label) {
	super(p_id, p_selected, p_itemID, p_label);
}
/**
 * Runs inside the base constructor, before this class's own fields are set, so it must not read
 * instance fields. Each item's text is the name of the policy's entity, and it has no icon.
 */
protected AppList getCheckboxItems() {
	AppList items = new AppList();
	AuditPolicy[] policies = AuditPolicies.getCopyOfAllAuditPolicies(false);
	for (int i = 0; i < policies.length; i++)
		items.addItem(new AppExportViewCheckboxItem(policies[i].getID(),
				AppAcesUtilities.getName(AppObjectModel.getEntityInfo(policies[i].getEntityID())), null));
	return items;
}
/**
 * Needs a current workflow session when called, because the visitor's entity home comes from it.
 */
public AppAbstractExtractionVisitor getExtractionVisitor() {
	return new AppExtractionVisitorAuditRules((AppOID[]) selectedIDs.getAllItems(AppOID.class),
			AppWorkflowManager.getCurrentSession().getEntityHome(AppRepEnum.AuditDefinitionsDefEnum.enOid));
}
}
