package com.hp.ifc.da.ps;

import com.hp.ifc.types.AppOID;

/**
 * The creation of the reporting views (the database views that reporting tools read) on the
 * application server.
 */
public interface IAppCreateReportingViews {

	/**
	 * Create the reporting view of an entity.
	 *
	 * @param session the session of the account that asks
	 * @param replace true to replace a view that exists
	 * @param inherited true to take the attributes the entity inherits
	 * @param sets true to take the set attributes
	 */
	public void createReportingViews(int session, AppOID entity, boolean replace, boolean inherited, boolean sets);
}
