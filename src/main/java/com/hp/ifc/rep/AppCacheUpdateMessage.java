package com.hp.ifc.rep;

import com.hp.ifc.net.mq.IAppMessage;
import com.hp.ifc.types.AppOID;

/**
 * The message that the cached data of an entity changed.
 */
public class AppCacheUpdateMessage implements IAppMessage {

	public static final String REVISION = "$Revision: 1 $";
	private long entityID;
	private Object instance;

public AppCacheUpdateMessage(long p_entityID, Object p_instance) {
	entityID = p_entityID;
	instance = p_instance;
}
public AppOID getEntityID() {
	return new AppOID(entityID);
}
/**
 * @return what changed, null when not known.
 */
public Object getInstance() {
	return instance;
}
}
