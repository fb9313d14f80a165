package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes every set of the Item through WFExportView.setItem.
 */
class WFExportViewItemSet  extends SpecificSet {
	/*
	*  The owner of this behavior.
	*/
	private final WFExportView owner;

	/*
	 * Constructor.
	 */
	WFExportViewItemSet (WFExportView owner) {
		this.owner = owner;
	}

	/*
	 * Forwards the specific Set of the Item to the owner.
	 */
	public void set (Object obj) {
		// This also re-enables the SubItem behavior.
		owner.setItem(obj);
	}
}
