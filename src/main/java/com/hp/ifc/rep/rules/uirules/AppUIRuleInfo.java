package com.hp.ifc.rep.rules.uirules;

import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.rep.rules.AppAbstractRuleInfo;
import com.hp.ifc.rep.rules.AppRuleConditionCompound;
import com.hp.ifc.rep.rules.actions.AppRuleActionRefInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;

import java.util.Vector;

/**
 * A rule that the client evaluates on the events of a form (AppUIRuleEventTypeEnum).
 */
public class AppUIRuleInfo extends AppAbstractRuleInfo {

	public static final String REVISION = "$Revision: 1 $";

/**
 * For streaming.
 */
public AppUIRuleInfo() {
}
/**
 * @see AppAbstractRuleInfo#AppAbstractRuleInfo(String, AppOID, AppRuleConditionCompound, IAppActionInfo[], AppRuleActionRefInfo[], AppOID, boolean, int, Vector)
 */
public AppUIRuleInfo(String pName, AppOID pEntityID, AppRuleConditionCompound oCondition, IAppActionInfo[] oActions,
		AppRuleActionRefInfo[] oActionRefs, AppOID pID, boolean bBlocked, int iPriority, Vector vEventTypes) {
	super(pName, pEntityID, oCondition, oActions, oActionRefs, pID, bBlocked, iPriority, vEventTypes);
}
/**
 * @param changed the attributes whose values changed
 * @param app not read
 * @return true if the rule has no trigger attributes, or one of them (or the first attribute of
 * its path) changed.
 */
public boolean triggerAttributesInChangedValues(AppOID[] changed, Object app) {
	AppOID[][] triggerAttributes = getTriggerAttributes();
	if (triggerAttributes.length == 0)
		return true;
	AppList changedAttributes = new AppList(changed);
	for (int i = 0; i < triggerAttributes.length; i++)
		if (changedAttributes.containsItem(triggerAttributes[i][triggerAttributes[i].length - 1])
				|| changedAttributes.containsItem(triggerAttributes[i][0]))
			return true;
	return false;
}
}
