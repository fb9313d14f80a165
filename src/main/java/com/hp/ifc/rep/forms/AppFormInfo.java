/*
 * Holds a form's name, its entity id, a sub-form flag and an ordered array of pages, each page
 * carrying page attributes. The helpers walk that page and attribute nesting to collect ids, and
 * copy writes it into the Pages set of a Form record as new child records. load and save stream
 * the fields behind a version number of 1. Every method that walks pages expects the array to be
 * set, either by the full constructor or by load.
 */
package com.hp.ifc.rep.forms;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;
import com.hp.ifc.util.AppList;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

/**
 * A form of an entity (a Form record): its name and its pages, each with its attributes.
 */
public class AppFormInfo extends AppAbstractInfo implements Cloneable {

	public static final String REVISION = "$Revision: 1 $";
	private String name;
	private AppOID entityInfoID;
	private boolean subForm;
	private AppPageInfo[] pages;

/**
 * For streaming.
 */
public AppFormInfo() {
}
public AppFormInfo(AppOID p_id, String p_name, AppOID p_entityInfoID, boolean p_subForm, AppPageInfo[] p_pages) {
	setID(p_id);
	name = p_name;
	entityInfoID = p_entityInfoID;
	subForm = p_subForm;
	pages = p_pages;
}
/**
 * @return the name.
 */
public String toString() {
	return name;
}
public void setName(String p_name) {
	name = p_name;
}
public AppOID getEntityInfoID() {
	return entityInfoID;
}
public void setEntityInfoID(AppOID p_entityInfoID) {
	entityInfoID = p_entityInfoID;
}
public AppEntityInfo getEntityInfo() {
	return AppObjectModel.getEntityInfo(entityInfoID);
}
public boolean isSubForm() {
	return subForm;
}
/**
 * @return the pages in their order.
 */
public AppPageInfo[] getPages() {
	return pages;
}
/**
 * @return the ids of the insertion markers of the pages.
 */
public Object[] getInsertionMarkers() {
	// Page by page, collects the ID of each page attribute flagged as an insertion marker, in page
	// order and then attribute order, with duplicates kept.
	AppList markers = new AppList();
	for (int i = 0; i < pages.length; i++)
		for (int j = 0; j < pages[i].getAttributes().length; j++)
			if (pages[i].getAttributes()[j].isInsertionMarker())
				markers.addItem(pages[i].getAttributes()[j].getID());
	return markers.getAllItems();
}
/**
 * @return the ids of the attributes on the pages.
 */
public Object[] getAttributeIds() {
	// Gathers the attribute reference of each page attribute, skipping those whose reference is
	// null, so the result can be shorter than the total number of page attributes.
	AppList attributes = new AppList();
	for (int i = 0; i < pages.length; i++)
		for (int j = 0; j < pages[i].getAttributes().length; j++)
			if (pages[i].getAttributes()[j].getAttribute() != null)
				attributes.addItem(pages[i].getAttributes()[j].getAttribute());
	return attributes.getAllItems();
}
/**
 * @return a copy that shares the pages.
 */
public Object clone() {
	// The copy comes from Object.clone, so its pages array is the same instance as the original's
	// and changes to pages show in both.
	try {
		return super.clone();
	} catch (CloneNotSupportedException e) {
		throw new InternalError(e.toString());
	}
}
/**
 * Add the pages of the form, with their attributes, to the Pages of the form record.
 */
public void copy(IAppEntity target) {
	// Page numbers and attribute indexes are one-based positions. The second attribute of the
	// first page gets PageNo 1 and AttributeIndex 2. Each attribute record's changes are
	// transferred once its six values are set, and each page record's changes after all its
	// attributes.
	IAppEntitySet pageSet = target.getValueAsSet(AppRepEnum.FormInfoDefEnum.atPages);
	for (int i = 0; i < pages.length; i++) {
		IAppEntity page = pageSet.addNew(null, false);
		page.setValue(AppRepEnum.PageInfoDefEnum.atPageNo, new Integer(i + 1));
		page.setValue(AppRepEnum.PageInfoDefEnum.atPageText, pages[i].toString());
		AppPageAttributeInfo[] attributes = pages[i].getAttributes();
		IAppEntitySet attributeSet = page.getValueAsSet(AppRepEnum.PageInfoDefEnum.atPageAttributes);
		for (int j = 0; j < attributes.length; j++) {
			IAppEntity attribute = attributeSet.addNew(null, false);
			attribute.setValue(AppRepEnum.PageAttributeDefEnum.atAttributeId, attributes[j].getAttribute());
			attribute.setValue(AppRepEnum.PageAttributeDefEnum.atAttributeIndex, new Integer(j + 1));
			attribute.setValue(AppRepEnum.PageAttributeDefEnum.atPageAttributeText, attributes[j].getTitle());
			attribute.setValue(AppRepEnum.PageAttributeDefEnum.atGroupBoxTop, Boolean.valueOf(attributes[j].isGroupBoxTop()));
			attribute.setValue(AppRepEnum.PageAttributeDefEnum.atGroupBoxBottom, Boolean.valueOf(attributes[j].isGroupBoxBottom()));
			attribute.setValue(AppRepEnum.PageAttributeDefEnum.atInsertionMarker, Boolean.valueOf(attributes[j].isInsertionMarker()));
			attribute.transferChanges();
		}
		page.transferChanges();
	}
}
public void load(IAppDataStream p_stream) {
	// The superclass data comes first, then the version, then the fields in the same order that
	// save writes them. A version other than 1 throws AppClassVersionException before any field is
	// read.
	super.load(p_stream);
	if (p_stream.readInt() != 1)
		throw new AppClassVersionException();
	name = AppStreamer.readUTF(p_stream);
	entityInfoID = AppStreamer.readOID(p_stream);
	subForm = p_stream.readBoolean();
	pages = (AppPageInfo[]) AppStreamer.readValue(p_stream);
}
public void save(IAppDataStream p_stream) {
	// The order here must match load exactly: superclass data, version 1, name, entity id,
	// sub-form flag, then the pages array as one streamed value.
	super.save(p_stream);
	p_stream.writeInt(1); // the version
	AppStreamer.writeUTF(p_stream, name);
	AppStreamer.writeOID(p_stream, entityInfoID);
	p_stream.writeBoolean(subForm);
	AppStreamer.writeValue(p_stream, pages);
}
}
