package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;

/**
 * Told by AppCacheManager when the cached data of an entity goes stale.
 */
public interface IAppCacheUpdateListener {

	/**
	 * The cached data of the entity changed.
	 * @param entityID the entity
	 * @param instance what changed, null when not known
	 */
	void cacheUpdate(AppOID entityID, Object instance);
}
