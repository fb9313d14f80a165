package com.hp.ifc.types;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.wf.AppSession;

/**
 * A yes/no value; its Java value is a Boolean.
 */
public class AppBoolean extends AppAbstractDataType {

	public static final String REVISION = "$Revision: 1 $";

public AppBoolean() {
	super();
}
public String format(AppSession p_session, Object p_value, int p_format) {
	return toObject(p_session, p_value).toString();
}
/**
 * A number is true when it is not 0, a text when it is "true" (any case) or "1"; no value is false.
 */
public Object toObject(AppSession p_session, AppAttributeInfo p_info, Object p_value) throws RuntimeException {
	if (p_value == null || p_value instanceof Boolean)
		return p_value == null ? Boolean.FALSE : p_value;
	if (p_value instanceof Number)
		return ((Number) p_value).intValue() != 0 ? Boolean.TRUE : Boolean.FALSE;
	String text = p_value.toString().trim();
	return text.equalsIgnoreCase("true") || text.equals("1") ? Boolean.TRUE : Boolean.FALSE;
}
}
