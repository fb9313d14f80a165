package com.hp.ifc.rep.rules;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.rep.rules.actions.AppRuleActionRefInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;
import com.hp.ifc.wf.AppSession;

import java.util.Vector;

/**
 * The base of the rules: on the events of an entity, when the condition holds, the actions run.
 * Rules are ordered by their priority, then by their names.
 */
public abstract class AppAbstractRuleInfo extends AppAbstractInfo {

	public static final String REVISION = "$Revision: 1 $";
	/** the single event type of older streams */
	protected int _iEventType;
	/** the event types (Integer) */
	protected Vector eventTypes = new Vector();
	protected AppOID iEntityID;
	protected IAppActionInfo[] oActions;
	protected AppRuleActionRefInfo[] oActionRefs;
	private String name;
	private AppRuleConditionCompound expression;
	private boolean blocked;
	private int priority;

/**
 * For streaming.
 */
public AppAbstractRuleInfo() {
}
/**
 * @param pID the id, null for a new one
 * @param bBlocked true if the rule is blocked (disabled)
 * @param vEventTypes the event types (Integer); 6, the event of older rules, is 2 and 3
 */
public AppAbstractRuleInfo(String pName, AppOID pEntityID, AppRuleConditionCompound oCondition, IAppActionInfo[] oActions,
		AppRuleActionRefInfo[] oActionRefs, AppOID pID, boolean bBlocked, int iPriority, Vector vEventTypes) {
	if (pID == null)
		setNewID();
	else
		setID(pID);
	name = pName;
	iEntityID = pEntityID;
	expression = oCondition;
	this.oActions = oActions;
	this.oActionRefs = oActionRefs;
	blocked = bBlocked;
	priority = iPriority;
	for (int i = 0; i < vEventTypes.size(); i++) {
		int type = ((Integer) vEventTypes.elementAt(i)).intValue();
		if (type == 6) {
			addEventType(2);
			addEventType(3);
		} else
			addEventType(type);
	}
}
/**
 * A rule of one event type.
 */
public AppAbstractRuleInfo(String pName, AppOID pEntityID, AppRuleConditionCompound oCondition, IAppActionInfo[] oActions,
		AppRuleActionRefInfo[] oActionRefs, AppOID pID, boolean bBlocked, int iPriority, int iEventType) {
	this(pName, pEntityID, oCondition, oActions, oActionRefs, pID, bBlocked, iPriority, new Vector());
	_iEventType = iEventType;
	addEventType(iEventType);
}
public String getName() {
	return name;
}
public String toString() {
	return name;
}
/**
 * @return the name and the conditions.
 */
public String toString(AppSession session) {
	return name + "\r\n" + getConditionsString(session);
}
public AppOID getEntityID() {
	return iEntityID;
}
public AppRuleConditionCompound getExpression() {
	return expression;
}
public IAppActionInfo[] getActions() {
	return oActions;
}
public boolean getBlocked() {
	return blocked;
}
public Vector getEventTypes() {
	return eventTypes;
}
public void addEventType(int eventType) {
	if (!hasEventType(eventType))
		eventTypes.addElement(new Integer(eventType));
}
public boolean hasEventType(int eventType) {
	return eventTypes.contains(new Integer(eventType));
}
/**
 * Let each condition of the compound (and of its compounds) trigger the rule on its attribute,
 * or none of them.
 */
public void setTriggerOnAllAttributes(AppRuleConditionCompound condition, boolean trigger) {
	IRuleExpression[] expressions = condition.getExpressions();
	for (int i = 0; expressions != null && i < expressions.length; i++)
		if (expressions[i] instanceof AppRuleConditionCompound)
			setTriggerOnAllAttributes((AppRuleConditionCompound) expressions[i], trigger);
		else if (expressions[i] instanceof AppRuleConditionInfo)
			((AppRuleConditionInfo) expressions[i]).setTriggerOnThisAttribute(trigger);
}
/**
 * @return the attribute paths whose change triggers the rule; empty when every change does.
 */
public AppOID[][] getTriggerAttributes() {
	Vector attributes = new Vector();
	if (expression != null)
		expression.getTriggerAttributes(attributes);
	AppOID[][] result = new AppOID[attributes.size()][];
	attributes.copyInto(result);
	return result;
}
/**
 * @return the conditions as text, one a line.
 */
public String getConditionsString(AppSession s) {
	return expression == null ? "" : expression.toString(s, true);
}
/**
 * @exception AppException if the rule has neither actions nor action references.
 */
public void validate() {
	if ((oActions == null || oActions.length < 1) && (oActionRefs == null || oActionRefs.length < 1))
		throw AppMsg.create(281479176192049L);
}
public int compareTo(Object p_other) {
	if (p_other instanceof AppAbstractRuleInfo && priority != ((AppAbstractRuleInfo) p_other).priority)
		return priority < ((AppAbstractRuleInfo) p_other).priority ? -1 : 1;
	return super.compareTo(p_other);
}
public void load(IAppDataStream p_stream) {
	super.load(p_stream);
	if (p_stream.readInt() != 1)
		throw new AppClassVersionException();
	name = AppStreamer.readUTF(p_stream);
	iEntityID = AppStreamer.readOID(p_stream);
	expression = (AppRuleConditionCompound) AppStreamer.readValue(p_stream);
	oActions = (IAppActionInfo[]) AppStreamer.readValue(p_stream);
	oActionRefs = (AppRuleActionRefInfo[]) AppStreamer.readValue(p_stream);
	blocked = p_stream.readBoolean();
	priority = p_stream.readInt();
	eventTypes = new Vector();
	for (int i = p_stream.readInt(); i > 0; i--)
		addEventType(p_stream.readInt());
}
public void save(IAppDataStream p_stream) {
	super.save(p_stream);
	p_stream.writeInt(1); // the version
	AppStreamer.writeUTF(p_stream, name);
	AppStreamer.writeOID(p_stream, iEntityID);
	AppStreamer.writeValue(p_stream, expression);
	AppStreamer.writeValue(p_stream, oActions);
	AppStreamer.writeValue(p_stream, oActionRefs);
	p_stream.writeBoolean(blocked);
	p_stream.writeInt(priority);
	p_stream.writeInt(eventTypes.size());
	for (int i = 0; i < eventTypes.size(); i++)
		p_stream.writeInt(((Integer) eventTypes.elementAt(i)).intValue());
}
}
