package com.hp.ifc.rep.views;

import com.hp.ifc.types.AppOID;

/**
 * A condition of a timed filter (AppTimedFilterInfo).
 */
public class AppTimedConditionInfo extends AppConditionInfo {

	public static final String REVISION = "$Revision: 1 $";

/**
 * @see AppConditionInfo#AppConditionInfo(AppOID[], int, Object, Object)
 */
public AppTimedConditionInfo(AppOID[] p_attribute, int p_operator, Object p_value, Object p_value2) {
	super(p_attribute, p_operator, p_value, p_value2);
}
/**
 * Should be called from serialization only
 */
public AppTimedConditionInfo() {
}
}
