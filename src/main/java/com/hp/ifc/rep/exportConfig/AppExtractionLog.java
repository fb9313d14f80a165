package com.hp.ifc.rep.exportConfig;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.StringTokenizer;

/**
 * The log of an export: each line indented by the indent of the step it belongs to and by the
 * level it is written at.
 */
public class AppExtractionLog {

	public static final String REVISION = "$Revision: 1 $";
	private final PrintWriter out;
	/** the indent of the current step */
	private int indent;
public AppExtractionLog(Writer p_out) {
	out = new PrintWriter(p_out, true);
}
/**
 * Begin a line with the text; the line stays open.
 */
public void write(int p_level, String p_text) {
	indent(p_level);
	out.print(p_text);
}
public void writeln(int p_level, String p_text) {
	indent(p_level);
	out.println(p_text);
}
public void writeln(String p_text) {
	writeln(0, p_text);
}
/**
 * End the open line and write each line of the text one level deeper.
 */
public void writeIndent(int p_level, String p_text) {
	out.println();
	for (StringTokenizer lines = new StringTokenizer(p_text, "\n"); lines.hasMoreTokens();)
		writeln(p_level + 1, lines.nextToken());
}
public void incrIndent() {
	indent++;
}
public void decrIndent() {
	indent--;
}
private void indent(int p_level) {
	for (int i = 0; i < indent + p_level; i++)
		out.print("    ");
}
}
