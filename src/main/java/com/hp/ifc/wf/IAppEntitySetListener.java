package com.hp.ifc.wf;

/**
 * Told of the records added to or deleted from a set it listens to.
 */
public interface IAppEntitySetListener {

	/**
	 * @param p_reason 1 added, 2 deleted
	 * @param p_id the id of the record
	 */
	void entitySetEvent(IAppEntitySet p_set, int p_reason, Object p_id);
}
