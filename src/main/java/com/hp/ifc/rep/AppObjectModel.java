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
 * objectmodel.txt beside this class on the class path. Lookups of an unknown or null id give
 * null.
 */
public final class AppObjectModel {

	public static final String REVISION = "$Revision: 1 $";
	/** the entities in the order of the file */
	private static Vector entityList;
	/** id -> AppEntityInfo */
	private static Hashtable entities;
	/** id -> AppAttributeInfo */
	private static Hashtable attributes;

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
	AppAttributeSelection selection = new AppAttributeSelection(1062L);
	selection.putValue(373358604L);
	selection.putValue(1066L);
	selection.putValue(633318800293969L);
	AppRecordset rs = AppWorkflowManager.getSystemSession().getEntityHome(106L).load(selection, null);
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
	AppAttributeSelection selection = new AppAttributeSelection(2102L);
	selection.putValue(281478410076293L);
	AppRecordset rs = AppWorkflowManager.getSystemSession().getEntityHome(210L).load(selection,
			new AppWhere(21L, p_id));
	return rs.getEOF() ? null : new AppUIItemInfo(p_id, rs.getField(0).getString(), (AppOID) rs.getField(1).getValue());
}
/**
 * Reload the model. The entities and attributes come from the data file, which does not change
 * while the program runs, and the attribute types and UI items are read from their records on
 * every use: there is nothing to reload.
 */
public static void refresh() {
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
}
private static AppEntityInfo lookup(Hashtable p_entities, String p_id) {
	return p_id.equals("-") ? null : (AppEntityInfo) p_entities.get(AppOIDPool.getOID(Long.parseLong(p_id)));
}
}
