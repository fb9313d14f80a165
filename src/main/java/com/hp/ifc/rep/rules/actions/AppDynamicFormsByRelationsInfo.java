package com.hp.ifc.rep.rules.actions;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.forms.AppFormInfo;
import com.hp.ifc.rep.forms.AppForms;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;
import com.hp.ifc.wf.AppSession;

import java.util.Vector;

/**
 * A rule action that puts sub forms into a form at one of its insertion markers.
 */
public class AppDynamicFormsByRelationsInfo extends AppAbstractRuleActionInfo {

	public static final String REVISION = "$Revision: 1 $";
	/** the id of the insertion marker (an AppPageAttributeInfo) */
	private AppOID insertionMarker;
	private AppOID[] subForms;

/**
 * For streaming.
 */
public AppDynamicFormsByRelationsInfo() {
}
/**
 * @return 12, dynamic forms by relations.
 */
public int getType() {
	return 12;
}
public Object getInsertionMarker() {
	return insertionMarker;
}
/**
 * @return the sub forms (AppFormInfo) that the forms cache holds, read for the session first
 * if it holds none.
 */
public Vector getSubForms(AppSession p_session) {
	if (AppForms.getSingleton().getInfos() == null)
		AppForms.getSingleton().refreshData(p_session);
	Vector forms = new Vector();
	for (int i = 0; subForms != null && i < subForms.length; i++) {
		AppFormInfo form = AppForms.getFormInfo(subForms[i]);
		if (form != null)
			forms.addElement(form);
	}
	return forms;
}
public void load(IAppDataStream p_stream) {
	super.load(p_stream);
	if (p_stream.readInt() != 1)
		throw new AppClassVersionException();
	insertionMarker = AppStreamer.readOID(p_stream);
	subForms = (AppOID[]) AppStreamer.readValue(p_stream);
}
public void save(IAppDataStream p_stream) {
	super.save(p_stream);
	p_stream.writeInt(1); // the version
	AppStreamer.writeOID(p_stream, insertionMarker);
	AppStreamer.writeValue(p_stream, subForms);
}
}
