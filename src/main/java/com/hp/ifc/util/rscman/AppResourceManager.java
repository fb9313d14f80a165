package com.hp.ifc.util.rscman;

import com.hp.ifc.util.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A file of named whole numbers. Every read and write goes to the file, so a deleted file reads
 * as empty.
 */
public final class AppResourceManager {

	public static final String REVISION = "$Revision: 1 $";
	private final File file;

private AppResourceManager(String p_path) {
	file = new File(p_path);
}
/**
 * @return the manager of the file.
 */
public static AppResourceManager get(String p_path) {
	return new AppResourceManager(p_path);
}
/**
 * @return the number of the key, the default when it is not in the file.
 */
public synchronized int getProperty(String p_key, int p_default) {
	String value = read().getProperty(p_key);
	return value == null ? p_default : Integer.parseInt(value);
}
/**
 * Set the number of the key and write the file.
 */
public synchronized void setProperty(String p_key, int p_value) {
	Properties properties = read();
	properties.setProperty(p_key, String.valueOf(p_value));
	try {
		file.getAbsoluteFile().getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			properties.store(out, null);
		} finally {
			out.close();
		}
	} catch (IOException e) {
		AppLog.log(e);
	}
}
private Properties read() {
	Properties properties = new Properties();
	if (file.exists())
		try {
			InputStream in = new FileInputStream(file);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			AppLog.log(e);
		}
	return properties;
}
}
