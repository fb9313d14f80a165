package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;

import java.util.Arrays;
import java.util.Vector;

/**
 * An entity of the object model: its name, the classes of its records and of its home, the
 * entity it inherits from and its attributes.
 */
public class AppEntityInfo extends AppAbstractInfo {

	public static final String REVISION = "$Revision: 1 $";
	private String name;
	private String entityClassName;
	private String homeClassName;
	private AppEntityInfo inheritedFrom;
	/** the attributes of this entity itself */
	Vector attributes = new Vector();
AppEntityInfo(AppOID p_id, String p_name, String p_entityClassName, String p_homeClassName) {
	setID(p_id);
	name = p_name;
	entityClassName = p_entityClassName;
	homeClassName = p_homeClassName;
}
/**
 * @return the name.
 */
public String toString() {
	return name;
}
public String getEntityClassName() {
	return entityClassName;
}
public String getHomeClassName() {
	return homeClassName;
}
void setInheritedFromInfo(AppEntityInfo p_entity) {
	inheritedFrom = p_entity;
}
/**
 * @return the entity this one inherits from, null at the root.
 */
public AppEntityInfo getInheritedFromInfo() {
	return inheritedFrom;
}
/**
 * @return true: the caches of every entity of the model follow the versions of its data.
 */
public boolean trackVersion() {
	return true;
}
/**
 * @return true when the entity is one this one inherits from, directly or further up.
 */
public boolean isInheritedFrom(AppEntityInfo p_entity) {
	for (AppEntityInfo parent = inheritedFrom; parent != null; parent = parent.inheritedFrom)
		if (parent == p_entity)
			return true;
	return false;
}
/**
 * @return the attributes, the inherited ones first.
 */
public AppAttributeInfo[] getAttributes() {
	Vector all = new Vector(attributes);
	if (inheritedFrom != null)
		all.addAll(0, Arrays.asList(inheritedFrom.getAttributes()));
	AppAttributeInfo[] result = new AppAttributeInfo[all.size()];
	all.copyInto(result);
	return result;
}
}
