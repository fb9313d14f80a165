package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.types.AppOID;

/**
 * A checkbox view of the calculated fields (label 281484053250781); no code names its items, so it
 * offers none.
 */
public class AppExportViewInfoCheckboxCalculatedFields extends AppExportViewInfoCheckbox {

	public static final String REVISION = "$Revision: 1 $";
public AppExportViewInfoCheckboxCalculatedFields(AppOID p_id, boolean p_selected, AppOID[] p_itemID, long p_label) {
	super(p_id, p_selected, p_itemID, p_label);
}
}
