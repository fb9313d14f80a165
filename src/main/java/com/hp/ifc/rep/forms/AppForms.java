package com.hp.ifc.rep.forms;

import com.hp.ifc.rep.AppAbstractDBInfoManager;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.rep.AppRepository;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppDebug;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.AppList;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.wf.AppSession;

/**
 * The AppForms class manages all forms information in a thread safe 
 * way.
 * 
 */
public final class AppForms extends AppAbstractDBInfoManager {

	/**
	 * Eagerly created at class load, so every static accessor below works on this one instance.
	 */
	private static AppForms self = new AppForms();
	private static String filename = "forms.rep";

	public static AppAbstractDBInfoManager getSingleton() {
		return self;
	}

	/**
     * Refreshes this AppForms struct using the session specified.
     * If the session is null, this function does nothing.
     * 
     */
	public synchronized void refreshData(AppSession session) {
		if (null != session) {
			int localeID = session.getLocale();

			// Replaces the whole info table with the result for the session's locale; a null
			// session leaves the current table untouched.
			setInfos((AppHashTable) AppRepository.refresh(getEntityID()
					.longValue(), getFilename(),
					"com.hp.ifc.bus.AppSrvRepository", "loadForms",
					new Object[] { new Integer(localeID)}));
		}
	}

	/**
	 * Returns the filename to store the data in
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * Returns the AppOID (entityID) of the AppForms objects
	 */
	public AppOID getEntityID() {
		return AppOIDPool.getOID(AppRepEnum.FormInfoDefEnum.enOid);
	}

	/**
	 * @return all the loaded AppFormInfo objects
	 */
	public static AppFormInfo[] getForms() {
		// An empty array rather than null when nothing has been loaded yet, so callers can loop
		// without a null check.
		return self.getInfos() == null ? new AppFormInfo[0]
				: (AppFormInfo[]) self.getInfos().getValueList(
						AppFormInfo.class);
	}

	/**
	 * @return the loaded AppFormInfo object with the specified oid, NULL if
	 * not found.
	 */
	public static AppFormInfo getFormInfo(AppOID id) {
		// Returns null both when nothing has been loaded and when the id is unknown.
		return (AppFormInfo) (self.getInfos() == null ? null
				: self.getInfos().get(id));
	}

	/**
	 * @return the loaded AppFormInfo object with the specified name, NULL if not
	 * found.
	 */
	public static AppFormInfo getFormInfo(String name) {
		AppFormInfo[] appFormInfos = getForms();

		for (int i = 0; i < appFormInfos.length; i++) {
			// Display-name matches win over entity-name matches, even when a later form would
			// match by entity name.
			if (appFormInfos[i].toString().equalsIgnoreCase(name)) {
				return appFormInfos[i];
			}
		}

		for (int i = 0; i < appFormInfos.length; i++) {
			if (appFormInfos[i].getEntityInfo().getName()
					.equalsIgnoreCase(name)) {
				return appFormInfos[i];
			}
		}

		return null;
	}

	/**
	 * @return an array with allowed Master AppFormInfo objects
	 */
	public static AppFormInfo[] getMasterForms(AppRoleInfo role) {
		AppFormInfo[] appFormInfos = getForms();

		AppList masterList = new AppList(20);

		// Removing a form inside this loop is allowed because the loop runs over the array taken
		// from getForms before the loop starts.
		for (int i = 0; i < appFormInfos.length; i++) {
			try {
				// Any exception from a form's entity lookup or role check drops that form from the
				// shared table, not just from this result.
				if (appFormInfos[i].getEntityInfo().isMaster()
						&& role.accessToForm(appFormInfos[i])
						&& !appFormInfos[i].isSubForm()) {
					masterList.addItem(appFormInfos[i]);
				}
			} catch (Exception e) {
				// Entity of the form might not exist anymore
				AppDebug
						.println("Removing form with key : "
								+ appFormInfos[i].getID()
								+ " (was part of entity with key "
								+ appFormInfos[i].getEntityInfoID()
								+ ", but the entity doesn't exist anymore.");
				// The removal is permanent for this manager until the next refreshData.
				removeFormInfo(appFormInfos[i].getID());
			}
		}

		return (AppFormInfo[]) masterList.getAllItems(AppFormInfo.class);
	}

	/**
	 * Adds the specified AppFormInfo object to this AppForms object
	 */
	public static void addFormInfo(AppFormInfo formInfo) {
		self.addInfo(formInfo);
	}

	/**
	 * Removes the AppFormInfo with the ID specified from this AppForms object
	 */
	public static void removeFormInfo(AppOID id) {
		self.removeInfo(id);
	}

	public static final String REVISION = "$Revision: 27 $";
}
