/*
 * Answers reads of the relation type with the stored object, which it fetches through the owner's
 * dummyGetObject.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

class WFGenericRelationTypeGet extends SpecificGet {
	private final WFGenericRelation owner;

	WFGenericRelationTypeGet(WFGenericRelation owner) {
		this.owner = owner;
	}

	public Object get()	{ return owner.dummyGetObject(WFGenericRelation.atType); }
}
