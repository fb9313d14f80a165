package com.hp.ifc.util;

import com.hp.ifc.net.AppConnectException;
import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.ps.IAppEntityUsageManager;
import com.hp.ifc.wf.AppWorkflowManager;
import com.hp.ifc.wf.IAppEntity;

import java.io.Serializable;

/**
 * Class that tracks on the client side the entities used by the current session and reports their usage
 * (viewing, editing, refreshing) to the usage manager proxy.
 * This class is abstract; the concrete implementation of the abstract methods is provided elsewhere.
 * Listeners registered with an entity are notified synchronously with the result of each request.
 */
public abstract class AppEntityUsageManager implements IAppEntityUsageManager {

	/**
	 * Interface implemented by the different objects that register listener to be notified of usage on a given entity.
	 * The 2 operations defined on this interface are responsible for updating (synchronously) the gui to redraw
	 * state markers or not.
	 */
	public interface IAppEntityUsageListener {

		/**
		 * Make the GUI to render usage marker for the given entity with the supplied editing status.
		 * @param viewingUsers - first value of the usage state returned for the entity.
		 * @param editingUsers - second value of the usage state returned for the entity.
		 * @param isBeingEdited - true if the entity is being edited by someone.
		 */
		public void updateState(long viewingUsers, long editingUsers, boolean isBeingEdited);

		/**
		 * Notify gui that no user are using the entity this listener was set for.
		 */
		public void emptyState();
	}

	/**
	 * Data structure that keeps on the client side the tupples of usage (1 tupple per entity).
	 * This tupples is used to update the usage information of an entity.
	 */
	public static class EntityUsageInfoStruct implements Serializable {
		
		/**
		 * Tupple of usage for an entity.
		 */
		public static class EntityUsageInfoStructTupple implements Serializable {

			/**
			 * Serialized as part of EntityUsageInfoStruct when the struct is sent to the usage
			 * manager proxy; keep this value when the field layout stays compatible.
			 */
			private static final long serialVersionUID = 1l;

			/** the identifier of the entity info. */
			long ei = -1l;
			/**
			 * The status the entity is used in: 1 if editing, 0 otherwise.
			 */
			int editing = 0;
			/**
			 * The context of use of the entity, -1 if none.
			 */
			long context = -1l;
			/**
			 * <code>true</code> if the usage is refreshing.
			 */
			boolean refresh = false;
			
			/**
			 * Each null argument keeps the field default: ei -1, editing 0, context -1 and refresh
			 * false, so a caller can leave out any part of the tuple.
			 */
			private EntityUsageInfoStructTupple(
				final Long ei,
				final Boolean editing,
				final Long context,
				final Boolean refresh) {
					
				if(null != ei)
					this.ei = ei.longValue();
				if(null != editing)
					this.editing = Boolean.TRUE.equals(editing) ? 1 : 0;
				if(null != context)
					this.context = context.longValue();
				if(null != refresh)
					this.refresh = refresh.booleanValue();
			}

			/**
			 * Getter for the ei identifier for this entity tuple.
			 * @return the ei for the 'used' entity.
			 */
			public long getItemType() {
				return ei;
			}

			/**
			 * Getter for the context of this entity tuple usage.
			 * @return the context in which the entity is currently used.
			 */
			public long getContext() {
				return context;
			}

			/**
			 * Info on the status of the entity (editing or viewing).
			 * @return 1 if the entity is edited, 0 otherwise.
			 */
			public int isEditing() {
				return editing;
			}

			/**
			 * A boolean status on the fact that this entity is a refresh pending entity.
			 * @return  <code>true</code> if the entity is a refresh pending entity.
			 */
			public boolean isRefreshing() {
				return refresh;
			}
		}
		
		/**
		 * Session identifier; the static instance is rewritten with the current session ID before
		 * each request is built.
		 */
		protected long id = 0l;
		/**
		 * Keyed by the entity ID as a Long; a second add for the same entity replaces its tuple.
		 */
		private AppHashTable registeredUsages = new AppHashTable(); // Long entity ID -> EntityUsageInfoStructTupple
		
		/**
		 * Transient, so a struct sent to the proxy carries tuples but no listeners; a deserialized
		 * struct has this field null.
		 */
		private transient AppHashTable listeners = new AppHashTable(); // Long entity ID -> IAppEntityUsageListener
		
		private static final long serialVersionUID = 1l;

