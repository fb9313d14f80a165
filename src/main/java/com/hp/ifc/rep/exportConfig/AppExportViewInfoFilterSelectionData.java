package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.views.AppFilterInfo;

/**
 * What a filter export view selects: the filter of the records.
 */
public class AppExportViewInfoFilterSelectionData {

	public static final String REVISION = "$Revision: 1 $";
	private final AppFilterInfo filterInfo;
public AppExportViewInfoFilterSelectionData(AppFilterInfo p_filterInfo) {
	filterInfo = p_filterInfo;
}
public AppFilterInfo getFilterInfo() {
	return filterInfo;
}
}
