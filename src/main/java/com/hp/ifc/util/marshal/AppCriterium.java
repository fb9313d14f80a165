package com.hp.ifc.util.marshal;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;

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
/**
 * Create a condition on an attribute.
 */
public AppCriterium(long p_attribute, Object p_value) {
	path = new AppOID[] { AppOIDPool.getOID(p_attribute) };
	value = p_value;
}
public AppOID[] getPath() {
	return path;
}
public Object getValue() {
	return value;
}
}
