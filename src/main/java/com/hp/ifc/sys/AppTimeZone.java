package com.hp.ifc.sys;

import com.hp.ifc.types.AppCalendar;

/**
 * Time-zone services.
 */
public final class AppTimeZone {

	public static final String REVISION = "$Revision: 1 $";

private AppTimeZone() {
}
/**
 * @return now (UTC).
 */
public static AppCalendar getCurrentUTC() {
	return new AppCalendar();
}
}
