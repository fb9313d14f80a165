package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.types.AppOID;

/**
 * A checkbox view of the system panel (label 281478832259075); no code names its items, so it
 * offers none.
 */
public class AppExportViewInfoCheckboxSystemPanel extends AppExportViewInfoCheckbox {

	public static final String REVISION = "$Revision: 1 $";
public AppExportViewInfoCheckboxSystemPanel(AppOID p_id, boolean p_selected, AppOID[] p_itemID, long p_label) {
	super(p_id, p_selected, p_itemID, p_label);
}
}
