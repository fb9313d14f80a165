/*
 * Answers reads of the From description by asking the owning relation to build it from the From
 * value.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

class WFGenericRelationFromDescriptionGet extends SpecificGet {
	private final WFGenericRelation owner;

	WFGenericRelationFromDescriptionGet(WFGenericRelation owner) {
		this.owner = owner;
	}

	public Object get()	{ return owner.getFromDescription(); }
}
