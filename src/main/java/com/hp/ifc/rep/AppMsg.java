package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;

/**
 * User messages: the text of a message record with its arguments, as the exception to throw.
 */
public final class AppMsg {

	public static final String REVISION = "$Revision: 1 $";

private AppMsg() {
}
/**
 * @return the exception carrying the message.
 */
public static AppException create(long p_msgID) {
	return new AppException(AppDictionary.getInstance().getMessageText(p_msgID, null));
}
/**
 * @param p_param the argument, or an Object[] of arguments ({0}, {1} ... of the text)
 * @return the exception carrying the message.
 */
public static AppException create(long p_msgID, Object p_param) {
	Object[] params = p_param instanceof Object[] ? (Object[]) p_param : new Object[] { p_param };
	String[] args = new String[params.length];
	for (int i = 0; i < params.length; i++)
		args[i] = String.valueOf(params[i]);
	return new AppException(AppDictionary.getInstance().getMessageText(p_msgID, args));
}
/**
 * @param p_entity the entity the message is about
 * @param p_attributes the attributes in error
 * @return the exception carrying the message.
 */
public static AppException create(long p_msgID, AppOID p_entity, AppOID[] p_attributes) {
	return create(p_msgID);
}
/**
 * @param p_entity the entity the message is about
 * @param p_text the argument of the message
 * @return the exception carrying the message.
 */
public static AppException create(long p_msgID, AppOID p_entity, String p_text) {
	return create(p_msgID, p_text);
}
}
