package com.hp.ifc.net.itp;

import com.hp.ifc.net.AppConnectException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Base of the proxies (P classes). A call goes over one TCP connection to the end point at the
 * proxy's address: the interface name, the method index and the arguments, in Java serialization;
 * the result or the exception that the method threw comes back. A refused or broken connection is
 * an AppConnectException.
 */
public abstract class AppItpProxy {

	private String _interfaceName = null;
	private InetSocketAddress _address = null;

	/**
	 * Bind the proxy to the interface it implements and the end point that serves it (AppORB).
	 */
	public void __bind(String interfaceName, InetSocketAddress address) {
		_interfaceName = interfaceName;
		_address = address;
	}

	protected Object __objectInvoke(int methodIndex, Object[] args) throws Exception {
		boolean failed;
		Object result;
		Socket socket = new Socket();
		try {
			socket.connect(_address);
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(_interfaceName);
			out.writeInt(methodIndex);
			out.writeObject(args);
			out.flush();
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			failed = in.readBoolean();
			result = in.readObject();
		} catch (IOException e) {
			throw new AppConnectException("Call of " + _interfaceName + " at " + _address + " failed: " + e);
		} finally {
			try { socket.close(); } catch (IOException e) {}
		}
		if (failed) {
			if (result instanceof Error)
				throw (Error) result;
			throw (Exception) result;
		}
		return result;
	}

	protected boolean __booleanInvoke(int methodIndex, Object[] args) throws Exception {
		return ((Boolean) __objectInvoke(methodIndex, args)).booleanValue();
	}

	protected int __intInvoke(int methodIndex, Object[] args) throws Exception {
		return ((Integer) __objectInvoke(methodIndex, args)).intValue();
	}

	protected long __longInvoke(int methodIndex, Object[] args) throws Exception {
		return ((Long) __objectInvoke(methodIndex, args)).longValue();
	}

	protected void __voidInvoke(int methodIndex, Object[] args) throws Exception {
		__objectInvoke(methodIndex, args);
	}

	/**
	 * @return the exception for the proxy to throw: a RuntimeException as it is, any other wrapped
	 */
	protected RuntimeException __runtimeException(Exception exception) {
		if (exception instanceof RuntimeException)
			return (RuntimeException) exception;
		return new RuntimeException(exception);
	}
}
