package com.hp.ifc.wf;

import com.hp.ifc.types.AppOID;

import java.util.Hashtable;

/**
 * The permissions of a record and the state of its fields.
 */
public class AppProperties {

	public static final String REVISION = "$Revision: 1 $";
	private boolean deleteAllowed = true;
	/** the read-only attributes */
	private Hashtable readOnly = new Hashtable();
public void setDeleteAllowed(boolean p_allowed) {
	deleteAllowed = p_allowed;
}
public boolean isDeleteAllowed() {
	return deleteAllowed;
}
public void setReadOnly(AppOID p_attribute, boolean p_readOnly) {
	if (p_readOnly)
		readOnly.put(p_attribute, p_attribute);
	else
		readOnly.remove(p_attribute);
}
public boolean isReadOnly(AppOID p_attribute) {
	return readOnly.containsKey(p_attribute);
}
}
