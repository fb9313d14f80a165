/*
 * Builds the access-level lookup filter by handing the AppWhere to its EmailCommand, which may add
 * a criterion.
 */
package com.hp.idk.rep;

import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.SpecificGetWhere;

class AccessLevelWhere extends SpecificGetWhere
{
	private final EmailCommand entity;

	AccessLevelWhere(EmailCommand entity)
	{
		this.entity = entity;
	}

	public void get(AppWhere w)
	{
		entity.getWhereAccessLevel(w);
	}
}
