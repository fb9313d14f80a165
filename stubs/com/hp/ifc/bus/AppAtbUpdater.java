// Stand-in for the application server's updater of the admin-console files, served by
// AppServerStandIn. It hands out the files of atb/ in the updates folder of AppJarUpdater.
package com.hp.ifc.bus;

import com.hp.ifc.bus.ps.IAppAtbUpdater;

public class AppAtbUpdater implements IAppAtbUpdater {

	public byte[] loadAdminConsoleAtb(String name) {
		return AppJarUpdater.read(AppJarUpdater.getFile("atb", name));
	}
}
