package com.hp.ifc.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * Writes the lines of the application log; messages are written for the enabled contexts only,
 * exceptions always.
 */
public class AppLogWriter {

	/** the enabled contexts */
	private static Hashtable contexts = new Hashtable();
	private final PrintWriter out;
	/** a stream that also receives the lines, or null */
	private PrintStream listenStream;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
/**
 * Create a log writer on a writer.
 */
public AppLogWriter(Writer p_writer) {
	out = new PrintWriter(p_writer);
}
/**
 * Enable a context: its messages are written from now on.
 */
public static void logContext(String p_context) {
	contexts.put(p_context, p_context);
}
public void setListenStream(PrintStream p_stream) {
	listenStream = p_stream;
}
public void removeListenStream() {
	listenStream = null;
}
/**
 * Write a message when its context is enabled.
 */
public void log(String p_context, String p_text) {
	if (contexts.containsKey(p_context))
		write(p_context, p_text);
}
/**
 * Write an exception with its stack trace.
 */
public void log(Throwable p_exception) {
	log("Exception", p_exception);
}
/**
 * Write a context line with the stack trace of the exception, if any.
 */
public void log(String p_context, Throwable p_exception) {
	if (p_exception == null) {
		write(p_context, "");
		return;
	}
	write(p_context, AppUtilities.getStackTrace(p_exception));
}
public synchronized void flush() {
	out.flush();
}
private synchronized void write(String p_context, String p_text) {
	String line = dateFormat.format(new Date()) + " [" + p_context + "] " + p_text;
	out.println(line);
	out.flush();
	if (listenStream != null)
		listenStream.println(line);
}
}
