package com.hp.ifc.types;

import java.io.Serializable;

/**
 * The object ID: a long value, compared by value.
 */
public class AppOID implements Serializable, Cloneable {

	public static final String REVISION = "$Revision: 1 $";
	/** the value */
	private final long value;
/**
 * Create an ID for a value.
 */
public AppOID(long p_value) {
	value = p_value;
}
/**
 * @return the value.
 */
public long longValue() {
	return value;
}
/**
 * @return the value as a Long.
 */
public Long toLong() {
	return new Long(value);
}
/**
 * @return true when this ID has the value.
 */
public boolean equals(long p_value) {
	return value == p_value;
}
/**
 * @return true when the object is an ID with the same value.
 */
public boolean equals(Object p_object) {
	return p_object instanceof AppOID && ((AppOID) p_object).value == value;
}
public int hashCode() {
	return (int) (value ^ (value >>> 32));
}
public Object clone() {
	return new AppOID(value);
}
/**
 * @return the bare decimal value.
 */
public String toString() {
	return Long.toString(value);
}
}
