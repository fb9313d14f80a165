/*
 * Lets the owning relation add its To group-type criterion to the query that lists candidate To
 * values.
 */
package com.hp.idk.rep;

import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.SpecificGetWhere;

class WFGenericRelationToWhere extends SpecificGetWhere {
	private final WFGenericRelation owner;

	WFGenericRelationToWhere(WFGenericRelation owner) {
		this.owner = owner;
	}

	public void get(AppWhere where)	{ owner.addWhereTo(where); }
}
