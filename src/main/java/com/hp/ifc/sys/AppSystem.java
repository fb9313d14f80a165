package com.hp.ifc.sys;

import com.hp.ifc.io.AppFile;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.AppLogWriter;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The role this program runs in and what goes with it: its folders, its host, the port of the
 * application server and the version.
 * <p>
 * Settings (system properties): <code>app.folder</code> is the folder of the user's files (the
 * user's home folder by default), the cache and temporary folders lie in it;
 * <code>app.server.port</code> is the port of the application server (50999 by default).
 */
public class AppSystem {

	private static final int AGENT = 1;
	private static final int CLIENT = 2;

	private static int _mode = 0;

	/**
	 * Run as the desktop agent; its messages go to the log in the agent context.
	 */
	public static void runAsAgent(String[] args) {
		_mode = AGENT;
		AppLogWriter.logContext(AppLog.CTX_AGENT);
	}

	/**
	 * Run as a client that works on the repository in-process.
	 */
	public static void runAsClient(String[] args) {
		_mode = CLIENT;
	}

	public static boolean isClient() {
		return _mode == CLIENT;
	}

	// No server, three-tier client or web console runs as part of this program.

	public static boolean isServer() {
		return false;
	}

	public static boolean is3TierServer() {
		return false;
	}

	public static boolean is3TierClient() {
		return false;
	}

	public static boolean isWebconsole() {
		return false;
	}

	/**
	 * @return the folder of the user's files, ending with a separator
	 */
	public static String getUserFolder() {
		return AppFile.addSeparator(System.getProperty("app.folder", System.getProperty("user.home")));
	}

	/**
	 * @return the cache folder in the user folder, ending with a separator
	 */
	public static String getCacheFolder() {
		return getUserFolder() + "cache" + File.separator;
	}

	/**
	 * @return the temporary folder in the user folder, ending with a separator
	 */
	public static String getTempFolder() {
		return getUserFolder() + "temp" + File.separator;
	}

	public static String getLocalHostname() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return "localhost";
		}
	}

	/**
	 * @return the ITP port of the application server
	 */
	public static int getServerPort() {
		return Integer.getInteger("app.server.port", 50999).intValue();
	}

	public static AppVersionInfo getVersionInfo() {
		return AppVersionInfo.getApplicationVersion();
	}
}
