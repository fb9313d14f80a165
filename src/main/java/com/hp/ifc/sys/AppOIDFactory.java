package com.hp.ifc.sys;

import com.hp.ifc.types.AppOID;

/**
 * Makes the IDs of new information objects.
 */
public final class AppOIDFactory {

	public static final String REVISION = "$Revision: 1 $";
	/** the value given out last */
	private static long last;

private AppOIDFactory() {
}
/**
 * @return an ID no other object has: its value grows with the time, 4096 of them a millisecond.
 */
public static synchronized AppOID create() {
	last = Math.max(last + 1, System.currentTimeMillis() << 12);
	return new AppOID(last);
}
}
