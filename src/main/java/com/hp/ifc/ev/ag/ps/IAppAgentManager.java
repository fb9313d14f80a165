package com.hp.ifc.ev.ag.ps;

import com.hp.ifc.ev.ag.AppAgentActionResult;

/**
 * The agent manager of the application server, as the agents call it.
 */
public interface IAppAgentManager {

	/**
	 * @param hostOrClusterName the agent's host name, or its cluster name
	 * @return the servers the agent belongs to
	 */
	public String[] getServers(String hostOrClusterName);

	/**
	 * Take the result of an action that an agent ran.
	 */
	public void actionResult(AppAgentActionResult result);
}
