package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.wf.AppSession;

/**
 * The AppCopyAttributesManager class contains static utilities for
 * managing the list of AppCopyAttributes.
 */
public final class AppCopyAttributesManager extends AppAbstractInfoManager {
	public static final String REVISION = "$Revision: 6 $";

	//------------------------------------------------------------------------
	private static AppCopyAttributesManager self;
	static {
		self = new AppCopyAttributesManager();
	}

	//------------------------------------------------------------------------
	// AppAbstractInfoManager implementation
	//------------------------------------------------------------------------

	/**
	 * Return the singleton instance of this manager.
	 */
	public static AppAbstractInfoManager getSingleton() {
		return self;
	}

	/**
	 * Return the OID for the Entity that defines the attributes that can be copied
	 */
	public AppOID getEntityID() {
		// Must match the ID passed to setAsUnFresh in getCopyOfAllAuditPolicies, so forcing a
		// re-read invalidates this manager's cache.
		return AppOIDPool.getOID(AppRepEnum.CopyAttributesDefEnum.enOid);
	}

	/**
	 * Return the file name for CopyAttributes.
	 */
	public String getFilename() {
		return "CopyAttributes.rep";
	}

	/**
	 * Return the AppCopyAttributes class.
	 */
	public Class getInfoClass() {
		return AppCopyAttributes.class;
	}

	//------------------------------------------------------------------------

	/**
	 * Return whether the attribute is copied for the entity.
	 * Non-master entities always copy.
	 */
	public static boolean copyAttribute(AppOID entityID, AppOID oldCompanyID) {
		AppEntityInfo entityInfo = AppObjectModel.getEntityInfo(entityID);
		// Throws NullPointerException if the entity ID has no entity info.
		if (!entityInfo.isMaster())
			return true;

		AppCopyAttributes copyAttrib = getAuditPolicy(entityID);

		// A master entity without a policy copies nothing.
		if (copyAttrib == null)
			return false;
		else
			return copyAttrib.copyAttribute(oldCompanyID);
	}

	/**
	 * Locate a destination attribute for the originating entity.
	 */
	public static AppOID getDestinationAttribute(AppEntityInfo entityInfo, AppAttributeInfo originalAttribute) {
		// If the original attribute belongs to the entity or one it inherits from, no further processing is required.

		if (originalAttribute.getEntityInfo().getID().equals(entityInfo.getID()) || entityInfo.isInheritedFrom(originalAttribute.getEntityInfo()))
			return originalAttribute.getID();

		AppOID originalAttributeID = null;

		// Otherwise look for a company type attribute with the same name.

		if (originalAttribute.getSystemType() == 372965384L) {
			AppOID[] all = entityInfo.getAttribute(originalAttribute.getText());

			// OK it looks like there is at least one attribute with that description on the entity
			// that we have here.  We are only interested in entities with one, more than one results
			// in a null match.

			if (all != null && all.length == 1) {
				AppOID testAttributeID = all[0];
				AppAttributeInfo testAttr = AppObjectModel.getAttributeInfo(testAttributeID);

				if (testAttr != null && testAttr.getPrimitiveType() == originalAttribute.getPrimitiveType())
					originalAttributeID = testAttributeID;
			}
		}
		return originalAttributeID;
	}

	//-----------------------------------------------------------------------------------

	/**
	 * Get AppCopyAttributes for an entity ID.
	 */
	private static AppCopyAttributes getAuditPolicy(AppOID oid) {
		// if no info is cached, make sure the cache is initialized
		if (self.getAllInfo() == null || self.getAllInfo().length == 0) {
			// An empty list also triggers a reload, so an entity type with no policies re-reads
			// the repository on each lookup.
			self.initialize(null);
		}

		// step through the policies looking for the requested policy
		AppCopyAttributes[] allPolicies = (AppCopyAttributes[]) self.getAllInfo();
		for (int i = 0; i < allPolicies.length; i++)
			if (allPolicies[i].getEntityID().equals(oid))
				return allPolicies[i];

		// no policy for this entity
		return null;
	}

	/**
	 * Get the AppCopyAttributes for an OID.
	 */
	public static AppCopyAttributes getCopyAttributes(AppOID oid) {
		// if no info is cached, make sure the cache is initialized
		if (self.getAllInfo() == null || self.getAllInfo().length == 0) {
			self.initialize(null);
		}

		// step through the policies looking for the requested policy
		AppCopyAttributes[] allPolicies = (AppCopyAttributes[]) self.getAllInfo();
		for (int i = 0; i < allPolicies.length; i++)
			if (allPolicies[i].getID().equals(oid))
				return allPolicies[i];

		// no policy with this id
		return null;
	}

	/**
	 * Get a copy of all audit policies
	 */
	public static AppCopyAttributes[] getCopyOfAllAuditPolicies(boolean readIt) {
		// if we must get the infos out of the rep now, then
		if (readIt) {
			// Invalidating first makes initialize read from the repository rather than the local
			// cache.
			AppCacheManager.setAsUnFresh(AppRepEnum.CopyAttributesDefEnum.enOid);
		}

		// if we must get the info, or we don't have any in memory, then
		if (readIt || self.getAllInfo() == null) {
			self.initialize(null);
		}

		// check out each info in the set and add a copy to the result copy
		AppCopyAttributes[] result = (AppCopyAttributes[]) self.getAllInfo();
		AppCopyAttributes[] resultCopy = new AppCopyAttributes[result.length];
		for (int i = 0; i < result.length; i++) {
			// Callers get clones, so editing the result does not change the cached policies until
			// it is passed to updateAuditPolicies.
			resultCopy[i] = (AppCopyAttributes) result[i].clone();
		}
		return resultCopy;
	}

	/**
	 * Update a set of copy attributes policies
	 */
	public static void updateAuditPolicies(AppSession session, AppCopyAttributes[] copyAttrs) {
		// Null or empty input saves nothing.
		if (copyAttrs == null || copyAttrs.length == 0)
			return;

		// update each of the infos
		for (int i = 0; i < copyAttrs.length - 1; i++)
			self.saveInfo(session, copyAttrs[i]);

		// and the last info causes the cache of them to be saved
		self.saveInfo(session, copyAttrs[copyAttrs.length - 1]);
	}

	protected boolean mustBeSorted() {
		return false;
	}
}
