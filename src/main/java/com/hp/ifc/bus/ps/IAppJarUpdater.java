package com.hp.ifc.bus.ps;

/**
 * The hotfixes and service packs that the application server holds, as the clients call them.
 */
public interface IAppJarUpdater {

	/**
	 * @return the client hotfix of the name, null when there is none
	 */
	public byte[] loadHotfix(String name);

	/**
	 * @param server true for a hotfix of the server, false for one of the client
	 * @return the hotfix of the name, null when there is none
	 */
	public byte[] loadHotfix(String name, boolean server);

	/**
	 * @return the service pack of the name, null when there is none
	 */
	public byte[] loadServicepack(String name);

	/**
	 * Store the client hotfix of the name.
	 *
	 * @return false when the server has it already
	 */
	public boolean applyHotfix(String name, byte[] hotfix);

	/**
	 * Store the hotfix of the name.
	 *
	 * @param server true for a hotfix of the server, false for one of the client
	 * @return false when the server has it already
	 */
	public boolean applyHotfix(String name, byte[] hotfix, boolean server);

	/**
	 * @return the name of the latest service pack, null when there is none
	 */
	public String getServicepackVersionInfo();
}
