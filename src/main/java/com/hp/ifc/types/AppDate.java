/*
 * Narrows the date-time type to dates: formats 1101 to 1103 use only the account's date style of
 * that length.
 */
package com.hp.ifc.types;

import com.hp.ifc.wf.AppSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * A date, shown without its time.
 */
public class AppDate extends AppDateTime {

	public static final String REVISION = "$Revision: 1 $";

public AppDate() {
	super();
}
protected void onRegisterDisplayFormats() {
	registerDisplayFormats(1100);
}
protected DateFormat getDateFormat(AppSession p_session, int p_format) {
	String date = getStyle(p_session, false, p_format % 10);
	// Without an account style, 1101 gives 4 - 1 = 3, Java's SHORT date style.
	return date != null ? new SimpleDateFormat(date) : DateFormat.getDateInstance(4 - p_format % 10);
}
}
