package com.hp.ifc.rep.rules.actions;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.io.IAppPersistable;
import com.hp.ifc.types.AppOID;

/**
 * A part of a text that a rule action builds: a fixed text, then the value of an attribute of
 * the record, at its place in the order of the parts.
 */
public class AppRuleParameterInfo implements IAppPersistable {

	public static final String REVISION = "$Revision: 1 $";
	private int ordering;
	private String text;
	private AppOID[] attribute;

/**
 * For streaming.
 */
public AppRuleParameterInfo() {
}
/**
 * @param p_attribute the attribute path, null for a text only
 */
public AppRuleParameterInfo(int p_ordering, String p_text, AppOID[] p_attribute) {
	ordering = p_ordering;
	text = p_text;
	attribute = p_attribute;
}
/**
 * @return the ordering, the text and the attribute path, for the log.
 */
public String toString() {
	return ordering + " '" + text + "' " + (attribute == null ? null : java.util.Arrays.asList(attribute));
}
public void load(IAppDataStream p_stream) {
	ordering = p_stream.readInt();
	text = AppStreamer.readUTF(p_stream);
	attribute = (AppOID[]) AppStreamer.readValue(p_stream);
}
public void save(IAppDataStream p_stream) {
	p_stream.writeInt(ordering);
	AppStreamer.writeUTF(p_stream, text);
	AppStreamer.writeValue(p_stream, attribute);
}
}
