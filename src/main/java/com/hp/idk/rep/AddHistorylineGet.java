/*
 * Delegates get calls to EmailCommand.getAddHistoryline, which also toggles the history-line
 * subject attribute.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

class AddHistorylineGet extends SpecificGet
{
	private final EmailCommand entity;

	AddHistorylineGet(EmailCommand entity)
	{
		this.entity = entity;
	}

	public Object get()
	{
		return entity.getAddHistoryline();
	}
}
