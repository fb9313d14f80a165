package com.hp.ifc.rep;

import com.hp.ifc.util.AppUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeSet;

/**
 * A group of local settings: named properties and named sub-groups. All groups of one file share
 * its properties, keyed by the path of the group, '/' and the name.
 */
public class AppSettingsGroup {

	public static final String REVISION = "$Revision: 1 $";
	/** the properties of the file */
	private final Properties settings;
	/** the file */
	private final File file;
	/** the path of the group in the file */
	private final String path;
/**
 * A group of the settings of a file.
 */
AppSettingsGroup(Properties p_settings, File p_file, String p_path) {
	settings = p_settings;
	file = p_file;
	path = p_path;
}
/**
 * @param p_readOnly true to read the group, false to change it; a group of this store is the
 * same for both
 * @return the sub-group, null when it has no settings.
 */
public AppSettingsGroup getSubGroup(String p_name, boolean p_readOnly) {
	String prefix = path + "/" + p_name + "/";
	for (Enumeration e = settings.propertyNames(); e.hasMoreElements();)
		if (((String) e.nextElement()).startsWith(prefix))
			return createSubGroup(p_name);
	return null;
}
/**
 * @return the sub-group, null when it has no settings.
 */
public AppSettingsGroup getSubGroup(String p_name) {
	return getSubGroup(p_name, false);
}
/**
 * @return the names of the sub-groups in order, null when there are none.
 */
public String[] getSubGroupNames() {
	TreeSet names = new TreeSet();
	for (Enumeration e = settings.propertyNames(); e.hasMoreElements();) {
		String key = (String) e.nextElement();
		int end = key.indexOf('/', path.length() + 1);
		if (key.startsWith(path + "/") && end > 0)
			names.add(key.substring(path.length() + 1, end));
	}
	return names.isEmpty() ? null : (String[]) names.toArray(new String[names.size()]);
}
/**
 * @return the sub-group; it is kept when one of its properties is set and saved.
 */
public AppSettingsGroup createSubGroup(String p_name) {
	return new AppSettingsGroup(settings, file, path + "/" + p_name);
}
/**
 * @return the value, null when it is not set.
 */
public String getProperty(String p_name) {
	return settings.getProperty(path + "/" + p_name);
}
/**
 * @return the value, the default when it is not set.
 */
public String getProperty(String p_name, String p_default) {
	return settings.getProperty(path + "/" + p_name, p_default);
}
public boolean getPropertyAsBoolean(String p_name, boolean p_default) {
	String value = getProperty(p_name);
	return value == null ? p_default : Boolean.valueOf(value).booleanValue();
}
/**
 * @return the value, null when it is not set.
 */
public Integer getPropertyAsInteger(String p_name) {
	String value = getProperty(p_name);
	return value == null ? null : Integer.valueOf(value);
}
/**
 * @return the bytes (kept as hexadecimal text), null when they are not set.
 */
public byte[] getPropertyAsByteArray(String p_name) {
	String value = getProperty(p_name);
	if (value == null)
		return null;
	byte[] result = new byte[value.length() / 2];
	for (int i = 0; i < result.length; i++)
		result[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
	return result;
}
/**
 * Set the value; null removes it.
 */
public void setProperty(String p_name, String p_value) {
	if (p_value == null)
		settings.remove(path + "/" + p_name);
	else
		settings.setProperty(path + "/" + p_name, p_value);
}
public void setProperty(String p_name, Integer p_value) {
	setProperty(p_name, p_value == null ? null : p_value.toString());
}
public void setProperty(String p_name, byte[] p_value) {
	setProperty(p_name, p_value == null ? null : AppUtilities.toHex(p_value));
}
/**
 * Write the settings of the file, with the changes of this group, to the file.
 */
public void save() {
	try {
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			settings.store(out, null);
		} finally {
			out.close();
		}
	} catch (IOException e) {
		throw new AppException(e.toString());
	}
}
}
