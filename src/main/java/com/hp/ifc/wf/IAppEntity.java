package com.hp.ifc.wf;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.types.AppOID;

import java.util.Vector;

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
	/** @param p_check false where the caller writes a field that it disabled or made read-only */
	void setValue(long p_attribute, Object p_value, boolean p_check);
	AppEntityInfo getEntityInfo();
	/** @return the id of the record's entity. */
	AppOID getEntity();
	String getValueAsString(AppOID p_attribute);
	AppProperties getProperties();
	void beginEdit();
	/** @return true when an attribute was set since the record was read or last saved. */
	boolean isChanged();
	void saveEdit();
	/** Remove every record of the set attribute; the written ones are deleted. */
	void clearEntitySet(long p_attribute);
	/** Save the record, or, in a set, leave it to the save of the set's owner. */
	void transferChanges();
	/** Delete the record. */
	void destroy();
	/** Delete the record; the flag is false in every caller. */
	void destroy(boolean p_flag);
	String getValueAsString(long p_attribute);
	boolean getValueAsBoolean(long p_attribute);
	IAppEntitySet getValueAsSet(long p_attribute);
	/** @return the set holding the record, null for a record of its own. */
	Object getParent();
	/** @return a new record holding this record's values, null when copying is refused. */
	IAppEntity copy();
	/** @return true until the record is written. */
	boolean isNew();
	/** @return the attribute of the parent that holds the record: its set, or its aggregated reference. */
	AppOID getParentAttribute();
	/** @return the record the reference attribute names, opened; null when it names none. */
	IAppEntity getValueAsEntity(long p_attribute);
	/** @return the ids of the records the record's references to its own entity name: its parents in a tree. */
	Vector getParents();
	/** @return the ids of the records whose references to the record's entity name it: its children. */
	Vector getChildren();
}
