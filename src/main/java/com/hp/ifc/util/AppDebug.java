package com.hp.ifc.util;

/**
 * Debug output on the standard error stream.
 */
public final class AppDebug {

/**
 * Print a line.
 */
public static void println(String p_text) {
	System.err.println(p_text);
}
/**
 * Print an object, such as an exception, on a line.
 */
public static void println(Object p_object) {
	System.err.println(p_object);
}
/**
 * Print the stack trace of an exception.
 */
public static void printStackTrace(Throwable p_exception) {
	p_exception.printStackTrace();
}
/**
 * Report an exception.
 */
public static void error(Exception p_exception) {
	p_exception.printStackTrace();
}
}
