package com.hp.ifc.rep.rules.actions;

import com.hp.ifc.rep.actions.AppAbstractActionInfo;
import com.hp.ifc.rep.actions.IAppCommand;
import com.hp.ifc.sys.AppOIDFactory;

/**
 * The base of the actions of a rule. A rule action belongs to no entity of its own (0): it runs
 * on the records of its rule's entity.
 */
public abstract class AppAbstractRuleActionInfo extends AppAbstractActionInfo {

	public static final String REVISION = "$Revision: 1 $";

/**
 * For streaming.
 */
public AppAbstractRuleActionInfo() {
}
/**
 * A new action with a new id.
 */
public AppAbstractRuleActionInfo(String p_name, boolean p_disabled) {
	super(AppOIDFactory.create().longValue(), p_disabled, 0, p_name);
}
/**
 * @return null: a rule action shows no icon.
 */
public String getIconName() {
	return null;
}
/**
 * @return null: a rule action has no UI command.
 */
public String getCommandID() {
	return null;
}
/**
 * @return null: a rule action has no UI command.
 */
public IAppCommand getCommand() {
	return null;
}
}
