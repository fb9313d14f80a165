package com.hp.ifc.ev.ag.ps;

import com.hp.ifc.ev.ag.AppAgentAction;

/**
 * The agent, as the agent manager calls it.
 */
public interface IAppAgentMain {

	/**
	 * Run the action and report its result to the manager at the action's URL.
	 */
	public void execute(AppAgentAction action);

	public void stop();
}
