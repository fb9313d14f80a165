package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;

/**
 * An export view offering items to check; the checked ones are exported. A view made selected
 * starts with every item checked.
 */
public abstract class AppExportViewInfoCheckbox extends AppAbstractExportViewInfo {

	public static final String REVISION = "$Revision: 1 $";
	/** the item of the export view: the label of the kind, then the sub item */
	protected AppOID[] itemID;
	/** the ids of the checked items */
	protected AppList selectedIDs = new AppList();
/**
 * @param p_id the id of the view, null for the view of an export view record
 * @param p_selected true to check every item
 * @param p_label the label of the kind, itemID[0]
 */
public AppExportViewInfoCheckbox(AppOID p_id, boolean p_selected, AppOID[] p_itemID, long p_label) {
	itemID = p_itemID;
	AppList items = p_selected ? getCheckboxItems() : new AppList();
	for (int i = 0; i < items.getSize(); i++)
		selectedIDs.addItem(((AppExportViewCheckboxItem) items.getItem(i)).getID());
}
public AppExportViewInfoCheckbox() {
}
/**
 * @return the items to check (AppExportViewCheckboxItem); none unless the kind lists them.
 */
protected AppList getCheckboxItems() {
	return new AppList();
}
/**
 * @return the visitor that exports the checked items as records of Java.
 */
public AppAbstractExtractionVisitor getExtractionVisitor() {
	return new AppJavaObjectExtractionVisitor((AppOID[]) selectedIDs.getAllItems(AppOID.class));
}
}
