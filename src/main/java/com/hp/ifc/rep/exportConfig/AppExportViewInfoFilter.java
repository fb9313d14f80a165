package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.views.AppFilterInfo;
import com.hp.ifc.types.AppOID;

/**
 * An export view of the records of an entity (item[0]) that a filter selects, with their stored
 * attributes, the records that belong to them, and the ids of the records they refer to.
 */
public class AppExportViewInfoFilter extends AppAbstractExportViewInfo {

	public static final String REVISION = "$Revision: 1 $";
	/** the item of the export view */
	protected AppOID[] item;
/**
 * @param p_id the id of the view, null for the view of an export view record
 * @param p_selected true when the view takes part in the export
 */
public AppExportViewInfoFilter(AppOID p_id, boolean p_selected, AppOID[] p_item) {
	item = p_item;
}
/**
 * @return the selection (AppExportViewInfoFilterSelectionData): every record of the entity.
 */
public Object getSelectionData() {
	return new AppExportViewInfoFilterSelectionData(new AppFilterInfo(item[0]));
}
/**
 * @return true for a reference to records that do not belong to the record.
 */
public boolean isAttributeToAssociatedEntity(AppAttributeInfo p_attribute, AppEntityInfo p_entity) {
	return p_attribute.getEntityToInfo() != null && !p_attribute.isDependent() && !p_attribute.isAggregation();
}
/**
 * @return true: the records that a record refers to are named by their ids.
 */
public boolean isAssociatedEntityWanted(AppAttributeInfo p_attribute, AppEntityInfo p_entity) {
	return true;
}
/**
 * @return true for a stored attribute: a computed one is not exported.
 */
public boolean isValidAttribute(AppAttributeInfo p_attribute, AppEntityInfo p_entity, AppEntityInfo p_parent) {
	return !p_attribute.isComputed();
}
public AppAbstractExtractionVisitor getExtractionVisitor() {
	return new AppExtractionVisitorFilter(this);
}
}
