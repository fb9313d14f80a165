package com.hp.ifc.bus;

import com.hp.ifc.rep.AppCalendarEnum;
import com.hp.ifc.rep.AppTimeZoneInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.AppLongList;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppWorkflowManager;

/**
 * The loaders of the repository data that the programs cache (AppRepository.refresh): each is
 * a static method that builds the data from the records of the store in the system session.
 */
public final class AppSrvRepository {

	public static final String REVISION = "$Revision: 1 $";

private AppSrvRepository() {
}
/**
 * @return the time zones of the TimeZones records.
 */
public static AppTimeZoneInfo[] loadZones() {
	AppAttributeSelection sel = new AppAttributeSelection();
	sel.putValue(2690908180L); // Name
	sel.putValue(2690908179L); // Searchcode
	sel.putValue(2730885129L); // AddToDisplayList
	sel.putValue(2690908184L); // Offset
	// DSTUsable, then start and end: month (a Month code), week of month, reverse, day of week
	// (a WeekDay code), hour, minute
	for (long attribute = 281476946395249L; attribute <= 281476946395261L; attribute++)
		sel.putValue(attribute);
	AppRecordset rs = AppWorkflowManager.getSystemSession().getEntityHome(2690908176L).load(sel, null);
	AppOID[] ids = rs.getIdList();
	AppTimeZoneInfo[] zones = new AppTimeZoneInfo[ids.length];
	for (int i = 0; i < zones.length; i++, rs.moveNext()) {
		AppTimeZoneInfo zone = zones[i] = new AppTimeZoneInfo(ids[i]);
		zone.setLongName(rs.getString(0));
		zone.setShortName(rs.getString(1));
		zone.setAdd(Boolean.TRUE.equals(rs.getValue(2)));
		zone.setOffset(rs.isNullValue(3) ? 0 : rs.getFloat(3));
		zone.setDstUsable(Boolean.TRUE.equals(rs.getValue(4)));
		zone.setDstStartMonth(AppCalendarEnum.MonthEnum.getMonth(toCode(rs, 5)));
		zone.setDstStartWeekOfMonth(toInt(rs, 6));
		zone.setDstStartWeekOfMonthReverse(Boolean.TRUE.equals(rs.getValue(7)));
		zone.setDstStartDayOfWeek(AppCalendarEnum.WeekDayEnum.getWeekDay(toCode(rs, 8)));
		zone.setDstStartHour(toInt(rs, 9));
		zone.setDstStartMinute(toInt(rs, 10));
		zone.setDstEndMonth(AppCalendarEnum.MonthEnum.getMonth(toCode(rs, 11)));
		zone.setDstEndWeekOfMonth(toInt(rs, 12));
		zone.setDstEndWeekOfMonthReverse(Boolean.TRUE.equals(rs.getValue(13)));
		zone.setDstEndDayOfWeek(AppCalendarEnum.WeekDayEnum.getWeekDay(toCode(rs, 14)));
		zone.setDstEndHour(toInt(rs, 15));
		zone.setDstEndMinute(toInt(rs, 16));
	}
	rs.release();
	return zones;
}
/**
 * @return the id of the code the field names, 0 for none.
 */
private static long toCode(AppRecordset p_rs, int p_field) {
	return p_rs.isNullValue(p_field) ? 0 : ((AppOID) p_rs.getValue(p_field)).longValue();
}
/**
 * @return category id -> the ids of the custom fields enabled for it (AppLongList), from the
 * AttributesPerCategorie records.
 */
public static AppHashTable loadCategoryDefinitions() {
	return loadDefinitions(68424L, 68431L, 68433L);
}
/**
 * @return status id -> the ids of the attributes required in it (AppLongList), from the
 * AttributesPerStatus records.
 */
public static AppHashTable loadStatusDefinitions() {
	return loadDefinitions(231626L, 231631L, 231633L);
}
/**
 * @return the ids of the attribute field of the entity's records, listed under the id of their
 * key field.
 */
private static AppHashTable loadDefinitions(long p_entity, long p_key, long p_attribute) {
	AppAttributeSelection sel = new AppAttributeSelection(p_key);
	sel.putValue(p_attribute);
	AppRecordset rs = AppWorkflowManager.getSystemSession().getEntityHome(p_entity).load(sel, null);
	AppHashTable definitions = new AppHashTable();
	for (; !rs.getEOF(); rs.moveNext())
		if (!rs.isNullValue(0) && !rs.isNullValue(1)) {
			AppOID key = AppOIDPool.getOID(rs.getLong(0));
			if (definitions.get(key) == null)
				definitions.put(key, new AppLongList());
			((AppLongList) definitions.get(key)).addItem(rs.getLong(1));
		}
	rs.release();
	return definitions;
}
/**
 * @return the whole number of the field, 0 for none.
 */
private static int toInt(AppRecordset p_rs, int p_field) {
	return p_rs.isNullValue(p_field) ? 0 : p_rs.getInt(p_field);
}
}
