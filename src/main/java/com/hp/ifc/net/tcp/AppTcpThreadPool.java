package com.hp.ifc.net.tcp;

/**
 * The threads that serve the connections of the end points. Each accepted connection gets an
 * AppTcpThread of its own (AppEndPoint), so the pool keeps no threads in advance.
 */
public class AppTcpThreadPool {

	public AppTcpThreadPool() {
	}
}