		private EntityUsageInfoStruct(final long id) {
			super();
			this.id = id;
		}

		/**
		 * Add an entity usage to this struct.
		 * @param entity - the entity used.
		 * @param context - the context in which it is used.
		 * @param isEditing - the editing status of the entity.
		 * @param listener - the listener to be notified on change of state of the entity usage.
		 * @param isRefreshing - the status of the usage - is it currently refreshing his preselection or not.
		 */
		private void add(
			final IAppEntity entity,
			final Long context,
			final Boolean isEditing,
			final IAppEntityUsageListener listener,
			final Boolean isRefreshing) {
				
			// Entities without an ID are ignored entirely, so they get neither a tuple nor a
			// listener.
			if(!(null == entity || null == entity.getID() || null == entity.getID().toLong())) {
				// The tuple is only stored when the entity info has an ID, but the listener below
				// is still stored without it.
				if(null != entity.getEntityInfo() && null != entity.getEntityInfo().getID())
					registeredUsages.put(
						entity.getID().toLong(),
						new EntityUsageInfoStructTupple(
							entity.getEntityInfo().getID().toLong(),
							isEditing,
							context,
							isRefreshing));

				// A null listener leaves any existing listener in place, which is how updateUsage
				// can record a new state without dropping the listener that registerUsage set.
				if(null != listener)
					listeners.put(entity.getID().toLong(), listener);
			}
		}

		/**
		 * Removes the entity passed in argument from the usage represented by the receiver, together with its listener.
		 *  
		 * @param entity - the entity to remove.
		 * @return <code>true</code> if a tupple was removed and it had no context or was not in editing status,
		 * <code>false</code> otherwise.
		 */
		private boolean remove(final IAppEntity entity) {
			boolean result = false;
			if(!(null == entity || null == entity.getID() || null == entity.getID().toLong())) {
				// The tuple is removed whatever its state; only the return value depends on the
				// context and editing checks below.
				final EntityUsageInfoStructTupple eutTupple = (EntityUsageInfoStructTupple)registeredUsages.remove(entity.getID().toLong());
				// Warning - there is both the context check and the edit yes check.
				result = null != eutTupple &&
					((-1l == eutTupple.getContext()) ||
						eutTupple.isEditing() < 1);

				// The listener is held strongly until this removal, so an entity that is never
				// unregistered keeps its listener reachable.
				listeners.remove(entity.getID().toLong());  // Warning - this is not a weak hash...
			}

			return result;
		}

		/**
		 * Obtain the number of registered entities. Getter.
		 * @return the number of registered entities.
		 */
		public int elementCount() {
			return registeredUsages.size();
		}

		/**
		 * Obtain the list of registered items IDs.
		 * @return an array of Longs.
		 */
		public Long[] getEntityIDs() {
			// Keys are stored as Long, so a Long-typed array holds them; a null key stored as the
			// marker object would make this array store fail.
			return (Long[])registeredUsages.getKeyList(Long.class);
		}

		/**
		 * Retrieve for a given entity its tupple. Getter.
		 * @param entityID - the identifier of the entity to get the tupple for.
		 * @return the tupple for this entity or <code>null</code> if not in this struct.
		 */
		public EntityUsageInfoStructTupple getStruct(final Long entityID) {
			EntityUsageInfoStructTupple result = null;
			if(null != entityID)
				result = (EntityUsageInfoStructTupple)registeredUsages.get(entityID);

			return result;
		}

		/**
		 * Retrieve the listener for a given entity.
		 * @param entityID - the identifier of the entity to get the listener for.
		 * @return the listener associated with this entity, <code>null</code> if none.
		 */
		private IAppEntityUsageListener getListener(final long entityID) {
			// Boxes the primitive ID because the table is keyed by Long; a Long with the same
			// value finds the listener.
			return (IAppEntityUsageListener)listeners.get(new Long(entityID));
		}

		/**
		 * Gets the session ID of this struct. Getter.
		 * @return the session identifier.
		 */
		public long getId() {
			return id;
		}

		/**
		 * @param id - the ID to set.
		 */
		private void setId(final long id) {
			this.id = id;
		}

