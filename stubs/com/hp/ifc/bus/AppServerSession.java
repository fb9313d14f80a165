// Stand-in for the application server's session service, served by AppServerStandIn. It signs in
// the accounts of the file of the setting app.server.accounts (accounts.properties in the user
// folder by default; a line per account: name=password) and numbers their sessions; it is the only
// server of its cluster.
package com.hp.ifc.bus;

import com.hp.ifc.bus.common.AppLoginArguments;
import com.hp.ifc.bus.common.AppLoginResult;
import com.hp.ifc.bus.ps.IAppServerSession;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.sys.AppSystem;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class AppServerSession implements IAppServerSession {

	/** session id (Integer) -> account name */
	private static Hashtable _sessions = new Hashtable();
	private static int _lastSession = 0;
	/** server -> reason, of the servers stopped */
	private static Hashtable _stopped = new Hashtable();

	/**
	 * @return the account name of the session
	 * @throws AppException when there is no such session
	 */
	public static String getAccountName(int session) {
		String accountName = (String) _sessions.get(new Integer(session));
		if (accountName == null)
			throw new AppException("No session " + session);
		return accountName;
	}

	public AppLoginResult login(AppLoginArguments arguments) {
		return new AppLoginResult(login(arguments.getAccountName(), arguments.getPassword()));
	}

	public int login(String accountName, String password) {
		String file = System.getProperty("app.server.accounts", AppSystem.getUserFolder() + "accounts.properties");
		Properties accounts = new Properties();
		try {
			FileInputStream in = new FileInputStream(file);
			accounts.load(in);
			in.close();
		} catch (IOException e) {
			throw new AppException("Cannot read the accounts of " + file + ": " + e);
		}
		String stored = accountName == null ? null : accounts.getProperty(accountName);
		if (stored == null || !stored.equals(password))
			throw new AppException("Login refused: " + accountName);
		synchronized (_sessions) {
			_lastSession++;
			_sessions.put(new Integer(_lastSession), accountName);
			return _lastSession;
		}
	}

	public void ping() {
	}

	public void logout(int session) {
		getAccountName(session);
		_sessions.remove(new Integer(session));
	}

	public String[] getServers(boolean running) {
		String[] all = getAllServers();
		Vector servers = new Vector();
		for (int i = 0; i < all.length; i++)
			if (!running || !_stopped.containsKey(all[i]))
				servers.addElement(all[i]);
		String[] result = new String[servers.size()];
		servers.copyInto(result);
		return result;
	}

	public void stopServer(String server, String reason) {
		String[] all = getAllServers();
		for (int i = 0; i < all.length; i++)
			if (all[i].equals(server)) {
				_stopped.put(server, reason == null ? "" : reason);
				System.out.println("Server " + server + " stopped: " + reason);
				return;
			}
		throw new AppException("No server " + server);
	}

	public String[] getAllServers() {
		return new String[] { AppSystem.getLocalHostname() + ":" + AppSystem.getServerPort() };
	}

	public void setDMLLogging(Integer session, boolean on) {
		String of = session == null ? "every session" : "session " + session + " of " + getAccountName(session.intValue());
		System.out.println("DML logging " + (on ? "on" : "off") + " for " + of);
	}

	/**
	 * @return true: the stand-in signs in by account name and password only
	 */
	public boolean explicitLoginNeeded() {
		return true;
	}

	public long getServerTime() {
		return System.currentTimeMillis();
	}
}
