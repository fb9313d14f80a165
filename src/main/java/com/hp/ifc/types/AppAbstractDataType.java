package com.hp.ifc.types;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDisplayFormat;
import com.hp.ifc.util.AppList;
import com.hp.ifc.wf.AppSession;

/**
 * A data type of attributes: it converts values to its Java value, checks and formats them in
 * one of its display formats. Each type has one instance, kept by AppDataTypes.
 */
public abstract class AppAbstractDataType {

	public static final String REVISION = "$Revision: 1 $";
	/** the display formats, registered on first use */
	private AppList displayFormats;

protected AppAbstractDataType() {
	super();
}
/**
 * Register the display formats of the type; called once, on the first use of the formats.
 */
protected void onRegisterDisplayFormats() {
}
protected void registerDisplayFormat(AppDisplayFormat p_format) {
	p_format.setDataType(this);
	displayFormats.addItem(p_format);
}
/**
 * @return the display formats in the order of their registration.
 */
public synchronized AppDisplayFormat[] getDisplayFormats() {
	if (displayFormats == null) {
		displayFormats = new AppList();
		onRegisterDisplayFormats();
	}
	return (AppDisplayFormat[]) displayFormats.getAllItems(AppDisplayFormat.class);
}
/**
 * @return the display format of the index, null when the type has none.
 */
public AppDisplayFormat getDisplayFormat(int p_format) {
	AppDisplayFormat[] formats = getDisplayFormats();
	for (int i = 0; i < formats.length; i++)
		if (formats[i].getIndex() == p_format)
			return formats[i];
	return null;
}
/**
 * @param p_info the attribute, may be null
 * @return the index of the attribute's display format when the type has it, else of the type's
 * first display format (0 when it has none).
 */
public int getDisplayFormat(AppAttributeInfo p_info, AppSession p_session) {
	if (p_info != null && getDisplayFormat(p_info.getDisplayFormat(p_session)) != null)
		return p_info.getDisplayFormat(p_session);
	AppDisplayFormat[] formats = getDisplayFormats();
	return formats.length == 0 ? 0 : formats[0].getIndex();
}
/**
 * @param p_session the session whose settings apply, may be null
 * @return the value as text in the display format.
 */
public abstract String format(AppSession p_session, Object p_value, int p_format);
/**
 * @return the value as text in the type's first display format.
 */
public String format(AppSession p_session, Object p_value) {
	return format(p_session, p_value, getDisplayFormat(null, p_session));
}
/**
 * Check a value for an attribute; the base type accepts every value.
 */
public void validate(AppSession p_session, AppAttributeInfo p_info, Object p_value) throws RuntimeException {
}
/**
 * @param p_info the attribute, may be null
 * @return the value (text or stored value) as the Java value of the type.
 */
public abstract Object toObject(AppSession p_session, AppAttributeInfo p_info, Object p_value) throws RuntimeException;
/**
 * @return the value (text or stored value) as the Java value of the type.
 */
public Object toObject(AppSession p_session, Object p_value) {
	return toObject(p_session, null, p_value);
}
}
