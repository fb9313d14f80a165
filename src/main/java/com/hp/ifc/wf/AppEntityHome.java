package com.hp.ifc.wf;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.CategoryDefEnum;
import com.hp.ifc.rep.AppRepEnum.StatusDefEnum;
import com.hp.ifc.sys.AppOIDFactory;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppField;
import com.hp.ifc.util.marshal.recordset.AppRecordset;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The home of an entity in a session: it makes the records, of the entity class that the object
 * model names, and queries them. The records of the entities that inherit from this one belong
 * to its queries too.
 */
public class AppEntityHome {

	public static final String REVISION = "$Revision: 1 $";
	AppSession session;
	AppEntityInfo entityInfo;
	private boolean insertAllowed = true;

/**
 * Set up the home; runs once, when the session first gives it out.
 */
protected void initialize() {
}
/**
 * @return a filter added to every query of the home, null for none.
 */
public AppWhere getAddedWhere() {
	return null;
}
/**
 * @return computed attribute id -> the selection of the attributes it is computed from, read
 * with it; a new table that a subclass adds to.
 */
protected Hashtable getComputedFieldDependencies() {
	return new Hashtable();
}
/**
 * @return the attributes read with every opened record besides its selection; a new selection
 * that a subclass adds to.
 */
public AppAttributeSelection getInvisibleSelection() {
	return new AppAttributeSelection();
}
/**
 * @return the attributes read with a record opened (see open) besides its selection; a new
 * selection that a subclass adds to.
 */
public AppAttributeSelection getInvisibleDetailSelection() {
	return new AppAttributeSelection();
}
/**
 * @return the attributes read with the records of a list (see find and load) besides its
 * selection; a new selection that a subclass adds to.
 */
protected AppAttributeSelection getInvisibleViewSelection() {
	return new AppAttributeSelection();
}
/**
 * @return true when a set attribute can be made required per status; false, unless the home of
 * the entity says so.
 */
public boolean isAttributeForRequired(long p_attribute) {
	return false;
}
/**
 * @return true when a record template takes the attribute.
 */
public boolean isAttributeForTemplate(long p_attribute) {
	return true;
}
/**
 * @return the attribute that refers to the category of a record: a code of an entity inheriting
 * from Category (553451521); null for none.
 */
public AppOID getCategoryAttributeID() {
	return getCodeAttributeID(CategoryDefEnum.enOid);
}
/**
 * @return the attribute that refers to the status of a record: a code of an entity inheriting
 * from Status (670760961); null for none.
 */
public AppOID getStatusAttributeID() {
	return getCodeAttributeID(StatusDefEnum.enOid);
}
private AppOID getCodeAttributeID(long p_code) {
	AppEntityInfo code = AppObjectModel.getEntityInfo(AppOIDPool.getOID(p_code));
	AppAttributeInfo[] attributes = entityInfo.getAttributes();
	for (int i = 0; i < attributes.length; i++)
		if (attributes[i].getType().equals("Entity") && attributes[i].getEntityToInfo() != null
				&& attributes[i].getEntityToInfo().isInheritedFrom(code))
			return attributes[i].getID();
	return null;
}
/**
 * @return the value that a condition on the reference attribute asks the home for; null, a home
 * gives none.
 */
public Object getCriteriumValue(AppOID p_attribute) {
	return null;
}
public AppSession getSession() {
	return session;
}
public AppEntityInfo getEntityInfo() {
	return entityInfo;
}
/**
 * @return the attributes kept in the cached records, read with every record; a new selection that
 * a subclass adds to.
 */
public AppAttributeSelection getCachedSelection() {
	return new AppAttributeSelection();
}
/**
 * Allow or refuse new records through openNew.
 */
public void setInsertAllowed(boolean p_allowed) {
	insertAllowed = p_allowed;
}
/**
 * @return a new record (register, initialize, afterCreate); refused when the home allows no
 * insert.
 */
public IAppEntity openNew(AppAttributeSelection p_selection) {
	if (!insertAllowed)
		throw new AppException("Insert not allowed: " + entityInfo);
	return createNew(null);
}
/**
 * @return the records that meet the where-clause (all when null) and the added where, read with
 * the selection and the invisible view selection.
 */
public IAppEntitySet find(AppAttributeSelection p_selection, AppWhere p_where) {
	return new AppEntitySet(this, p_selection, p_where);
}
/**
 * @return the records that meet the where-clause (see find); the flag is false in every caller.
 */
public IAppEntitySet find(AppAttributeSelection p_selection, AppWhere p_where, boolean p_flag) {
	return find(p_selection, p_where);
}
/**
 * @return the records that meet the where-clause (see find); the flags are false in every caller.
 */
public IAppEntitySet find(AppAttributeSelection p_selection, AppWhere p_where, boolean p_flag, boolean p_flag2) {
	return find(p_selection, p_where);
}
/**
 * @return the number of records that meet the where-clause and, if asked, the added where.
 */
public int count(AppWhere p_where, boolean p_added) {
	return select(p_where, p_added).size();
}
/**
 * @return the record of the id (see open); the flag is false in every caller.
 */
public IAppEntity open(AppOID p_id, AppAttributeSelection p_selection, boolean p_flag) {
	return open(p_id, p_selection);
}
/**
 * @return the record of the id (register, afterQuery, initialize), read with the selection (all
 * attributes when null), the invisible, invisible detail and cached selections, the attribute
 * that shows the record and what the selected computed attributes are computed from.
 */
public IAppEntity open(AppOID p_id, AppAttributeSelection p_selection) {
	return read(p_id, p_selection, getInvisibleDetailSelection(), null);
}
/**
 * @return the records that meet the where-clause (all when null) and the added where, with a
 * field for each attribute path of the selection, in its order, then of the invisible view
 * selection.
 */
public AppRecordset load(AppAttributeSelection p_selection, AppWhere p_where) {
	AppOID[][] selected = p_selection.getAttribsSet();
	AppOID[][] invisible = getInvisibleViewSelection().getAttribsSet();
	AppOID[][] paths = new AppOID[selected.length + invisible.length][];
	System.arraycopy(selected, 0, paths, 0, selected.length);
	System.arraycopy(invisible, 0, paths, selected.length, invisible.length);
	AppField[] fields = new AppField[paths.length];
	for (int i = 0; i < fields.length; i++)
		fields[i] = new AppField();
	AppRecordset rs = new AppRecordset(fields);
	Vector rows = select(p_where, true);
	for (int i = 0; i < rows.size(); i++) {
		Hashtable row = (Hashtable) rows.elementAt(i);
		rs.addNew((AppOID) row.get(AppEntity.ID));
		for (int j = 0; j < paths.length; j++)
			rs.setValue(AppTableStore.get().getValue(row, paths[j]), j);
	}
	rs.moveFirst();
	return rs;
}
/**
 * @return the rows that meet the where-clause and, if asked, the added where.
 */
Vector select(AppWhere p_where, boolean p_added) {
	Vector rows = new Vector();
	Vector entities = getEntities();
	for (int i = 0; i < entities.size(); i++)
		rows.addAll(AppTableStore.get().select(((AppEntityInfo) entities.elementAt(i)).getID().longValue(),
				new AppWhere[] { p_where, p_added ? getAddedWhere() : null }));
	return rows;
}
/**
 * @return this entity and the ones that inherit from it.
 */
private Vector getEntities() {
	Vector result = new Vector();
	AppEntityInfo[] all = AppObjectModel.getAllEntities();
	for (int i = 0; i < all.length; i++)
		if (all[i] == entityInfo || all[i].isInheritedFrom(entityInfo))
			result.addElement(all[i]);
	return result;
}
/**
 * @return the record of the id, made by the home of the entity whose row it is.
 * @param p_invisible the attributes read with it besides the selection, null for none
 * @param p_parent the set holding the record, or the record holding it in an aggregated
 * reference; null for none
 */
AppEntity read(AppOID p_id, AppAttributeSelection p_selection, AppAttributeSelection p_invisible, Object p_parent) {
	Vector entities = getEntities();
	for (int i = 0; i < entities.size(); i++) {
		AppOID entity = ((AppEntityInfo) entities.elementAt(i)).getID();
		Hashtable row = AppTableStore.get().getRow(entity.longValue(), p_id);
		if (row != null)
			return session.getEntityHome(entity).readRow(row, p_selection, p_invisible, p_parent);
	}
	throw new AppException("No record " + p_id + " of " + entityInfo);
}
private AppEntity readRow(Hashtable p_row, AppAttributeSelection p_selection, AppAttributeSelection p_invisible, Object p_parent) {
	AppEntity entity = create(p_parent);
	entity.selection = p_selection;
	if (p_selection == null)
		entity.values = p_row;
	else {
		Hashtable attributes = new Hashtable();
		attributes.put(AppEntity.ID, AppEntity.ID);
		addAttributes(attributes, p_selection);
		addAttributes(attributes, getInvisibleSelection());
		addAttributes(attributes, getCachedSelection());
		if (p_invisible != null)
			addAttributes(attributes, p_invisible);
		// the attribute that shows the record is read with it
		if (entityInfo.getDefaultShowAttributeID() != null)
			attributes.put(entityInfo.getDefaultShowAttributeID(), entityInfo.getDefaultShowAttributeID());
		Hashtable dependencies = getComputedFieldDependencies();
		for (Enumeration e = dependencies.keys(); e.hasMoreElements();) {
			Object attribute = e.nextElement();
			if (attributes.containsKey(attribute))
				addAttributes(attributes, (AppAttributeSelection) dependencies.get(attribute));
		}
		for (Enumeration e = attributes.keys(); e.hasMoreElements();) {
			Object attribute = e.nextElement();
			if (p_row.containsKey(attribute))
				entity.values.put(attribute, p_row.get(attribute));
		}
	}
	openReferences(entity, getInvisibleSelection());
	if (p_invisible != null)
		openReferences(entity, p_invisible);
	if (p_selection != null)
		openReferences(entity, p_selection);
	entity.afterQuery();
	entity.initialize();
	return entity;
}
/**
 * A reference attribute that the selection reads with attributes of the record it names holds
 * that record, opened (of an aggregated reference, with the record as its parent); the id of a
 * record that is not there stays.
 */
void openReferences(AppEntity p_entity, AppAttributeSelection p_selection) {
	AppOID[][] paths = p_selection.getAttribsSet();
	for (int i = 0; i < paths.length; i++)
		if (paths[i].length > 1 && p_entity.values.get(paths[i][0]) instanceof AppOID)
			try {
				p_entity.values.put(paths[i][0], session.getEntityHome(p_entity.getEntityInfo(paths[i][0]).getID())
						.read((AppOID) p_entity.values.get(paths[i][0]), null, null,
								AppObjectModel.getAttributeInfo(paths[i][0]).isAggregation() ? p_entity : null));
			} catch (AppException e) {
			}
}
private static void addAttributes(Hashtable p_attributes, AppAttributeSelection p_selection) {
	AppOID[][] paths = p_selection.getAttribsSet();
	for (int i = 0; i < paths.length; i++)
		p_attributes.put(paths[i][0], paths[i][0]);
}
/**
 * @return a new record; its attributes start with the defaults that the object model gives
 * (flag default=true or default=false of a Boolean attribute), its aggregated references hold
 * new records.
 * @param p_parent see read
 */
AppEntity createNew(Object p_parent) {
	AppEntity entity = create(p_parent);
	entity.isNew = true;
	// a record of a set has its id from the start: the code reads the ids of the records of a set
	// before they are written
	if (p_parent instanceof AppAbstractEntitySet)
		entity.values.put(AppEntity.ID, AppOIDFactory.create());
	AppAttributeInfo[] attributes = entityInfo.getAttributes();
	for (int i = 0; i < attributes.length; i++)
		if (attributes[i].getFlagValue("default") != null)
			entity.values.put(attributes[i].getID(), Boolean.valueOf(attributes[i].getFlagValue("default")));
		else if (attributes[i].getType().equals("Entity") && attributes[i].isAggregation())
			entity.values.put(attributes[i].getID(), session.getEntityHome(attributes[i].getEntityToInfo().getID()).createNew(entity));
	entity.initialize();
	entity.afterCreate();
	return entity;
}
private AppEntity create(Object p_parent) {
	AppEntity entity = (AppEntity) newInstance(entityInfo.getEntityClassName());
	entity.home = this;
	if (p_parent instanceof AppEntity)
		entity.holder = (AppEntity) p_parent;
	else
		entity.parent = (AppAbstractEntitySet) p_parent;
	entity.register();
	return entity;
}
static Object newInstance(String p_className) {
	try {
		return Class.forName(p_className).newInstance();
	} catch (Exception e) {
		throw new AppException("Cannot create " + p_className + ": " + e);
	}
}
}
