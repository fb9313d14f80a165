/*
 * Holds the settings of a legacy action template, of which only some are relevant to each type.
 * Command-line data covers the application, host and parameters, plus an e-mail template and
 * update-data steps. The fields are filled by the constructor or by load and are only read
 * afterwards, since no setters exist. Streaming puts the superclass data first, then a version
 * number of 1, then the fields in one fixed order shared by load and save.
 */
package com.hp.ifc.rep.rul;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.actions.AppSmartLinkParameterInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;

/**
 * A legacy action template (AppActionTemplates) of one of three types: 1 runs a command line of
 * an application on a host, 2 sends an e-mail, 3 updates data of the record.
 */
public class AppActionTemplateInfo extends AppAbstractInfo {

	public static final String REVISION = "$Revision: 1 $";
	private int actionTemplateType;
	private String name;
	private boolean enabled;
	private String application;
	private String description;
	private String hostName;
	/** the host name built of parameters; null when hostName gives it */
	private AppSmartLinkParameterInfo[] hostNameEx;
	private AppSmartLinkParameterInfo[] params;
	private AppEmailTemplateInfo emailTemplateInfo;
	private AppUpdateDataTemplateInfo[] updateDataTemplateInfos;

/**
 * For streaming.
 */
public AppActionTemplateInfo() {
}
/**
 * A template with the id; null for a new one.
 */
public AppActionTemplateInfo(AppOID p_id, int p_type, String p_name, boolean p_enabled, String p_application,
		String p_description, String p_hostName, AppSmartLinkParameterInfo[] p_hostNameEx, AppSmartLinkParameterInfo[] p_params,
		AppEmailTemplateInfo p_emailTemplateInfo, AppUpdateDataTemplateInfo[] p_updateDataTemplateInfos) {
	// A null id gets a freshly made id through setNewID, and any other id is kept as given. The
	// other arguments are stored without checks.
	if (p_id == null)
		setNewID();
	else
		setID(p_id);
	actionTemplateType = p_type;
	name = p_name;
	enabled = p_enabled;
	application = p_application;
	description = p_description;
	hostName = p_hostName;
	hostNameEx = p_hostNameEx;
	params = p_params;
	emailTemplateInfo = p_emailTemplateInfo;
	updateDataTemplateInfos = p_updateDataTemplateInfos;
}
public int getActionTemplateType() {
	return actionTemplateType;
}
public String getName() {
	return name;
}
public String toString() {
	return name;
}
public boolean getEnabled() {
	return enabled;
}
public String getApplication() {
	return application;
}
public String getDescription() {
	return description;
}
public String getHostName() {
	return hostName;
}
public AppSmartLinkParameterInfo[] getHostNameEx() {
	return hostNameEx;
}
public AppSmartLinkParameterInfo[] getParams() {
	return params;
}
public AppEmailTemplateInfo getEmailTemplateInfo() {
	return emailTemplateInfo;
}
public AppUpdateDataTemplateInfo[] getUpdateDataTemplateInfos() {
	return updateDataTemplateInfos;
}
public void load(IAppDataStream p_stream) {
	// Reads the superclass data, then the version; any version but 1 throws
	// AppClassVersionException. Next come the type, name, enabled flag, application, description
	// and host name. The four array or object values that follow are cast back to their declared
	// types.
	super.load(p_stream);
	if (p_stream.readInt() != 1)
		throw new AppClassVersionException();
	actionTemplateType = p_stream.readInt();
	name = AppStreamer.readUTF(p_stream);
	enabled = p_stream.readBoolean();
	application = AppStreamer.readUTF(p_stream);
	description = AppStreamer.readUTF(p_stream);
	hostName = AppStreamer.readUTF(p_stream);
	hostNameEx = (AppSmartLinkParameterInfo[]) AppStreamer.readValue(p_stream);
	params = (AppSmartLinkParameterInfo[]) AppStreamer.readValue(p_stream);
	emailTemplateInfo = (AppEmailTemplateInfo) AppStreamer.readValue(p_stream);
	updateDataTemplateInfos = (AppUpdateDataTemplateInfo[]) AppStreamer.readValue(p_stream);
}
public void save(IAppDataStream p_stream) {
	// The write order is the contract with load. A field added or moved here must be mirrored
	// there, or a stream will be read into the wrong fields.
	super.save(p_stream);
	p_stream.writeInt(1); // the version
	p_stream.writeInt(actionTemplateType);
	AppStreamer.writeUTF(p_stream, name);
	p_stream.writeBoolean(enabled);
	AppStreamer.writeUTF(p_stream, application);
	AppStreamer.writeUTF(p_stream, description);
	AppStreamer.writeUTF(p_stream, hostName);
	AppStreamer.writeValue(p_stream, hostNameEx);
	AppStreamer.writeValue(p_stream, params);
	AppStreamer.writeValue(p_stream, emailTemplateInfo);
	AppStreamer.writeValue(p_stream, updateDataTemplateInfos);
}
}
