package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The object model: the entities and attributes of the repository, read from the data file
 * objectmodel.txt beside this class. Lookups of an unknown or null id give null.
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
 * Read the model on first use. A line of the file is
 * <code>E id name entity-class home-class parent-id|-</code> or
 * <code>A id entity-id name type referenced-or-member-entity-id|-</code>; other lines are
 * comments.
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
		BufferedReader in = new BufferedReader(new InputStreamReader(
				AppObjectModel.class.getResourceAsStream("objectmodel.txt"), "UTF-8"));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			StringTokenizer t = new StringTokenizer(line);
			if (line.startsWith("E ")) {
				t.nextToken();
				AppOID id = AppOIDPool.getOID(Long.parseLong(t.nextToken()));
				AppEntityInfo entity = new AppEntityInfo(id, t.nextToken(), t.nextToken(), t.nextToken());
				list.addElement(entity);
				entityTable.put(id, entity);
				parents.put(entity, t.nextToken());
			} else if (line.startsWith("A "))
				attributeLines.addElement(t);
		}
		in.close();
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
		t.nextToken(); // the name
		AppAttributeInfo attribute = new AppAttributeInfo(id, entity, t.nextToken(), lookup(entityTable,
				t.nextToken()));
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
