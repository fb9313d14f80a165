package com.hp.ifc.rep;

import com.hp.ifc.sys.AppSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The local settings of this machine's user, kept in the file settings.properties of the user
 * folder (AppSystem.getUserFolder()).
 */
public final class AppSettings {

	public static final String REVISION = "$Revision: 1 $";

private AppSettings() {
}
/**
 * @return the application accounts of the current user; null when the settings cannot be read.
 */
public static AppSettingsGroup getCUAccounts() {
	return getGroup("Accounts");
}
/**
 * @return the database accounts; null when the settings cannot be read.
 */
public static AppSettingsGroup getDBAccounts() {
	return getGroup("Database Accounts");
}
/**
 * @return the settings of the application server; null when the settings cannot be read.
 */
public static AppSettingsGroup getServerSettings() {
	return getGroup("Server");
}
/**
 * @return the group of the settings as they are in the file now.
 */
private static AppSettingsGroup getGroup(String p_name) {
	File file = new File(AppSystem.getUserFolder(), "settings.properties");
	Properties settings = new Properties();
	if (file.exists()) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				settings.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
	return new AppSettingsGroup(settings, file, p_name);
}
}
