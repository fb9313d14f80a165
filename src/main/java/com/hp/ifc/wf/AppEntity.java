package com.hp.ifc.wf;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppWhere;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A record of an entity: its values by attribute id (the record id is attribute 21), the
 * handlers that its class binds to attributes in register(), and the hooks of its life.
 * <p>
 * A new record runs register, initialize, afterCreate; a read one register, afterQuery,
 * initialize. transferChanges saves a record of its own: validateRecord, beforeInsert or
 * beforeUpdate, the write, the write of its sets, afterInsert or afterUpdate. destroy runs
 * beforeDelete, the delete, afterDelete.
 */
public class AppEntity implements IAppEntity {

	public static final String REVISION = "$Revision: 1 $";
	/** the record id attribute */
	static final AppOID ID = AppOIDPool.getOID(21L);
	/** the home that made the record */
	AppEntityHome home;
	/** the set holding the record, null for a record of its own */
	AppAbstractEntitySet parent;
	/** attribute id -> value; no entry for null */
	Hashtable values = new Hashtable();
	/** the attributes set since the last save */
	Hashtable changed = new Hashtable();
	/** true until the record is written */
	boolean isNew;
	/** set attribute id -> its set, once read */
	private Hashtable sets = new Hashtable();
	private Hashtable specificSets = new Hashtable();
	private Hashtable specificGets = new Hashtable();
	private Hashtable specificGetWheres = new Hashtable();
	private AppProperties properties = new AppProperties();

/**
 * Bind the attribute handlers; runs once, before any value is read or set.
 */
protected void register() {
}
/**
 * Set up the record once its values are there, new or read.
 */
public void initialize() {
}
/**
 * Give a new record its first values.
 */
protected void afterCreate() {
}
protected void afterQuery() {
}
/**
 * Check the record before it is saved; throw to refuse it.
 */
protected void validateRecord() {
}
protected void beforeInsert() {
}
protected void beforeUpdate() {
}
protected void afterInsert() {
}
protected void afterUpdate() {
}
protected void beforeDelete() {
}
protected void afterDelete() {
}
/**
 * Bind a setter: setValue of the attribute runs it; a later one for the same attribute
 * replaces an earlier one.
 */
protected void registerSpecificSet(long p_attribute, SpecificSet p_set) {
	specificSets.put(AppOIDPool.getOID(p_attribute), p_set);
}
/**
 * Bind a getter: getValue of the attribute returns its result.
 */
protected void registerSpecificGet(long p_attribute, SpecificGet p_get) {
	specificGets.put(AppOIDPool.getOID(p_attribute), p_get);
}
/**
 * Bind the filter of the values the attribute can take (see getWhere).
 */
protected void registerSpecificGetWhere(long p_attribute, SpecificGetWhere p_getWhere) {
	specificGetWheres.put(AppOIDPool.getOID(p_attribute), p_getWhere);
}
public AppOID getID() {
	return (AppOID) values.get(ID);
}
/**
 * @return the result of the attribute's getter, or the stored value.
 */
public Object getValue(long p_attribute) {
	SpecificGet get = (SpecificGet) specificGets.get(AppOIDPool.getOID(p_attribute));
	return get != null ? get.get() : values.get(AppOIDPool.getOID(p_attribute));
}
public String getValueAsString(long p_attribute) {
	Object value = getValue(p_attribute);
	return value != null ? value.toString() : null;
}
/**
 * @return the value; false for null.
 */
public boolean getValueAsBoolean(long p_attribute) {
	Object value = getValue(p_attribute);
	return value != null && ((Boolean) value).booleanValue();
}
/**
 * @return the value; 0 for null.
 */
public int getValueAsInt(long p_attribute) {
	Object value = getValue(p_attribute);
	return value != null ? ((Number) value).intValue() : 0;
}
public AppOID getSubOID(long p_attribute) {
	return (AppOID) getValue(p_attribute);
}
/**
 * @return the record the reference attribute names, opened; null when it names none.
 */
public IAppEntity getValueAsEntity(long p_attribute) {
	AppOID id = getSubOID(p_attribute);
	return id == null ? null : getSession().getEntityHome(
			AppObjectModel.getAttributeInfo(p_attribute).getEntityToInfo().getID()).open(id, null);
}
/**
 * @return the set of the set attribute, read on first use.
 */
public IAppEntitySet getValueAsSet(long p_attribute) {
	AppOID attribute = AppOIDPool.getOID(p_attribute);
	IAppEntitySet set = (IAppEntitySet) sets.get(attribute);
	if (set == null)
		sets.put(attribute, set = new AppEntitySet(this, AppObjectModel.getAttributeInfo(attribute)));
	return set;
}
/**
 * @return the where-clause that the values the attribute can take must meet: the criteria of
 * its filter, none without one.
 */
public AppWhere getWhere(long p_attribute) {
	AppWhere where = new AppWhere();
	SpecificGetWhere getWhere = (SpecificGetWhere) specificGetWheres.get(AppOIDPool.getOID(p_attribute));
	if (getWhere != null)
		getWhere.get(where);
	return where;
}
/**
 * Set the value through the attribute's setter, or store it.
 */
public void setValue(long p_attribute, Object p_value) {
	SpecificSet set = (SpecificSet) specificSets.get(AppOIDPool.getOID(p_attribute));
	if (set != null)
		set.set(p_value);
	else
		standardSetValue(p_attribute, p_value);
}
/**
 * Store the value without the attribute's setter.
 */
public void standardSetValue(long p_attribute, Object p_value) {
	AppOID attribute = AppOIDPool.getOID(p_attribute);
	if (p_value == null)
		values.remove(attribute);
	else
		values.put(attribute, p_value);
	changed.put(attribute, attribute);
}
/**
 * @return true when the attribute was set since the record was read or last saved.
 */
public boolean isChanged(AppOID p_attribute) {
	return changed.containsKey(p_attribute);
}
/**
 * @return true when no other record of the attribute's entity, or of one inheriting from it,
 * holds the value.
 */
public boolean checkUniqueValue(long p_attribute, Object p_value) {
	Vector rows = getSession().getEntityHome(
			AppObjectModel.getAttributeInfo(p_attribute).getEntityInfo().getID()).select(
			new AppWhere(p_attribute, p_value), false);
	for (int i = 0; i < rows.size(); i++)
		if (!((Hashtable) rows.elementAt(i)).get(ID).equals(getID()))
			return false;
	return true;
}
public void setReadOnly(long p_attribute, boolean p_readOnly) {
	properties.setReadOnly(AppOIDPool.getOID(p_attribute), p_readOnly);
}
/**
 * Tell the views that show the record about a change; no view listens in-process.
 */
public void notifyListeners(AppEntityEvent p_event) {
}
public AppSession getSession() {
	return home.getSession();
}
public AppEntityInfo getEntityInfo() {
	return home.getEntityInfo();
}
/**
 * @return the id of the record's entity.
 */
public AppOID getEntity() {
	return getEntityInfo().getID();
}
public AppProperties getProperties() {
	return properties;
}
/**
 * @return a new record of the same home (register, initialize, afterCreate) holding this
 * record's values, but not its id and sets.
 */
public IAppEntity copy() {
	AppEntity result = home.createNew(null);
	copyValues(result);
	return result;
}
/**
 * Add to the target's set attribute a new record with the values of each record of this one's.
 */
public void copyEntitySetAttribute(IAppEntity p_target, long p_attribute) {
	IAppEntitySet from = getValueAsSet(p_attribute);
	IAppEntitySet to = ((AppEntity) p_target).getValueAsSet(p_attribute);
	AppOID[] ids = from.getIdList();
	for (int i = 0; i < ids.length; i++) {
		AppEntity record = (AppEntity) to.addNew(null, false);
		((AppEntity) from.open(ids[i])).copyValues(record);
		record.transferChanges();
	}
}
private void copyValues(AppEntity p_target) {
	for (Enumeration e = values.keys(); e.hasMoreElements();) {
		AppOID attribute = (AppOID) e.nextElement();
		if (!attribute.equals(ID)) {
			p_target.values.put(attribute, values.get(attribute));
			p_target.changed.put(attribute, attribute);
		}
	}
}
/**
 * Save a record of its own; of a record in a set, mark the owner's set attribute changed: the
 * save of the owner writes the record.
 */
public void transferChanges() {
	if (parent != null)
		parent.owner.changed.put(parent.attribute, parent.attribute);
	else
		save();
}
void save() {
	validateRecord();
	boolean inserting = isNew;
	if (inserting)
		beforeInsert();
	else
		beforeUpdate();
	values.put(ID, AppTableStore.get().write(getEntity().longValue(), values, changed));
	isNew = false;
	changed.clear();
	for (Enumeration e = sets.elements(); e.hasMoreElements();)
		((AppAbstractEntitySet) e.nextElement()).save();
	if (inserting)
		afterInsert();
	else
		afterUpdate();
}
/**
 * Delete the record; refused when its properties do not allow it.
 */
public void destroy() {
	if (!properties.isDeleteAllowed())
		throw new AppException("Delete not allowed: " + getEntityInfo() + " " + getID());
	beforeDelete();
	AppTableStore.get().delete(getEntity().longValue(), getID());
	afterDelete();
}
}
