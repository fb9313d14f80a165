package com.hp.ifc.wf;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.sys.AppOIDFactory;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.IAppIterator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The records of a set attribute: the records of the member entity whose link names the owner, in
 * the order they were added. The link is the member attribute that the object model names for the
 * set, else the last one that refers to the owner's entity; it names the record that holds the
 * owner in an aggregated reference, where there is one, for the owner is part of that record.
 */
public abstract class AppAbstractEntitySet implements IAppEntitySet, IAppVisitable {

	public static final String REVISION = "$Revision: 1 $";
	/** the record that owns the set */
	AppEntity owner;
	/** the set attribute of the owner */
	AppOID attribute;
	/** the home of the member entity */
	private AppEntityHome home;
	/** the member attribute that names the owner (see getOwnerID) */
	private AppOID link;
	/** the records (AppEntity) in order */
	private Vector records = new Vector();
	/** true when a record was deleted since the set was read or saved */
	private boolean deleted;
	/** the records (AppEntity) deleted from the set */
	private Vector deletedRecords = new Vector();
	/** the listeners (IAppEntitySetListener) */
	private Vector listeners = new Vector();
	/** the new records (AppEntity) whose addition the listeners were told */
	private Vector announced = new Vector();
/**
 * Create the set of the owner's set attribute and read its records.
 */
AppAbstractEntitySet(AppEntity p_owner, AppAttributeInfo p_attribute) {
	owner = p_owner;
	attribute = p_attribute.getID();
	home = owner.getSession().getEntityHome(p_attribute.getEntityToInfo().getID());
	if (p_attribute.getFlagValue("link") != null)
		link = AppOIDPool.getOID(Long.parseLong(p_attribute.getFlagValue("link")));
	AppAttributeInfo[] members = p_attribute.getEntityToInfo().getAttributes();
	for (int i = members.length - 1; link == null && i >= 0; i--)
		if (owner.isReferenceTo(members[i]))
			link = members[i].getID();
	// a member entity without a reference to the owner's entity keeps the owner under the set attribute
	if (link == null)
		link = attribute;
	if (!owner.isNew) {
		Vector rows = home.select(new AppWhere(link.longValue(), getOwnerID()), false);
		for (int i = 0; i < rows.size(); i++)
			records.addElement(home.read((AppOID) ((Hashtable) rows.elementAt(i)).get(AppEntity.ID), null, null, this));
	}
}
/**
 * Create the set of the records of the home that meet the where-clause and the added where,
 * read with the selection and the home's invisible view selection; each is a record of its own.
 */
AppAbstractEntitySet(AppEntityHome p_home, AppAttributeSelection p_selection, AppWhere p_where) {
	home = p_home;
	Vector rows = home.select(p_where, true);
	for (int i = 0; i < rows.size(); i++)
		records.addElement(home.read((AppOID) ((Hashtable) rows.elementAt(i)).get(AppEntity.ID), p_selection,
				home.getInvisibleViewSelection(), null));
}
public IAppEntity getParent() {
	return owner;
}
public AppOID getParentAttribute() {
	return attribute;
}
/**
 * Delete the record; the listeners are told before it is deleted, while it can still be read
 * among the deleted records. A new record, not yet written, is only dropped from the set.
 */
public void delete(AppOID p_id) {
	AppEntity record = (AppEntity) open(p_id);
	if (owner != null)
		owner.changed.put(attribute, attribute);
	deletedRecords.addElement(record);
	fire(2, p_id);
	if (!record.isNew)
		record.destroy();
	records.removeElement(record);
}
/**
 * Remove every record; of the set of a record the written ones are deleted, a set that a home
 * found is only emptied.
 */
public void clear() {
	AppOID[] ids = getIdList();
	for (int i = 0; i < ids.length; i++)
		if (owner != null && !((AppEntity) open(ids[i])).isNew)
			delete(ids[i]);
	records.removeAllElements();
}
public AppOID[] getIdList() {
	AppOID[] result = new AppOID[records.size()];
	for (int i = 0; i < result.length; i++)
		result[i] = ((AppEntity) records.elementAt(i)).getID();
	return result;
}
public int getEntityCount() {
	return records.size();
}
public IAppEntity open(AppOID p_id) {
	IAppEntity record = find(p_id);
	if (record == null)
		throw new AppException("No record " + p_id + " in set " + attribute);
	return record;
}
/**
 * @return the record of the set with the id, null when it holds none.
 */
private IAppEntity find(AppOID p_id) {
	for (int i = 0; i < records.size(); i++)
		if (p_id.equals(((AppEntity) records.elementAt(i)).getID()))
			return (IAppEntity) records.elementAt(i);
	return null;
}
public IAppEntity open(AppOID p_id, AppAttributeSelection p_selection) {
	return open(p_id);
}
public void delete(AppOID p_id, boolean p_flag) {
	delete(p_id);
	deleted = true;
}
public boolean isChanged() {
	boolean result = deleted;
	for (int i = 0; !result && i < records.size(); i++)
		result = ((AppEntity) records.elementAt(i)).getEntityState() < 2;
	return result;
}
/**
 * Write the set through its owner; of the records a home found, each on its own.
 */
public void saveChanges() {
	if (owner != null)
		owner.transferChanges();
	else
		for (int i = 0; i < records.size(); i++)
			if (((AppEntity) records.elementAt(i)).getEntityState() < 2)
				((AppEntity) records.elementAt(i)).save();
	deleted = false;
}
public AppOID[] getNewRecords() {
	return getRecords(true);
}
/**
 * @return none: addNew makes new records only, no existing record is added to a set.
 */
public AppOID[] getAddedRecords() {
	return new AppOID[0];
}
public AppOID[] getUpdatedRecords() {
	return getRecords(false);
}
/**
 * @return the ids of the new records, or of the written ones with changes.
 */
private AppOID[] getRecords(boolean p_new) {
	Vector result = new Vector();
	for (int i = 0; i < records.size(); i++) {
		AppEntity record = (AppEntity) records.elementAt(i);
		if (record.getEntityState() == (p_new ? 0 : 1))
			result.addElement(record.getID());
	}
	AppOID[] ids = new AppOID[result.size()];
	result.copyInto(ids);
	return ids;
}
/**
 * @return a new record, added to the set, with its id: the code reads the ids of the records of
 * a set before they are written.
 */
public IAppEntity addNew(AppAttributeSelection p_selection, boolean p_flag) {
	AppEntity record = home.createNew(owner != null ? this : null); // found by a home: of its own
	if (record.getID() == null)
		record.values.put(AppEntity.ID, AppOIDFactory.create());
	records.addElement(record);
	if (owner != null)
		owner.changed.put(attribute, attribute);
	return record;
}
/**
 * @return a new record, added to the set (see addNew(AppAttributeSelection, boolean)).
 */
public IAppEntity addNew(AppAttributeSelection p_selection) {
	return addNew(p_selection, false);
}
/**
 * Add the record, opened by its home, to the set.
 */
public void addNewEntity(IAppEntity p_entity) {
	records.addElement(p_entity);
}
public AppEntityInfo getEntityInfo() {
	return home.getEntityInfo();
}
/**
 * Walk the set with the visitor: the records that its entity iterator gives.
 */
public void accept(IAppVisitor p_visitor) {
	p_visitor.visitEntitySetPre(this);
	for (IAppIterator i = p_visitor.getEntityIterator(this); !i.atEnd(); i.advance())
		((IAppVisitable) i.value()).accept(p_visitor);
	p_visitor.visitEntitySetPost(this);
}
public Object getAttributeValue(AppOID p_id, long p_attribute) {
	return open(p_id).getValue(p_attribute);
}
public Object getAttributeValue(AppOID p_id, AppOID p_attribute) {
	return getAttributeValue(p_id, p_attribute.longValue());
}
public boolean containsOID(AppOID p_id) {
	return find(p_id) != null;
}
/**
 * @return the records (AppEntity) deleted from the set since it was read.
 */
public Enumeration getDeletedRecordsEntities() {
	return deletedRecords.elements();
}
public void addEntitySetListener(IAppEntitySetListener p_listener) {
	if (!listeners.contains(p_listener))
		listeners.addElement(p_listener);
}
public void removeEntitySetListener(IAppEntitySetListener p_listener) {
	listeners.removeElement(p_listener);
}
/**
 * Tell the listeners of the addition of the new record, or of every new record when null, that
 * they were not told of yet: a new record counts as added once its changes are transferred.
 */
void announce(AppEntity p_record) {
	for (int i = 0; i < records.size(); i++) {
		AppEntity record = (AppEntity) records.elementAt(i);
		if ((p_record == null || p_record == record) && record.isNew && !announced.contains(record)) {
			announced.addElement(record);
			fire(1, record.getID());
		}
	}
}
/**
 * Tell the listeners of an event: 1 added, 2 deleted.
 */
private void fire(int p_reason, AppOID p_id) {
	Object[] all = listeners.toArray();
	for (int i = 0; i < all.length; i++)
		((IAppEntitySetListener) all[i]).entitySetEvent(this, p_reason, p_id);
}
/**
 * @return the id that the link of the records holds: of the record that holds the owner in an
 * aggregated reference, else of the owner.
 */
private AppOID getOwnerID() {
	return (owner.holder != null ? owner.holder : owner).getID();
}
/**
 * Write the new and changed records, each naming the owner.
 */
protected void save() {
	for (int i = 0; i < records.size(); i++) {
		AppEntity record = (AppEntity) records.elementAt(i);
		if (record.getEntityState() < 2) {
			record.values.put(link, getOwnerID());
			record.changed.put(link, link);
			record.save();
		}
	}
}
}
