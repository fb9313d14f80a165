package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppWorkflowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The object model: the entities and attributes of the repository, read from the data files
 * objectmodel.txt beside this class on the class path, then from the EntityInfo and Attribute
 * records that the designer saves. Lookups of an unknown or null id give null.
 */
public final class AppObjectModel {

	public static final String REVISION = "$Revision: 1 $";
	/** the entities in the order of the file */
	private static Vector entityList;
	/** id -> AppEntityInfo */
	private static Hashtable entities;
	/** id -> AppAttributeInfo */
	private static Hashtable attributes;
	/**
	 * the attribute paths read from the EntityInfo records: parent, name, label, cached, track
	 * version, query restriction, search attribute, find table view, icon
	 */
	private static final long[][] ENTITY_FIELDS = {
			{ AppRepEnum.EntityInfoDefEnum.atInheritedFrom }, { AppRepEnum.EntityInfoDefEnum.atName },
			{ AppRepEnum.EntityInfoDefEnum.atNameLabel }, { AppRepEnum.EntityInfoDefEnum.atCached },
			{ AppRepEnum.EntityInfoDefEnum.atTrackVersion }, { AppRepEnum.EntityInfoDefEnum.atQueryRestriction },
			{ AppRepEnum.EntityInfoDefEnum.atSearchAttribute }, { AppRepEnum.EntityInfoDefEnum.atFindTableView },
			{ AppRepEnum.EntityInfoDefEnum.atIcon } };
	/**
	 * the attribute paths read from the Attribute records: entity, name, label, referenced or member
	 * entity, system type and primitive type of the validation type, min, max, display format,
	 * activate, for all categories, show in field selector, relation to parent (the link of a set),
	 * then the attributes of the FLAGS
	 */
	private static final long[][] ATTRIBUTE_FIELDS = {
			{ AppRepEnum.AttributeDefEnum.atEntity }, { AppRepEnum.AttributeDefEnum.atName },
			{ AppRepEnum.AttributeDefEnum.atNameLabel }, { AppRepEnum.AttributeDefEnum.atEntityTo },
			{ AppRepEnum.AttributeDefEnum.atValidationType, AppRepEnum.AttributeValidationTypeDefEnum.atSystemType },
			{ AppRepEnum.AttributeDefEnum.atValidationType, AppRepEnum.AttributeValidationTypeDefEnum.atPrimitiveType },
			{ AppRepEnum.AttributeDefEnum.atFromValue }, { AppRepEnum.AttributeDefEnum.atToValue },
			{ AppRepEnum.AttributeDefEnum.atDisplayFormat, AppRepEnum.DisplayFormatDefEnum.atID },
			{ AppRepEnum.AttributeDefEnum.atCustomFieldActivate },
			{ AppRepEnum.AttributeDefEnum.atEnableForAllCategories },
			{ AppRepEnum.AttributeDefEnum.atShowInFieldSelector }, { AppRepEnum.AttributeDefEnum.atRelationToParent },
			{ AppRepEnum.AttributeDefEnum.atDefaultShowAttribute }, { AppRepEnum.AttributeDefEnum.atAlwaysRequired },
			{ AppRepEnum.AttributeDefEnum.atComputed }, { AppRepEnum.AttributeDefEnum.atCustomField },
			{ AppRepEnum.AttributeDefEnum.atDependent }, { AppRepEnum.AttributeDefEnum.atWholePart } };
	/** the flags that an attribute of a record takes from the attributes at the end of ATTRIBUTE_FIELDS */
	private static final String[] FLAGS = { "show", "required", "computed", "custom", "dependent", "aggregation" };

private AppObjectModel() {
}
public static AppEntityInfo getEntityInfo(AppOID p_id) {
	load();
	return p_id == null ? null : (AppEntityInfo) entities.get(p_id);
}
public static AppEntityInfo getEntityInfo(long p_id) {
	return getEntityInfo(AppOIDPool.getOID(p_id));
}
public static AppAttributeInfo getAttributeInfo(AppOID p_id) {
	load();
	return p_id == null ? null : (AppAttributeInfo) attributes.get(p_id);
}
public static AppAttributeInfo getAttributeInfo(long p_id) {
	return getAttributeInfo(AppOIDPool.getOID(p_id));
}
public static AppEntityInfo[] getAllEntities() {
	load();
	AppEntityInfo[] result = new AppEntityInfo[entityList.size()];
	entityList.copyInto(result);
	return result;
}
/**
 * @return the entities that a role authorizes: every entity, the object model exempts none.
 */
public static AppEntityInfo[] getAllAuthorizableEntities() {
	return getAllEntities();
}
/**
 * @return the attribute types (validation types) of the repository, read from their records.
 */
public static AppAttributeTypeInfo[] getAllAttributeTypes() {
	AppAttributeSelection selection = new AppAttributeSelection(AppRepEnum.AttributeValidationTypeDefEnum.atName);
	selection.putValue(AppRepEnum.AttributeValidationTypeDefEnum.atSystemType);
	selection.putValue(AppRepEnum.AttributeValidationTypeDefEnum.atClass);
	selection.putValue(AppRepEnum.AttributeValidationTypeDefEnum.atdefaultUIItem);
	AppRecordset rs = AppWorkflowManager.getSystemSession().getEntityHome(AppRepEnum.AttributeValidationTypeDefEnum.enOid).load(selection, null);
	AppOID[] ids = rs.getIdList();
	AppAttributeTypeInfo[] result = new AppAttributeTypeInfo[ids.length];
	for (int i = 0; i < result.length; i++, rs.moveNext())
		result[i] = new AppAttributeTypeInfo(ids[i], rs.getField(0).getString(), rs.getField(1).getLong(),
				rs.getField(2).getString(), (AppOID) rs.getField(3).getValue());
	return result;
}
public static AppAttributeTypeInfo getAttributeTypeInfo(AppOID p_id) {
	AppAttributeTypeInfo[] types = getAllAttributeTypes();
	for (int i = 0; i < types.length; i++)
		if (types[i].getID().equals(p_id))
			return types[i];
	return null;
}
/**
 * @return the UI item of its record, null when there is none.
 */
public static AppUIItemInfo getUIItemInfo(AppOID p_id) {
	AppAttributeSelection selection = new AppAttributeSelection(AppRepEnum.AttributeUiItemDefEnum.atName);
	selection.putValue(AppRepEnum.AttributeUiItemDefEnum.atModule);
	AppRecordset rs = AppWorkflowManager.getSystemSession().getEntityHome(AppRepEnum.AttributeUiItemDefEnum.enOid).load(selection,
			new AppWhere(AppRepEnum.TopEntityDefEnum.atObjectId, p_id));
	return rs.getEOF() ? null : new AppUIItemInfo(p_id, rs.getField(0).getString(), (AppOID) rs.getField(1).getValue());
}
/**
 * Read the records of the designer again into the model; the data file does not change while the
 * program runs, and the attribute types and UI items are read from their records on every use.
 */
public static synchronized void refresh() {
	if (entities == null)
		load();
	else
		readRecords();
}
/**
 * Read the model on first use. A line of the file is
 * <code>E id name entity-class home-class parent-id|-</code> or
 * <code>A id entity-id name type referenced-or-member-entity-id|- [flag ...]</code>; an entity
 * line may end with the class of the sets of its records; other lines are comments.
 */
private static synchronized void load() {
	if (entities != null)
		return;
	Vector list = new Vector();
	Hashtable entityTable = new Hashtable();
	Hashtable attributeTable = new Hashtable();
	Hashtable parents = new Hashtable();
	Vector attributeLines = new Vector();
	try {
		Enumeration files = AppObjectModel.class.getClassLoader().getResources("com/hp/ifc/rep/objectmodel.txt");
		while (files.hasMoreElements()) {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					((URL) files.nextElement()).openStream(), "UTF-8"));
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				StringTokenizer t = new StringTokenizer(line);
				if (line.startsWith("E ")) {
					t.nextToken();
					AppOID id = AppOIDPool.getOID(Long.parseLong(t.nextToken()));
					AppEntityInfo entity = new AppEntityInfo(id, t.nextToken(), t.nextToken(), t.nextToken());
					list.addElement(entity);
					entityTable.put(id, entity);
					parents.put(entity, t.nextToken());
					if (t.hasMoreTokens())
						entity.entitySetClassName = t.nextToken();
				} else if (line.startsWith("A "))
					attributeLines.addElement(t);
			}
			in.close();
		}
	} catch (IOException e) {
		throw new AppException("Cannot read the object model: " + e);
	}
	// parents and the entities of attributes resolve once every entity is read
	for (Enumeration e = parents.keys(); e.hasMoreElements();) {
		AppEntityInfo entity = (AppEntityInfo) e.nextElement();
		entity.setInheritedFromInfo(lookup(entityTable, (String) parents.get(entity)));
	}
	for (int i = 0; i < attributeLines.size(); i++) {
		StringTokenizer t = (StringTokenizer) attributeLines.elementAt(i);
		t.nextToken();
		AppOID id = AppOIDPool.getOID(Long.parseLong(t.nextToken()));
		AppEntityInfo entity = lookup(entityTable, t.nextToken());
		AppAttributeInfo attribute = new AppAttributeInfo(id, entity, t.nextToken(), t.nextToken(), lookup(entityTable,
				t.nextToken()));
		while (t.hasMoreTokens())
			attribute.flags.addElement(t.nextToken());
		entity.attributes.addElement(attribute);
		attributeTable.put(id, attribute);
	}
	entityList = list;
	attributes = attributeTable;
	entities = entityTable;
	readRecords();
}
/**
 * Take in the EntityInfo (102) and Attribute (104) records: an entity or attribute that the model
 * does not hold is added as its record gives it; of every one the values that the designer edits
 * are taken.
 */
