package com.hp.ifc.util;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorting of arrays.
 */
public final class AppArrays {

	public static final String REVISION = "$Revision: 1 $";

private AppArrays() {
}
/**
 * Sort the array in place by the compareTo of its elements.
 */
public static void sort(IAppComparable[] p_array) {
	Arrays.sort(p_array, new Comparator() {
		public int compare(Object p_one, Object p_other) {
			return ((IAppComparable) p_one).compareTo(p_other);
		}
	});
}
/**
 * Sort the array in place in the order of the comparator.
 */
public static void sort(Object[] p_array, Comparator p_comparator) {
	Arrays.sort(p_array, p_comparator);
}
}
