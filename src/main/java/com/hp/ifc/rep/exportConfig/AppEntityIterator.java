package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.IAppIterator;
import com.hp.ifc.wf.IAppEntitySet;

/**
 * Iterates the records of a set: the key is the record id, the value the record, opened with the
 * selection.
 */
class AppEntityIterator implements IAppIterator {

	public static final String REVISION = "$Revision: 1 $";
	private final IAppEntitySet set;
	private final AppAttributeSelection selection;
	private final AppOID[] ids;
	private int at;
AppEntityIterator(IAppEntitySet p_set, AppAttributeSelection p_selection) {
	set = p_set;
	selection = p_selection;
	ids = p_set.getIdList();
}
public boolean atEnd() {
	return at >= ids.length;
}
public void advance() {
	at++;
}
public Object key() {
	return atEnd() ? null : ids[at];
}
public Object value() {
	return atEnd() ? null : set.open(ids[at], selection);
}
public boolean hasMoreElements() {
	return !atEnd();
}
public Object nextElement() {
	Object result = value();
	advance();
	return result;
}
}
