package com.hp.ifc.sys;

import com.hp.ifc.rep.AppTimeZoneInfo;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.types.AppOID;

import java.util.TimeZone;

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
/**
 * @return the id of the time zone of the current session's account, null for none.
 */
public static AppOID getCurrentID() {
	com.hp.ifc.wf.AppSession session = com.hp.ifc.wf.AppWorkflowManager.getCurrentSession();
	return session != null && session.getApplAccount() != null ? session.getApplAccount().getTimeZone() : null;
}
/**
 * @return the time zone of this machine.
 */
public static TimeZone getDefaultTimeZone() {
	return TimeZone.getDefault();
}
/**
 * Set the time zone that a server works in; no server runs in this program (AppSystem.isServer),
 * so nothing keeps it.
 */
public static void setCurrentCustomServerTZ(TimeZone p_zone) {
}
/**
 * @return the offset to UTC in hours, without daylight saving, of the Java time zone of the
 * repository's time zone.
 */
public static float getHoursRawOffset(AppOID p_zone) {
	AppTimeZoneInfo info = AppTimeZoneInfo.getTimeZoneInfo(p_zone);
	return AppTimeZoneInfo.getCustomTimeZone(info.getShortName()).getRawOffset() / 3600000f;
}
}
