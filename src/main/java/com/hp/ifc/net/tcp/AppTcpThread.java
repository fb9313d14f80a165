package com.hp.ifc.net.tcp;

import com.hp.ifc.net.itp.AppItpRequestHandler;

import java.io.IOException;
import java.net.Socket;

/**
 * Serves one connection of an end point: the call that comes in on it.
 */
public class AppTcpThread extends Thread {

	private Socket _connection;
	private AppItpRequestHandler _handler;

	public AppTcpThread(ThreadGroup group, Socket connection, AppItpRequestHandler handler) {
		super(group, "AppTcpThread " + connection.getRemoteSocketAddress());
		_connection = connection;
		_handler = handler;
	}

	/**
	 * @return the connection being served
	 */
	public Socket getTcpConnection() {
		return _connection;
	}

	public void run() {
		try {
			_handler.handleRequest(_connection);
		} catch (Exception e) {
			// the caller sees the connection break
		} finally {
			try { _connection.close(); } catch (IOException e) {}
		}
	}
}
