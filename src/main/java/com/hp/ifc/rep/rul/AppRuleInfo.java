/*
 * Holds a legacy rule in memory and in a stream: its entity, name, description, plain and timed
 * filters, action templates, event type, enabled flag and sort order, plus a flag saying whether
 * it has been turned into a DB rule. Every field is set once, either by the full constructor or by
 * load. The converted flag is the one field that can also be changed afterwards. load and save
 * read and write the fields in one fixed order behind version 1.
 */
package com.hp.ifc.rep.rul;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.views.AppFilterInfo;
import com.hp.ifc.rep.views.AppTimedFilterInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;

/**
 * A legacy rule (AppRules): on an event of an entity's records, when its filter selects the
 * record, its action templates run. ConvertToAppDBRuleInfo turns it into a DB rule.
 */
public class AppRuleInfo extends AppAbstractInfo {

	public static final String REVISION = "$Revision: 1 $";
	private AppOID entityID;
	private String name;
	private String description;
	private AppFilterInfo filterInfo;
	/** the filter with timed conditions; null when the rule has only the plain filter */
	private AppTimedFilterInfo timedFilterInfo;
	private AppActionTemplateInfo[] actions;
	/** the event: 6 is both 2 and 3 */
	private int eventType;
	private boolean enabled;
	private int sortOrder;
	private boolean convertedToAppDBRuleInfo;

/**
 * For streaming.
 */
public AppRuleInfo() {
}
/**
 * A rule with a new id.
 */
public AppRuleInfo(AppOID p_entityID, String p_name, String p_description, AppFilterInfo p_filterInfo,
		AppTimedFilterInfo p_timedFilterInfo, AppActionTemplateInfo[] p_actions, int p_eventType, boolean p_enabled, int p_sortOrder) {
	// Each rule built here gets a fresh id; a rule made with the no-arg constructor gets its id
	// from super.load instead.
	setNewID();
	entityID = p_entityID;
	name = p_name;
	description = p_description;
	filterInfo = p_filterInfo;
	timedFilterInfo = p_timedFilterInfo;
	actions = p_actions;
	eventType = p_eventType;
	enabled = p_enabled;
	sortOrder = p_sortOrder;
}
public AppOID getEntityID() {
	return entityID;
}
public String getName() {
	return name;
}
public String toString() {
	return name;
}
public String getDescription() {
	return description;
}
public AppFilterInfo getFilterInfo() {
	return filterInfo;
}
public AppTimedFilterInfo getTimedFilterInfo() {
	return timedFilterInfo;
}
public AppActionTemplateInfo[] getActions() {
	return actions;
}
public int getEventType() {
	return eventType;
}
public boolean isEnabled() {
	return enabled;
}
public int getSortOrder() {
	return sortOrder;
}
public boolean isConvertedToAppDBRuleInfo() {
	return convertedToAppDBRuleInfo;
}
/**
 * Only the converted flag has a setter, so the rule's content stays as built or loaded.
 */
public void setConvertedToAppDBRuleInfo(boolean p_converted) {
	convertedToAppDBRuleInfo = p_converted;
}
public void load(IAppDataStream p_stream) {
	super.load(p_stream);
	// The version int follows the base data, and a value other than 1 aborts before any field is
	// read.
	if (p_stream.readInt() != 1)
		throw new AppClassVersionException();
	entityID = AppStreamer.readOID(p_stream);
	name = AppStreamer.readUTF(p_stream);
	description = AppStreamer.readUTF(p_stream);
	// readValue returns a plain object, so a stream holding another type here fails with a
	// ClassCastException.
	filterInfo = (AppFilterInfo) AppStreamer.readValue(p_stream);
	timedFilterInfo = (AppTimedFilterInfo) AppStreamer.readValue(p_stream);
	actions = (AppActionTemplateInfo[]) AppStreamer.readValue(p_stream);
	eventType = p_stream.readInt();
	enabled = p_stream.readBoolean();
	sortOrder = p_stream.readInt();
	convertedToAppDBRuleInfo = p_stream.readBoolean();
}
/**
 * load reads the fields back purely by position, so the write order and types here must match it
 * one for one.
 */
public void save(IAppDataStream p_stream) {
	super.save(p_stream);
	p_stream.writeInt(1); // the version
	AppStreamer.writeOID(p_stream, entityID);
	AppStreamer.writeUTF(p_stream, name);
	AppStreamer.writeUTF(p_stream, description);
	AppStreamer.writeValue(p_stream, filterInfo);
	AppStreamer.writeValue(p_stream, timedFilterInfo);
	AppStreamer.writeValue(p_stream, actions);
	// The event type is written as it stands, so a 6 stays 6 in the stream and is not split into 2
	// and 3.
	p_stream.writeInt(eventType);
	p_stream.writeBoolean(enabled);
	p_stream.writeInt(sortOrder);
	p_stream.writeBoolean(convertedToAppDBRuleInfo);
}
}
