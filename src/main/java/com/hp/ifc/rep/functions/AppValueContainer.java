package com.hp.ifc.rep.functions;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.io.IAppPersistable;
import com.hp.ifc.types.AppOID;

/**
 * A value for an attribute: a plain value or a function (AppValueFunctionInfo) that computes it.
 */
public class AppValueContainer implements IAppPersistable {

	public static final String REVISION = "$Revision: 1 $";
	private Object value;
	private AppOID attribute;

/**
 * For streaming.
 */
public AppValueContainer() {
}
public AppValueContainer(Object p_value, AppOID p_attribute) {
	value = p_value;
	attribute = p_attribute;
}
public void load(IAppDataStream p_stream) {
	value = AppStreamer.readValue(p_stream);
	attribute = AppStreamer.readOID(p_stream);
}
public void save(IAppDataStream p_stream) {
	AppStreamer.writeValue(p_stream, value);
	AppStreamer.writeOID(p_stream, attribute);
}
}
