package com.hp.ifc.io;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes an XML document: elements, their attributes and text, escaped. A start tag stays open
 * for attributes until text, a child or its end follows.
 */
public class AppXmlWriter {

	private final Writer out;
	/** true while the last start tag is not closed */
	private boolean tagOpen;
/**
 * Create a writer of XML onto a writer.
 */
public AppXmlWriter(Writer p_out) {
	out = p_out;
}
/**
 * Write text, escaped.
 */
public void write(String p_text) throws IOException {
	closeTag();
	out.write(escape(p_text));
}
public void startElement(String p_name) throws IOException {
	closeTag();
	out.write("<" + p_name);
	tagOpen = true;
}
/**
 * Write an attribute of the element just started.
 */
public void attribute(String p_name, String p_value) throws IOException {
	out.write(" " + p_name + "=\"" + escape(p_value) + "\"");
}
public void endElement(String p_name) throws IOException {
	if (tagOpen) {
		out.write("/>");
		tagOpen = false;
	} else
		out.write("</" + p_name + ">");
}
private void closeTag() throws IOException {
	if (tagOpen) {
		out.write(">");
		tagOpen = false;
	}
}
private static String escape(String p_text) {
	StringBuffer result = new StringBuffer(p_text.length());
	for (int i = 0; i < p_text.length(); i++) {
		char c = p_text.charAt(i);
		switch (c) {
			case '<': result.append("&lt;"); break;
			case '>': result.append("&gt;"); break;
			case '&': result.append("&amp;"); break;
			case '"': result.append("&quot;"); break;
			default: result.append(c);
		}
	}
	return result.toString();
}
}
