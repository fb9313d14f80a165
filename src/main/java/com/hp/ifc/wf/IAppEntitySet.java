package com.hp.ifc.wf;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 * The records of a set attribute of a record, in order.
 */
public interface IAppEntitySet {

	/** @return the ids of the records, in order; a new record has none yet. */
	AppOID[] getIdList();
	int getEntityCount();
	/** @return the record that owns the set, null for the records a home found. */
	IAppEntity getParent();
	/** @return the set attribute of the owner. */
	AppOID getParentAttribute();
	/** Delete the record of the set at once; the owner counts as changed. */
	void delete(AppOID p_id);
	/** @return the record of the set with the id. */
	IAppEntity open(AppOID p_id);
	/** @return the record of the set with the id; the selection is read with it. */
	IAppEntity open(AppOID p_id, AppAttributeSelection p_selection);
	/** Delete the record of the set at once; the flag is false in every caller. */
	void delete(AppOID p_id, boolean p_flag);
	/** @return true when a record was deleted, or one is new or changed, since the set was read or saved. */
	boolean isChanged();
	/** Write the new and changed records. */
	void saveChanges();
	/** @return the ids of the records not yet written. */
	AppOID[] getNewRecords();
	/** @return the ids of the records that existed before they were added to the set. */
	AppOID[] getAddedRecords();
	/** @return the ids of the written records that have changes. */
	AppOID[] getUpdatedRecords();
	/**
	 * @return a new record, added to the set; the save of the set's owner writes it.
	 * @param p_flag false in every caller
	 */
	IAppEntity addNew(AppAttributeSelection p_selection, boolean p_flag);
	/** Add the record, opened by its home, to the set. */
	void addNewEntity(IAppEntity p_entity);
	/** @return a new record, added to the set (see addNew(AppAttributeSelection, boolean)). */
	IAppEntity addNew(AppAttributeSelection p_selection);
	/** @return the entity of the records. */
	AppEntityInfo getEntityInfo();
	/** @return the value of the attribute of the record of the set with the id. */
	Object getAttributeValue(AppOID p_id, long p_attribute);
	/** @return true when the set holds a record with the id. */
	boolean containsOID(AppOID p_id);
	/** Tell the listener of the records added to and deleted from the set. */
	void addEntitySetListener(IAppEntitySetListener p_listener);
	void removeEntitySetListener(IAppEntitySetListener p_listener);
}
