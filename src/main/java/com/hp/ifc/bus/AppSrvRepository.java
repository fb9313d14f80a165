package com.hp.ifc.bus;

import com.hp.ifc.rep.AppCalendarEnum;
import com.hp.ifc.rep.AppRepEnum.AttributesPerCategorieDefEnum;
import com.hp.ifc.rep.AppRepEnum.AttributesPerStatusDefEnum;
import com.hp.ifc.rep.AppRepEnum.FormInfoDefEnum;
import com.hp.ifc.rep.AppRepEnum.LocalizableItemDefEnum;
import com.hp.ifc.rep.AppRepEnum.PageAttributeDefEnum;
import com.hp.ifc.rep.AppRepEnum.PageInfoDefEnum;
import com.hp.ifc.rep.AppRepEnum.TemplateDefEnum;
import com.hp.ifc.rep.AppRepEnum.TemplateValuesDefEnum;
import com.hp.ifc.rep.AppRepEnum.TimeZonesDefEnum;
import com.hp.ifc.rep.AppTimeZoneInfo;
import com.hp.ifc.rep.forms.AppFormInfo;
import com.hp.ifc.rep.forms.AppPageAttributeInfo;
import com.hp.ifc.rep.forms.AppPageInfo;
import com.hp.ifc.rep.templates.AppTemplateInfo;
import com.hp.ifc.rep.templates.AppTemplateValueInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.AppLongList;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppSession;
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
	sel.putValue(TimeZonesDefEnum.atName);
	sel.putValue(TimeZonesDefEnum.atSearchcode);
	sel.putValue(TimeZonesDefEnum.atAddToDisplayList);
	sel.putValue(TimeZonesDefEnum.atOffset);
	// DSTUsable, then start and end: month (a Month code), week of month, reverse, day of week
	// (a WeekDay code), hour, minute
	for (long attribute = TimeZonesDefEnum.atDSTUsable; attribute <= TimeZonesDefEnum.atDSTEndMinute; attribute++)
		sel.putValue(attribute);
	AppRecordset rs = AppWorkflowManager.getSystemSession().getEntityHome(TimeZonesDefEnum.enOid).load(sel, null);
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
	return loadDefinitions(AttributesPerCategorieDefEnum.enOid, AttributesPerCategorieDefEnum.atCategory, AttributesPerCategorieDefEnum.atAttribute);
}
/**
 * @return status id -> the ids of the attributes required in it (AppLongList), from the
 * AttributesPerStatus records.
 */
