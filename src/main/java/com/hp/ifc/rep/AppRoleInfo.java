package com.hp.ifc.rep;

/**
 * The rights of the role that a session works with.
 */
public class AppRoleInfo {

	public static final String REVISION = "$Revision: 1 $";
}
