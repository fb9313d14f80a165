package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes every set of the SubItem through WFExportView.setSubItem.
 */
class WFExportViewSubItemSet  extends SpecificSet {
	/*
	*  The owner of this behavior.
	*/
	private final WFExportView owner;

	/*
	 * Constructor.
	 */
	WFExportViewSubItemSet (WFExportView owner) {
		this.owner = owner;
	}

	/*
	 * Forwards the specific SetAtSubItem of the AtSubItem to the owner.
	 */
	public void set (Object obj) {
		// Creation of export view info depends on the owner's flag.
		owner.setSubItem(obj);
	}
}
