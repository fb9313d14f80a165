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
public static String getStackTrace(Throwable p_exception) {
	java.io.StringWriter trace = new java.io.StringWriter();
	p_exception.printStackTrace(new java.io.PrintWriter(trace));
	return trace.toString();
}
/**
 * @return the hash code combined into the seed (see AppHashTable.combine); chained from 0 it
 * gives the keys of the audit policies.
 */
public static int hash(int p_seed, int p_hashCode) {
	return AppHashTable.combine(p_seed, p_hashCode);
}
/**
 * @return the text with its first character in lower case; null for null.
 */
public static String decapitalize(String p_text) {
	return p_text == null || p_text.length() == 0 ? p_text : Character.toLowerCase(p_text.charAt(0)) + p_text.substring(1);
}
/**
 * A caption without its mnemonic marks: a single '&' is dropped, "&&" gives '&'.
 */
public static String toCaptionWithoutAmpersand(String p_caption) {
	if (p_caption == null)
		return null;
	StringBuffer result = new StringBuffer(p_caption.length());
	for (int i = 0; i < p_caption.length(); i++) {
		char c = p_caption.charAt(i);
		if (c == '&') {
			if (i + 1 == p_caption.length() || p_caption.charAt(i + 1) != '&')
				continue;
			i++;
		}
		result.append(c);
	}
	return result.toString();
}
/**
 * Replace the first or every occurrence of a text.
 * @param p_all true to replace every occurrence, false for the first only.
 */
public static String replace(String p_source, String p_what, String p_with, boolean p_all) {
	StringBuffer result = new StringBuffer();
	int from = 0;
	int at;
	while ((at = p_source.indexOf(p_what, from)) >= 0) {
		result.append(p_source.substring(from, at)).append(p_with);
		from = at + p_what.length();
		if (!p_all)
			break;
	}
	return result.append(p_source.substring(from)).toString();
}
/**
 * The UTF-8 bytes of a text; null gives null.
 */
public static byte[] toByteArray(String p_text) {
	try {
		return p_text == null ? null : p_text.getBytes("UTF-8");
	} catch (java.io.UnsupportedEncodingException e) {
		throw new RuntimeException(e.getMessage());
	}
}
/**
 * The text of UTF-8 bytes, the inverse of toByteArray; null gives null.
 */
public static String toString(byte[] p_bytes) {
	try {
		return p_bytes == null ? null : new String(p_bytes, "UTF-8");
	} catch (java.io.UnsupportedEncodingException e) {
		throw new RuntimeException(e.getMessage());
	}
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
/**
 * @return the text with its first character in upper case.
 */
public static String capitalize(String p_text) {
	if (p_text == null || p_text.length() == 0)
		return p_text;
	return Character.toUpperCase(p_text.charAt(0)) + p_text.substring(1);
}
/**
 * Read the object that saveObject wrote to the file.
 */
public static Object loadObject(String p_path) throws Exception {
	java.io.InputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(p_path));
	try {
		return com.hp.ifc.io.AppStreamer.readValue(new com.hp.ifc.io.AppDataStream(in));
	} finally {
		in.close();
	}
}
/**
 * @return the object written with AppStreamer, as hexadecimal text.
 */
public static String objectToSerializedString(Object p_object) {
	return toHex(com.hp.ifc.io.AppStreamer.toBytes(p_object));
}
/**
 * Write the object to the file with AppStreamer; its folder is created.
 */
public static void saveObject(Object p_object, String p_path) throws java.io.IOException {
	new java.io.File(p_path).getAbsoluteFile().getParentFile().mkdirs();
	java.io.OutputStream out = new java.io.BufferedOutputStream(new java.io.FileOutputStream(p_path));
	try {
		com.hp.ifc.io.AppDataStream stream = new com.hp.ifc.io.AppDataStream(out);
		com.hp.ifc.io.AppStreamer.writeValue(stream, p_object);
		stream.flush();
	} finally {
		out.close();
	}
}
/**
 * @return the text without its blanks; null for null.
 */
public static String stripSpaces(String p_text) {
	return p_text == null ? null : replace(p_text, " ", "", true);
}
/**
 * @return the text without its leading and trailing blanks; null for null.
 */
public static String trimBlanks(String p_text) {
	return p_text == null ? null : p_text.trim();
}
/**
 * Replace the variables of a condition value for the entity and session; this program defines
 * no variables, the text stays as it is.
 */
public static Object replaceVariables(String p_text, com.hp.ifc.rep.AppEntityInfo p_entity, com.hp.ifc.wf.AppSession p_session) {
	return p_text;
}
/**
 * @return true when both are null, or of the same length with equal ids.
 */
public static boolean arraysEqual(com.hp.ifc.types.AppOID[] p_one, com.hp.ifc.types.AppOID[] p_other) {
	return java.util.Arrays.equals(p_one, p_other);
}
/**
 * @return a deep copy, streamed out and back with AppStreamer.
 */
public static Object clone(Object p_object) throws java.io.IOException {
	return com.hp.ifc.io.AppStreamer.fromBytes(com.hp.ifc.io.AppStreamer.toBytes(p_object));
}
/**
 * @return true when both are null or equal.
 */
public static boolean equals(Object p_one, Object p_other) {
	return p_one == null ? p_other == null : p_one.equals(p_other);
}
}
