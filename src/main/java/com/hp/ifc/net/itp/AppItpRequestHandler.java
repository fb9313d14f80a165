package com.hp.ifc.net.itp;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Hashtable;

/**
 * Answers the calls that come in on the connections of an end point. The interface IAppFoo is
 * served by the skeleton added for it, else by the class SAppFoo of the same package.
 */
public class AppItpRequestHandler {

	private Hashtable _skeletons = new Hashtable();

	public AppItpRequestHandler() {
	}

	/**
	 * Serve the interface through the skeleton.
	 */
	public synchronized void addSkeleton(String interfaceName, AppItpSkeleton skeleton) {
		skeleton.initialize();
		_skeletons.put(interfaceName, skeleton);
	}

	/**
	 * Read the call on the connection, invoke it and write back its result or exception.
	 */
	public void handleRequest(Socket connection) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(connection.getInputStream());
		String interfaceName = (String) in.readObject();
		int methodIndex = in.readInt();
		Object[] args = (Object[]) in.readObject();

		boolean failed = false;
		Object result;
		try {
			result = getSkeleton(interfaceName).invoke(methodIndex, args);
		} catch (Throwable t) {
			failed = true;
			result = t;
		}
		ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream());
		out.writeBoolean(failed);
		out.writeObject(result);
		out.flush();
	}

	private synchronized AppItpSkeleton getSkeleton(String interfaceName) throws Exception {
		AppItpSkeleton skeleton = (AppItpSkeleton) _skeletons.get(interfaceName);
		if (skeleton == null) {
			int dot = interfaceName.lastIndexOf('.');
			skeleton = (AppItpSkeleton) Class.forName(interfaceName.substring(0, dot + 1) + "S" + interfaceName.substring(dot + 2)).newInstance();
			skeleton.initialize();
			_skeletons.put(interfaceName, skeleton);
		}
		return skeleton;
	}
}
