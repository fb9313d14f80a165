package com.hp.ifc.rep.rules.actions;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.util.AppClassVersionException;

/**
 * A rule action that runs a command line of an application on a host.
 */
public class AppRuleCmdExecInfo extends AppAbstractRuleActionInfo {

	public static final String REVISION = "$Revision: 1 $";
	private String application;
	private String description;
	/** the parts of the host name */
	private AppRuleParameterInfo[] hosts;
	/** the parts of the command-line arguments */
	private AppRuleParameterInfo[] parameters;

/**
 * For streaming.
 */
public AppRuleCmdExecInfo() {
}
public AppRuleCmdExecInfo(String p_name, boolean p_disabled, String p_application, String p_description,
		AppRuleParameterInfo[] p_hosts, AppRuleParameterInfo[] p_parameters) {
	super(p_name, p_disabled);
	application = p_application;
	description = p_description;
	hosts = p_hosts;
	parameters = p_parameters;
}
/**
 * @return 1, a command execution.
 */
public int getType() {
	return 1;
}
public void load(IAppDataStream p_stream) {
	super.load(p_stream);
	if (p_stream.readInt() != 1)
		throw new AppClassVersionException();
	application = AppStreamer.readUTF(p_stream);
	description = AppStreamer.readUTF(p_stream);
	hosts = (AppRuleParameterInfo[]) AppStreamer.readValue(p_stream);
	parameters = (AppRuleParameterInfo[]) AppStreamer.readValue(p_stream);
}
public void save(IAppDataStream p_stream) {
	super.save(p_stream);
	p_stream.writeInt(1); // the version
	AppStreamer.writeUTF(p_stream, application);
	AppStreamer.writeUTF(p_stream, description);
	AppStreamer.writeValue(p_stream, hosts);
	AppStreamer.writeValue(p_stream, parameters);
}
}
