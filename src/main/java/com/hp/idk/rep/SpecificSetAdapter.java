package com.hp.idk.rep;

import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.SpecificSet;

/**
 * A setter that hands the value to afterSet. It is bound to no record or attribute, so afterSet
 * gets neither (null and 0): the setters of this kind store the value themselves.
 */
abstract class SpecificSetAdapter extends SpecificSet {

	public static final String REVISION = "$Revision: 1 $";

public void set(Object p_value) {
	afterSet(null, 0L, p_value);
}
/**
 * @return the value kept; the setter has stored it.
 */
public abstract Object afterSet(AppEntity p_entity, long p_attribute, Object p_value);
}
