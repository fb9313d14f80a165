package com.hp.ifc.rep.actions;

/**
 * The types of the actions.
 */
public final class AppActionTypeEnum {

	public static final String REVISION = "$Revision: 1 $";

private AppActionTypeEnum() {
}
/**
 * @return the type as its number: the program holds no texts of its own for the types.
 */
public static String toString(int p_type) {
	return String.valueOf(p_type);
}
}
