package com.hp.ifc.wf;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 * The records of a set attribute of a record, in order.
 */
public interface IAppEntitySet {

	/** @return the ids of the records, in order; a new record has none yet. */
	AppOID[] getIdList();
	int getEntityCount();
	/** @return the record of the set with the id. */
	IAppEntity open(AppOID p_id);
	/**
	 * @return a new record, added to the set; the save of the set's owner writes it.
	 * @param p_flag false in every caller
	 */
	IAppEntity addNew(AppAttributeSelection p_selection, boolean p_flag);
}
