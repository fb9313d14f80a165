package com.hp.ifc.wf;

import com.hp.idk.rep.Account;
import com.hp.ifc.rep.AppApplAccount;
import com.hp.ifc.rep.AppRepEnum.AccountDefEnum;
import com.hp.ifc.rep.AppRepEnum.TopEntityDefEnum;
import com.hp.ifc.rep.AppTimeZoneInfo;
import com.hp.ifc.util.marshal.AppWhere;

/**
 * Opens the sessions in which records are read and written.
 */
public final class AppWorkflowManager {

	public static final String REVISION = "$Revision: 1 $";
	private static AppSession currentSession;
	private static AppSession systemSession;

private AppWorkflowManager() {
}
/**
 * Open a session for an account; it becomes the current session. An account whose id names an
 * account record gets that record's settings, as a login hands them over.
 * @param p_client true for a client program (every caller)
 * @param p_account the account the session works as, null for none
 * @param p_locale the locale, -1 for the default (every caller)
 */
public static synchronized AppSession begin(boolean p_client, AppApplAccount p_account, int p_locale) {
	currentSession = new AppSession(p_account);
	AppEntityHome accounts = currentSession.getEntityHome(AccountDefEnum.enOid);
	if (p_account != null && accounts.count(new AppWhere(TopEntityDefEnum.atObjectId, p_account.getID()), false) > 0)
		((Account) accounts.open(p_account.getID(), null)).synchroniseApplAccount(p_account);
	currentSession.getRoleInfo().readUIAccess(currentSession);
	AppTimeZoneInfo.initialize();
	return currentSession;
}
/**
 * @return the session opened last, null before the first.
 */
public static AppSession getCurrentSession() {
	return currentSession;
}
/**
 * @return the session of the program itself, with no account.
 */
public static synchronized AppSession getSystemSession() {
	if (systemSession == null)
		systemSession = new AppSession(null);
	return systemSession;
}
}
