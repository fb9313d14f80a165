/*
 * Holds the UI rules read from the rule repository in one shared instance, and answers which rules
 * fire for an entity and event type. Each time the rule set is replaced, setInfos rebuilds an
 * index keyed by entity ID, '+' and event type, whose values are sorted rule arrays. Lookups read
 * that index; value-changed events are then filtered by the changed attributes and cached per
 * entity. Saving a rule also brings the rule's notification message entities in line with its
 * notification actions, and dynamic-form attribute IDs are cached per form.
 */
package com.hp.ifc.rep.rules.uirules;

import com.hp.ifc.rep.AppAbstractInfoManager;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.rep.IAppInfo;
import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.rep.forms.AppFormInfo;
import com.hp.ifc.rep.rules.actions.AppDynamicFormsByRelationsInfo;
import com.hp.ifc.rep.rules.actions.AppRuleNotificationActionInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppArrays;
import com.hp.ifc.util.AppList;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppWorkflowManager;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

final public class AppUIRules extends AppAbstractInfoManager
{
	/**
	 * The single instance; every static method delegates to it.
	 */
	private static AppUIRules self = new AppUIRules();
	/**
	 * Maps the key "entityID+eventType" to a sorted AppUIRuleInfo array; setInfos replaces it with
	 * a table sized for the new rules.
	 */
	private Hashtable indexHash = new Hashtable();
	/**
	 * Maps an entity OID to a Hashtable keyed by the attrs array itself. Java arrays hash and
	 * compare by identity, so a cached entry is found only when the same array instance is passed
	 * again.
	 */
	private Hashtable indexHashValueChanged = new Hashtable();
	/**
	 * Maps a form ID to the AppList of attribute IDs built by getDynamicFormAttributes.
	 */
	private Hashtable dynamicFormsAttributes = new Hashtable();
	public static final String REVISION = "$Revision: 5 $";

	public static AppAbstractInfoManager getSingleton()
	{
		return AppUIRules.self;
	}


	public AppOID getEntityID()
	{
		return AppOIDPool.getOID(AppRepEnum.UIRuleDefEnum.enOid);
	}


	public String getFilename()
	{
		return "uirules.rep";
	}


	public Class getInfoClass()
	{
		return AppUIRuleInfo.class;
	}

	public static AppUIRuleInfo[] getRules()
	{
		return (AppUIRuleInfo[])AppUIRules.self.getAllInfo();
	}

	public static AppUIRuleInfo getRule(AppOID id)
	{
		return (AppUIRuleInfo)AppUIRules.self.getInfo(id);
	}

	public static AppOID[] getRuleIDsFromAppEntity(AppOID oid)
	{
		AppList list = new AppList();
		AppUIRuleInfo infos[] = AppUIRules.getRules();
		if(infos != null)
		{
			// Sorting a clone leaves the array returned by getRules in its own order, while the
			// IDs come out in sorted order.
			infos = (AppUIRuleInfo[])infos.clone();
			AppArrays.sort(infos);
		}

		if(infos != null)
			for(int i=0; i < infos.length; i++)
				if(infos[i] != null)
					if(infos[i].getEntityID().equals(oid.longValue()))
						list.addItem(infos[i].getID());

		// The AppOID class is passed in so the list returns a typed AppOID array.
		return (AppOID[])list.getAllItems(AppOID.class);
	}

