package com.hp.ifc.rep;

/**
 * The primitive data types of attributes: 0 number, 1 date, 2 text, 3 boolean, 4 reference,
 * 5 attachment.
 */
public final class AppPrimitiveTypeEnum {

	public static final String REVISION = "$Revision: 1 $";

private AppPrimitiveTypeEnum() {
}
/**
 * @return whether the value is one of the primitive types.
 */
public static boolean valid(int p_type) {
	return p_type >= 0 && p_type <= 5;
}
}
