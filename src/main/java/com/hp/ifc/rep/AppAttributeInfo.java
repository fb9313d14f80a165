package com.hp.ifc.rep;

import com.hp.ifc.types.AppAbstractDataType;
import com.hp.ifc.types.AppBoolean;
import com.hp.ifc.types.AppDataTypes;
import com.hp.ifc.types.AppDate;
import com.hp.ifc.types.AppDouble;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.wf.AppSession;

import java.util.Arrays;
import java.util.Vector;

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
	/**
	 * the flags that the object model gives the attribute: required, computed, custom (a custom
	 * field), allcategories (a custom field enabled for every category), dependent, show (the
	 * attribute that shows the record)
	 */
	Vector flags = new Vector();
	private String name;
	private Integer minValue;
	private Integer maxValue;
	private AppOID nameLabel;
	private int displayFormat;
	/** the system type that the attribute's validation type gives; 0 for one of the data file */
	long systemType;
	/** the types by primitive type (see getPrimitiveType) */
	static final String[] TYPES = { "Number", "Date", "Text", "Boolean", "Entity" };
AppAttributeInfo(AppOID p_id, AppEntityInfo p_entityInfo, String p_name, String p_type, AppEntityInfo p_entityToInfo) {
	setID(p_id);
	entityInfo = p_entityInfo;
	name = p_name;
	type = p_type;
	entityToInfo = p_entityToInfo;
}
/**
 * @return the stored text of the attribute's label; the name when there is none.
 */
public String getText() {
	return AppDictionary.getInstance().getLabelText(nameLabel, name);
}
/**
 * @return the largest value allowed, as the attribute's record gives it; null for none.
 */
public Number getMaxValue() {
	return maxValue;
}
/**
 * @return the smallest value allowed, as the attribute's record gives it; null for none.
 */
public Number getMinValue() {
	return minValue;
}
/**
 * @return the index of the attribute's display format, as its record gives it; 0 for none.
 */
public int getDisplayFormat(AppSession p_session) {
	return displayFormat;
}
public String getName() {
	return name;
}
/**
 * @return the data type class of the values: of the data type of a number, date or boolean,
 * String for a text, AppOID for a reference or set.
 */
public Class getTypeClass() {
	return getDataType() != null ? getDataType().getClass() : type.equals("Text") ? String.class : AppOID.class;
}
/**
 * @return the type of the attribute, as the object model gives it.
 */
public AppAttributeTypeInfo getAttributeTypeInfo() {
	return new AppAttributeTypeInfo(null, type, getSystemType(), getTypeClass().getName(), null);
}
/**
 * @return true for a set, or a reference flagged aggregation: its records belong to the record.
 */
public boolean isAggregation() {
	return type.equals("Set") || flags.contains("aggregation");
}
public boolean isCustomFieldActivate() {
	return flags.contains("activate");
}
public void setMinValue(Integer p_value) {
	minValue = p_value;
}
public void setMaxValue(Integer p_value) {
	maxValue = p_value;
}
public void setShowInFieldSelector(boolean p_show) {
	setFlag("hidden", !p_show);
}
public void setActivateCustomField(Boolean p_activate) {
	setFlag("activate", p_activate.booleanValue());
}
public void setEnableCustomFieldForAllCategories(Boolean p_enable) {
	setFlag("allcategories", p_enable.booleanValue());
}
public void setNameLabel(AppOID p_label) {
	nameLabel = p_label;
}
public void setDisplayFormat(int p_format) {
	displayFormat = p_format;
}
private void setFlag(String p_flag, boolean p_set) {
	flags.removeElement(p_flag);
	if (p_set)
		flags.addElement(p_flag);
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
 * @return 0 number, 1 date, 2 text, 3 boolean, 4 reference; -1 for a set or bytes.
 */
public int getPrimitiveType() {
	return Arrays.asList(TYPES).indexOf(type);
}
/**
 * @return the value (text or stored value) as the attribute stores it: through the data type of
 * a number, date or boolean; the id of a reference.
 */
public Object toObject(AppSession p_session, Object p_value) {
	AppAbstractDataType dataType = getDataType();
	if (dataType != null)
		return dataType.toObject(p_session, this, p_value);
	if (p_value instanceof String && type.equals("Entity"))
		return AppOIDPool.getOID(Long.parseLong(((String) p_value).trim()));
	return p_value;
}
/**
 * @param p_session the session whose settings apply, may be null
 * @return the value as text, in the attribute's display format.
 */
public String valueToString(AppSession p_session, Object p_value) {
	AppAbstractDataType dataType = getDataType();
	return dataType != null && p_value != null ? dataType.format(p_session, p_value, dataType.getDisplayFormat(this, p_session))
			: String.valueOf(p_value);
}
private AppAbstractDataType getDataType() {
	return type.equals("Number") ? AppDataTypes.get(AppDouble.class) : type.equals("Date") ? AppDataTypes.get(AppDate.class)
			: type.equals("Boolean") ? AppDataTypes.get(AppBoolean.class) : null;
}
/**
 * @return true: the object model hides no attribute.
 */
public boolean getVisible() {
	return true;
}
public boolean isShowInFieldSelector() {
	return !flags.contains("hidden");
}
/**
 * @return true when the object model flags the attribute required: required in every record.
 */
public boolean isAllwaysRequired() {
	return flags.contains("required");
}
public boolean isComputed() {
	return flags.contains("computed");
}
public boolean isCustomField() {
	return flags.contains("custom");
}
public boolean isEnabledCustomFieldForAllCategories() {
	return flags.contains("allcategories");
}
public boolean isDependent() {
	return flags.contains("dependent");
}
/**
 * @return the value of the flag name=value that the object model gives the attribute (link, the
 * member attribute that names the owner of a set; default, the value of a new record); null for
 * none.
 */
public String getFlagValue(String p_name) {
	for (int i = 0; i < flags.size(); i++)
		if (((String) flags.elementAt(i)).startsWith(p_name + "="))
			return ((String) flags.elementAt(i)).substring(p_name.length() + 1);
	return null;
}
/**
 * @return the system type of the validation type; of an attribute of the data file 372965377 for
 * a reference, 372965378 for a set, 372965384 for a data attribute.
 */
public long getSystemType() {
	return systemType != 0 ? systemType : type.equals("Entity") ? 372965377L : type.equals("Set") ? 372965378L : 372965384L;
}
/**
 * @return the entity of the records a reference names or a set holds, null for other
 * attributes.
 */
public AppEntityInfo getEntityToInfo() {
	return entityToInfo;
}
}
