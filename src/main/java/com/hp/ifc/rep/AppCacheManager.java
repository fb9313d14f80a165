package com.hp.ifc.rep;

import com.hp.ifc.io.AppFile;
import com.hp.ifc.net.mq.AppMessageQueue;
import com.hp.ifc.net.mq.AppMessageQueueReader;
import com.hp.ifc.net.mq.IAppMessage;
import com.hp.ifc.net.mq.IAppMessageHandler;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppCompilerDirectives;
import com.hp.ifc.util.AppDebug;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.IAppIterator;
import com.hp.ifc.util.rscman.AppResourceManager;
import com.hp.ifc.util.taskman.AppTaskManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Manages local caches against server updates.
 */
public final class AppCacheManager implements IAppMessageHandler {
	//------------------------------------------------------------------------
	private static final int CLIENT_VERSION_UNDEFINED = -1;
	/**
	 * The three sentinels are distinct on purpose: an unknown local version (-1) never equals an
	 * unknown server version (-2), so an entity the server has not reported is never fresh.
	 */
	private static final int SERVER_VERSION_UNDEFINED = -2;
	/**
	 * Stored locally and in serverVersions after a purge so both sides match and the entity reads
	 * as fresh until the server sends a real version.
	 */
	private static final int FRESH_VERSION = -3;
	/**
	 * Marks a server version as invalidated without notifying listeners; the next save of that
	 * entity replaces it with FRESH_VERSION.
	 */
	private static final int CACHE_PURGED = -99;

	/**
	 * Persisted per-entity versions, keyed "entityID" or "type\entityID" when type is above zero.
	 */
	private static final AppResourceManager localVersions;
	/**
	 * Replaced wholesale by setServerVersionsImmediate, so readers may see either the old or the
	 * new table but never a mix.
	 */
	private static AppHashTable serverVersions = new AppHashTable();
	private static Hashtable listeners;
	/**
	 * The only instance; it exists so static code can route updates through handleMessage and so
	 * the reader can deliver queued messages.
	 */
	private static AppCacheManager self;

	//------------------------------------------------------------------------

	/**
	 * Construct.
	 */
	private AppCacheManager() {
	}

	static {
		// Listeners must exist before subscribe, since a message could arrive as soon as the
		// manager is subscribed.
		listeners = new Hashtable();
		self = new AppCacheManager();

		localVersions = AppResourceManager.get(AppSystem.getCacheFolder() + "localVersions.dat");
		AppMessageQueueReader.subscribe(self);
	}

	//------------------------------------------------------------------------

