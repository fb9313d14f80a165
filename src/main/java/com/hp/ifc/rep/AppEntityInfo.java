package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;

import java.util.Arrays;
import java.util.Vector;

/**
 * An entity of the object model: its name, the classes of its records and of its home, the
 * entity it inherits from and its attributes. An entity that only a record of the designer gives
 * has the classes of the entity it inherits from.
 */
public class AppEntityInfo extends AppAbstractInfo {

	public static final String REVISION = "$Revision: 1 $";
	private String name;
	private String entityClassName;
	private String homeClassName;
	private AppEntityInfo inheritedFrom;
	/** the class of the sets of the entity's records; null for that of the entity it inherits from */
	String entitySetClassName = "com.hp.ifc.wf.AppEntitySet";
	/** the attributes of this entity itself */
	Vector attributes = new Vector();
	private String iconName;
	private Integer queryRestriction;
	private AppOID searchAttributeID;
	private AppOID findTableViewID;
	/** the label of the entity's name, null for none */
	AppOID nameLabel;
	/** the flags that the entity's record gives, null where it gives none */
	Boolean cached;
	Boolean trackVersion;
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
	return entityClassName != null ? entityClassName : inheritedFrom.getEntityClassName();
}
public String getHomeClassName() {
	return homeClassName != null ? homeClassName : inheritedFrom.getHomeClassName();
}
/**
 * @return the stored text of the entity's label; the name when there is none.
 */
public String getText() {
	return AppDictionary.getInstance().getLabelText(nameLabel, name);
}
/**
 * @return false: the object model holds no abstract entities or code lists.
 */
public boolean isAbstract() {
	return false;
}
public boolean isCode() {
	return false;
}
/**
 * @return the cached flag of the entity's record; false without one.
 */
public boolean isCached() {
	return cached != null && cached.booleanValue();
}
/**
 * @return false: the object model holds no entities used only in the designer.
 */
public boolean isUsedInDesigner() {
	return false;
}
/**
 * @return the id attribute 21, which every record has.
 */
public AppOID getPrimaryKeyID() {
	return AppOIDPool.getOID(AppRepEnum.TopEntityDefEnum.atObjectId);
}
/**
 * @return the attribute that shows a record, flagged show in the object model; null for none.
 */
public AppOID getDefaultShowAttributeID() {
	AppAttributeInfo[] all = getAttributes();
	for (int i = 0; i < all.length; i++)
		if (all[i].flags.contains("show"))
			return all[i].getID();
	return null;
}
/**
 * @return the set attribute that holds the history lines of a record; null for none.
 */
public AppOID getHistoryLineAttributeID() {
	AppEntityInfo historyLine = AppObjectModel.getEntityInfo(AppOIDPool.getOID(AppRepEnum.HistoryLineDefEnum.enOid));
	AppAttributeInfo[] all = getAttributes();
	for (int i = 0; i < all.length; i++)
		if (all[i].getType().equals("Set") && all[i].getEntityToInfo() != null
				&& (all[i].getEntityToInfo() == historyLine || all[i].getEntityToInfo().isInheritedFrom(historyLine)))
			return all[i].getID();
	return null;
}
/**
 * @return true when the object model flags the attribute required.
 */
public boolean isRequired(AppAttributeInfo p_attribute) {
	return p_attribute.isAllwaysRequired();
}
public String getEntitySetClassName() {
	return entitySetClassName != null ? entitySetClassName : inheritedFrom.getEntitySetClassName();
}
/**
 * @return the attribute that orders the codes; null, the object model names none.
 */
public AppOID getOrderingAttributeID() {
	return null;
}
/**
 * @return the attribute of the functional id: the record id, the object model names no other.
 */
public AppOID getFunctionalIDAttributeID() {
	return getPrimaryKeyID();
}
/**
 * @return a selection of every attribute.
 */
public AppAttributeSelection getAllAttributesSelection() {
	AppAttributeSelection result = new AppAttributeSelection();
	AppAttributeInfo[] all = getAttributes();
	for (int i = 0; i < all.length; i++)
		result.putValue(all[i].getID());
	return result;
}
/**
 * @return the attributes of the standard search page: the search attribute, when the entity has
 * one.
 */
