package com.hp.ifc.types;

import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppWorkflowManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A point in time (UTC). Its stored form is a double: days, with their fraction, since
 * 30 December 1899 0:00.
 */
public class AppCalendar {

	public static final String REVISION = "$Revision: 1 $";
	/** milliseconds of a day */
	private static final long DAY = 24L * 60L * 60L * 1000L;
	/** days from 30 December 1899 to 1 January 1970 */
	private static final double DAYS_TO_1970 = 25569.0;
	/** milliseconds since 1 January 1970 */
	private long millis;
/**
 * Now.
 */
public AppCalendar() {
	this(System.currentTimeMillis());
}
/**
 * @param p_days the stored form
 */
public AppCalendar(double p_days) {
	this(Math.round((p_days - DAYS_TO_1970) * DAY));
}
/**
 * @param p_millis milliseconds since 1 January 1970
 */
public AppCalendar(long p_millis) {
	millis = p_millis;
}
/**
 * @param p_text the time as the format writes it
 * @exception ParseException when the format cannot read the text
 */
public AppCalendar(String p_text, SimpleDateFormat p_format) throws ParseException {
	this(p_format.parse(p_text).getTime());
}
/**
 * @return the stored form.
 */
public double toDouble() {
	return (double) millis / DAY + DAYS_TO_1970;
}
/**
 * @return milliseconds since 1 January 1970.
 */
public long toLong() {
	return toLong(false);
}
/**
 * @param p_ticks true for 100-nanosecond ticks, false for milliseconds (both since 1 January 1970)
 */
public long toLong(boolean p_ticks) {
	return p_ticks ? millis * 10000L : millis;
}
public void addDays(int p_days) {
	millis += p_days * DAY;
}
/**
 * @return less than, equal to or greater than 0 when this time is before, at or after the other.
 */
public int compareTo(AppCalendar p_other) {
	return millis < p_other.millis ? -1 : (millis == p_other.millis ? 0 : 1);
}
public Date getTime() {
	return new Date(millis);
}
/**
 * @return the year (UTC).
 */
public int getYear() {
	Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
	calendar.setTime(getTime());
	return calendar.get(Calendar.YEAR);
}
/**
 * @return the date and time in the short date-time format of the current session.
 */
public String toString() {
	return AppDataTypes.get(AppDateTime.class).format(AppWorkflowManager.getCurrentSession(), new Double(toDouble()), 1001);
}
/**
 * @return the date in the session's short date format.
 */
public String toString(AppSession p_session) {
	return AppDataTypes.get(AppDate.class).format(p_session, new Double(toDouble()), 1101);
}
}
