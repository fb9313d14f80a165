package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppSession;

/**
 * An attribute of an entity of the object model: the type of its values and, for a
 * reference or set, the entity of the records it holds.
 */
public class AppAttributeInfo extends AppAbstractInfo {

	public static final String REVISION = "$Revision: 1 $";
	private AppEntityInfo entityInfo;
	/** the type of the values: Text, Number, Boolean, Date, Entity (a reference) or Set */
	private String type;
	private AppEntityInfo entityToInfo;
AppAttributeInfo(AppOID p_id, AppEntityInfo p_entityInfo, String p_type, AppEntityInfo p_entityToInfo) {
	setID(p_id);
	entityInfo = p_entityInfo;
	type = p_type;
	entityToInfo = p_entityToInfo;
}
/**
 * @return the label text of the attribute; null, the object model holds no texts.
 */
public String getText() {
	return null;
}
/**
 * @return the largest value allowed; null, the object model sets no bounds.
 */
public Number getMaxValue() {
	return null;
}
/**
 * @return the smallest value allowed; null, the object model sets no bounds.
 */
public Number getMinValue() {
	return null;
}
/**
 * @return the index of the attribute's display format; 0, the object model sets none.
 */
public int getDisplayFormat(AppSession p_session) {
	return 0;
}
/**
 * @return the entity the attribute belongs to.
 */
public AppEntityInfo getEntityInfo() {
	return entityInfo;
}
/**
 * @return the type of the values: Text, Number, Boolean, Date, Entity (a reference) or Set.
 */
public String getType() {
	return type;
}
/**
 * @return the entity of the records a reference names or a set holds, null for other
 * attributes.
 */
public AppEntityInfo getEntityToInfo() {
	return entityToInfo;
}
}
