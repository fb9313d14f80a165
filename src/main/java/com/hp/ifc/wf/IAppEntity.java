package com.hp.ifc.wf;

import com.hp.ifc.types.AppOID;

/**
 * A record of an entity.
 */
public interface IAppEntity {

	/** @return the record id, null for a new record. */
	AppOID getID();
	Object getValue(long p_attribute);
	int getValueAsInt(long p_attribute);
	/** @return the id of the record the reference attribute names, null for none. */
	AppOID getSubOID(long p_attribute);
	void setValue(long p_attribute, Object p_value);
	/** Save the record, or, in a set, leave it to the save of the set's owner. */
	void transferChanges();
	/** Delete the record. */
	void destroy();
}
