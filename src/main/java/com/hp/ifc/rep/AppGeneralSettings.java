package com.hp.ifc.rep;

import com.hp.ifc.types.AppBoolean;
import com.hp.ifc.types.AppDataTypes;
import com.hp.ifc.types.AppDouble;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppWorkflowManager;

/**
 * The general settings: the value of the GeneralSettings record whose id is the key.
 */
public final class AppGeneralSettings {

	public static final String REVISION = "$Revision: 1 $";

private AppGeneralSettings() {
}
/**
 * @return the value as a boolean; false when it is not set.
 */
public static boolean getValueAsBoolean(long p_key) {
	return ((Boolean) AppDataTypes.get(AppBoolean.class).toObject(null, getValue(p_key))).booleanValue();
}
/**
 * @return the value as a number; 0 when it is not set.
 */
public static int getValueAsInt(long p_key) {
	Number value = (Number) AppDataTypes.get(AppDouble.class).toObject(null, getValue(p_key));
	return value == null ? 0 : value.intValue();
}
/**
 * @return the value as a text; null when it is not set.
 */
public static String getValueAsString(long p_key) {
	Object value = getValue(p_key);
	return value == null ? null : value.toString();
}
/**
 * @return the value as an id; null when it is not set.
 */
public static AppOID getValueAsOID(long p_key) {
	Object value = getValue(p_key);
	if (value == null || value instanceof AppOID)
		return (AppOID) value;
	if (value instanceof Number)
		return AppOIDPool.getOID(((Number) value).longValue());
	return AppOIDPool.getOID(Long.parseLong(value.toString().trim()));
}
/**
 * @return the value (GeneralSettings atValue) of the record, null when there is none.
 */
private static Object getValue(long p_key) {
	AppAttributeSelection selection = new AppAttributeSelection();
	selection.putValue(AppRepEnum.GeneralSettingsDefEnum.atValue);
	AppRecordset rs = AppWorkflowManager.getSystemSession().getEntityHome(AppRepEnum.GeneralSettingsDefEnum.enOid).load(selection,
			new AppWhere(AppRepEnum.TopEntityDefEnum.atObjectId, AppOIDPool.getOID(p_key)));
	return rs.getEOF() ? null : rs.getField(0).getValue();
}
}
