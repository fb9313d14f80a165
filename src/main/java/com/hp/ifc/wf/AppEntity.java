package com.hp.ifc.wf;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.StatusDefEnum;
import com.hp.ifc.rep.AppRepEnum.TopEntityDefEnum;
import com.hp.ifc.sys.AppOIDFactory;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.IAppIterator;

import java.lang.reflect.InvocationTargetException;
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
public class AppEntity implements IAppEntity, IAppVisitable {

	public static final String REVISION = "$Revision: 1 $";
	/** the record id attribute */
	static final AppOID ID = AppOIDPool.getOID(TopEntityDefEnum.atObjectId);
	/** the home that made the record */
	AppEntityHome home;
	/** the set holding the record, null for a record of its own */
	AppAbstractEntitySet parent;
	/** the record that holds this one in an aggregated reference, null for none */
	AppEntity holder;
	/** the selection the record was read with, null for all attributes */
	AppAttributeSelection selection;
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
	/** the number of saves in progress, one within another */
	private static int saving;
	/** per write of the saves in progress: the record, its row before (null for none), isNew and its changes */
	private static Vector written = new Vector();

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
	AppOID attribute = AppOIDPool.getOID(p_attribute);
	SpecificGet get = (SpecificGet) specificGets.get(attribute);
	AppAttributeInfo info = AppObjectModel.getAttributeInfo(attribute);
	if (get == null && info != null && info.getType().equals("Set"))
		return getValueAsSet(p_attribute);
	return get != null ? get.get() : values.get(attribute);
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
/**
 * @return the id of the record the reference attribute names, also when it holds the opened
 * record; null for none.
 */
public AppOID getSubOID(long p_attribute) {
	Object value = getValue(p_attribute);
	return value instanceof IAppEntity ? ((IAppEntity) value).getID() : (AppOID) value;
}
public String getValueAsString(AppOID p_attribute) {
	return getValueAsString(p_attribute.longValue());
}
/**
 * @return the stored value, without the attribute's getter.
 */
public Object getObject(long p_attribute) {
	return values.get(AppOIDPool.getOID(p_attribute));
}
public Object getObject(AppOID p_attribute) {
	return values.get(p_attribute);
}
/**
 * @return the record the reference attribute names, opened (the one it holds when it holds the
 * opened record); null when it names none.
 */
public IAppEntity getValueAsEntity(long p_attribute) {
	Object value = getValue(p_attribute);
	if (value == null || value instanceof IAppEntity)
		return (IAppEntity) value;
	return getSession().getEntityHome(getEntityInfo(AppOIDPool.getOID(p_attribute)).getID()).open((AppOID) value, null);
}
/**
 * @return the set of the set attribute, read on first use; of the set class that the object model
 * names for the member entity.
 */
public IAppEntitySet getValueAsSet(long p_attribute) {
	AppOID attribute = AppOIDPool.getOID(p_attribute);
	IAppEntitySet set = (IAppEntitySet) sets.get(attribute);
	if (set == null) {
		AppAttributeInfo info = AppObjectModel.getAttributeInfo(attribute);
		try {
			set = (IAppEntitySet) Class.forName(info.getEntityToInfo().getEntitySetClassName()).getDeclaredConstructor(
					new Class[] { AppEntity.class, AppAttributeInfo.class }).newInstance(new Object[] { this, info });
		} catch (InvocationTargetException e) {
			throw e.getTargetException() instanceof RuntimeException ? (RuntimeException) e.getTargetException()
					: new AppException(e.getTargetException().toString());
		} catch (Exception e) {
			throw new AppException("Cannot create the set " + attribute + ": " + e);
		}
		sets.put(attribute, set);
	}
	return set;
}
/**
 * @return the set of the set attribute (see getValueAsSet(long)); the flag is false in every
 * caller.
 */
public IAppEntitySet getValueAsSet(long p_attribute, boolean p_flag) {
	return getValueAsSet(p_attribute);
}
/**
 * @return the where-clause that the values the attribute can take must meet: the criteria of
 * its filter, none without one; of a reference to Status (670760961) or an entity inheriting from
 * it, those of getWhereStatus first.
 */
public AppWhere getWhere(long p_attribute) {
	AppWhere where = new AppWhere();
	AppAttributeInfo info = AppObjectModel.getAttributeInfo(AppOIDPool.getOID(p_attribute));
	AppEntityInfo status = AppObjectModel.getEntityInfo(AppOIDPool.getOID(StatusDefEnum.enOid));
	if (info != null && info.getEntityToInfo() != null
			&& (info.getEntityToInfo() == status || info.getEntityToInfo().isInheritedFrom(status)))
		getWhereStatus(where);
	SpecificGetWhere getWhere = (SpecificGetWhere) specificGetWheres.get(AppOIDPool.getOID(p_attribute));
	if (getWhere != null)
		getWhere.get(where);
	return where;
}
/**
 * Add the base filter of the status lookup to the where-clause; none here.
 */
protected void getWhereStatus(AppWhere p_where) {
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
 * Set the value through the attribute's setter, or store it.
 * @param p_check false where the caller writes a field that it disabled or made read-only; the
 * framework checks no field state, so the value is set either way
 */
public void setValue(long p_attribute, Object p_value, boolean p_check) {
	setValue(p_attribute, p_value);
}
/**
 * Store the value without the attribute's setter.
 */
public void setObject(long p_attribute, Object p_value) {
	standardSetValue(p_attribute, p_value);
}
/**
 * Store the value without the attribute's setter. A reference set by id holds the record, opened,
 * where the invisible selection or the record's selection reads attributes of it, as when read.
 */
public void standardSetValue(long p_attribute, Object p_value) {
	AppOID attribute = AppOIDPool.getOID(p_attribute);
	// a value equal to the one held is no change
	if (p_value == null ? values.get(attribute) == null : p_value.equals(values.get(attribute)))
		return;
	if (p_value == null)
		values.remove(attribute);
	else
		values.put(attribute, p_value);
	changed.put(attribute, attribute);
	if (p_value instanceof AppOID) {
		home.openReferences(this, home.getInvisibleSelection());
		if (selection != null)
			home.openReferences(this, selection);
	}
}
public boolean isChanged() {
	return !changed.isEmpty();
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
	return isUnique(p_attribute, new AppWhere(p_attribute, p_value));
}
public void setReadOnly(long p_attribute, boolean p_readOnly) {
	properties.setReadOnly(AppOIDPool.getOID(p_attribute), p_readOnly);
}
public void setEnabled(long p_attribute, boolean p_enabled) {
	properties.setEnabled(AppOIDPool.getOID(p_attribute), p_enabled);
}
public void setEnabled(AppOID p_attribute, boolean p_enabled) {
	properties.setEnabled(p_attribute, p_enabled);
}
/**
 * @return true until the record is written.
 */
public boolean isNew() {
	return isNew;
}
/**
 * @return true when no other record of the attribute's entity with this record's value of the
 * scope attribute holds the value.
 */
public boolean checkUniqueValue(long p_attribute, Object p_value, long p_scope) {
	AppWhere where = new AppWhere(p_attribute, p_value);
	where.putValue(1, new AppCriterium(p_scope, getObject(p_scope)));
	return isUnique(p_attribute, where);
}
/**
 * @return true when no other record of the attribute's entity, or of one inheriting from it,
 * meets the where-clause.
 */
private boolean isUnique(long p_attribute, AppWhere p_where) {
	Vector rows = getSession().getEntityHome(
			AppObjectModel.getAttributeInfo(p_attribute).getEntityInfo().getID()).select(p_where, false);
	for (int i = 0; i < rows.size(); i++)
		if (!((Hashtable) rows.elementAt(i)).get(ID).equals(getID()))
			return false;
	return true;
}
public void setRequired(long p_attribute, boolean p_required) {
	properties.setRequired(AppOIDPool.getOID(p_attribute), p_required);
}
/**
 * Restrict the values that the reference attribute can take to the records that no other
 * record of this record's set names in it.
 */
protected void makeWhereUniqueAttribute(AppWhere p_where, long p_attribute) {
	if (parent == null)
		return;
	Vector used = new Vector();
	AppOID[] ids = parent.getIdList();
	for (int i = 0; i < ids.length; i++)
		if (ids[i] != null && !ids[i].equals(getID())) {
			AppOID value = parent.open(ids[i]).getSubOID(p_attribute);
			if (value != null)
				used.addElement(value);
		}
	AppOID[] values = new AppOID[used.size()];
	used.copyInto(values);
	AppCriterium criterium = new AppCriterium(ID.longValue(), values);
	criterium.setNegator(true);
	p_where.putValue(1, criterium);
}
/**
 * Set the attribute to the next ordering number: one more than the highest of the records of the
 * record's set, or of the entity's records for a record of no set.
 */
public void setDefaultOrderingAttribute(long p_attribute) {
	int highest = 0;
	Vector rows = parent == null ? home.select(null, false) : new Vector();
	AppOID[] ids = parent == null ? new AppOID[0] : parent.getIdList();
	for (int i = 0; i < ids.length; i++)
		rows.addElement(((AppEntity) parent.open(ids[i])).values);
	for (int i = 0; i < rows.size(); i++) {
		Object value = ((Hashtable) rows.elementAt(i)).get(AppOIDPool.getOID(p_attribute));
		if (value instanceof Number)
			highest = Math.max(highest, ((Number) value).intValue());
	}
	standardSetValue(p_attribute, new Integer(highest + 1));
}
/**
 * Tell the views that show the record about a change; no view listens in-process.
 */
public void notifyListeners(AppEntityEvent p_event) {
}
/**
 * Tell the views that show the record about a change of the source; no view listens in-process.
 */
public void notifyListeners(IAppEntity p_source, AppEntityEvent p_event) {
}
public void setReadOnly(AppOID p_attribute, boolean p_readOnly) {
	properties.setReadOnly(p_attribute, p_readOnly);
}
public void setRequired(AppOID p_attribute, boolean p_required) {
	properties.setRequired(p_attribute, p_required);
}
/**
 * Store the value without the attribute's setter.
 * @param p_flag true in every caller
 */
public void standardSetValue(AppOID p_attribute, Object p_value, boolean p_flag) {
	standardSetValue(p_attribute.longValue(), p_value);
}
/**
 * Refuse a value that another record holds.
 * @param p_message the message thrown, with the value, for a duplicate
 */
public boolean checkUniqueValue(long p_message, long p_attribute, String p_value) {
	if (!checkUniqueValue(p_attribute, p_value))
		throw AppMsg.create(p_message, p_value);
	return true;
}
/**
 * @return the entity whose records the reference attribute names.
 */
public AppEntityInfo getEntityInfo(AppOID p_attribute) {
	return AppObjectModel.getAttributeInfo(p_attribute).getEntityToInfo();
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
public AppEntityHome getHome() {
	return home;
}
/**
 * @return the set holding the record, or the record holding it in an aggregated reference; null
 * for a record of its own.
 */
public Object getParent() {
	return parent != null ? (Object) parent : holder;
}
/**
 * @return the attribute of the parent that holds the record: its set attribute, or its aggregated
 * reference to the record's entity or one it inherits from; null for a record of its own.
 */
public AppOID getParentAttribute() {
	if (parent != null)
		return parent.attribute;
	if (holder == null)
		return null;
	AppAttributeInfo[] attributes = holder.getEntityInfo().getAttributes();
	for (int i = 0; i < attributes.length; i++)
		if (attributes[i].isAggregation() && isReferenceTo(attributes[i]))
			return attributes[i].getID();
	return null;
}
/**
 * @return true when the attribute is a reference to the record's entity or one it inherits from.
 */
boolean isReferenceTo(AppAttributeInfo p_attribute) {
	AppEntityInfo to = p_attribute.getEntityToInfo();
	return p_attribute.getType().equals("Entity") && (to == getEntityInfo() || getEntityInfo().isInheritedFrom(to));
}
/**
 * @return the selection the record was read with, null for all attributes.
 */
public AppAttributeSelection getSelection() {
	return selection;
}
/**
 * @return 0 for a new record, also while its insert and its sets are written; 1 for a record
 * with changes, also while they are written; 2 for a record as read or saved.
 */
public int getEntityState() {
	return isNew ? 0 : changed.isEmpty() ? 2 : 1;
}
/**
 * @return true while the insert of the record is written and its sets are being written.
 */
public boolean isTransfered() {
	return isNew && getID() != null && AppTableStore.get().getRow(getEntity().longValue(), getID()) != null;
}
/**
 * @return the display text: the value of the attribute that shows the record, the id when the
 * entity has none.
 */
protected String getText() {
	AppOID show = getEntityInfo().getDefaultShowAttributeID();
	return show != null ? getValueAsString(show.longValue()) : String.valueOf(getID());
}
public String toString() {
	return getText();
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
/**
 * Add to the target's set attribute a new record with the values of each record of this one's,
 * and to each of those the records of the nested set attribute.
 */
public void copyEntitySetAttribute(IAppEntity p_target, long p_attribute, long p_nested, AppAttributeSelection p_selection) {
	IAppEntitySet from = getValueAsSet(p_attribute);
	IAppEntitySet to = ((AppEntity) p_target).getValueAsSet(p_attribute);
	AppOID[] ids = from.getIdList();
	for (int i = 0; i < ids.length; i++) {
		AppEntity source = (AppEntity) from.open(ids[i]);
		AppEntity record = (AppEntity) to.addNew(p_selection, false);
		source.copyValues(record);
		source.copyEntitySetAttribute(record, p_nested);
		record.transferChanges();
	}
}
/**
 * Add to each set attribute of the target a new record with the values of each record of this
 * one's set, and so on down the sets of those records.
 */
public void copyRecursive(IAppEntity p_target) {
	AppAttributeInfo[] attributes = getEntityInfo().getAttributes();
	for (int i = 0; i < attributes.length; i++)
		if (attributes[i].getType().equals("Set")) {
			IAppEntitySet from = getValueAsSet(attributes[i].getID().longValue());
			IAppEntitySet to = ((AppEntity) p_target).getValueAsSet(attributes[i].getID().longValue());
			AppOID[] ids = from.getIdList();
			for (int j = 0; j < ids.length; j++) {
				AppEntity source = (AppEntity) from.open(ids[j]);
				AppEntity record = (AppEntity) to.addNew(null, false);
				source.copyValues(record);
				source.copyRecursive(record);
				record.transferChanges();
			}
		}
}
/**
 * Remove every record of the set attribute; the written ones are deleted.
 */
public void clearEntitySet(long p_attribute) {
	((AppAbstractEntitySet) getValueAsSet(p_attribute)).clear();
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
 * Save a record of its own; of a record in a set or held in an aggregated reference, mark the
 * owner's attribute changed: the save of the owner writes the record. The sets are told of the
 * new records whose changes are transferred, those of the record's own sets included.
 */
public void transferChanges() {
	for (Enumeration e = sets.elements(); e.hasMoreElements();)
		((AppAbstractEntitySet) e.nextElement()).announce(null);
	if (parent != null) {
		parent.owner.changed.put(parent.attribute, parent.attribute);
		parent.announce(this);
	} else if (holder != null) {
		AppOID attribute = getParentAttribute();
		holder.changed.put(attribute, attribute);
	} else
		save();
}
/**
 * Walk the record with the visitor: the attributes that its attribute iterator gives.
 */
public void accept(IAppVisitor p_visitor) {
	p_visitor.visitEntityPre(this);
	for (IAppIterator i = p_visitor.getAttributeIterator(this); !i.atEnd(); i.advance())
		p_visitor.visitAttribute((AppAttributeInfo) i.key(), i.value());
	p_visitor.visitEntityPost(this);
}
/**
 * @return the ids of the records that the record's tree references name: its parents in a tree.
 */
public Vector getParents() {
	Vector result = new Vector();
	AppAttributeInfo[] tree = getTreeAttributes();
	for (int i = 0; i < tree.length; i++)
		if (getSubOID(tree[i].getID().longValue()) != null)
			result.addElement(getSubOID(tree[i].getID().longValue()));
	return result;
}
/**
 * @return the ids of the records whose tree references name the record: its children in a tree.
 */
public Vector getChildren() {
	Vector result = new Vector();
	AppAttributeInfo[] tree = getTreeAttributes();
	for (int i = 0; i < tree.length; i++) {
		Vector rows = getSession().getEntityHome(tree[i].getEntityInfo().getID()).select(
				new AppWhere(tree[i].getID().longValue(), getID()), false);
		for (int j = 0; j < rows.size(); j++)
			result.addElement(((Hashtable) rows.elementAt(j)).get(ID));
	}
	return result;
}
/**
 * @return the tree references: the references to the record's entity or one it inherits from.
 */
private AppAttributeInfo[] getTreeAttributes() {
	Vector result = new Vector();
	AppAttributeInfo[] attributes = getEntityInfo().getAttributes();
	for (int i = 0; i < attributes.length; i++)
		if (isReferenceTo(attributes[i]))
			result.addElement(attributes[i]);
	AppAttributeInfo[] tree = new AppAttributeInfo[result.size()];
	result.copyInto(tree);
	return tree;
}
/**
 * Begin an edit; a record can always be edited here.
 */
public void beginEdit() {
}
/**
 * Save the edit (see transferChanges).
 */
public void saveEdit() {
	transferChanges();
}
/**
 * Write the record (see write); when it or a record written with it is refused, the outermost
 * save takes back every write of the saves in progress: nothing of a refused save stays.
 */
void save() {
	saving++;
	try {
		write();
	} catch (RuntimeException e) {
		if (saving == 1)
			undo();
		throw e;
	} finally {
		if (--saving == 0)
			written.removeAllElements();
	}
}
/**
 * Take back the writes of the saves in progress, the last first: the rows and the records' states
 * as they were before.
 */
private static void undo() {
	for (int i = written.size() - 1; i >= 0; i--) {
		Object[] before = (Object[]) written.elementAt(i);
		AppEntity record = (AppEntity) before[0];
		AppTableStore.get().delete(record.getEntity().longValue(), record.getID());
		if (before[1] != null)
			AppTableStore.get().write(record.getEntity().longValue(), (Hashtable) before[1], (Hashtable) before[1]);
		record.isNew = ((Boolean) before[2]).booleanValue();
		record.changed = (Hashtable) before[3];
	}
}
/**
 * Write the record: validateRecord, beforeInsert or beforeUpdate, the new or changed records held
 * in aggregated references, the row, the sets, afterInsert or afterUpdate.
 */
private void write() {
	if (!isNew && !properties.isModifyAllowed())
		throw new AppException("Modify not allowed: " + getEntityInfo() + " " + getID());
	validateRecord();
	boolean inserting = isNew;
	// a new record has its id before it is written: beforeInsert may hand it on
	if (inserting && getID() == null)
		values.put(ID, AppOIDFactory.create());
	if (inserting)
		beforeInsert();
	else
		beforeUpdate();
	// the new or changed records held in aggregated references are written first: the row names them
	for (Enumeration e = values.elements(); e.hasMoreElements();) {
		Object value = e.nextElement();
		if (value instanceof AppEntity && ((AppEntity) value).holder == this && ((AppEntity) value).getEntityState() < 2)
			((AppEntity) value).save();
	}
	written.addElement(new Object[] { this, AppTableStore.get().getRow(getEntity().longValue(), getID()), new Boolean(isNew), changed.clone() });
	AppTableStore.get().write(getEntity().longValue(), values, changed);
	for (Enumeration e = sets.elements(); e.hasMoreElements();)
		((AppAbstractEntitySet) e.nextElement()).save();
	isNew = false;
	changed.clear();
	if (inserting)
		afterInsert();
	else
		afterUpdate();
}
/**
 * Delete the record (see destroy()); the flag is false in every caller.
 */
public void destroy(boolean p_flag) {
	destroy();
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
