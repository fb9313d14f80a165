package com.hp.ifc.types;

import com.hp.ifc.rep.AppApplAccount;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDisplayFormat;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.wf.AppSession;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date with its time. Its value is the stored form of AppCalendar (a Double). The display
 * formats end in 1 (short), 2 (medium) or 3 (long): the account's style of that length, or the
 * Java style when the account has none.
 */
public class AppDateTime extends AppAbstractDataType {

	public static final String REVISION = "$Revision: 1 $";

public AppDateTime() {
	super();
}
protected void onRegisterDisplayFormats() {
	registerDisplayFormats(1000);
}
/**
 * Register the short, medium and long formats, base + 1 to base + 3, with now as sample.
 */
protected void registerDisplayFormats(int p_base) {
	Double now = new Double(new AppCalendar().toDouble());
	for (int i = 1; i <= 3; i++)
		registerDisplayFormat(new AppDisplayFormat(p_base + i, now));
}
public String format(AppSession p_session, Object p_value, int p_format) {
	Number value = (Number) toObject(p_session, p_value);
	if (value == null)
		return null;
	return getDateFormat(p_session, p_format).format(new AppCalendar(value.doubleValue()).getTime());
}
/**
 * Text is read in the attribute's display format; a Date or AppCalendar gives its stored form.
 */
public Object toObject(AppSession p_session, AppAttributeInfo p_info, Object p_value) throws RuntimeException {
	if (p_value instanceof String) {
		if (((String) p_value).trim().length() == 0)
			return null;
		int format = getDisplayFormat(p_info, p_session);
		try {
			p_value = getDateFormat(p_session, format).parse(((String) p_value).trim());
		} catch (ParseException e) {
			throw AppMsg.create(281479373717506L, getDisplayFormat(format).toString(p_session));
		}
	}
	if (p_value instanceof Date)
		return new Double(new AppCalendar(((Date) p_value).getTime()).toDouble());
	if (p_value instanceof AppCalendar)
		return new Double(((AppCalendar) p_value).toDouble());
	return p_value;
}
/**
 * @return the formatter of the display format.
 */
protected DateFormat getDateFormat(AppSession p_session, int p_format) {
	String date = getStyle(p_session, false, p_format % 10);
	String time = getStyle(p_session, true, p_format % 10);
	if (date != null && time != null)
		return new SimpleDateFormat(date + " " + time);
	// 1, 2, 3 to DateFormat.SHORT (3), MEDIUM (2), LONG (1)
	return DateFormat.getDateTimeInstance(4 - p_format % 10, 4 - p_format % 10);
}
/**
 * @param p_time true for the time style, false for the date style
 * @param p_length 1 short, 2 medium, 3 long
 * @return the style of the session's account, null when there is none.
 */
protected static String getStyle(AppSession p_session, boolean p_time, int p_length) {
	AppApplAccount account = p_session == null ? null : p_session.getApplAccount();
	if (account == null)
		return null;
	switch (p_length) {
		case 1:
			return p_time ? account.getShortTimeStyle() : account.getShortDateStyle();
		case 2:
			return p_time ? account.getMediumTimeStyle() : account.getMediumDateStyle();
		default:
			return p_time ? account.getLongTimeStyle() : account.getLongDateStyle();
	}
}
}
