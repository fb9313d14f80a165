/*
 * Adapts EmailCommand's access-level getter to SpecificGet by delegating each get call.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

class AccessLevelGet extends SpecificGet
{
	private final EmailCommand entity;

	AccessLevelGet(EmailCommand entity)
	{
		this.entity = entity;
	}

	public Object get()
	{
		return entity.getAccessLevel();
	}
}
