package com.hp.ifc.rep.rules.dbrules;

import com.hp.ifc.types.AppOID;

/**
 * The events of an entity's records on which DB rules run (4: delete).
 */
public final class AppRuleEventTypeEnum {

	public static final String REVISION = "$Revision: 1 $";

private AppRuleEventTypeEnum() {
}
/**
 * @return the event as its number: the program holds no texts of its own for the events.
 */
public static String toString(int event, AppOID entityID) {
	return String.valueOf(event);
}
}
