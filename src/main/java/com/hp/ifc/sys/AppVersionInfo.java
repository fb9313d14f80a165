package com.hp.ifc.sys;

/**
 * Name, version and copyright of the application.
 */
public class AppVersionInfo {

	private static final AppVersionInfo _application = new AppVersionInfo("Service Desk", 4, 5, 0);

	private String _productName;
	private int _major;
	private int _minor;
	private int _build;

	private AppVersionInfo(String productName, int major, int minor, int build) {
		_productName = productName;
		_major = major;
		_minor = minor;
		_build = build;
	}

	public static AppVersionInfo getApplicationVersion() {
		return _application;
	}

	/**
	 * @return the short name of the application, the prefix of its settings' keys
	 */
	public static String getApplAcronym() {
		return "SD";
	}

	public String getProductName() {
		return _productName;
	}

	public String getCopyright() {
		return "Copyright (c) the authors";
	}

	/**
	 * @return major and minor version, e.g. 4.5
	 */
	public String toShortVersionString() {
		return _major + "." + _minor;
	}

	/**
	 * @return the version with its build number, as the about box shows it, e.g. 4.5.0
	 */
	public String toLongVersionStringHelpAbout() {
		return toShortVersionString() + "." + _build;
	}
}
