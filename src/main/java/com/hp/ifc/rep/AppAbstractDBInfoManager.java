package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.wf.AppSession;

/**
 * The base of the managers whose infos a loader of the repository server gives as one table,
 * info id -> info; refreshData reads it through AppRepository.refresh.
 */
public abstract class AppAbstractDBInfoManager {

	public static final String REVISION = "$Revision: 1 $";
	/** info id -> info; null until read */
	private AppHashTable infos;

/**
 * Read the infos for the session.
 */
public abstract void refreshData(AppSession p_session);
/**
 * @return the infos by id, null before they are read.
 */
public AppHashTable getInfos() {
	return infos;
}
public synchronized void setInfos(AppHashTable p_infos) {
	infos = p_infos;
}
/**
 * Add the info, or replace the one of its id.
 */
public synchronized void addInfo(IAppInfo p_info) {
	if (infos == null)
		infos = new AppHashTable();
	infos.put(p_info.getID(), p_info);
}
public synchronized void removeInfo(AppOID p_id) {
	if (infos != null)
		infos.remove(p_id);
}
}
