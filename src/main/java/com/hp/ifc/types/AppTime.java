/*
 * Narrows the date-time type to times of day: formats 1201 to 1203 use only the account's time
 * style of that length.
 */
package com.hp.ifc.types;

import com.hp.ifc.wf.AppSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * A time of day, shown without its date.
 */
public class AppTime extends AppDateTime {

	public static final String REVISION = "$Revision: 1 $";

public AppTime() {
	super();
}
protected void onRegisterDisplayFormats() {
	registerDisplayFormats(1200);
}
protected DateFormat getDateFormat(AppSession p_session, int p_format) {
	String time = getStyle(p_session, true, p_format % 10);
	// Without an account style, 1203 gives 4 - 3 = 1, Java's LONG time style.
	return time != null ? new SimpleDateFormat(time) : DateFormat.getTimeInstance(4 - p_format % 10);
}
}
