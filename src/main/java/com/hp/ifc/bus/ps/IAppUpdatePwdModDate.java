package com.hp.ifc.bus.ps;

import com.hp.ifc.types.AppOID;

/**
 * The application server's update of the password modification dates, as the clients call it.
 */
public interface IAppUpdatePwdModDate {

	/**
	 * Set the password modification date of every account of the account entity to now.
	 */
	public void updatePasswordModificationDates(AppOID accountEntity);
}
