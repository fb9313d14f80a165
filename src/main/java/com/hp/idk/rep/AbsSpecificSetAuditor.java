/*
 * Base class for auditors that turn changes in one set attribute into history lines. Subclasses
 * decide whether an entity is audited and how set events become lines. This class holds the
 * audited set and the history line set that receives those lines. The history line set is null
 * until setHistoryLineSet is called. getDeletedItem lets subclasses still read an item after it
 * has left the set.
 */
package com.hp.idk.rep;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppAbstractEntitySet;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.SpecificSetAuditor;

import java.util.Enumeration;

abstract class AbsSpecificSetAuditor implements SpecificSetAuditor {

	private IAppEntitySet entitySet;

	private IAppEntitySet histLineSet;

	protected AbsSpecificSetAuditor(IAppEntitySet entitySet) {
		this.entitySet = entitySet;
	}

	public abstract boolean isAudit(IAppEntity entity);

	public abstract void clear();

	public abstract void audit(IAppEntitySet set, int eventType, Object eventParameter);

	public abstract AppOID getSetAttributeID();

	public AppOID getParentID() {
		// The ID is that of the entity owning the audited set.
		return entitySet.getParent().getID();
	}

	public IAppEntitySet getHistoryLineSet() {
		return histLineSet;
	}

	public void setHistoryLineSet(WFHistoryLineSet histLineSet) {
		this.histLineSet = histLineSet;
	}

	/**
	 * Searches the set's deleted-record list in order and compares IDs, returning null when
	 * nothing matches. The cast requires set to be an AppAbstractEntitySet.
	 */
	protected IAppEntity getDeletedItem(IAppEntitySet set, AppOID deletedItemID) {
		Enumeration deletedRecords = ((AppAbstractEntitySet) set).getDeletedRecordsEntities();

		while (deletedRecords.hasMoreElements()) {
			IAppEntity deleteItem = (IAppEntity) deletedRecords.nextElement();

			if (deleteItem.getID().equals(deletedItemID))
				return deleteItem;
		}
		return null;
	}

	/**
	 * Puts the line in edit mode before filling it. The line is left in edit mode, so the caller
	 * decides when to transfer or save it.
	 */
	protected void createLine(WFHistoryLine histLine, AppOID setAttributeID, String status, String reason) {
		histLine.beginEdit();
		histLine.setValues(status, "", setAttributeID, null, null, reason);
	}
}
