package com.hp.ifc.sys;

import com.hp.ifc.net.itp.AppItpProxy;

import java.net.InetSocketAddress;
import java.net.UnknownHostException;

/**
 * Proxies of remote interfaces: for IAppFoo the class PAppFoo of the same package, bound to the end
 * point that serves it.
 */
public class AppORB {

	private static InetSocketAddress _defaultServerAddress = null;

	/**
	 * @return the proxy of the interface at the default server address
	 */
	public static Object proxyOf(Class iface) {
		return proxyOf(iface, getDefaultServerAddress());
	}

	/**
	 * @param url host:port of the end point; a host alone means the application server port
	 * @return the proxy of the interface at the url
	 */
	public static Object proxyOf(Class iface, String url) {
		return proxyOf(iface, toAddress(url));
	}

	/**
	 * @param host host or host:port of the application server
	 */
	public static void setDefaultServerAddress(String host) throws UnknownHostException {
		InetSocketAddress address = toAddress(host);
		if (address.isUnresolved())
			throw new UnknownHostException(host);
		_defaultServerAddress = address;
	}

	/**
	 * @return the address of the application server: the one set, else this host at the application
	 * server port
	 */
	public static InetSocketAddress getDefaultServerAddress() {
		if (_defaultServerAddress == null)
			_defaultServerAddress = new InetSocketAddress(AppSystem.getLocalHostname(), AppSystem.getServerPort());
		return _defaultServerAddress;
	}

	private static Object proxyOf(Class iface, InetSocketAddress address) {
		String name = iface.getName();
		int dot = name.lastIndexOf('.');
		String proxyName = name.substring(0, dot + 1) + "P" + name.substring(dot + 2);
		try {
			AppItpProxy proxy = (AppItpProxy) Class.forName(proxyName).newInstance();
			proxy.__bind(name, address);
			return proxy;
		} catch (Exception e) {
			throw new RuntimeException("No proxy " + proxyName + " for " + name + ": " + e);
		}
	}

	private static InetSocketAddress toAddress(String url) {
		int colon = url.lastIndexOf(':');
		if (colon < 0)
			return new InetSocketAddress(url, AppSystem.getServerPort());
		return new InetSocketAddress(url.substring(0, colon), Integer.parseInt(url.substring(colon + 1)));
	}
}
