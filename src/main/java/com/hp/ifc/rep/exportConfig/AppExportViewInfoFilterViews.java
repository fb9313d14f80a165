package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.views.AppAbstractViewInfo;
import com.hp.ifc.rep.views.AppFilterInfo;
import com.hp.ifc.rep.views.AppViews;
import com.hp.ifc.types.AppOID;

/**
 * An export view of the records that a view shows (the view's filter).
 */
public class AppExportViewInfoFilterViews extends AppExportViewInfoFilter {

	public static final String REVISION = "$Revision: 1 $";
/**
 * @param p_view the id of the view
 */
public AppExportViewInfoFilterViews(AppOID p_id, boolean p_selected, AppOID p_view) {
	super(p_id, p_selected, new AppOID[] { p_view });
}
/**
 * @return the selection: the filter of the view; every record of its entity when it has none.
 */
public Object getSelectionData() {
	AppAbstractViewInfo view = (AppAbstractViewInfo) AppViews.getView(item[0]);
	return new AppExportViewInfoFilterSelectionData(view.getFilterInfo() != null ? view.getFilterInfo()
			: new AppFilterInfo(view.getEntityInfo().getID()));
}
}
