package com.hp.ifc.wf;

import com.hp.ifc.rep.AppApplAccount;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;

import java.util.Hashtable;

/**
 * A session: the account it works as and the homes of the entities it uses.
 */
public class AppSession {

	public static final String REVISION = "$Revision: 1 $";
	private AppApplAccount applAccount;
	private AppRoleInfo roleInfo = new AppRoleInfo();
	/** entity id -> AppEntityHome */
	private Hashtable homes = new Hashtable();
	/** the id of the last session opened; starts from the clock, so ids differ between programs */
	private static long lastID = System.currentTimeMillis();
	private final long id = ++lastID;
	/** the properties that the layer opening the session gives it (String -> Object) */
	private Hashtable properties = new Hashtable();
AppSession(AppApplAccount p_account) {
	applAccount = p_account;
}
/**
 * @return the id of the session.
 */
public long getID() {
	return id;
}
public AppEntityHome getEntityHome(long p_entity) {
	return getEntityHome(AppOIDPool.getOID(p_entity));
}
/**
 * @return the home of the entity, of the home class the object model names; null for an entity
 * the model does not hold.
 */
public synchronized AppEntityHome getEntityHome(AppOID p_entity) {
	AppEntityHome home = (AppEntityHome) homes.get(p_entity);
	if (home == null) {
		AppEntityInfo entityInfo = AppObjectModel.getEntityInfo(p_entity);
		if (entityInfo == null)
			return null;
		home = (AppEntityHome) AppEntityHome.newInstance(entityInfo.getHomeClassName());
		home.session = this;
		home.entityInfo = entityInfo;
		homes.put(p_entity, home);
		home.initialize();
	}
	return home;
}
/**
 * @return the account, null when the session has none.
 */
public AppApplAccount getApplAccount() {
	return applAccount;
}
/**
 * @return the id of the account record; 0 when the session has no account.
 */
public AppOID getAccountID() {
	return applAccount != null ? applAccount.getID() : AppOIDPool.getOID(0L);
}
/**
 * @return the id of the person record of the account; null, the object model links no person to
 * an account.
 */
public AppOID getCurrentPerson() {
	return null;
}
/**
 * @return the id of the account's language (a Locale record), 0 for none.
 */
public int getLocale() {
	return applAccount != null && applAccount.getLanguage() != null ? (int) applAccount.getLanguage().longValue() : 0;
}
public AppDictionary getDictionary() {
	return AppDictionary.getInstance();
}
public AppRoleInfo getRoleInfo() {
	return roleInfo;
}
/**
 * @return the property, null when it is not set; "FROM_WEB_API" (Boolean) says that the session
 * works for the web API.
 */
public Object getProperty(String p_name) {
	return properties.get(p_name);
}
/**
 * Set a property of the session; the layer that opens the session sets them.
 */
public void setProperty(String p_name, Object p_value) {
	properties.put(p_name, p_value);
}
}
