package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes name changes through the uniqueness check of the owner.
 */
class WFExportViewNameSet  extends SpecificSet {
	/*
	*  The owner of this behavior.
	*/
	private final WFExportView owner;

	/*
	 * Constructor.
	 */
	WFExportViewNameSet (WFExportView owner) {
		this.owner = owner;
	}

	/*
	 * Forwards the specific Set of the Name to the owner.
	 */
	public void set (Object obj) {
		// A duplicate name is ignored without error.
		owner.setName(obj);
	}
}
