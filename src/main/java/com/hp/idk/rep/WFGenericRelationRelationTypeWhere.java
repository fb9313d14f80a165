/*
 * Lets the owning relation filter relation types by the entity of the parent set and, for groups,
 * by the group type.
 */
package com.hp.idk.rep;

import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.SpecificGetWhere;

class WFGenericRelationRelationTypeWhere extends SpecificGetWhere {
	private final WFGenericRelation owner;

	WFGenericRelationRelationTypeWhere(WFGenericRelation owner) {
		this.owner = owner;
	}

	public void get(AppWhere where)	{ owner.addWhereRelationType(where); }
}
