/*
 * Delegates get calls to EmailCommand.getSendConfirmation, which also enables or disables the
 * get-attachments attribute.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

class SendConfirmationGet extends SpecificGet
{
	private final EmailCommand entity;

	SendConfirmationGet(EmailCommand entity)
	{
		this.entity = entity;
	}

	public Object get()
	{
		return entity.getSendConfirmation();
	}
}
