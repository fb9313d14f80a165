// Stand-in for the application server's agent manager, served by AppServerStandIn.
package com.hp.ifc.bus;

import com.hp.ifc.ev.ag.AppAgentActionResult;
import com.hp.ifc.ev.ag.ps.IAppAgentManager;
import com.hp.ifc.sys.AppSystem;

public class AppAgentManager implements IAppAgentManager {

	/**
	 * @return this server, the only one it knows
	 */
	public String[] getServers(String hostOrClusterName) {
		String server = AppSystem.getLocalHostname() + ":" + AppSystem.getServerPort();
		System.out.println("getServers(" + hostOrClusterName + ") -> " + server);
		return new String[] { server };
	}

	public void actionResult(AppAgentActionResult result) {
		System.out.println("Action result: " + result);
	}
}
