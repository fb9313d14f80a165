package com.hp.ifc.rep;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.io.IAppPersistable;
import com.hp.ifc.types.AppOID;

/**
 * The base of the information objects of the repository: an id, streamed with the object.
 */
public abstract class AppAbstractInfo implements IAppInfo, IAppPersistable {

	public static final String REVISION = "$Revision: 1 $";
	/** the id */
	protected AppOID id;
public AppOID getID() {
	return id;
}
public void setID(AppOID p_id) {
	id = p_id;
}
/**
 * Read the id from the stream.
 */
public void load(IAppDataStream p_stream) {
	id = AppStreamer.readOID(p_stream);
}
/**
 * Write the id to the stream.
 */
public void save(IAppDataStream p_stream) {
	AppStreamer.writeOID(p_stream, id);
}
}
