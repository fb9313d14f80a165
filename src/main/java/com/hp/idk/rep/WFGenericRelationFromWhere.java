/*
 * Lets the owning relation add its From group-type criterion to the query that lists candidate
 * From values.
 */
package com.hp.idk.rep;

import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.SpecificGetWhere;

class WFGenericRelationFromWhere extends SpecificGetWhere {
	private final WFGenericRelation owner;

	WFGenericRelationFromWhere(WFGenericRelation owner) {
		this.owner = owner;
	}

	public void get(AppWhere where)	{ owner.addWhereFrom(where); }
}
