package com.hp.ifc.ev.rules;

import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.rep.rules.AppRuleConditionCompound;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.taskman.IAppScheduledTask;

/**
 * A scheduler task that runs the actions of a DB rule on one record at its time, when the
 * condition still holds for the record.
 */
public class AppScheduledRuleTask implements IAppScheduledTask {

	public static final String REVISION = "$Revision: 1 $";
	private AppOID id;
	private AppOID entityID;
	private AppOID primaryKeyValue;
	private AppRuleConditionCompound condition;
	private IAppActionInfo[] actions;
	private AppOID ruleID;
	/** the rule as text: the description of the task */
	private String ruleText;
	private long when;
	private String url;

/**
 * @param p_primaryKeyValue the id of the record
 */
public AppScheduledRuleTask(AppOID p_entityID, AppOID p_primaryKeyValue, AppRuleConditionCompound p_condition,
		IAppActionInfo[] p_actions, AppOID p_ruleID, String p_ruleText) {
	entityID = p_entityID;
	primaryKeyValue = p_primaryKeyValue;
	condition = p_condition;
	actions = p_actions;
	ruleID = p_ruleID;
	ruleText = p_ruleText;
}
public AppOID getID() {
	return id;
}
public void setID(AppOID p_id) {
	id = p_id;
}
public AppOID getEntityID() {
	return entityID;
}
public AppRuleConditionCompound getCondition() {
	return condition;
}
public IAppActionInfo[] getActions() {
	return actions;
}
public long getWhen() {
	return when;
}
public void setWhen(long p_when) {
	when = p_when;
}
/**
 * @return the rule as text.
 */
public Object getDescription() {
	return ruleText;
}
public String getURL() {
	return url;
}
/**
 * @param p_url the server that runs the task, as host:port
 */
public void setUrl(String p_url) {
	url = p_url;
}
/**
 * @return the kind of the task, as WFScheduledTasks names a scheduled rule action.
 */
public Object getType() {
	return "Scheduled Rule Action";
}
}
