package com.hp.ifc.wf;

import com.hp.ifc.util.marshal.AppWhere;

/**
 * The filter of the values an attribute can take, bound by AppEntity.registerSpecificGetWhere.
 */
public abstract class SpecificGetWhere {

	public static final String REVISION = "$Revision: 1 $";
/**
 * Add the criteria that the values of the attribute must meet.
 */
public abstract void get(AppWhere p_where);
}
