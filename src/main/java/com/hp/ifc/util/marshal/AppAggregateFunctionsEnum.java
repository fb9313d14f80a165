package com.hp.ifc.util.marshal;

/**
 * The aggregate functions of a chart: 1 count (of records, it needs no attribute), 2 sum, 3
 * average, 4 minimum, 5 maximum; -1 and 0 are none.
 */
public final class AppAggregateFunctionsEnum {

	public static final String REVISION = "$Revision: 1 $";
	private static final String[] NAMES = { "Count", "Sum", "Average", "Minimum", "Maximum" };
	private static final String[] SHORT_NAMES = { "Cnt", "Sum", "Avg", "Min", "Max" };

private AppAggregateFunctionsEnum() {
}
public static boolean valid(int p_function) {
	return p_function >= 1 && p_function <= NAMES.length;
}
/**
 * @return the name of the function, null for none.
 */
public static String toString(int p_function) {
	return valid(p_function) ? NAMES[p_function - 1] : null;
}
/**
 * @return the short name of the function, null for none.
 */
public static String toStringShort(int p_function) {
	return valid(p_function) ? SHORT_NAMES[p_function - 1] : null;
}
}
