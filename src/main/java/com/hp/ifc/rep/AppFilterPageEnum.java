package com.hp.ifc.rep;

/**
 * The pages of a filter that a condition can be on: -1 none, 0 standard, 5 more choices, 9
 * advanced.
 */
public final class AppFilterPageEnum {

	public static final String REVISION = "$Revision: 1 $";

private AppFilterPageEnum() {
}
/**
 * @return whether the value is a page, none (-1) to advanced (9).
 */
public static boolean valid(int p_page) {
	return p_page >= -1 && p_page <= 9;
}
}
