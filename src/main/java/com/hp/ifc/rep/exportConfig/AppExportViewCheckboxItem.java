package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.types.AppOID;

/**
 * One item of a checkbox export view: the id of what it stands for, its text and icon.
 */
public class AppExportViewCheckboxItem {

	public static final String REVISION = "$Revision: 1 $";
	private final AppOID id;
	private final String text;
	private final String iconName;
/**
 * @param p_iconName the icon, null for none
 */
public AppExportViewCheckboxItem(AppOID p_id, String p_text, String p_iconName) {
	id = p_id;
	text = p_text;
	iconName = p_iconName;
}
public AppOID getID() {
	return id;
}
public String getIconName() {
	return iconName;
}
/**
 * @return the text.
 */
public String toString() {
	return text;
}
}
