package com.hp.ifc.rep;

import com.hp.ifc.types.AppDataTypes;
import com.hp.ifc.types.AppOID;

/**
 * An attribute type (validation type) of the repository: its name, its system type, the data
 * type class of its values and the UI item that shows them by default.
 */
public class AppAttributeTypeInfo extends AppAbstractInfo {

	public static final String REVISION = "$Revision: 1 $";
	private String name;
	private long systemType;
	private String typeClassName;
	private AppOID defaultUIItem;
AppAttributeTypeInfo(AppOID p_id, String p_name, long p_systemType, String p_typeClassName, AppOID p_defaultUIItem) {
	setID(p_id);
	name = p_name;
	systemType = p_systemType;
	typeClassName = p_typeClassName;
	defaultUIItem = p_defaultUIItem;
}
public String getName() {
	return name;
}
public long getSystemType() {
	return systemType;
}
/**
 * @return the display formats of the data type of the values; none when it has no data type.
 */
public AppDisplayFormat[] getDisplayFormats() {
	try {
		return AppDataTypes.get(Class.forName(typeClassName)).getDisplayFormats();
	} catch (Exception e) { // no class or no data type of it
		return new AppDisplayFormat[0];
	}
}
/**
 * @return the UI item that shows values of the type by default, null for none.
 */
public AppUIItemInfo getDefaultUIItem() {
	return AppObjectModel.getUIItemInfo(defaultUIItem);
}
/**
 * @return true for the types a custom field can have: the simple data types (system type
 * 372965384).
 */
public static boolean isSimpleCustomFieldDataType(AppAttributeTypeInfo p_type) {
	return p_type.getSystemType() == 372965384L;
}
}