		/**
		 * Builds a new EntityUsageInfoStruct with one entity using it with this context and editing marker.
		 * Delegates to add(IAppEntity, Long, Boolean, IAppEntityUsageListener, Boolean) without listener.
		 * @param entity - the entity to represent in this struct
		 * @param context - the context of use of this entity
		 * @param isEdited - the status of use - is the entity is being edited
		 * @param isRefreshing - the status of use - is the entity currently refreshing its preselection list.
		 * @return this newly built struct.
		 */
		private EntityUsageInfoStruct getUsage(
			final IAppEntity entity,
			final Long context,
			final Boolean isEdited,
			final Boolean isRefreshing) {
				
			// Builds a one-entity struct with the same session ID, so only this entity's state is
			// sent and the shared struct is not touched before the server answers.
			final EntityUsageInfoStruct result = new EntityUsageInfoStruct(id);
			result.add(entity, context, isEdited, null, isRefreshing);
			return result;
		}

		/**
		 * Makes a copy of the receiver with shallow clones of its tables.
		 * @return the copied instance.
		 */
		private EntityUsageInfoStruct copy() {
			final EntityUsageInfoStruct result = new EntityUsageInfoStruct(id);
			// The copy has its own tables but shares the tuple and listener objects with the
			// receiver.
			result.registeredUsages = (AppHashTable)registeredUsages.clone();
			result.listeners = (AppHashTable)listeners.clone();
			return result;
		}
	}


	/**
	 * The struct of current entity usage data, <code>null</code> on the server.
	 */
	private final static EntityUsageInfoStruct registeredUsages =
		AppSystem.isServer() ?
			null :
			(new EntityUsageInfoStruct(
				(null == AppWorkflowManager.getCurrentSession() ?
					AppWorkflowManager.getSystemSession() :
					AppWorkflowManager.getCurrentSession()).getID()));

	/**
	 * Index positions in a usage state row returned by the server.
	 */
	static final int VIEWING_USERS = 0;
	static final int EDITING_USERS = 1;
	static final int SAVED = 2;
	static final int ID = 3;

	/**
	 * Method that gets one or all sessions using the supplied entity.
	 * @param ae - the entity to check for use.
	 * @param includeEditing - passed to the server to tell whether the users editing the entity are included.
	 * @param getAll - if <code>true</code> then this method checks use by all sessions. If <code>false</code>
	 *  then this method only checks use by current session.
	 * @return all users using the entity, <code>null</code> if unavailable.
	 */
	public static AppOID[] getAllUsingUsers(final IAppEntity ae, final boolean includeEditing, final boolean getAll) {
		AppOID[] result = null;
		// When check fails, no request is made and null is returned.
		if(check(ae)) 
			try {
				result = ((IAppEntityUsageManager)AppORB.proxyOf(IAppEntityUsageManager.class)).
					getAllUsers(
						ae.getID().toLong(),
						ae.getEntityInfo().getID().toLong(),
						getAll ? null : new Long(AppWorkflowManager.getCurrentSession().getID()),
						new Boolean(includeEditing));
			} catch(final AppConnectException ex) { // connection unavailable
				// When the connection is lost, the entity's listener clears its markers, and null
				// is returned.
				updateListener(registeredUsages.getListener(ae.getID().longValue()), null);
			} catch(final Throwable ex) {
				AppLog.log(ex);
			}

		return result; 
	}

	/**
	 * Registers the use of an entity with the server and remembers the supplied listener.
	 * The editing status is the changed status of the entity, or false when no context is given.
	 * 
	 * @param ae - the entity to mark used.
	 * @param context - the context for which is must be marked used.
	 * @param listener - the listener to be notified of the usage state of the entity.
	 */
	public static void registerUsage(final IAppEntity ae, final Long context, final IAppEntityUsageListener listener) {
		if(check(ae))
			try {
				// The static struct was built with the session present at class load; it is
				// refreshed here so each request carries the current session.
				registeredUsages.setId(AppWorkflowManager.getCurrentSession().getID());
				// The server receives only this entity's usage; the local record is updated only
				// when the server answers with a non-null result.
				final long[][] resultState =
					((IAppEntityUsageManager)AppORB.proxyOf(IAppEntityUsageManager.class)).updateUsage(
							registeredUsages.getUsage(ae, context, null == context ? Boolean.FALSE : new Boolean(ae.isChanged()), null));
				
				if(null != resultState)
					registeredUsages.add(ae, context, null == context ? Boolean.FALSE : new Boolean(ae.isChanged()), listener, null);

				// Only the first row of the result is used; a null or empty result clears the
				// listener.
				updateListener(listener, null != resultState && 0 < resultState.length ? resultState[0] : null);
			} catch(final AppConnectException ex) { // connection unavailable
				updateListener(listener, null);
			} catch(final Throwable ex) {
				AppLog.log(ex);
			}
	}

