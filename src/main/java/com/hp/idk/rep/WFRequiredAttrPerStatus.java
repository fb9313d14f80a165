/*
 * Decides which attributes of a workflow entity are required in a given status. Two static caches
 * back it. attributesForRequired maps an entity type to its candidate attributes, built once from
 * the object model. attributesPerStatus maps a status id to the list of attribute ids required in
 * it; getDefs loads it from the repository and cacheUpdate drops it. setRequiredForStatus combines
 * the two to flag each candidate on an entity, and getStatusses reports every status of a type for
 * one attribute.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppCacheManager;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.AttributesPerStatusDefEnum;
import com.hp.ifc.rep.AppRepEnum.TopEntityDefEnum;
import com.hp.ifc.rep.AppRepository;
import com.hp.ifc.rep.IAppCacheUpdateListener;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.AppList;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.AppLongList;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppField;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppWorkflowManager;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.SpecificGetWhere;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Workflow required attributes per status
 */
public class WFRequiredAttrPerStatus extends Entity implements IAppCacheUpdateListener {
	
	public final static String REVISION = "$Revision: 29 $";

	private static AppHashTable attributesPerStatus = null;
	private static Hashtable attributesForRequired = new Hashtable();

	static {
		// A spare instance is registered when the class loads so that cacheUpdate receives
		// repository changes; if registration fails, the error is only logged.
		try {
			AppCacheManager.addListener(new WFRequiredAttrPerStatus());
		} catch (Throwable t) {
			AppLog.log(t);
		}
	}

	protected void register() {
		super.register();
		registerSpecificGetWhere(AttributesPerStatusDefEnum.atAttribute, new SpecificGetWhere() {
				public void get(AppWhere w) { getWhereAttribute(w); }
		});
	}

	/**
	 * Only attributesPerStatus is reset, so the next getDefs reloads it; the per-entity candidate
	 * arrays in attributesForRequired stay cached.
	 */
	public void cacheUpdate(AppOID id, Object value){
		// empty cache when RequiredAttrPerStatus is changed
		if (id.equals(AttributesPerStatusDefEnum.enOid)) {
			attributesPerStatus = null;
		}
	}

	final void getWhereAttribute(AppWhere w) {
		AppOID master = null;

		if ((getParent() != null) && (((IAppEntitySet)getParent()).getParent() != null)) {

		// Candidates come from the master entity of the owning entity's type; with no parent set
		// or owner, the where is left unfiltered.
		master = WFStatusHome.getMasterEntity(((IAppEntitySet)getParent()).getParent().getEntity());
		AppOID[] attribs = getAttributeForRequired(master);
		w.putValue(1,new AppCriterium(TopEntityDefEnum.atObjectId,attribs));
		makeWhereUniqueAttribute(w,AttributesPerStatusDefEnum.atAttribute);
		}
	}

	private static AppOID[] getAttributeForRequired(AppOID entity) {
		return getAttributeForRequired(entity,AppWorkflowManager.getSystemSession());
	}

	private static AppOID[] getAttributeForRequired(AppOID entity, AppSession session) {
		AppOID[] attribsRequired = null;
		// A null entity or an id of -1 yields null and nothing is cached.
		if ((entity) == null || (entity.longValue() == -1)) {
			// don't do anything
		} else {
			attribsRequired = (AppOID[]) attributesForRequired.get(entity);
			if (attribsRequired == null) {
				AppList requiredAttributes = new AppList();
				AppEntityInfo entityInfo = AppObjectModel.getEntityInfo(entity);
				AppAttributeInfo[] attributes = entityInfo.getAttributes();
				for (int i = 0 ; i < attributes.length ; i++) {
					AppAttributeInfo attribute = attributes[i];
					// Because && binds tighter than ||, an attribute qualifies in one of two ways.
					// Either it passes the whole chain (optional, not computed, none of the
					// excluded types, not the template attribute, and not a dependent of type
					// 372965377), or it has type 372965378 and the entity home accepts it in
					// isAttributeForRequired.
					long dataType = attribute.getSystemType();
					// only optional, non computed attributes of the supported types can be required per status
					if (!entityInfo.isRequired(attribute) && 
							!attribute.isComputed() &&
							(dataType != 372965379L) &&
							(dataType != 372965378L) &&
							(dataType != 372965382L) &&
							(dataType != 157308L) &&
							(dataType != 372965381L) &&
							(dataType != 372965383L) &&
							(attribute.getID().longValue() != TopEntityDefEnum.atTemplate) &&
							!((dataType == 372965377L) && (attribute.isDependent())) ||
							((dataType == 372965378L) && 
									(session.getEntityHome(entityInfo.getID()).isAttributeForRequired(attributes[i].getID().longValue())))) {
						requiredAttributes.addItem(attribute.getID());
					}
				}
				// The array is cached even when no attribute qualified, so that type is not
				// scanned again.
				attribsRequired = (AppOID[]) requiredAttributes.getAllItems(AppOID.class);
				attributesForRequired.put(entity, attribsRequired);
			}
		}		
		return attribsRequired;
	}

