package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.IAppEntitySet;

/**
 * Helpers of the export: the names of entities and the text that shows a referenced record.
 */
final class AppAcesUtilities {

	public static final String REVISION = "$Revision: 1 $";
private AppAcesUtilities() {
}
/**
 * @return the name of the entity, as the export names its records.
 */
static String getName(AppEntityInfo p_entity) {
	return p_entity.getName();
}
/**
 * @return the attribute that shows a record of the entity, null for none.
 */
static AppOID getDefaultAcesShowAttribute(AppEntityInfo p_entity) {
	return p_entity.getDefaultShowAttributeID();
}
/**
 * @return the value of the attribute of the record of the home; null when the record is not there.
 */
static Object retrieveAttributeValue(AppEntityHome p_home, AppOID p_record, AppOID p_attribute) {
	IAppEntitySet found = p_home.find(new AppAttributeSelection(p_attribute), new AppWhere(AppRepEnum.TopEntityDefEnum.atObjectId, p_record));
	return found.getEntityCount() == 0 ? null : found.open(p_record).getValue(p_attribute.longValue());
}
}
