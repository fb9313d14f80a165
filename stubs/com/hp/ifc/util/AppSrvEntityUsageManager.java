// Stand-in for the entity usage service of the application server, which is not part of this
// project: it keeps in memory which session uses which entity, editing it or not. The users of
// an entity are its sessions, by id.
package com.hp.ifc.util;

import com.hp.ifc.types.AppOID;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AppSrvEntityUsageManager extends AppEntityUsageManager {

	/** entity id (Long) -> (session id (Long) -> Boolean editing) */
	private Hashtable usages = new Hashtable();

	public synchronized void unregisterUsage(Long entityID, Long infoID, Long sessionID) {
		getSessions(entityID).remove(sessionID);
	}

	public synchronized AppOID[] getAllUsers(Long entityID, Long infoID, Long sessionID, Boolean includeEditing) {
		Hashtable sessions = getSessions(entityID);
		Vector users = new Vector();
		for (Enumeration e = sessions.keys(); e.hasMoreElements();) {
			Long session = (Long) e.nextElement();
			if ((sessionID == null || sessionID.equals(session))
					&& (includeEditing.booleanValue() || !((Boolean) sessions.get(session)).booleanValue()))
				users.addElement(new AppOID(session.longValue()));
		}
		AppOID[] result = new AppOID[users.size()];
		users.copyInto(result);
		return result;
	}

	/**
	 * @return a row for each entity: the other sessions viewing it, the other sessions editing
	 * it, 1 when one of these edits it (else 0), the entity id.
	 */
	public synchronized long[][] updateUsage(EntityUsageInfoStruct usage) {
		Long session = new Long(usage.getId());
		Long[] entities = usage.getEntityIDs();
		long[][] result = new long[entities.length][];
		for (int i = 0; i < entities.length; i++) {
			Hashtable sessions = getSessions(entities[i]);
			sessions.put(session, Boolean.valueOf(usage.getStruct(entities[i]).isEditing() == 1));
			long viewing = 0;
			long editing = 0;
			for (Enumeration e = sessions.keys(); e.hasMoreElements();) {
				Object other = e.nextElement();
				if (!other.equals(session)) {
					if (((Boolean) sessions.get(other)).booleanValue())
						editing++;
					else
						viewing++;
				}
			}
			result[i] = new long[] { viewing, editing, editing > 0 ? 1 : 0, entities[i].longValue() };
		}
		return result;
	}

	private Hashtable getSessions(Long entityID) {
		Hashtable sessions = (Hashtable) usages.get(entityID);
		if (sessions == null)
			usages.put(entityID, sessions = new Hashtable());
		return sessions;
	}
}
