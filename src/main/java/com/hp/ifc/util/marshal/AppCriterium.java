package com.hp.ifc.util.marshal;

import com.hp.ifc.rep.AppTimeZoneInfo;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.wf.AppSession;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * One condition of a where-clause: the value at an attribute path equals the value, or one of
 * the values of an array.
 */
public class AppCriterium {

	public static final String REVISION = "$Revision: 1 $";
	/** the attribute path */
	private AppOID[] path;
	/** the value; an array means one of its elements */
	private Object value;
	/** true when the condition is negated */
	private boolean negator;
	/** the operator (AppCriteriumOperatorEnum); -1: the value or one of the array's */
	private int operator = -1;
	/** the upper bound of a range */
	private Object value2;
	/** the where-clause the condition stands for, null for none */
	private AppWhere subWhere;
	/** 1 AND, 2 OR: how the criteria of the sub-where are joined */
	private int whereOperator;
/**
 * Create a condition on an attribute.
 */
public AppCriterium(long p_attribute, Object p_value) {
	path = new AppOID[] { AppOIDPool.getOID(p_attribute) };
	value = p_value;
}
/**
 * Create a condition on an attribute path.
 */
public AppCriterium(AppOID[] p_path, Object p_value) {
	path = p_path;
	value = p_value;
}
/**
 * Create a condition on an attribute path given by ids.
 */
public AppCriterium(long[] p_path, Object p_value) {
	path = new AppOID[p_path.length];
	for (int i = 0; i < p_path.length; i++)
		path[i] = AppOIDPool.getOID(p_path[i]);
	value = p_value;
}
/**
 * Create a condition that the value at the attribute path lies in the range from - to (operator
 * 6), the bounds included.
 */
public AppCriterium(AppOID[] p_path, Object p_from, Object p_to) {
	path = p_path;
	value = p_from;
	value2 = p_to;
	operator = AppCriteriumOperatorEnum.opBetween;
}
/**
 * Create a condition whose attribute and value putValue gives.
 */
public AppCriterium() {
}
/**
 * Set the attribute and the value of the condition.
 */
public void putValue(long p_attribute, Object p_value) {
	path = new AppOID[] { AppOIDPool.getOID(p_attribute) };
	value = p_value;
}
/**
 * Set the operator (AppCriteriumOperatorEnum); with an array value the condition holds for one
 * of its elements.
 */
public void setCriteriumOperator(int p_operator) {
	operator = p_operator;
}
/**
 * Create a condition that holds when the where-clause does.
 */
public AppCriterium(AppWhere p_where) {
	subWhere = p_where;
	whereOperator = p_where.getSize() > 0 ? p_where.getOperator(p_where.getSize() - 1) : 0;
}
/**
 * @param p_operator the operator (AppCriteriumOperatorEnum); one relative to today (14-24, 31-35)
 * gives the range of dates it stands for
 * @param p_value the value, the lower bound of a range; the number of days of 34 and 35
 * @param p_value2 the upper bound of a range
 * @param p_timeZone the time zone of the session, in which the days begin; null for this
 * machine's; the database takes day numbers in UTC
 * @return a condition on the attribute path.
 */
public static AppCriterium create(AppOID[] p_path, int p_operator, Object p_value, Object p_value2, AppOID p_timeZone, AppSession p_session) {
	AppCriterium criterium = new AppCriterium(p_path, p_value);
	criterium.operator = p_operator;
	criterium.value2 = p_value2;
	if (p_operator >= AppCriteriumOperatorEnum.opYesterday && p_operator <= AppCriteriumOperatorEnum.opNextMonth
			|| p_operator >= AppCriteriumOperatorEnum.opIsTwoYearsAgoOrMore && p_operator <= AppCriteriumOperatorEnum.opNewerThanXDays)
		criterium.toDateRange(p_timeZone);
	return criterium;
}
/**
 * Turn the relative-date operator into a range (6) of stored dates: yesterday, today, tomorrow,
 * the last or next 7 days (today included), the last, this or next week or month; or into the
 * dates up to two years, a year or six months ago (5), before (3) or after (2) the given days ago.
 */
private void toDateRange(AppOID p_timeZone) {
	AppTimeZoneInfo zone = p_timeZone == null ? null : AppTimeZoneInfo.getTimeZoneInfo(p_timeZone);
	Calendar from = Calendar.getInstance(zone == null ? TimeZone.getDefault() : AppTimeZoneInfo.getCustomTimeZone(zone.getShortName()));
	if (operator >= AppCriteriumOperatorEnum.opIsTwoYearsAgoOrMore) {
		if (operator >= AppCriteriumOperatorEnum.opOlderThanXDays)
			from.add(Calendar.DATE, -((Number) value).intValue());
		else
			from.add(Calendar.MONTH, operator == AppCriteriumOperatorEnum.opIsTwoYearsAgoOrMore ? -24 : operator == AppCriteriumOperatorEnum.opIsOneYearAgoOrMore ? -12 : -6);
		value = new Double(new AppCalendar(from.getTimeInMillis()).toDouble());
		operator = operator == AppCriteriumOperatorEnum.opNewerThanXDays ? AppCriteriumOperatorEnum.opGreaterThan
			: operator == AppCriteriumOperatorEnum.opOlderThanXDays ? AppCriteriumOperatorEnum.opLessThan : AppCriteriumOperatorEnum.opLessThanOrEqualTo;
		return;
	}
	from.set(Calendar.HOUR_OF_DAY, 0);
	from.set(Calendar.MINUTE, 0);
	from.set(Calendar.SECOND, 0);
	from.set(Calendar.MILLISECOND, 0);
	int field = Calendar.DATE;
	int length = 1;
	if (operator == AppCriteriumOperatorEnum.opYesterday || operator == AppCriteriumOperatorEnum.opTomorrow)
		from.add(Calendar.DATE, operator - AppCriteriumOperatorEnum.opToday);
	else if (operator == AppCriteriumOperatorEnum.opLast7Days || operator == AppCriteriumOperatorEnum.opNext7Days) {
		from.add(Calendar.DATE, operator == AppCriteriumOperatorEnum.opLast7Days ? -6 : 0);
		length = 7;
	} else if (operator >= AppCriteriumOperatorEnum.opLastWeek && operator <= AppCriteriumOperatorEnum.opNextWeek) {
		from.add(Calendar.DATE, (operator - AppCriteriumOperatorEnum.opThisWeek) * 7 - (from.get(Calendar.DAY_OF_WEEK) - from.getFirstDayOfWeek() + 7) % 7);
		length = 7;
	} else if (operator >= AppCriteriumOperatorEnum.opLastMonth) {
		from.set(Calendar.DAY_OF_MONTH, 1);
		from.add(Calendar.MONTH, operator - AppCriteriumOperatorEnum.opThisMonth);
		field = Calendar.MONTH;
	}
	value = new Double(new AppCalendar(from.getTimeInMillis()).toDouble());
	from.add(field, length);
	// the range ends a millisecond before the next one begins
	value2 = new Double(new AppCalendar(from.getTimeInMillis() - 1).toDouble());
	operator = AppCriteriumOperatorEnum.opBetween;
}
public int getOperator() {
	return operator;
}
public Object getValue2() {
	return value2;
}
public AppWhere getSubWhere() {
	return subWhere;
}
public int getWhereOperator() {
	return whereOperator;
}
public void setWhereOperator(int p_operator) {
	whereOperator = p_operator;
}
/**
 * Negate the condition, or not.
 */
public void setNegator(boolean p_negator) {
	negator = p_negator;
}
public boolean getNegator() {
	return negator;
}
public AppOID[] getPath() {
	return path;
}
public Object getValue() {
	return value;
}
}
