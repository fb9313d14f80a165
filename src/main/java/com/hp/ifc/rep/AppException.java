package com.hp.ifc.rep;

/**
 * The application's unchecked exception; user messages (AppMsg) are thrown as this type.
 */
public class AppException extends RuntimeException {

	public static final String REVISION = "$Revision: 1 $";
/**
 * Create an exception with a message.
 */
public AppException(String p_message) {
	super(p_message);
}
}
