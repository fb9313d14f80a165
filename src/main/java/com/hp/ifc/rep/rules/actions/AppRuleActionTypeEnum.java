package com.hp.ifc.rep.rules.actions;

/**
 * The types of the rule actions.
 */
public final class AppRuleActionTypeEnum {

	public static final String REVISION = "$Revision: 1 $";

private AppRuleActionTypeEnum() {
}
/**
 * @return the type as its number: the program holds no texts of its own for the types.
 */
public static String toString(int type) {
	return String.valueOf(type);
}
}
