package com.hp.ifc.rep;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;
import com.hp.ifc.util.AppHashTable;

/**
 * The copy-attributes policy of an entity: the attributes whose values a copy of its records
 * keeps.
 */
public final class AppCopyAttributes extends AppAbstractInfo implements Cloneable {

	public static final String REVISION = "$Revision: 1 $";
	/** the entity whose records are copied */
	private AppOID entityID;
	/** the attributes copied: attribute id -> itself */
	private AppHashTable attributes;

public AppCopyAttributes() {
}
public AppCopyAttributes(AppOID p_id, AppOID p_entityID, AppHashTable p_attributes) {
	setID(p_id);
	entityID = p_entityID;
	attributes = p_attributes;
}
public void load(IAppDataStream p_stream) {
	super.load(p_stream);
	if (p_stream.readInt() != 1)
		throw new AppClassVersionException();
	entityID = AppStreamer.readOID(p_stream);
	attributes = new AppHashTable();
	attributes.load(p_stream);
}
public void save(IAppDataStream p_stream) {
	super.save(p_stream);
	p_stream.writeInt(1);
	AppStreamer.writeOID(p_stream, entityID);
	attributes.save(p_stream);
}
public AppOID getEntityID() {
	return entityID;
}
/**
 * @return true when a copy of a record keeps the value of the attribute.
 */
public boolean copyAttribute(AppOID p_attribute) {
	return attributes.containsKey(p_attribute);
}
/**
 * @return a copy with its own table of attributes.
 */
public Object clone() {
	return new AppCopyAttributes(getID(), entityID, (AppHashTable) attributes.clone());
}
}
