package com.hp.ifc.ev.ag.sdalocal;

/**
 * The class loader of the agent's classes, for the application server at the host (null when the
 * agent announces itself by multicast). The classes come from the agent's own class path.
 */
public class AppAgentClassLoader extends ClassLoader {

	public AppAgentClassLoader(String host) {
		super(AppAgentClassLoader.class.getClassLoader());
	}
}