public AppAttributeSelection getStandardSearchSelection() {
	AppAttributeSelection result = new AppAttributeSelection();
	if (searchAttributeID != null)
		result.putValue(searchAttributeID);
	return result;
}
public String getName() {
	return name;
}
public String getIconName() {
	return iconName;
}
public void setIconName(String p_iconName) {
	iconName = p_iconName;
}
public void setQueryRestriction(Integer p_restriction) {
	queryRestriction = p_restriction;
}
public void setSearchAttributeID(AppOID p_attribute) {
	searchAttributeID = p_attribute;
}
public void setFindTableViewID(AppOID p_view) {
	findTableViewID = p_view;
}
/**
 * @return true for an entity whose records only a set of another record holds.
 */
public boolean isOnlyDetail() {
	return getUsedBy("Set").length > 0;
}
/**
 * @return true for an entity whose records stand on their own: neither abstract nor only
 * details.
 */
public boolean isMaster() {
	return !isAbstract() && !isOnlyDetail();
}
/**
 * @return true for an entity whose records are only a detail of one record each.
 */
public static boolean isOnlyOneRefEntity(AppEntityInfo p_entity) {
	return p_entity.isOnlyDetail();
}
/**
 * @return true for an entity of custom codes: one that inherits from the custom code entities
 * 633318811041876 or 633318811041872.
 */
public boolean isCustomCode() {
	return isInheritedFrom(AppObjectModel.getEntityInfo(AppOIDPool.getOID(AppRepEnum.CustomCodeHierarchicalDefEnum.enOid)))
			|| isInheritedFrom(AppObjectModel.getEntityInfo(AppOIDPool.getOID(AppRepEnum.CustomCodeOrderedDefEnum.enOid)));
}
/**
 * @return the entities whose references refer to this one.
 */
public Object[] getUsedBy() {
	return getUsedBy("Entity");
}
/**
 * @return the attribute that refers to the template (entity 81687) of a record; null for none.
 */
public AppOID getTemplateAttributeID() {
	AppAttributeInfo[] all = getAttributes();
	for (int i = 0; i < all.length; i++)
		if (all[i].getEntityToInfo() != null && all[i].getEntityToInfo().getID().equals(AppRepEnum.TemplateDefEnum.enOid))
			return all[i].getID();
	return null;
}
/**
 * @return the attributes that are custom fields.
 */
public AppAttributeInfo[] getCustomFieldAttributes() {
	AppList result = new AppList();
	AppAttributeInfo[] all = getAttributes();
	for (int i = 0; i < all.length; i++)
		if (all[i].isCustomField())
			result.addItem(all[i]);
	return (AppAttributeInfo[]) result.getAllItems(AppAttributeInfo.class);
}
/**
 * @return the entities with an attribute of the type (Entity or Set) that refers to this one.
 */
private AppEntityInfo[] getUsedBy(String p_type) {
	AppList result = new AppList();
	AppEntityInfo[] all = AppObjectModel.getAllEntities();
	for (int i = 0; i < all.length; i++)
		for (int j = 0; j < all[i].attributes.size(); j++) {
			AppAttributeInfo attribute = (AppAttributeInfo) all[i].attributes.elementAt(j);
			if (attribute.getType().equals(p_type) && attribute.getEntityToInfo() == this && !result.containsItem(all[i]))
				result.addItem(all[i]);
		}
	return (AppEntityInfo[]) result.getAllItems(AppEntityInfo.class);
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
 * @return the ids of the attributes whose text is the text, null when there are none.
 */
public AppOID[] getAttribute(String p_text) {
	AppAttributeInfo[] all = getAttributes();
	AppList found = new AppList();
	for (int i = 0; i < all.length; i++)
		if (p_text != null && p_text.equals(all[i].getText()))
			found.addItem(all[i].getID());
	return found.isEmpty() ? null : (AppOID[]) found.getAllItems(AppOID.class);
}
/**
 * @return the track-version flag of the entity's record, true without one: the caches of the
 * entity follow the versions of its data.
 */
public boolean trackVersion() {
	return trackVersion == null || trackVersion.booleanValue();
}
/**
 * @return true: the rights of roles reach every entity of the model.
 */
public boolean isAuthorizable() {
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
