package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;

/**
 * An information object of the repository.
 */
public interface IAppInfo {

	/** @return the id of the information object. */
	AppOID getID();
}
