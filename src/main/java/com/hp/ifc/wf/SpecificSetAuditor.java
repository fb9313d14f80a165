package com.hp.ifc.wf;

import com.hp.ifc.types.AppOID;

/**
 * Writes the history lines for the changes of one set attribute of a record: the history-line
 * set that it is added to hands it the events of the set.
 */
public interface SpecificSetAuditor {

	/** Forget what was written, after a save. */
	void clear();
	/**
	 * Write the history line of an event of the set.
	 * @param p_eventType 1 added, 2 deleted
	 * @param p_id the id of the record
	 */
	void audit(IAppEntitySet p_set, int p_eventType, Object p_id);
	/** @return the set attribute whose events it writes. */
	AppOID getSetAttributeID();
	/** @return the id of the record that owns that set. */
	AppOID getParentID();
}