public static AppHashTable loadStatusDefinitions() {
	return loadDefinitions(AttributesPerStatusDefEnum.enOid, AttributesPerStatusDefEnum.atStatus, AttributesPerStatusDefEnum.atAttribute);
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
/**
 * @param p_locale the language of the session: not read, the store holds one text of each form
 * @return form id -> its AppFormInfo, from the Form records, with its pages in the order of
 * their numbers and their attributes in the order of their indexes.
 */
public static AppHashTable loadForms(Integer p_locale) {
	AppSession session = AppWorkflowManager.getSystemSession();
	AppAttributeSelection sel = new AppAttributeSelection(LocalizableItemDefEnum.atText);
	sel.putValue(FormInfoDefEnum.atEntId);
	sel.putValue(FormInfoDefEnum.atisSubform);
	AppRecordset rs = session.getEntityHome(FormInfoDefEnum.enOid).load(sel, null);
	AppOID[] ids = rs.getIdList();
	AppHashTable forms = new AppHashTable();
	for (int i = 0; i < ids.length; i++, rs.moveNext())
		forms.put(ids[i], new AppFormInfo(ids[i], rs.getString(0), (AppOID) rs.getValue(1),
				Boolean.TRUE.equals(rs.getValue(2)), loadPages(session, ids[i])));
	rs.release();
	return forms;
}
private static AppPageInfo[] loadPages(AppSession p_session, AppOID p_form) {
	AppAttributeSelection sel = new AppAttributeSelection(PageInfoDefEnum.atPageNo);
	sel.putValue(PageInfoDefEnum.atPageText);
	AppRecordset rs = p_session.getEntityHome(PageInfoDefEnum.enOid).load(sel, new AppWhere(PageInfoDefEnum.atForm, p_form));
	AppOID[] ids = rs.getIdList();
	AppPageInfo[] pages = new AppPageInfo[ids.length];
	int[] order = new int[ids.length];
	for (int i = 0; i < ids.length; i++, rs.moveNext())
		insert(pages, order, i, toInt(rs, 0), new AppPageInfo(ids[i], rs.getString(1), loadPageAttributes(p_session, ids[i])));
	rs.release();
	return pages;
}
private static AppPageAttributeInfo[] loadPageAttributes(AppSession p_session, AppOID p_page) {
	AppAttributeSelection sel = new AppAttributeSelection(PageAttributeDefEnum.atAttributeIndex);
	sel.putValue(PageAttributeDefEnum.atAttributeId);
	sel.putValue(PageAttributeDefEnum.atPageAttributeText);
	sel.putValue(PageAttributeDefEnum.atGroupBoxTop);
	sel.putValue(PageAttributeDefEnum.atGroupBoxBottom);
	sel.putValue(PageAttributeDefEnum.atInsertionMarker);
	AppRecordset rs = p_session.getEntityHome(PageAttributeDefEnum.enOid).load(sel, new AppWhere(PageAttributeDefEnum.atPage, p_page));
	AppOID[] ids = rs.getIdList();
	AppPageAttributeInfo[] attributes = new AppPageAttributeInfo[ids.length];
	int[] order = new int[ids.length];
	for (int i = 0; i < ids.length; i++, rs.moveNext()) {
		int type = Boolean.TRUE.equals(rs.getValue(3)) ? AppPageAttributeInfo.TYPE_GROUPBOXTOP
				: Boolean.TRUE.equals(rs.getValue(4)) ? AppPageAttributeInfo.TYPE_GROUPBOXBOTTOM
				: Boolean.TRUE.equals(rs.getValue(5)) ? AppPageAttributeInfo.TYPE_INSERTIONMARKER : AppPageAttributeInfo.TYPE_FIELD;
		insert(attributes, order, i, toInt(rs, 0), new AppPageAttributeInfo(ids[i], rs.getString(2), (AppOID) rs.getValue(1), type));
	}
	rs.release();
	return attributes;
}
/**
 * Put the item among the first p_count items, after those of a lower or equal order.
 */
private static void insert(Object[] p_items, int[] p_order, int p_count, int p_itemOrder, Object p_item) {
	int at = p_count;
	for (; at > 0 && p_order[at - 1] > p_itemOrder; at--) {
		p_items[at] = p_items[at - 1];
		p_order[at] = p_order[at - 1];
	}
	p_items[at] = p_item;
	p_order[at] = p_itemOrder;
}
/**
 * @return template id -> its AppTemplateInfo with its values, from the Template and
 * TemplateValues records.
 */
public static AppHashTable loadTemplates() {
	AppSession session = AppWorkflowManager.getSystemSession();
	AppAttributeSelection sel = new AppAttributeSelection(TemplateDefEnum.atEntity);
	sel.putValue(TemplateDefEnum.atName);
	sel.putValue(TemplateDefEnum.atDefaultTemplate);
	AppRecordset rs = session.getEntityHome(TemplateDefEnum.enOid).load(sel, null);
	AppOID[] ids = rs.getIdList();
	AppHashTable templates = new AppHashTable();
	for (int i = 0; i < ids.length; i++, rs.moveNext())
		templates.put(ids[i], new AppTemplateInfo((AppOID) rs.getValue(0), ids[i], rs.getString(1), null,
				Boolean.TRUE.equals(rs.getValue(2)), loadTemplateValues(session, ids[i]), null));
	rs.release();
	return templates;
}
private static AppTemplateValueInfo[] loadTemplateValues(AppSession p_session, AppOID p_template) {
	AppAttributeSelection sel = new AppAttributeSelection(TemplateValuesDefEnum.atAttribute);
	sel.putValue(TemplateValuesDefEnum.atAttributeAggregation);
	sel.putValue(TemplateValuesDefEnum.atValue);
	sel.putValue(TemplateValuesDefEnum.atCurrentPerson);
	sel.putValue(TemplateValuesDefEnum.atTemplateValue);
	AppRecordset rs = p_session.getEntityHome(TemplateValuesDefEnum.enOid).load(sel, new AppWhere(TemplateValuesDefEnum.atTemplateParent, p_template));
	AppOID[] ids = rs.getIdList();
	AppTemplateValueInfo[] values = new AppTemplateValueInfo[ids.length];
	for (int i = 0; i < ids.length; i++, rs.moveNext())
		values[i] = new AppTemplateValueInfo(ids[i], (AppOID) rs.getValue(0), (AppOID) rs.getValue(1), rs.getString(2),
				rs.getString(3), (AppOID) rs.getValue(4), null);
	rs.release();
	return values;
}
}