	/**
	 * After validating and storing the rule, loads every notification message entity that
	 * references it. It updates those whose text or label differ, creates those that are missing,
	 * and deletes those that no longer match a notification action. A null rule is ignored.
	 */
	public static void saveRule(AppSession s, AppUIRuleInfo rule)
	{
		if(rule == null)
			return;
		rule.validate();

		AppUIRules.self.saveInfo(s, rule);

		// save UI Events to NotificationEntities
		AppAttributeSelection select = new AppAttributeSelection();
		select.putValue(AppRepEnum.TopEntityDefEnum.atObjectId);
		select.putValue(AppRepEnum.LocalizableItemDefEnum.atText);
		select.putValue(AppRepEnum.LocalizableItemDefEnum.atComment);

		AppWhere where = new AppWhere(AppRepEnum.UserNotificationMessageDefEnum.atUIRule, rule.getID());

		AppEntityHome home = s.getEntityHome(AppRepEnum.UserNotificationMessageDefEnum.enOid);
		IAppEntitySet set = home.find(select, where);

		IAppActionInfo actions[] = rule.getActions();
		Vector notificationIDs = new Vector();
		for(int i=0; i < actions.length; i++)
		{
			if(actions[i] instanceof AppRuleNotificationActionInfo)
			{
				AppRuleNotificationActionInfo notif = (AppRuleNotificationActionInfo)actions[i];
				notificationIDs.addElement(notif.getID());
				
				// For example, rule "Check" with notification "Alert" gives the label "Check -
				// Alert", cut to 255 characters.
				String label = rule.getName() + " - " + notif.getName();
				if(label.length() > 255)
					label = label.substring(0, 255);

				if(set.containsOID(notif.getID()))
				{
					String text = (String)set.getAttributeValue(notif.getID(), AppRepEnum.LocalizableItemDefEnum.atText);
					String oldLabel = (String)set.getAttributeValue(notif.getID(), AppRepEnum.LocalizableItemDefEnum.atComment);
					// An entity is opened only when its text or label actually differs, so
					// unchanged messages do not mark the set as changed.
					if(!(notif.getMessageText().equals(text) && label.equals(oldLabel)))
					{
						IAppEntity entity = set.open(notif.getID());
						entity.beginEdit();
						entity.setValue(AppRepEnum.LocalizableItemDefEnum.atText, notif.getMessageText());
						entity.setValue(AppRepEnum.LocalizableItemDefEnum.atComment, label);
						entity.transferChanges();
					}
				}
				else
				{
					// The new entity takes the notification action's ID as its object ID, so a
					// later save finds it through containsOID.
					IAppEntity entity = home.openNew(select);
					entity.beginEdit();
					entity.setValue(AppRepEnum.TopEntityDefEnum.atObjectId, notif.getID());
					entity.setValue(AppRepEnum.UserNotificationMessageDefEnum.atUIRule, rule.getID());
					entity.setValue(AppRepEnum.LocalizableItemDefEnum.atText, notif.getMessageText());
					entity.setValue(AppRepEnum.LocalizableItemDefEnum.atComment, label);

					entity.transferChanges();
					set.addNewEntity(entity);
				}
			}
		}

		// Entities added above are in notificationIDs and are kept. Any other ID in the set
		// belongs to a notification action that was removed from the rule.
		AppOID idList[] = set.getIdList();
		for(int j=0; j < idList.length; j++)
		  if(!notificationIDs.contains(idList[j]))
			set.delete(idList[j]);

		// Changes are written to storage only if an edit, addition or deletion happened.
		if(set.isChanged())
		  set.saveChanges();
	}

	public static void saveRules(AppSession s, AppUIRuleInfo rules[])
	{
		for(int i=0; i < rules.length; i++)
			AppUIRules.saveRule(s, rules[i]);
	}

	public static void removeRule(AppSession s, AppUIRuleInfo rule)
	{
		AppUIRules.self.removeInfo(s, rule);
	}

	protected boolean mustBeSorted() { return true; }

	
	/**
	 * Adds the rule under one key per event type, so a rule with two event types lands in two
	 * buckets. The key format must match the one built in getInfosForEntityAndActionObj.
	 */
	private final void storeRule(Hashtable h, AppOID entityID, Vector vEventTypes, AppUIRuleInfo rule)
	{
		for(int i=0; i < vEventTypes.size(); i++)
		{
			String key = entityID.toString() + '+' + vEventTypes.elementAt(i);
			Vector v = (Vector)h.get(key);
			if(v == null)
			{
				v = new Vector();
				h.put(key, v);
			}
			v.addElement(rule);
		}
	}
	
	/**
	 * Rebuilds the index from the new infos, then drops the caches that depended on the old rules.
	 */
	public synchronized void setInfos(IAppInfo[] newInfos)
	{
		super.setInfos(newInfos);

		indexHash.clear();

		Hashtable h = new Hashtable();
		Vector v;
		int entrySize = 0;
		
		IAppInfo infos[] = getAllInfo();
		if(infos != null)
			for(int i=0; i < infos.length; i++)
			{
				AppUIRuleInfo r = (AppUIRuleInfo)infos[i];
				if(r != null)
				{
					storeRule(h, r.getEntityID(), r.getEventTypes(), r);
					// Counts bucket insertions, which is an upper bound on the number of distinct
					// keys.
					entrySize += r.getEventTypes().size();
				}
			}
			
		AppUIRuleInfo rules[];
		// With the default load factor of 0.75, this capacity holds entrySize keys without a
		// rehash. For example, entrySize 6 gives 28/3 = 9, and 9 * 0.75 = 6.75 is more than 6.
		indexHash = new Hashtable((entrySize*4 + 4) / 3);
		
		for(Enumeration keys = h.keys(); keys.hasMoreElements();)
		{
			String key = (String)keys.nextElement();
			v = (Vector)h.get(key);
			int vsize = v.size();
			rules = new AppUIRuleInfo[vsize];
			
			for(int j=0; j < vsize; j++)
				rules[j] = (AppUIRuleInfo)v.elementAt(j);
			
			// Each bucket is sorted, so callers get the rules in the order AppArrays.sort defines.
			AppArrays.sort(rules);
			indexHash.put(key, rules);
		}

		// Cached filtered lists and form attributes came from the old rules, so they are dropped
		// once the index is rebuilt.
		indexHashValueChanged.clear();
		dynamicFormsAttributes.clear();
	}

