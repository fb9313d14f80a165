/*
 * Holds a record's two permissions, both granted until set, and three per-attribute states, each a
 * table in which an attribute's presence means the state holds; the states are independent, so one
 * attribute can be disabled, required and read-only at once.
 */
package com.hp.ifc.wf;

import com.hp.ifc.types.AppOID;

import java.util.Hashtable;

/**
 * The permissions of a record and the state of its fields.
 */
public class AppProperties {

	public static final String REVISION = "$Revision: 1 $";
	private boolean deleteAllowed = true;
	private boolean modifyAllowed = true;
	/** the disabled attributes */
	private Hashtable disabled = new Hashtable();
	/** the required attributes */
	private Hashtable required = new Hashtable();
	/** the read-only attributes */
	private Hashtable readOnly = new Hashtable();
public void setDeleteAllowed(boolean p_allowed) {
	deleteAllowed = p_allowed;
}
public boolean isDeleteAllowed() {
	return deleteAllowed;
}
public void setModifyAllowed(boolean p_allowed) {
	modifyAllowed = p_allowed;
}
public boolean isModifyAllowed() {
	return modifyAllowed;
}
/**
 * Enabled is stored inverted as the disabled table, so an attribute never set reads enabled;
 * repeated calls leave a single entry.
 */
public void setEnabled(AppOID p_attribute, boolean p_enabled) {
	if (p_enabled)
		disabled.remove(p_attribute);
	else
		disabled.put(p_attribute, p_attribute);
}
public boolean isEnabled(AppOID p_attribute) {
	return !disabled.containsKey(p_attribute);
}
/**
 * A null attribute throws NullPointerException here and in each lookup, since Hashtable takes no
 * null key.
 */
public void setRequired(AppOID p_attribute, boolean p_required) {
	if (p_required)
		required.put(p_attribute, p_attribute);
	else
		required.remove(p_attribute);
}
public boolean isRequired(AppOID p_attribute) {
	return required.containsKey(p_attribute);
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
