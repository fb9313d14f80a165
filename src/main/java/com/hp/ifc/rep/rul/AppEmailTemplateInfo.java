/*
 * Holds the parameter arrays for a legacy e-mail's recipients, subject and body, plus an integer
 * priority, and streams them. Unlike the template classes, it writes no version number, so the
 * stream is just the three arrays followed by the priority.
 */
package com.hp.ifc.rep.rul;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.io.IAppPersistable;
import com.hp.ifc.rep.actions.AppSmartLinkParameterInfo;

/**
 * The e-mail of a legacy e-mail action template: its addresses, subject and body, each built of
 * parameters, and its priority.
 */
public class AppEmailTemplateInfo implements IAppPersistable {

	public static final String REVISION = "$Revision: 1 $";
	private AppSmartLinkParameterInfo[] toParams, subjectParams, bodyParams;
	private int priority;

/**
 * For streaming.
 */
public AppEmailTemplateInfo() {
}
public AppEmailTemplateInfo(AppSmartLinkParameterInfo[] p_toParams, AppSmartLinkParameterInfo[] p_subjectParams,
		AppSmartLinkParameterInfo[] p_bodyParams, int p_priority) {
	toParams = p_toParams;
	subjectParams = p_subjectParams;
	bodyParams = p_bodyParams;
	priority = p_priority;
}
public AppSmartLinkParameterInfo[] getToParams() {
	return toParams;
}
public AppSmartLinkParameterInfo[] getSubjectParams() {
	return subjectParams;
}
public AppSmartLinkParameterInfo[] getBodyParams() {
	return bodyParams;
}
public int getPriority() {
	return priority;
}
public void load(IAppDataStream p_stream) {
	// Reads in save's order: the recipient, subject and body arrays as streamed values, each cast
	// back, then the priority as an int.
	toParams = (AppSmartLinkParameterInfo[]) AppStreamer.readValue(p_stream);
	subjectParams = (AppSmartLinkParameterInfo[]) AppStreamer.readValue(p_stream);
	bodyParams = (AppSmartLinkParameterInfo[]) AppStreamer.readValue(p_stream);
	priority = p_stream.readInt();
}
public void save(IAppDataStream p_stream) {
	// No version is written, so any change to this order or to the fields makes streams written
	// before it unreadable by the new load.
	AppStreamer.writeValue(p_stream, toParams);
	AppStreamer.writeValue(p_stream, subjectParams);
	AppStreamer.writeValue(p_stream, bodyParams);
	p_stream.writeInt(priority);
}
}
