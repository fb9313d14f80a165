package com.hp.ifc.bus.ps;

/**
 * The admin-console files that the application server holds, as the clients call them.
 */
public interface IAppAtbUpdater {

	/**
	 * @return the admin-console file of the name, null when there is none
	 */
	public byte[] loadAdminConsoleAtb(String name);
}
