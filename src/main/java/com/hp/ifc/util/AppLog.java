package com.hp.ifc.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;

/**
 * Basic class for keeping general log.
 */
public final class AppLog {
	
	// Standard log contexts:
	
	/** reference token to context */
	public static final String CTX_SYSTEM              = "System";
	public static final String CTX_DEBUG               = "Debug";
	public static final String CTX_DA				   = "Data Access";
	public static final String CTX_WF				   = "Workflow";
	public static final String CTX_GUI                 = "GUI";
	public static final String CTX_EVENT               = "Event Module";
	public static final String CTX_RULE                = "Rule";
	public static final String CTX_AGENT               = "Agent";
	public static final String CTX_DBWIZARD            = "Database Wizard";
	public static final String CTX_DBACTION			   = "Database Creation";
	public static final String CTX_STATUSFORM          = "Server Status";
	public static final String CTX_SERVERHEALTH        = "Server Health";
	public static final String CTX_QUERY               = "Query";
	public static final String CTX_SMTPERROR           = "SMTPERROR";
	public static final String CTX_ITP                 = "ITP";
	public static final String CTX_HTTP                = "HTTP";
	public static final String CTX_AGENTMANAGER        = "Agent Manager";
	public static final String CTX_AGENTMONITOR        = "Agent Monitor";
	public static final String CTX_RULEMONITOR         = "Rule Monitor";
	public static final String CTX_HTTPMONITOR			= "Http Monitor";
	public static final String CTX_REMOTEUPDATER		= "Remote Updater";
	
	private static String logfilename;
	private static AppLogWriter logWriter;
	public static final String REVISION = "$Revision: 23 $";
	
/**
 * Set the name of the file to save the log.
 */
public static void setLogFile(String fileName) throws IOException {
	logfilename = fileName;
	File logFile = new File(fileName);
	
	if (logFile.exists()) {
		if (!logFile.canWrite())
			throw new IOException("Not writable: " + logFile.getAbsolutePath());
	} else {
		try {
			File logDir = new File(logFile.getParent());
			// new File(null) throws NullPointerException when the name has no parent, so the catch
			// below handles that case and this test never fails.
			if (logDir != null) {
				if (!logDir.canWrite())
					throw new IOException("Directory not writable: " +
						logDir.getAbsolutePath());
			}
		} catch (NullPointerException ex) {
			// the file name has no parent directory
		}
	}
	// Opens in append mode, so earlier log contents are kept. Calling this again replaces the
	// writer without closing the old one.
	logWriter = new AppLogWriter(new FileWriter(logFile.getAbsolutePath(), true));
	initDefaultLogFile();
}
/**
 * Set a stream that also receives the log output.
 */
public static void setLogOutputStream(PrintStream os) {
	// Throws NullPointerException if no log file has been opened yet; unlike log(), this does not
	// open the default file.
	logWriter.setListenStream(os);
}
/**
 * Remove the stream set by setLogOutputStream.
 */
public static void removeLogOutputStream() {
	logWriter.removeListenStream();
}
/**
 * Get the name of the current log file.
 */
public static String getLogfile() {
	return logfilename;
}
/**
 * Log a message in the "Info" context.
 */
public static void info(String message) {
	log("Info", message);
}
/**
 * Log a message in the given context.
 */
public static void log(String p_context, String p_text) {
	if (logWriter == null) {
		System.out.println("Writing to log cannot be done before the logfile is opened.");
		// Opens applog.txt in the working directory. If that fails, the log goes to the console.
		initDefaultLogFile();
	}
	logWriter.log(p_context, p_text);
}
/**
 * Log an exception.
 */
public static void log(Throwable exception) {
	if (logWriter == null) {
		initDefaultLogFile();
	}
	
	logWriter.log(exception);
}
/**
 * Log an exception in the given context.
 */
public static void log(String p_context, Throwable p_exception) {
	if (logWriter == null) {
		System.out.println("Writing to log cannot be done before the logfile is opened.");
		initDefaultLogFile();
	}
	
	logWriter.log(p_context, p_exception);
}
/**
 * Log an error message without exception.
 */
public static void error(String message) {
	// The message is passed as the context argument with a null exception.
	log(message, (Throwable) null);
}
/**
 * Flush the log writer.
 */
public static void flush() {
	// Also requires an opened writer.
	logWriter.flush();
}
/**
 * Log a message in the debug context.
 */
public static void debug(String message) {
		log(CTX_DEBUG, message);
}
/**
 * Open the default log file if none is open and enable the standard logged contexts.
 */
private static void initDefaultLogFile() {
	try {
		// setLogFile() calls back here. The logWriter check stops that call from recursing, and
		// the contexts are then registered a second time.
		if (logWriter == null)
			AppLog.setLogFile("applog.txt");
		
		// The standard logged contexts :
		AppLogWriter.logContext(AppLog.CTX_SYSTEM);
		AppLogWriter.logContext("Trace");
		AppLogWriter.logContext(AppLog.CTX_SMTPERROR);
		AppLogWriter.logContext(AppLog.CTX_ITP);
		AppLogWriter.logContext(AppLog.CTX_DBWIZARD);
		AppLogWriter.logContext(AppLog.CTX_DBACTION);
		AppLogWriter.logContext(AppLog.CTX_STATUSFORM);
		AppLogWriter.logContext(AppLog.CTX_SERVERHEALTH);
		
		// Extra contexts are enabled only in debug builds; messages in other contexts depend on
		// AppLogWriter's filtering.
		if (AppCompilerDirectives.DEBUG) {
			AppLogWriter.logContext(CTX_DEBUG);
			AppLogWriter.logContext(CTX_DA);
			AppLogWriter.logContext(CTX_WF);
			AppLogWriter.logContext(CTX_GUI);
			AppLogWriter.logContext(CTX_HTTP);
		}
	} catch (IOException e) {
		System.err.println("Cannot open default log file applog.txt");
		// The log then goes to the console, with the standard contexts enabled as for the file.
		logWriter = new AppLogWriter(new OutputStreamWriter(System.err));
		initDefaultLogFile();
	}
}
}
