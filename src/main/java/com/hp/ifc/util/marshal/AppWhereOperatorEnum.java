package com.hp.ifc.util.marshal;

/**
 * The operators that join the criteria of a where-clause: 1 AND, 2 OR.
 */
public final class AppWhereOperatorEnum {

	public static final String REVISION = "$Revision: 1 $";

private AppWhereOperatorEnum() {
}
public static boolean valid(int p_operator) {
	return p_operator == 1 || p_operator == 2;
}
}