	private synchronized AppUIRuleInfo[] getInfosForEntityAndActionObj(AppOID entity, int eventType, AppOID attrs[])
	{
		return getInfosForEntityAndActionObj(entity, eventType, attrs, null);
	}

	/**
	 * For any event other than value-changed, returns the indexed array, which is null when no
	 * rule matches the key. For value-changed events, returns only the rules whose trigger
	 * attributes are among attrs, and caches that result.
	 */
	private synchronized AppUIRuleInfo[] getInfosForEntityAndActionObj(AppOID entity, int eventType, AppOID attrs[], Object app)
	{
		String key = entity.toString() + '+' + eventType;
		getAllInfo(); // the rules are read on first use, which builds the index
		AppUIRuleInfo[] infos = (AppUIRuleInfo[])indexHash.get(key);

		// only the value-changed event is further filtered by the changed attributes
		if(eventType != AppUIRuleEventTypeEnum.VALUECHANGED)
			return infos;

		Hashtable h = (Hashtable)indexHashValueChanged.get(entity);

		if(h == null)
		{
			h = new Hashtable();
			indexHashValueChanged.put(entity, h);
		}

		// Lookup is by array identity, as noted on indexHashValueChanged.
		AppUIRuleInfo[] infos2 = (AppUIRuleInfo[])h.get(attrs);

		if(infos2 == null)
		{
			Vector v = new Vector();
						
			if(infos != null)
				for(int i=0; i < infos.length; i++)
					if(infos[i].triggerAttributesInChangedValues(attrs, app))
						v.addElement(infos[i]);


			infos2 = new AppUIRuleInfo[v.size()];
			v.copyInto(infos2);

			// Empty results are cached as well, so a key with no match is not filtered again.
			h.put(attrs, infos2);
		}

		return infos2;
	}
	
	/**
	 * returns an array of rules which are activated on entity-event
	 * 
	 * @return
	 * 	AppUIRuleInfo
	 *  */	
	public static AppUIRuleInfo[] getInfosForEntityAndAction(AppOID entity, int eventType, AppOID attrs[])
	{
		return AppUIRules.self.getInfosForEntityAndActionObj(entity, eventType, attrs, null);
	}


	public static AppUIRuleInfo[] getInfosForEntityAndAction(AppOID entity, int eventType, AppOID attrs[], Object app)
	{
		return AppUIRules.self.getInfosForEntityAndActionObj(entity, eventType, attrs, app);
	}

	/**
	 * Returns the cached list when there is one. Otherwise, for a form with an entity and at least
	 * one insertion marker, gathers attribute IDs from the subforms of dynamic-forms actions in
	 * unblocked rules on the form's entity. Only actions whose marker is on this form count, and
	 * only subforms on the same entity. Forms that fail those checks return null and are not
	 * cached.
	 */
	public AppList getDynamicFormAttributes(AppFormInfo form)
	{
		if(form == null) return null;
		AppList l = (AppList)dynamicFormsAttributes.get(form.getID());
		if(l == null && form != null && form.getEntityInfo() != null && form.getInsertionMarkers().length > 0)
		{
			AppList markers = new AppList(form.getInsertionMarkers());
			AppOID ruleIds[] = AppUIRules.getRuleIDsFromAppEntity(form.getEntityInfoID());
			l = new AppList();
			for(int k=0; k < ruleIds.length; k++)
			{
				AppUIRuleInfo rule = AppUIRules.getRule(ruleIds[k]);
				// Blocked rules contribute no attributes.
				if(rule.getBlocked()) continue;
				IAppActionInfo actions[] = rule.getActions();
				for(int i=0; i < actions.length; i++)
				{
					// action type 12: dynamic forms by relations
					if(actions[i].getType() == 12)
					{
						// The cast depends on type 12 always being AppDynamicFormsByRelationsInfo.
						AppDynamicFormsByRelationsInfo a = (AppDynamicFormsByRelationsInfo)actions[i];
						if(markers.containsItem(a.getInsertionMarker()))
						{
							for(Enumeration e = a.getSubForms(AppWorkflowManager.getCurrentSession()).elements(); e.hasMoreElements();)
							{
								AppFormInfo fo = (AppFormInfo)e.nextElement();
								if(fo.getEntityInfoID() != null)
									if(fo.getEntityInfoID().equals(form.getEntityInfoID()))
										l.addItems(fo.getAttributeIds());
							}
						}
					}
				}
			}
			// The result is cached even when empty; setInfos clears the cache when the rules
			// change.
			dynamicFormsAttributes.put(form.getID(), l);
			return l;
		}
		return l;
	}
}
