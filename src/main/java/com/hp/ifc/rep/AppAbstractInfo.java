package com.hp.ifc.rep;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.io.IAppPersistable;
import com.hp.ifc.sys.AppOIDFactory;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.IAppComparable;

/**
 * The base of the information objects of the repository: an id, streamed with the object.
 */
public abstract class AppAbstractInfo implements IAppInfo, IAppPersistable, IAppComparable {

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
 * Give the info a new id.
 */
public void setNewID() {
	id = AppOIDFactory.create();
}
/**
 * Infos are ordered by their names (toString).
 */
public int compareTo(Object p_other) {
	return (this + "").compareTo(p_other + "");
}
/**
 * @return the class and the id, for the log.
 */
public String toStringEx() {
	return getClass().getName() + " " + id;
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
