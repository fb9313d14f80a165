package com.hp.ifc.rep.actions;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;

/**
 * The info of a smart action: it starts an application with parameters taken from the record
 * the action runs on.
 */
public class AppSmartLinkActionInfo extends AppAbstractActionInfo {

	public static final String REVISION = "$Revision: 1 $";
	private AppOID applicationID;
	private AppSmartLinkParameterInfo[] parameters;
	private boolean useURLEncoding;

public AppSmartLinkActionInfo(long p_id, boolean p_disabled, long p_entityID, String p_name, long p_applicationID,
		AppSmartLinkParameterInfo[] p_parameters, boolean p_useURLEncoding) {
	super(p_id, p_disabled, p_entityID, p_name);
	applicationID = AppOIDPool.getOID(p_applicationID);
	parameters = p_parameters;
	useURLEncoding = p_useURLEncoding;
}
public void setApplicationID(AppOID p_applicationID) {
	applicationID = p_applicationID;
}
/**
 * @return the parameters in their order.
 */
public AppSmartLinkParameterInfo[] getParameters() {
	return parameters;
}
public void setParameters(AppSmartLinkParameterInfo[] p_parameters) {
	parameters = p_parameters;
}
public void setUseURLEncoding(boolean p_useURLEncoding) {
	useURLEncoding = p_useURLEncoding;
}
/**
 * @return null: the program has no icon of its own for a smart link.
 */
public String getIconName() {
	return null;
}
/**
 * @return null: the program has no UI command of its own for a smart link.
 */
public String getCommandID() {
	return null;
}
/**
 * @return null: the program has no UI command of its own for a smart link.
 */
public IAppCommand getCommand() {
	return null;
}
}
