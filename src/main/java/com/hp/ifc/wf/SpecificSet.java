package com.hp.ifc.wf;

/**
 * The setter of an attribute, bound by AppEntity.registerSpecificSet: setValue of the attribute
 * runs it instead of storing the value.
 */
public abstract class SpecificSet {

	public static final String REVISION = "$Revision: 1 $";
/**
 * Take the value given to setValue.
 */
public abstract void set(Object p_value);
}
