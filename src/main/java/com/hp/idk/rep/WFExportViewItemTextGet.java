package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

/**
 * Registered by WFExportView for the computed Item text.
 */
class WFExportViewItemTextGet extends SpecificGet {
	/*
	*  The owner of this behavior.
	*/
	private final WFExportView owner;

	/*
	 * Constructor.
	 */
	WFExportViewItemTextGet (WFExportView owner) {
		this.owner = owner;
	}

	/*
	 * Forwards the specific Get of the Item text to the owner.
	 */
	public Object get () {
		// May return null when no Item is set.
		return owner.getExportViewItemText( );
	}
}
