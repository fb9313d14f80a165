package com.hp.ifc.sys;

/**
 * The licensed products and modules.
 */
public final class AppModuleEnum {

	public static final String REVISION = "$Revision: 1 $";

private AppModuleEnum() {
}
/**
 * @return the name of the product; the program holds no product names, so its id.
 */
public static String toString(int p_productId) {
	return String.valueOf(p_productId);
}
}
