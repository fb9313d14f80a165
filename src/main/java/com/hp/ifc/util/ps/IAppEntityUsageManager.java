package com.hp.ifc.util.ps;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppEntityUsageManager.EntityUsageInfoStruct;

/**
 * The usage of entities by the sessions, as the application server keeps it.
 */
public interface IAppEntityUsageManager {

	/**
	 * The session no longer uses the entity.
	 */
	public void unregisterUsage(Long entityID, Long infoID, Long sessionID);

	/**
	 * @param sessionID the only session to check, null for every session
	 * @param includeEditing false to leave out the sessions that edit the entity
	 * @return the sessions that use the entity, by id.
	 */
	public AppOID[] getAllUsers(Long entityID, Long infoID, Long sessionID, Boolean includeEditing);

	/**
	 * Take the usages of the session.
	 * @return a usage state row for each entity of the usages.
	 */
	public long[][] updateUsage(EntityUsageInfoStruct usages);
}
