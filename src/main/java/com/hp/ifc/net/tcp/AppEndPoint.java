package com.hp.ifc.net.tcp;

import com.hp.ifc.net.itp.AppItpRequestHandler;
import com.hp.ifc.util.AppDebug;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Accepts the connections on a TCP port; each is served by an AppTcpThread of its own.
 */
public class AppEndPoint extends Thread {

	private ServerSocket _serverSocket;
	private AppItpRequestHandler _handler;

	/**
	 * @param port the port to listen on, 0 for any free port
	 * @throws IOException when the port cannot be bound
	 */
	public AppEndPoint(ThreadGroup group, AppItpRequestHandler handler, int port) throws IOException {
		super(group, "AppEndPoint " + port);
		_serverSocket = new ServerSocket(port);
		_handler = handler;
	}

	public int getPort() {
		return _serverSocket.getLocalPort();
	}

	public void run() {
		while (true) {
			try {
				Socket connection = _serverSocket.accept();
				new AppTcpThread(getThreadGroup(), connection, _handler).start();
			} catch (IOException e) {
				AppDebug.println(e);
			}
		}
	}
}