	/**
	 * Method to be called when an entity status changes.
	 * The update is always done for the current session; the listener registered for the entity is notified.
	 * 
	 * @param ae the entity which usage changes.
	 * @param context - the context for which is must be marked used.
	 * @param editing - the new value of the editing status of this entity.
	 * @param refreshing - the refresh status of the preselction manager using the entity.
	 */
	public static void updateUsage(
		final IAppEntity ae,
		final Long context,
		final boolean editing,
		final boolean refreshing) {
			
		if(check(ae))		
			try {
				registeredUsages.setId(AppWorkflowManager.getCurrentSession().getID());
				final long[][] resultState =
					((IAppEntityUsageManager)AppORB.proxyOf(IAppEntityUsageManager.class)).updateUsage(
							registeredUsages.getUsage(ae, context, new Boolean(editing), new Boolean(refreshing)));
	
				// The listener argument is null, so add() keeps the listener that registerUsage
				// stored for this entity.
				if(null != resultState)
					registeredUsages.add(ae, context, new Boolean(editing), null, null);
				
				// Notifies the listener that was stored at registration, not one given by the
				// caller; an entity that has no listener gets no callback.
				updateListener(
					registeredUsages.getListener(ae.getID().longValue()),
					null != resultState && 0 < resultState.length ? resultState[0] : null);
	
			} catch(final AppConnectException ex) { // connection unavailable
				updateListener(registeredUsages.getListener(ae.getID().longValue()), null);
			} catch(final Throwable ex) {
				AppLog.log(ex);
			}
	}

	/**
	 * Method that is reponsible for notifying the usage manager that the user is not anymore interested in the entity.
	 * 
	 * @param ae the entity which usage is not important anymore for current user.
	 */
	public static void unregisterUsage(final IAppEntity ae) {
		if(check(ae))
			try {
				// The local tuple and listener are removed first. The server is called only when
				// remove() reports that the usage had no context or was not editing.
				if(registeredUsages.remove(ae))
					((IAppEntityUsageManager)AppORB.proxyOf(IAppEntityUsageManager.class)).unregisterUsage(
							ae.getID().toLong(),
							ae.getEntityInfo().getID().toLong(),
							new Long(AppWorkflowManager.getCurrentSession().getID()));

			} catch(final AppConnectException ex) { // connection unavailable
				// The listener was already removed by remove() above, so this lookup finds none
				// unless remove() failed before it.
				updateListener(registeredUsages.getListener(ae.getID().longValue()), null);
			} catch(final Throwable ex) {
				AppLog.log(ex);
			}
	}

	/**
	 * Check that this entity can be claimed usage on.
	 * @param ae - the entity to check.
	 * @return <code>true</code> if not on the server, one of the usage settings is enabled and the entity
	 * and its info have identifiers, <code>false</code> otherwise.
	 */
	private static boolean check(final IAppEntity ae) {
		// Usage tracking runs only on clients, and only when at least one of the three general
		// settings is enabled.
		return !AppSystem.isServer() &&
			(AppGeneralSettings.getValueAsBoolean(633318816219685L) ||
				AppGeneralSettings.getValueAsBoolean(633318801539598L) ||
				AppGeneralSettings.getValueAsBoolean(633318816219689L)) &&
			null != ae && null != ae.getID() &&
			null != ae.getEntityInfo() && null != ae.getEntityInfo().getID();
	}


	/**
	 * Updates the supplied listener for new state.
	 * @param listener - the listener to update.
	 * @param usage - the new values to write on this listener. If <code>null</code> then clears the markers.
	 */
	private static void updateListener(final IAppEntityUsageListener listener, final long[] usage) {
		if(null != listener) {
			if(null != usage) {
				// A row with fewer than three values is ignored, so the markers keep their
				// previous state; the entity counts as edited only when value 2 equals 1.
				if(usage.length > 2)
					listener.updateState(usage[VIEWING_USERS], usage[EDITING_USERS], 1l == usage[SAVED]);
			} else
				listener.emptyState();
		}
	}

	public abstract void unregisterUsage(Long entityID, Long infoID, Long sessionID);

	public abstract AppOID[] getAllUsers(Long entityID, Long infoID, Long sessionID, Boolean includeEditing);

	public abstract long[][] updateUsage(EntityUsageInfoStruct usages);
}
