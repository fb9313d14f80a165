package com.hp.ifc.rep.rules.actions;

import com.hp.ifc.rep.AppAbstractInfo;

/**
 * A reference of a rule to an action of the action library: its id is the action's.
 */
public class AppRuleActionRefInfo extends AppAbstractInfo {

	public static final String REVISION = "$Revision: 1 $";
}
