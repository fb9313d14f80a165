package com.hp.ifc.wf;

/**
 * The getter of an attribute, bound by AppEntity.registerSpecificGet: getValue of the attribute
 * returns its result.
 */
public abstract class SpecificGet {

	public static final String REVISION = "$Revision: 1 $";
/**
 * @return the value of the attribute.
 */
public abstract Object get();
}
