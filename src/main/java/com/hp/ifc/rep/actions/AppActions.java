package com.hp.ifc.rep.actions;

import com.hp.ifc.types.AppOID;

import java.util.Hashtable;

/**
 * The registry of the action infos of the program, by action id.
 */
public final class AppActions {

	public static final String REVISION = "$Revision: 1 $";
	/** action id -> IAppActionInfo */
	private static Hashtable actions = new Hashtable();

private AppActions() {
}
/**
 * Register the action; it replaces one of the same id.
 */
public static void addAction(IAppActionInfo p_action) {
	actions.put(p_action.getID(), p_action);
}
/**
 * @return the action of the id, null when it is not registered.
 */
public static IAppActionInfo getAction(AppOID p_id) {
	return (IAppActionInfo) actions.get(p_id);
}
}
