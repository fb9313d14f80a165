// Stand-in for the application server's transfer of the custom quick finds, served by
// AppServerStandIn. The stand-in defines no custom quick finds: it hands out its manager, which
// holds none.
package com.hp.ifc.ui.cqf;

import com.hp.ifc.ui.cqf.ps.ICustomQuickFindTransfer;

import java.io.Serializable;

public class CustomQuickFindTransfer implements ICustomQuickFindTransfer {

	/** The manager of the stand-in's custom quick finds, sent by value. */
	public static class Manager implements ICustomQuickFindManager, Serializable {
	}

	private static Manager _manager = new Manager();

	public ICustomQuickFindManager getCustomQuickFindManager() {
		return _manager;
	}
}
