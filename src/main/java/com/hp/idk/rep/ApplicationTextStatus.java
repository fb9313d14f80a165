/*
 * Application text status entity whose new and read flags are kept on a single status. After each
 * insert or update, each of those flags that is true on this status is switched off on every other
 * status that has it. The last status saved with a flag therefore keeps it. The static lookups
 * return the one status holding a flag, or null when none or several hold it.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.ApplicationTextStatusDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

/**
 * Constraints - If one is true then all others are false - If one is getting saved as true, then make the others false
 */

public class ApplicationTextStatus extends LocalizableItem {

	public final static String REVISION = "$Revision: 5 $";

	@Override
	protected void afterCreate() {
		// New statuses are ordered by atOrdering by default.
		setDefaultOrderingAttribute(ApplicationTextStatusDefEnum.atOrdering);
	}

	/**
	 * Finds statuses with atStatusRead true, using an empty selection because only IDs are needed.
	 * It returns the ID only when exactly one status matches, and null for zero or several.
	 */
	public static AppOID getStatusRead(AppSession sess) {
		AppEntityHome ApplicationTextStatusHome = sess.getEntityHome(AppOIDPool.getOID(ApplicationTextStatusDefEnum.enOid));
		AppWhere findReadStatus = new AppWhere(ApplicationTextStatusDefEnum.atStatusRead, new Boolean(true));

		IAppEntitySet StatusSet = ApplicationTextStatusHome.find(new AppAttributeSelection(), findReadStatus);
		AppOID statusIDs[] = StatusSet.getIdList();

		if (statusIDs.length == 1)
			return statusIDs[0];
		else
			return null;

	}

	/**
	 * Same lookup as getStatusRead, applied to atStatusNew.
	 */
	public static AppOID getStatusNew(AppSession sess) {
		AppEntityHome ApplicationTextStatusHome = sess.getEntityHome(AppOIDPool.getOID(ApplicationTextStatusDefEnum.enOid));

		AppWhere findNewStatus = new AppWhere(ApplicationTextStatusDefEnum.atStatusNew, new Boolean(true));

		IAppEntitySet StatusSet = ApplicationTextStatusHome.find(new AppAttributeSelection(), findNewStatus);
		AppOID statusIDs[] = StatusSet.getIdList();

		if (statusIDs.length == 1)
			return statusIDs[0];
		else
			return null;

	}

	@Override
	protected void afterInsert() {
		super.afterInsert();
		// Both insert and update end in afterSave, so the uniqueness rule runs on either kind of
		// save, after the parent's handling.
		afterSave();
	}

	@Override
	protected void afterUpdate() {
		super.afterUpdate();
		afterSave();
	}

	protected void afterSave() {
		setUniqueStatus(ApplicationTextStatusDefEnum.atStatusNew);
		setUniqueStatus(ApplicationTextStatusDefEnum.atStatusRead);

	}

	/*
	 * Constraint - If one of the status is set to be true, set all the others to be false. param : setAttributeID -
	 * attribute to be set as true
	 */
	protected void setUniqueStatus(long setAttributeID) {
		// Nothing happens when this entity's flag is false, so clearing a flag never touches other
		// statuses.
		if (getValueAsBoolean(setAttributeID)) {
			AppAttributeSelection attrSel = new AppAttributeSelection(setAttributeID);
			AppWhere queryCritieria = new AppWhere();

			// The first criterion matches the flag set to true. The second, negated, excludes this
			// entity's own primary key, so the find returns the other statuses holding the flag.
			queryCritieria.putValue(1, new AppCriterium(setAttributeID, new Boolean(true)));

			AppCriterium notBeingCurrentAppCriterium = new AppCriterium(getEntityInfo().getPrimaryKeyID().longValue(),
					getID());
			notBeingCurrentAppCriterium.setNegator(true);
			queryCritieria.putValue(1, notBeingCurrentAppCriterium);

			// Only the flag attribute is selected, since it is the only value edited.
			IAppEntitySet entitySet = getHome().find(attrSel, queryCritieria);
			if (entitySet.getEntityCount() > 0) {
				AppOID idList[] = entitySet.getIdList();
				for (int i = 0; i < idList.length; i++) {
					IAppEntity currEntity = entitySet.open(idList[i]);
					currEntity.beginEdit();
					// Each match is edited and saved on its own. For example, saving status B with
					// atStatusNew true while A already has it sets A's flag to false, leaving B as
					// the only new status.
					currEntity.setValue(setAttributeID, new Boolean(false), false);
					currEntity.saveEdit();
				}
			}
		}
	}

}