	/**
	 * Provide an array of cache versions held by the server.
	 * Provide this so the cache can decide what needs to be reloaded from the persistent back store.
	 * This method should be invoked by a task thread.
	 */
	public static void setServerVersions(final AppHashTable versions) {
		AppTaskManager.global().schedule(new Runnable() {
			public void run() {
				// Names the task thread after the anonymous Runnable's simple class name, taking
				// the text after the last dot.
				Thread.currentThread().setName(getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1));
				setServerVersionsImmediate(versions);
			}
		});
	}

	/**
	 * Provide an array of cache versions held by the server.
	 * Provide this so the cache can decide what needs to be reloaded from the persistent back store.
	 * This method can also be called by the UserInterface.
	 */
	public static void setServerVersionsImmediate(AppHashTable newVersions) {
		if (AppCompilerDirectives.CACHEDEBUG)
			AppDebug.println(" Cache: received new versions");

		// Only entities already present with a different value are announced; new entries and
		// entries missing from the new table cause no notification.
		for (IAppIterator iter = newVersions.getIterator(); !iter.atEnd(); iter.advance()) {
			Object oldVersion = serverVersions.get(iter.key());
			if (oldVersion != null && !iter.value().equals(oldVersion)) { // old version for this entity existed and has changed
				// notify listeners of this change in the entity
				AppCacheUpdateMessage msg = new AppCacheUpdateMessage(((AppOID) iter.key()).longValue(), null);
				// Runs setAsUnFresh(id, false), which writes CACHE_PURGED into the old table; that
				// write is then discarded when the table is replaced below.
				self.handleMessage(msg);

			}
		}
		// Assigned after the loop so comparisons above still use the old versions.
		serverVersions = newVersions;
	}

	/**
	 * All and any reads of cached data must be tested for fresh/unfresh status
	 */
	public static boolean isFresh(long entityID) {
		return isFresh(entityID, -1);
	}

	/**
	 * All and any reads of cached data must be tested for fresh/unfresh status
	 */
	public static boolean isFresh(long entityID, int type) {
		Integer localVersion = getLocalVersion(entityID, type);			// Get the last time we read this from the back-store (unknown -> -1)
		Integer serverVersion = getServerVersion(new AppOID(entityID));	// Get last time it was changed in the back-store (unknown -> -2)
		// The null checks never trip, because both getters substitute sentinels; freshness comes
		// down to equal integers.
		boolean result = (localVersion != null) && (serverVersion != null) && localVersion.equals(serverVersion);

		if (AppCompilerDirectives.CACHEDEBUG)
			AppDebug.println("                " + getCacheText(entityID) + ": " + (result ? "Fresh" : "Not fresh"));

		return result;
	}

	/**
	 * Load an object locally but under test of cache validity. If the stored cache of
	 * the object is not fresh (while locking that cache if it is fresh) then throw
	 * an exception so the appropriate method of retrieval of that cached data can be
	 * applied.
	 */
	public static synchronized Object loadLocally(long entityID, String path) throws Exception {
		return loadLocally(entityID, -1, path);
	}

	/**
	 * Load an object locally but under test of cache validity. If the stored cache of
	 * the object is not fresh (while locking that cache if it is fresh) then throw
	 * an exception so the appropriate method of retrieval of that cached data can be
	 * applied.
	 */
	public static synchronized Object loadLocally(long entityID, int version, String path) throws Exception {
		// Do the test of freshness of the cache, if not fresh then throw exception
		// so others can adopt a different approach out of the fresh/unfresh arena.
		boolean isFresh = isFresh(entityID, version);

		if (!isFresh) {
			// The exception carries no message; callers treat any throw as "cache stale, fetch
			// elsewhere".
			throw new Exception();
		}
		else {
			// If the cache is validly fresh then read it.
			return AppUtilities.loadObject(path);
		}
	}

	/**
	 * Save an object locally and set it as fresh.
	 */
	public static void saveLocally(Object instance, long entityID, String path) {
		saveLocally(instance, entityID, -1, path);
	}

	/**
	 * Save an object locally and set it as fresh.
	 */
	public static void saveLocally(Object instance, long entityID, int version, String path) {
		try {
			AppUtilities.saveObject(instance, path); // Save it
			// Marked fresh only after the save succeeds; if the save throws, the exception is
			// swallowed and the version is left unchanged.
			setAsFresh(entityID, version); // Set the cache as fresh for these settings
		}
		catch (Exception e) {
		}
	}

	/**
	 * Set an entity as unfresh by giving the entityID
	 */
	public static void setAsUnFresh(long entityID) {
		setAsUnFresh(new AppOID(entityID), true);
	}

	/**
	 * Set an entity as unfresh by giving the OID
	 */
	public static void setAsUnFresh(AppOID entityID) {
		setAsUnFresh(entityID, true);
	}

	/**
	 * Set an entity as unfresh by giving the OID.  Also notify.
	 */
	public static void setAsUnFresh(AppOID entityID, boolean sendMessage) {
		if (AppCompilerDirectives.CACHEDEBUG)
			AppDebug.println("                " + getCacheText(entityID.longValue()) + ": set as unfresh ");

		// With no entity info the OID itself is invalidated; otherwise the walk covers the entity
		// and every entity it inherits from, but only those that track versions.
		AppEntityInfo info = AppObjectModel.getEntityInfo(entityID);
		if (info == null) {
			if (sendMessage) {
				AppCacheUpdateMessage msg = new AppCacheUpdateMessage(entityID.longValue(), null);
				self.handleMessage(msg);

				// when running as a server, place the message on a multicast queue for syndication
				if (AppSystem.is3TierServer() && AppSettings.getServerSettings().getProperty("joinMultipleServers", "true").toLowerCase().equals("true"))
					AppMessageQueue.multicastSend(msg);
			}
			else
				serverVersions.put(entityID, new Integer(CACHE_PURGED));
		}
		else {
			// For example, a versioned entity inheriting from a versioned parent invalidates both,
			// so cached data of the parent also goes stale.
			do {
				if (info.trackVersion()) {
					if (sendMessage) {
						AppCacheUpdateMessage msg = new AppCacheUpdateMessage(info.getID().longValue(), null);
						self.handleMessage(msg);

						// when running as a server, place the message on a multicast queue for syndication
						if (AppSystem.is3TierServer() && AppSettings.getServerSettings().getProperty("joinMultipleServers", "true").toLowerCase().equals("true"))
							AppMessageQueue.multicastSend(msg);
					}
					else
						serverVersions.put(info.getID(), new Integer(CACHE_PURGED));
				}
				info = info.getInheritedFromInfo();
			} while (info != null);
		}
	}

	/**
	 * Set the entity reference by its OID as a fresh cache entity
	 */
	public static void setAsFresh(long entityID) {
		setAsFresh(entityID, -1);
	}

	/**
	 * Set the entity reference by its OID as a fresh cache entity
	 */
	public static void setAsFresh(long entityID, int type) {
		if (AppCompilerDirectives.CACHEDEBUG)
			AppDebug.println("                " + getCacheText(entityID) + ": set as fresh ");
		// Copies the current server version into the local store; a sentinel is mapped by
		// setLocalVersion, so this cannot create a false match.
		setLocalVersion(entityID, type, getServerVersion(new AppOID(entityID)));
	}

	/**
	 * Purge all cache entities.
	 */
	public static void purgeCache() {
		try {
			// Each step has its own try, so a failure in one still lets the later deletions and
			// the folder recreation run.
			AppFile.delete(AppSystem.getCacheFolder() + "localVersions.dat");
		}
		catch (Throwable t) {
		}

		try { // Remove all files in the cache folder, then the folder itself
			String[] fileList = (new AppFile(AppSystem.getCacheFolder())).list();

			if (fileList != null) { // If files are there, remove them one-by-one
				for (int i = 0; i < fileList.length; i++) {
					try {
						String sourcePathname = AppSystem.getCacheFolder() + fileList[i];
						if (AppFile.isFile(sourcePathname)) {
							AppFile.delete(sourcePathname);
						}
					}
					catch (Throwable t) {
						AppDebug.println(t);
					}
				}
			}
			// Only plain files were deleted above, so this can fail if subfolders remain; the
			// failure is logged and cleanup continues.
			AppFile.removeDirectory(AppSystem.getCacheFolder());
		}
		catch (Throwable t) {
			AppDebug.println(t);
		}

		try {
			AppFile.delete(AppSystem.getUserFolder() + "srv.DAT");
		}
		catch (Throwable t) {
		}

		try {
			AppFile.delete(AppSystem.getUserFolder() + "sfs.DAT");
		}
		catch (Throwable t) {
		}

		// Recreate the empty cache folder
		try {
			AppFile.createDirectories(AppSystem.getCacheFolder());
		}
		catch (Throwable t) {
		}
	}

	/**
	 * Add a listener to updates of all entities.
	 */
	public static void addListener(IAppCacheUpdateListener l) {
		// OID -1 is the key under which listeners receive updates for every entity.
		addListener(l, AppOIDPool.getOID(-1L));
	}

	/**
	 * Add a listener to a specific entity.
	 */
	public static void addListener(IAppCacheUpdateListener l, AppOID entityID) {
		synchronized (listeners) {
			Vector targets = (Vector) listeners.get(entityID);
			if (targets == null) {
				targets = new Vector(2);
				listeners.put(entityID, targets);
			}

			// The same listener is registered at most once per OID.
			if (!targets.contains(l))
				targets.addElement(l);
		}
	}

	/**
	 * Remove a listener to updates of all entities.
	 */
	public static void removeListener(IAppCacheUpdateListener l) {
		removeListener(l, AppOIDPool.getOID(-1L));
	}

	/**
	 * Remove listeners from a specific entity.
	 */
	public static void removeListener(IAppCacheUpdateListener l, AppOID entityID) {
		synchronized (listeners) {
			Vector targets = (Vector) listeners.get(entityID);
			if (targets != null && targets.contains(l))
				targets.removeElement(l);
		}
	}

	//------------------------------------------------------------------------
	// IAppMessageHandler support
	//------------------------------------------------------------------------

	/**
	 * Process a message.
	 * Important: The receipt of the message will set the entity into an unfresh state.
	 */
	public void handleMessage(IAppMessage message) {
		if (message instanceof AppCacheUpdateMessage) {
			try {
				AppCacheUpdateMessage msg = (AppCacheUpdateMessage) message;

				if (AppCompilerDirectives.CACHEDEBUG)
					AppDebug.println(" Cache Manager got cache update msg : " + getCacheText(msg.getEntityID().longValue()));

				AppOID entityID = msg.getEntityID();

				// Invalidates before notifying, so a listener that reloads sees the entity as not
				// fresh.
				setAsUnFresh(entityID, false);

				// Listeners are called while the lock is held, so a listener that adds or removes
				// listeners on another thread will wait until delivery finishes. Each list is
				// copied first, so a listener may remove itself while it is told.
				synchronized (listeners) {
					Vector targets = (Vector) listeners.get(entityID);
					if (targets != null) {
						targets = (Vector) targets.clone();
						int count = targets.size();
						for (int i = 0; i < count; i++)
							((IAppCacheUpdateListener) targets.elementAt(i)).cacheUpdate(entityID, msg.getInstance());
					}

					// Listeners for all entities run after the specific ones; one registered under
					// both OIDs is called twice.
					targets = (Vector) listeners.get(AppOIDPool.getOID(-1L));
					if (targets != null) {
						targets = (Vector) targets.clone();
						int count = targets.size();
						for (int i = 0; i < count; i++)
							((IAppCacheUpdateListener) targets.elementAt(i)).cacheUpdate(entityID, msg.getInstance());
					}
				}
			}
			catch (Throwable t) {
				AppLog.log(t);
			}
		}
	}

	//------------------------------------------------------------------------
	// Support
	//------------------------------------------------------------------------

	/**
	 * Get the locally stored version of the entity model.
	 */
	private static Integer getLocalVersion(long entityID) {
		return getLocalVersion(entityID, -1);
	}

	/**
	 * Get the locally stored version for an entity model by OID.
	 */
	private static Integer getLocalVersion(AppOID entityID) {
		return getLocalVersion(entityID.longValue());
	}

	/**
	 * Get the locally stored version for an entity model by ID & type.
	 */
	private static Integer getLocalVersion(long entityID, int type) {
		// Types of zero or below share the plain entityID key; for example type 5 and ID 42 give
		// "5\42", while type -1 and ID 42 give "42".
		String versionName = (type > 0) ? type + "\\" + entityID : entityID + "";
		int localVersionInt = localVersions.getProperty(versionName, CLIENT_VERSION_UNDEFINED);
		Integer localVersion = new Integer(localVersionInt);

		if (AppCompilerDirectives.CACHEDEBUG)
			AppDebug.println("                " + getCacheText(entityID) + ": local  " + localVersion);

		return localVersion;
	}

	/**
	 * Get the locally stored version for an entity model by OID & type.
	 */
	private static Integer getLocalVersion(AppOID entityID, int type) {
		return getLocalVersion(entityID.longValue(), type);
	}

	/**
	 * Get the server's version information for the entity model.
	 */
	public static Integer getServerVersion(long entityID) {
		return getServerVersion(new AppOID(entityID));
	}

	/**
	 * Get the server's version information for the entity model.
	 */
	private static Integer getServerVersion(AppOID entityID) {
		Integer serverVersion = (Integer) serverVersions.get(entityID);
		if (serverVersion == null)
			serverVersion = new Integer(SERVER_VERSION_UNDEFINED);

		if (AppCompilerDirectives.CACHEDEBUG)
			AppDebug.println("                " + getCacheText(entityID.longValue()) + ": server " + serverVersion);

		return serverVersion;
	}

	/**
	 * Set the locally stored version for the entity model.
	 */
	private static void setLocalVersion(long entityID, Integer version) {
		setLocalVersion(entityID, -1, version);
	}

	/**
	 * Set the locally stored version for the entity model.
	 */
	private static void setLocalVersion(long entityID, int type, Integer version) {
		if (AppCompilerDirectives.CACHEDEBUG)
			AppDebug.println("                " + getCacheText(entityID) + ": set local version " + version.intValue());

		// An unknown server version is stored as the unknown local version, so -1 never equals -2
		// and the entity is not fresh.
		if (version.intValue() == SERVER_VERSION_UNDEFINED)
			version = new Integer(CLIENT_VERSION_UNDEFINED);
		else if (version.intValue() == CACHE_PURGED) {
			// A purge is resolved here: both sides become FRESH_VERSION, so the data just saved
			// counts as fresh.
			version = new Integer(FRESH_VERSION);
			serverVersions.put(new AppOID(entityID), version); // Update the transient version information
		}

		String versionName = (type > 0) ? type + "\\" + entityID : entityID + "";
		localVersions.setProperty(versionName, version.intValue());
	}

	//------------------------------------------------------------------------

	/**
	 * Return a string description for the cache item. Only used for labelling purposes during development.
	 */
	public static String getCacheText(long entityID) {
		// Without the debug directive this returns null, and is only concatenated inside
		// debug-only output.
		if (AppCompilerDirectives.CACHEDEBUG) {
			try {
				return AppObjectModel.getEntityInfo(new AppOID(entityID)).getText();
			}
			catch (Throwable e) {
				return entityID + "";
			}
		}
		else
			return null;
	}
}
