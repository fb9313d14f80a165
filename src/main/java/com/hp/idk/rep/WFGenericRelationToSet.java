/*
 * Sends writes of To to the owning relation, which also marks the To description as changed.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class WFGenericRelationToSet extends SpecificSet {
	private final WFGenericRelation owner;

	WFGenericRelationToSet(WFGenericRelation owner) {
		this.owner = owner;
	}

	public void set(Object value)	{ owner.setTo(value); }
}
