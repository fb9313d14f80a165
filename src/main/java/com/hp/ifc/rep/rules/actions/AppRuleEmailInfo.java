/*
 * Keeps an e-mail action's recipients, subject and body, each as an array of text parts, together
 * with an int priority. It streams them behind its own version 1, after the base action data.
 */
package com.hp.ifc.rep.rules.actions;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.util.AppClassVersionException;

/**
 * A rule action that sends an e-mail.
 */
public class AppRuleEmailInfo extends AppAbstractRuleActionInfo {

	public static final String REVISION = "$Revision: 1 $";
	/** the parts of the addresses, the subject and the body */
	private AppRuleParameterInfo[] to, subject, body;
	private int priority;

/**
 * For streaming.
 */
public AppRuleEmailInfo() {
}
/**
 * The arrays are kept as given, without copying, so a caller that changes one afterwards changes
 * the action.
 */
public AppRuleEmailInfo(String p_name, boolean p_disabled, AppRuleParameterInfo[] p_to, AppRuleParameterInfo[] p_subject,
		AppRuleParameterInfo[] p_body, int p_priority) {
	super(p_name, p_disabled);
	to = p_to;
	subject = p_subject;
	body = p_body;
	priority = p_priority;
}
/**
 * @return 2, an e-mail.
 */
public int getType() {
	return 2;
}
public void load(IAppDataStream p_stream) {
	super.load(p_stream);
	// The version check comes before the field reads, so an unknown layout fails without reading
	// past the base data.
	if (p_stream.readInt() != 1)
		throw new AppClassVersionException();
	to = (AppRuleParameterInfo[]) AppStreamer.readValue(p_stream);
	subject = (AppRuleParameterInfo[]) AppStreamer.readValue(p_stream);
	body = (AppRuleParameterInfo[]) AppStreamer.readValue(p_stream);
	priority = p_stream.readInt();
}
public void save(IAppDataStream p_stream) {
	super.save(p_stream);
	p_stream.writeInt(1); // the version
	// The parts are written in the order to, subject, body, then priority, the same order load
	// reads them.
	AppStreamer.writeValue(p_stream, to);
	AppStreamer.writeValue(p_stream, subject);
	AppStreamer.writeValue(p_stream, body);
	p_stream.writeInt(priority);
}
}
