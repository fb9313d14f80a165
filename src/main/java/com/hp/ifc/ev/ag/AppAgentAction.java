package com.hp.ifc.ev.ag;

import com.hp.ifc.sys.AppSystem;

import java.io.Serializable;

/**
 * An action that the agent manager of the application server sends to an agent
 * (IAppAgentMain.execute). The agent runs it and reports the result back to the manager at
 * getURL().
 */
public abstract class AppAgentAction implements Serializable {

	private String _info = null;
	private String _url = null;

	/**
	 * The action is created by the application server that runs in this program, so its agent
	 * manager is at this host and the application server port.
	 * 
	 * @param info info text
	 */
	protected AppAgentAction(String info) {
		_info = info;
		_url = AppSystem.getLocalHostname() + ":" + AppSystem.getServerPort();
	}

	/**
	 * Run the action on the agent's machine.
	 */
	protected abstract AppAgentActionResult execute();

	public String getInfoString() {
		return _info;
	}

	/**
	 * @return host:port of the agent manager that wants the result
	 */
	public String getURL() {
		return _url;
	}
}