private static void readRecords() {
	AppRecordset rs = read(AppRepEnum.EntityInfoDefEnum.enOid, ENTITY_FIELDS);
	AppOID[] ids = rs.getIdList();
	AppEntityInfo[] added = new AppEntityInfo[ids.length];
	for (int i = 0; i < ids.length; i++, rs.moveNext())
		if (!entities.containsKey(ids[i])) {
			added[i] = new AppEntityInfo(ids[i], rs.getValue(1) != null ? rs.getString(1)
					: AppDictionary.getInstance().getLabelText((AppOID) rs.getValue(2), String.valueOf(ids[i])), null, null);
			added[i].entitySetClassName = null;
			entityList.addElement(added[i]);
			entities.put(ids[i], added[i]);
		}
	rs.moveFirst();
	for (int i = 0; i < ids.length; i++, rs.moveNext()) {
		AppEntityInfo entity = (AppEntityInfo) entities.get(ids[i]);
		if (added[i] != null)
			entity.setInheritedFromInfo((AppEntityInfo) get(entities, rs.getValue(0)));
		entity.nameLabel = (AppOID) rs.getValue(2);
		entity.cached = (Boolean) rs.getValue(3);
		entity.trackVersion = (Boolean) rs.getValue(4);
		if (rs.getValue(5) != null)
			entity.setQueryRestriction(new Integer(rs.getInt(5)));
		entity.setSearchAttributeID((AppOID) rs.getValue(6));
		entity.setFindTableViewID((AppOID) rs.getValue(7));
		entity.setIconName((String) rs.getValue(8));
	}
	rs = read(AppRepEnum.AttributeDefEnum.enOid, ATTRIBUTE_FIELDS);
	ids = rs.getIdList();
	for (int i = 0; i < ids.length; i++, rs.moveNext()) {
		AppAttributeInfo attribute = (AppAttributeInfo) attributes.get(ids[i]);
		AppEntityInfo entity = (AppEntityInfo) get(entities, rs.getValue(0));
		if (attribute == null && entity != null) {
			AppOID label = (AppOID) rs.getValue(2);
			long systemType = rs.getValue(4) != null ? ((AppOID) rs.getValue(4)).longValue() : 0L;
			int primitive = rs.getValue(5) != null ? (int) ((AppOID) rs.getValue(5)).longValue() : -1;
			attribute = new AppAttributeInfo(ids[i], entity, rs.getValue(1) != null ? rs.getString(1)
					: AppDictionary.getInstance().getLabelText(label, String.valueOf(ids[i])), systemType == 372965378L ? "Set"
					: primitive >= 0 && primitive < AppAttributeInfo.TYPES.length ? AppAttributeInfo.TYPES[primitive] : "Text",
					(AppEntityInfo) get(entities, rs.getValue(3)));
			attribute.systemType = systemType;
			if (rs.getValue(12) != null)
				attribute.flags.addElement("link=" + rs.getValue(12));
			for (int j = 0; j < FLAGS.length; j++)
				if (Boolean.TRUE.equals(rs.getValue(ATTRIBUTE_FIELDS.length - FLAGS.length + j)))
					attribute.flags.addElement(FLAGS[j]);
			entity.attributes.addElement(attribute);
			attributes.put(ids[i], attribute);
		}
		if (attribute == null)
			continue;
		if (rs.getValue(2) != null)
			attribute.setNameLabel((AppOID) rs.getValue(2));
		if (rs.getValue(6) instanceof Integer)
			attribute.setMinValue((Integer) rs.getValue(6));
		if (rs.getValue(7) instanceof Integer)
			attribute.setMaxValue((Integer) rs.getValue(7));
		if (rs.getValue(8) instanceof Number)
			attribute.setDisplayFormat(((Number) rs.getValue(8)).intValue());
		if (rs.getValue(9) instanceof Boolean)
			attribute.setActivateCustomField((Boolean) rs.getValue(9));
		if (rs.getValue(10) instanceof Boolean)
			attribute.setEnableCustomFieldForAllCategories((Boolean) rs.getValue(10));
		if (rs.getValue(11) instanceof Boolean)
			attribute.setShowInFieldSelector(((Boolean) rs.getValue(11)).booleanValue());
	}
}
/**
 * @return the records of the entity with a field for each attribute path.
 */
private static AppRecordset read(long p_entity, long[][] p_paths) {
	AppAttributeSelection selection = new AppAttributeSelection();
	for (int i = 0; i < p_paths.length; i++) {
		AppOID[] path = new AppOID[p_paths[i].length];
		for (int j = 0; j < path.length; j++)
			path[j] = AppOIDPool.getOID(p_paths[i][j]);
		selection.putValue(path);
	}
	return AppWorkflowManager.getSystemSession().getEntityHome(p_entity).load(selection, null);
}
/**
 * @return the entry of the id, null for a null id.
 */
private static Object get(Hashtable p_table, Object p_id) {
	return p_id == null ? null : p_table.get(p_id);
}
private static AppEntityInfo lookup(Hashtable p_entities, String p_id) {
	return p_id.equals("-") ? null : (AppEntityInfo) p_entities.get(AppOIDPool.getOID(Long.parseLong(p_id)));
}
}
