package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.IAppIterator;
import com.hp.ifc.wf.IAppEntity;


/**
 * Iterates the attributes of a selection for a record, leaving out those that the object model
 * does not hold: the key is the attribute (AppAttributeInfo), the value the record's value. A
 * record of Java holds its object streamed: the value is the object.
 */
class AppAttributeIterator implements IAppIterator {

	public static final String REVISION = "$Revision: 1 $";
	private final IAppEntity entity;
	private final IAppIterator attributes;
	private AppAttributeInfo key;
	private Object value;
AppAttributeIterator(IAppEntity p_entity, AppAttributeSelection p_selection) {
	entity = p_entity;
	attributes = p_selection.begin();
	find();
}
public boolean atEnd() {
	return key == null;
}
public void advance() {
	attributes.advance();
	find();
}
public Object key() {
	return key;
}
public Object value() {
	return value;
}
public boolean hasMoreElements() {
	return !atEnd();
}
public Object nextElement() {
	Object result = value;
	advance();
	return result;
}
/**
 * Move to the first attribute from the current one that the object model holds.
 */
private void find() {
	key = null;
	while (key == null && !attributes.atEnd()) {
		key = AppObjectModel.getAttributeInfo((AppOID) attributes.key());
		if (key == null)
			attributes.advance();
	}
	value = key == null ? null : entity.getValue(key.getID().longValue());
	if (value instanceof byte[])
		value = AppStreamer.fromBytes((byte[]) value);
}
}
