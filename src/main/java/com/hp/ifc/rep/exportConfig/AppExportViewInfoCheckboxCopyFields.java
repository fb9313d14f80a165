/*
 * Builds the checkbox items from the copy-field policies, labelling each with its entity's name,
 * and turns the checked ids into an extraction visitor for copy fields. That visitor is given the
 * CopyAttributes entity home of the current workflow session. Since the base constructor fills the
 * checked list from getCheckboxItems, a selected view starts with every listed policy checked.
 */
package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppCopyAttributes;
import com.hp.ifc.rep.AppCopyAttributesManager;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;
import com.hp.ifc.wf.AppWorkflowManager;

/**
 * A checkbox view offering the copy-field policies, one per entity; the checked ones are exported
 * with their records of CopyAttributes.
 */
public class AppExportViewInfoCheckboxCopyFields extends AppExportViewInfoCheckbox {

	public static final String REVISION = "$Revision: 1 $";
public AppExportViewInfoCheckboxCopyFields(AppOID p_id, boolean p_selected, AppOID[] p_itemID, long p_label) {
	super(p_id, p_selected, p_itemID, p_label);
}
/**
 * Called from the base constructor before this object's fields are initialised, so it relies only
 * on static lookups; it gives no icon.
 */
protected AppList getCheckboxItems() {
	AppList items = new AppList();
	AppCopyAttributes[] policies = AppCopyAttributesManager.getCopyOfAllAuditPolicies(false);
	for (int i = 0; i < policies.length; i++)
		items.addItem(new AppExportViewCheckboxItem(policies[i].getID(),
				AppAcesUtilities.getName(AppObjectModel.getEntityInfo(policies[i].getEntityID())), null));
	return items;
}
/**
 * The selected ids are passed as an AppOID array taken from selectedIDs, together with the
 * session's entity home.
 */
public AppAbstractExtractionVisitor getExtractionVisitor() {
	return new AppExtractionVisitorCopyFields((AppOID[]) selectedIDs.getAllItems(AppOID.class),
			AppWorkflowManager.getCurrentSession().getEntityHome(AppRepEnum.CopyAttributesDefEnum.enOid));
}
}
