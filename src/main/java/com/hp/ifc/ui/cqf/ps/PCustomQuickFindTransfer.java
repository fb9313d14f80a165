/*
 * Client-side proxy whose single getter forwards the call through the inherited proxy machinery
 * and returns the result cast to the manager type.
 */
package com.hp.ifc.ui.cqf.ps;

import com.hp.ifc.net.itp.AppItpProxy;
import com.hp.ifc.ui.cqf.ICustomQuickFindManager;

/**
 * An object proxy to transfer CustomQuickFind objects.
 */
public final class PCustomQuickFindTransfer extends AppItpProxy implements ICustomQuickFindTransfer {
	public static final String REVISION = "$Revision: 17 $";

	public ICustomQuickFindManager getCustomQuickFindManager() {
		// Index 0 is this method's slot, the position it holds in the skeleton's method array; any
		// exception is rethrown unchecked.
		try { return (ICustomQuickFindManager) __objectInvoke(0, null); } catch (Exception ex) { throw __runtimeException(ex); }
	}
}
