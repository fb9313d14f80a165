package com.hp.ifc.ev.ag;

import com.hp.ifc.util.AppDebug;
import com.hp.ifc.util.AppLog;

/**
 * Output of the agent: debug lines on the console with /DEBUG or /MONITOR, log lines in the log's
 * agent context (and on the console in debug mode).
 */
public class AppAgentDebug {

	private static boolean _debug = false;

	public static void setDebug(boolean debug) {
		_debug = debug;
	}

	public static void println(String text) {
		if (_debug)
			AppDebug.println(text);
	}

	public static void println(Throwable t) {
		if (_debug)
			AppDebug.printStackTrace(t);
	}

	public static void log(String text) {
		AppLog.log(AppLog.CTX_AGENT, text);
		println(text);
	}
}
