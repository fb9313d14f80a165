package com.hp.ifc.util;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * General static utility functions.
 */
public final class AppUtilities {

	private static final char[] HEX = "0123456789abcdef".toCharArray();
/**
 * Hexadecimal text of bytes, two digits a byte.
 */
public static String toHex(byte[] p_bytes) {
	StringBuffer result = new StringBuffer(p_bytes.length * 2);
	for (int i = 0; i < p_bytes.length; i++) {
		result.append(HEX[(p_bytes[i] >> 4) & 0xF]);
		result.append(HEX[p_bytes[i] & 0xF]);
	}
	return result.toString();
}
/**
 * The stack trace of an exception as text.
 */
public static String getStackTrace(Exception p_exception) {
	java.io.StringWriter trace = new java.io.StringWriter();
	p_exception.printStackTrace(new java.io.PrintWriter(trace));
	return trace.toString();
}
/**
 * The variables of the operating system's environment together with the Java system properties.
 * @param p_javaFirst true when a Java property wins over an environment variable of the same name.
 */
public static Properties getOSandJavaVariables(boolean p_javaFirst) {
	Properties result = new Properties();
	Properties java = System.getProperties();
	if (!p_javaFirst)
		result.putAll(java);
	for (Iterator i = System.getenv().entrySet().iterator(); i.hasNext();) {
		Map.Entry e = (Map.Entry) i.next();
		result.setProperty((String) e.getKey(), (String) e.getValue());
	}
	if (p_javaFirst)
		result.putAll(java);
	return result;
}
}
