/*
 * Answers reads of the To description by asking the owning relation to build it from the To value.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

class WFGenericRelationToDescriptionGet extends SpecificGet {
	private final WFGenericRelation owner;

	WFGenericRelationToDescriptionGet(WFGenericRelation owner) {
		this.owner = owner;
	}

	public Object get()	{ return owner.getToDescription(); }
}
