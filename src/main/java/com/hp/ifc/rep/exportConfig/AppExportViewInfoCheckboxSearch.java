package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.types.AppOID;

/**
 * A checkbox view of the search of entities (label 281479176585220); no code names its items, so
 * it offers none.
 */
public class AppExportViewInfoCheckboxSearch extends AppExportViewInfoCheckbox {

	public static final String REVISION = "$Revision: 1 $";
public AppExportViewInfoCheckboxSearch(AppOID p_id, boolean p_selected, AppOID[] p_itemID, long p_label) {
	super(p_id, p_selected, p_itemID, p_label);
}
}
