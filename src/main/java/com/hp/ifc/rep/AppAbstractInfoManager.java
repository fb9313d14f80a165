package com.hp.ifc.rep;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.IAppComparable;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppWorkflowManager;
import com.hp.ifc.wf.IAppEntity;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * The base of the managers of cached information objects. Each info is a record of the entity
 * getEntityID(), which inherits from the entity Java (2898919510): its attribute Instance
 * (2898919518) holds the info streamed with AppStreamer, the record id is the info's id. The
 * infos are read from the local cache file getFilename() while AppCacheManager holds the entity
 * as fresh, else from the records, and the cache file is written.
 */
public abstract class AppAbstractInfoManager implements IAppCacheUpdateListener {

	public static final String REVISION = "$Revision: 1 $";
	/** the attribute Instance of the entity Java */
	private static final long INSTANCE = 2898919518L;
	/** the infos, an array of getInfoClass(); null until read */
	private IAppInfo[] infos;

/**
 * @return the entity whose records are the infos.
 */
public abstract AppOID getEntityID();
/**
 * @return the name of the cache file.
 */
public abstract String getFilename();
/**
 * @return the class of the infos.
 */
public abstract Class getInfoClass();
/**
 * @return true to keep the infos sorted by their compareTo.
 */
protected abstract boolean mustBeSorted();
/**
 * @return the infos, read for the current session on first use and again after they were dropped.
 */
public IAppInfo[] getAllInfo() {
	if (infos == null)
		initialize(AppWorkflowManager.getCurrentSession());
	return infos;
}
/**
 * @return the info of the id, null when there is none.
 */
public IAppInfo getInfo(AppOID p_id) {
	IAppInfo[] all = getAllInfo();
	int at = indexOf(all, p_id);
	return at < 0 ? null : all[at];
}
/**
 * Replace the infos; sorted when mustBeSorted().
 */
public synchronized void setInfos(IAppInfo[] p_infos) {
	if (p_infos != null && mustBeSorted())
		Arrays.sort(p_infos, new Comparator() {
			public int compare(Object p_one, Object p_other) {
				return ((IAppComparable) p_one).compareTo(p_other);
			}
		});
	infos = p_infos;
}
/**
 * Read the infos: from the cache file while it is fresh, else from the records.
 * @param p_session the session, null for the system session
 */
public synchronized void initialize(AppSession p_session) {
	IAppInfo[] loaded;
	try {
		loaded = (IAppInfo[]) AppCacheManager.loadLocally(getEntityID().longValue(), getPath());
	} catch (Exception e) {
		AppRecordset rs = getHome(p_session).load(new AppAttributeSelection(INSTANCE), null);
		loaded = (IAppInfo[]) Array.newInstance(getInfoClass(), rs.getRecordCount());
		for (int i = 0; i < loaded.length; i++, rs.moveNext())
			loaded[i] = (IAppInfo) AppStreamer.fromBytes((byte[]) rs.getValue(0));
		rs.release();
		AppCacheManager.saveLocally(loaded, getEntityID().longValue(), getPath());
	}
	setInfos(loaded);
}
/**
 * Write the info to its record, take it into the infos and write the cache file.
 * @return true.
 */
public synchronized boolean saveInfo(AppSession p_session, IAppInfo p_info) {
	if (infos == null)
		initialize(p_session);
	AppEntityHome home = getHome(p_session);
	IAppEntity record;
	try {
		record = home.open(p_info.getID(), null);
	} catch (AppException e) {
		record = home.openNew(null);
		record.setValue(AppRepEnum.TopEntityDefEnum.atObjectId, p_info.getID());
	}
	record.setValue(INSTANCE, AppStreamer.toBytes(p_info));
	record.transferChanges();
	Vector all = new Vector(Arrays.asList(infos));
	int at = indexOf(infos, p_info.getID());
	if (at < 0)
		all.addElement(p_info);
	else
		all.setElementAt(p_info, at);
	update(all);
	return true;
}
/**
 * Delete the info's record, drop it from the infos and write the cache file.
 */
public synchronized void removeInfo(AppSession p_session, IAppInfo p_info) {
	if (infos == null)
		initialize(p_session);
	try {
		getHome(p_session).open(p_info.getID(), null).destroy();
	} catch (AppException e) {
		// not stored
	}
	Vector all = new Vector(Arrays.asList(infos));
	int at = indexOf(infos, p_info.getID());
	if (at >= 0)
		all.removeElementAt(at);
	update(all);
}
/**
 * Drop the infos when the data of their entity changed; they are read again on demand.
 */
public void cacheUpdate(AppOID p_entityID, Object p_instance) {
	if (getEntityID().equals(p_entityID))
		setInfos(null);
}
/**
 * @return the position of the info of the id, -1 when there is none.
 */
private static int indexOf(IAppInfo[] p_infos, AppOID p_id) {
	for (int i = 0; p_infos != null && i < p_infos.length; i++)
		if (p_infos[i].getID().equals(p_id))
			return i;
	return -1;
}
/**
 * Tell the caches of the entity that it changed, then keep the infos and cache them.
 */
private void update(Vector p_infos) {
	IAppInfo[] result = (IAppInfo[]) Array.newInstance(getInfoClass(), p_infos.size());
	p_infos.copyInto(result);
	AppCacheManager.setAsUnFresh(getEntityID());
	setInfos(result);
	AppCacheManager.saveLocally(result, getEntityID().longValue(), getPath());
}
private AppEntityHome getHome(AppSession p_session) {
	return (p_session == null ? AppWorkflowManager.getSystemSession() : p_session).getEntityHome(getEntityID());
}
private String getPath() {
	return AppSystem.getCacheFolder() + getFilename();
}
}