	/**
	 * Returns the candidates of entityType that appear in at least one status list, in candidate
	 * order. It returns null when none match, including when the type has no candidates. Each
	 * candidate scans the status table only until its first hit.
	 */
	public static AppOID[] getAllRequiredAttributes(AppOID entityType) {
		/* Initialize the cache if it isn't already done. */
		WFRequiredAttrPerStatus.getDefs(false);

		AppOID[] attribsRequired = getAttributeForRequired(entityType);
		AppOID oid = null;
		AppLongList longList = null;
		AppOID[] allAttribs = null;
		Vector foundAttribsRequired = new Vector();

		/* Loop over all the available attributes. */
		if (attribsRequired != null) {
			for (int i = 0 ; i < attribsRequired.length ; i++) {
				oid = attribsRequired[i];

				// Relies on getDefs above having filled attributesPerStatus; if the refresh
				// returns null this throws. The lists are read through get(), which gives null
				// for a status without one.
				Enumeration enumValues = attributesPerStatus.keys();


				while (enumValues.hasMoreElements()) {	// check if attribute is used on any status
					longList = (AppLongList)attributesPerStatus.get(enumValues.nextElement());
					if (oid != null && longList != null && longList.containsItem(oid.longValue())) {
						foundAttribsRequired.addElement(oid);	// attribute is defined for one or more defined status, so it is required
						break;
					}
				}
			}
		}
		if (foundAttribsRequired.isEmpty()) {
			return null;
		}
		allAttribs = new AppOID[foundAttribsRequired.size()];
		foundAttribsRequired.copyInto(allAttribs);
		return allAttribs;
	}

	/**
	 * Every candidate is set to required or not required for newStatus, so attributes required
	 * only in the previous status are cleared; a type with no candidates is left untouched.
	 */
	public static void setRequiredForStatus(IAppEntity wfkernel, Object newStatus, AppSession session) {
		WFRequiredAttrPerStatus.getDefs(false);
		AppOID[] attribsRequired = getAttributeForRequired(wfkernel.getEntity());
		AppOID oid = null;
		if (attribsRequired != null) {
			for (int i = 0 ; i < attribsRequired.length ; i++) {
				oid = attribsRequired[i];
				wfkernel.getProperties().setRequired(oid,isRequired(oid,newStatus));
			}
		} else {
			return;
		}
	}

	/**
	 * A null status, or one that is neither an AppOID nor an entity, is never required; the same
	 * goes for a status missing from the table or mapped to a null list.
	 */
	private static boolean isRequired(AppOID oid, Object status) {
		AppOID statusID = null;
		boolean isRequired = false;
		
		if (status == null) {
			return isRequired;
		} else {
			statusID = (status instanceof AppOID) ? (AppOID) status : 
					(status instanceof IAppEntity) ? ((IAppEntity)status).getID() : null;
		}
		getDefs(false);
		if (statusID != null && attributesPerStatus.containsKey(statusID)) {
			AppLongList requiredAttribList = (AppLongList) attributesPerStatus.get(statusID);
			if (requiredAttribList == null) {
				return false;
			} else {
				return requiredAttribList.containsItem(oid.longValue());
			}
		}
		return false;
	}

	/**
	 *	Loads the required attributes per status; reload forces a refresh.
	 */
	public static void getDefs(boolean reload) {
		// Reloads when forced or when cacheUpdate has cleared the table; the result replaces the
		// shared static table for all callers.
		if (reload || (attributesPerStatus == null)) {
			attributesPerStatus = (AppHashTable) AppRepository.refresh(AttributesPerStatusDefEnum.enOid
			,"attrperstatus.rep"
			,"com.hp.ifc.bus.AppSrvRepository"
			,"loadStatusDefinitions"
			,null
			);
		}
	}

	/**
	 * Returns one entry per record of the type's status entity, with its display text and whether
	 * attr is required there. Returns null when attr is null, the type has no status entity, or no
	 * status records exist.
	 */
	public static RequiredFieldPerStatus[] getStatusses(AppSession appSession, AppEntityInfo entity, AppOID attr) {
		getDefs(false);
		AppRecordset recordset = null;

		if (attr != null) {

			AppOID statusEntity = WFStatusHome.getStatusEntity(appSession,entity.getID());
			if (statusEntity != null) {
				Vector vecNames = new Vector();

				AppEntityInfo av = AppObjectModel.getEntityInfo(statusEntity);
				AppAttributeSelection as = new AppAttributeSelection();
				as.putValue(av.getPrimaryKeyID());
				as.putValue(av.getDefaultShowAttributeID());
				AppWhere w = new AppWhere();
				// An empty where loads every status record, with the primary key selected first
				// and the display attribute second, matching field indexes 0 and 1 below.
				recordset = appSession.getEntityHome(statusEntity).load(as,w);
				if (recordset != null && recordset.getRecordCount() > 0) {
					recordset.moveFirst();

					AppField IDfield = recordset.getField(0);
					AppField Namefield = recordset.getField(1);
					while (!recordset.getEOF()) {
						AppOID statusEntry = new AppOID(IDfield.getLong());
						boolean isRequired = isRequired(attr,statusEntry);
						vecNames.addElement(new RequiredFieldPerStatus(Namefield.getString(),statusEntry,isRequired));
						recordset.moveNext();
					}

					RequiredFieldPerStatus[] statuses = new RequiredFieldPerStatus[vecNames.size()];
					vecNames.copyInto(statuses);

					return statuses;
				}
			}
		}
		return null;
	}

	/**
	 * A row in a status listing. toString returns the display text, and required can still change
	 * after construction while the text and oid stay fixed.
	 */
	public static class RequiredFieldPerStatus {

		public final String statusText;
		public final AppOID oid;

		public boolean required;

		public RequiredFieldPerStatus(String statusText, AppOID statusEntry, boolean required) {
			this.statusText = statusText;
			oid = statusEntry;
			this.required = required;
		}
		public String toString() {
			return statusText;
		}
	}
}
