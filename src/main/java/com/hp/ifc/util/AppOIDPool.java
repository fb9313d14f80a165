package com.hp.ifc.util;

import com.hp.ifc.types.AppOID;

/**
 * Shares one AppOID object per value.
 */
public final class AppOIDPool {

	private static final AppHashTable pool = new AppHashTable();
/**
 * @return the shared ID of the value.
 */
public static synchronized AppOID getOID(long p_value) {
	Long key = new Long(p_value);
	AppOID result = (AppOID) pool.get(key);
	if (result == null) {
		result = new AppOID(p_value);
		pool.put(key, result);
	}
	return result;
}
}
