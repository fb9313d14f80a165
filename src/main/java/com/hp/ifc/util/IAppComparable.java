package com.hp.ifc.util;

/**
 * An object that can be ordered against another.
 */
public interface IAppComparable {

	/** @return a negative number, zero or a positive number as this object is less than, equal to or greater than the other. */
	int compareTo(Object p_other);
}
