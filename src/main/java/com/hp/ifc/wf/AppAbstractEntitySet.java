package com.hp.ifc.wf;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The records of a set attribute: the records of the member entity whose reference to the
 * owner's entity names the owner, in the order they were added.
 */
public abstract class AppAbstractEntitySet implements IAppEntitySet {

	public static final String REVISION = "$Revision: 1 $";
	/** the record that owns the set */
	AppEntity owner;
	/** the set attribute of the owner */
	AppOID attribute;
	/** the home of the member entity */
	private AppEntityHome home;
	/** the member attribute that names the owner */
	private AppOID link;
	/** the records (AppEntity) in order */
	private Vector records = new Vector();
/**
 * Create the set of the owner's set attribute and read its records.
 */
AppAbstractEntitySet(AppEntity p_owner, AppAttributeInfo p_attribute) {
	owner = p_owner;
	attribute = p_attribute.getID();
	home = owner.getSession().getEntityHome(p_attribute.getEntityToInfo().getID());
	AppAttributeInfo[] members = p_attribute.getEntityToInfo().getAttributes();
	for (int i = 0; i < members.length; i++) {
		AppEntityInfo to = members[i].getEntityToInfo();
		if (members[i].getType().equals("Entity")
				&& (to == owner.getEntityInfo() || owner.getEntityInfo().isInheritedFrom(to)))
			link = members[i].getID();
	}
	if (!owner.isNew) {
		Vector rows = home.select(new AppWhere(link.longValue(), owner.getID()), false);
		for (int i = 0; i < rows.size(); i++)
			records.addElement(home.read((AppOID) ((Hashtable) rows.elementAt(i)).get(AppEntity.ID), null, this));
	}
}
public AppOID[] getIdList() {
	AppOID[] result = new AppOID[records.size()];
	for (int i = 0; i < result.length; i++)
		result[i] = ((AppEntity) records.elementAt(i)).getID();
	return result;
}
public int getEntityCount() {
	return records.size();
}
public IAppEntity open(AppOID p_id) {
	for (int i = 0; i < records.size(); i++)
		if (p_id.equals(((AppEntity) records.elementAt(i)).getID()))
			return (IAppEntity) records.elementAt(i);
	throw new AppException("No record " + p_id + " in set " + attribute);
}
public IAppEntity addNew(AppAttributeSelection p_selection, boolean p_flag) {
	AppEntity record = home.createNew(this);
	records.addElement(record);
	return record;
}
/**
 * Write the new and changed records, each naming the owner.
 */
void save() {
	for (int i = 0; i < records.size(); i++) {
		AppEntity record = (AppEntity) records.elementAt(i);
		if (record.isNew || !record.changed.isEmpty()) {
			record.values.put(link, owner.getID());
			record.changed.put(link, link);
			record.save();
		}
	}
}
}
