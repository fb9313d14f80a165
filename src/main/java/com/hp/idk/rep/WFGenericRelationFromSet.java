/*
 * Sends writes of From to the owning relation, which also marks the From description as changed.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class WFGenericRelationFromSet extends SpecificSet {
	private final WFGenericRelation owner;

	WFGenericRelationFromSet(WFGenericRelation owner) {
		this.owner = owner;
	}

	public void set(Object value)	{ owner.setFrom(value); }
}
