package com.hp.ifc.ui.cqf.ps;

import com.hp.ifc.ui.cqf.ICustomQuickFindManager;

/**
 * The CustomQuickFind transfer object proxy interface.
 */
public interface ICustomQuickFindTransfer {

	/**
	 * Retrieves the transferred Custom Quick Find manager.
	 *
	 * @return The transferred CustomQuickFindManager object.
	 */
	public ICustomQuickFindManager getCustomQuickFindManager();
}
