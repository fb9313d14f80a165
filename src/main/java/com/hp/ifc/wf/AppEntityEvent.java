package com.hp.ifc.wf;

import com.hp.ifc.types.AppOID;

/**
 * A change of a record told to its listeners; type 1: the attribute changed, read it again.
 */
public class AppEntityEvent {

	public static final String REVISION = "$Revision: 1 $";
	private int type;
	private AppOID attribute;
	private Object value;
public AppEntityEvent(int p_type, AppOID p_attribute, Object p_value) {
	type = p_type;
	attribute = p_attribute;
	value = p_value;
}
}
