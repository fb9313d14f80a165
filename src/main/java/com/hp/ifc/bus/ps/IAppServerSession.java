package com.hp.ifc.bus.ps;

import com.hp.ifc.bus.common.AppLoginArguments;
import com.hp.ifc.bus.common.AppLoginResult;

/**
 * The sessions and the servers of the application server, as the clients call them.
 */
public interface IAppServerSession {

	public AppLoginResult login(AppLoginArguments arguments);

	/**
	 * @return the id of the new session
	 */
	public int login(String accountName, String password);

	/**
	 * Answers when the server can be reached.
	 */
	public void ping();

	public void logout(int session);

	/**
	 * @param running true for the running servers only, false for all
	 */
	public String[] getServers(boolean running);

	/**
	 * @param reason told with the stop
	 */
	public void stopServer(String server, String reason);

	public String[] getAllServers();

	/**
	 * Turn the logging of data changes of a session on or off.
	 *
	 * @param session the session, null for every session
	 */
	public void setDMLLogging(Integer session, boolean on);

	/**
	 * @return true when a client must sign in with an account name and a password
	 */
	public boolean explicitLoginNeeded();

	/**
	 * @return the server's time in milliseconds since 1970 (UTC)
	 */
	public long getServerTime();
}
