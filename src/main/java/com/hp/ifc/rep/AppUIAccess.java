/*
 * Keeps what a role may see and use in the UI (sets of form, action, view and template IDs), which
 * form, template and view to open by default per entity, and a group of yes/no permission flags.
 * The access checks test membership in those sets after a fixed run of bypass and shortcut rules,
 * and the default lookups try the account's own choice first, then the shared default, then a scan
 * of the catalogs. Defaults come in two layers: shared tables filled by merge and the setDefault
 * methods, and account tables that the saveDefault*Account methods also write back through a
 * session. load and save must keep the same field order.
 */
package com.hp.ifc.rep;

import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.rep.forms.AppFormInfo;
import com.hp.ifc.rep.forms.AppForms;
import com.hp.ifc.rep.templates.AppTemplateInfo;
import com.hp.ifc.rep.templates.AppTemplates;
import com.hp.ifc.rep.views.AppViewTypeEnum;
import com.hp.ifc.rep.views.AppViews;
import com.hp.ifc.rep.views.IAppViewInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;
import com.hp.ifc.util.AppCompilerDirectives;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.IAppIterator;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

/**
 * This class holds a set of data about access to certain entity UI items
 */
public class AppUIAccess extends AppAbstractInfo {
	/**
	 * The four access tables are used as sets: the setters store each OID as both key and value,
	 * and the checks only call containsKey.
	 */
	private AppHashTable htFormAccess = new AppHashTable();
	private AppHashTable htActionAccess = new AppHashTable();
	private AppHashTable htViewAccess = new AppHashTable();
	private AppHashTable htTemplateAccess = new AppHashTable();
	/**
	 * Shared defaults, keyed by entity OID and holding a form or template OID; setDefaultForm and
	 * setDefaultTemplate never overwrite an existing entry.
	 */
	private AppHashTable htDefaultForms = new AppHashTable();
	private AppHashTable htDefaultTemplates = new AppHashTable();
	private AppHashTable htDefaultViews = new AppHashTable();
	/**
	 * Per-account choices, consulted before the shared defaults, emptied by resetAccountDefault
	 * and not copied by merge.
	 */
	private AppHashTable htDefaultFormsAccount = new AppHashTable();
	private AppHashTable htDefaultTemplatesAccount = new AppHashTable();
	private AppHashTable htDefaultViewsAccount = new AppHashTable();
	/**
	 * Permission flags; merge only ever turns them on, so a merged instance holds the union of all
	 * merged grants.
	 */
	protected boolean bDefineViewsAllowed = false;
	protected boolean bDefineShortcutsAllowed = false;
	protected boolean bDefineShortcutGroupAllowed = false;
	protected boolean bCustomizeToolbarAllowed = false;
	protected boolean bChangeOptionsAllowed = false;
	protected boolean bInternetBrowserAllowed = false;
	protected boolean bUpdateAllAllowed = false;
	protected boolean bCustomizeSystemViewsAllowed = false;
	protected boolean bORFilterAllowed = false;
	protected boolean bDeputyApprover = false;

	/**
	 * @return action access
	 */
	public AppHashTable getActionAccess() {
		return htActionAccess;
	}

	public AppHashTable getFormAccess() {
		return htFormAccess;
	}

	public AppHashTable getViewAccess() {
		return htViewAccess;
	}

	public AppHashTable getTemplateAccess() {
		return htTemplateAccess;
	}

	/**
	 * Reads fields in exactly the order save writes them, so a field added or moved in one must be
	 * mirrored in the other. Each table is replaced by a fresh one, so loading discards anything
	 * already held rather than merging into it.
	 */
	public void load(IAppDataStream iads) {
		super.load(iads);
		int n = iads.readInt();
		// Only format version 1 is understood; any other value stops loading with
		// AppClassVersionException.
		if (n != 1)
			throw new AppClassVersionException();

		htFormAccess = new AppHashTable();
		htFormAccess.load(iads);
		htActionAccess = new AppHashTable();
		htActionAccess.load(iads);
		htViewAccess = new AppHashTable();
		htViewAccess.load(iads);
		htTemplateAccess = new AppHashTable();
		htTemplateAccess.load(iads);
		htDefaultForms = new AppHashTable();
		htDefaultForms.load(iads);
		htDefaultTemplates = new AppHashTable();
		htDefaultTemplates.load(iads);
		htDefaultViews = new AppHashTable();
		htDefaultViews.load(iads);
		bDefineViewsAllowed = iads.readBoolean();
		bDefineShortcutsAllowed = iads.readBoolean();
		bDefineShortcutGroupAllowed = iads.readBoolean();
		bCustomizeToolbarAllowed = iads.readBoolean();
		bChangeOptionsAllowed = iads.readBoolean();
		bInternetBrowserAllowed = iads.readBoolean();
		bUpdateAllAllowed = iads.readBoolean();
		bCustomizeSystemViewsAllowed = iads.readBoolean();
		htDefaultFormsAccount = new AppHashTable();
		htDefaultFormsAccount.load(iads);
		htDefaultTemplatesAccount = new AppHashTable();
		htDefaultTemplatesAccount.load(iads);
		htDefaultViewsAccount = new AppHashTable();
		htDefaultViewsAccount.load(iads);
		bORFilterAllowed = iads.readBoolean();
		bDeputyApprover = iads.readBoolean();
	}

	public void save(IAppDataStream iads) {
		super.save(iads);
		iads.writeInt(1);
		htFormAccess.save(iads);
		htActionAccess.save(iads);
		htViewAccess.save(iads);
		htTemplateAccess.save(iads);
		htDefaultForms.save(iads);
		htDefaultTemplates.save(iads);
		htDefaultViews.save(iads);
		iads.writeBoolean(bDefineViewsAllowed);
		iads.writeBoolean(bDefineShortcutsAllowed);
		iads.writeBoolean(bDefineShortcutGroupAllowed);
		iads.writeBoolean(bCustomizeToolbarAllowed);
		iads.writeBoolean(bChangeOptionsAllowed);
		iads.writeBoolean(bInternetBrowserAllowed);
		iads.writeBoolean(bUpdateAllAllowed);
		iads.writeBoolean(bCustomizeSystemViewsAllowed);
		htDefaultFormsAccount.save(iads);
		htDefaultTemplatesAccount.save(iads);
		htDefaultViewsAccount.save(iads);
		iads.writeBoolean(bORFilterAllowed);
		iads.writeBoolean(bDeputyApprover);
	}

	/**
	 * check if the role has access to a form
	 */
	protected boolean accessToForm(AppRoleInfo ari, AppFormInfo afi) {
		// The checks run in a fixed order: the global NOAUTH switch grants all, a missing form or
		// entity denies, a non-authorizable entity grants to every role, a system administrator is
		// granted, and only then is the form ID looked up in the role's access set.
		if (AppCompilerDirectives.NOAUTH)
			return true;
		if (afi == null || afi.getEntityInfo() == null)
			return false;
		if (!afi.getEntityInfo().isAuthorizable())
			return true;
		if (ari.isSystemAdministrator())
			return true;
		if (htFormAccess.containsKey(afi.getID()))
			return true;
		return false;
	}

	/**
	 * check if the role has access to an action
	 */
	public boolean accessToAction(AppRoleInfo ari, IAppActionInfo aai) {
		if (AppCompilerDirectives.NOAUTH)
			return true;
		if (aai == null || aai.getEntityInfo() == null)
			return false;
		if (!aai.getEntityInfo().isAuthorizable())
			return true;
		if (ari.isSystemAdministrator())
			return true;
		if (htActionAccess.containsKey(aai.getID()))
			return true;
		return false;
	}

	/**
	 * check if the role has access to a view
	 */
	public boolean accessToView(AppRoleInfo ari, IAppViewInfo aivi) {
		if (AppCompilerDirectives.NOAUTH)
			return true;
		if (aivi == null || aivi.getEntityInfo() == null)
			return false;
		// Unlike the other checks, the role's viewAllowed test on the entity runs before the
		// authorizable and administrator shortcuts, so a refusal there denies the view even to a
		// system administrator.
		if (!ari.viewAllowed(aivi.getEntityInfo()))
			return false;
		if (!aivi.getEntityInfo().isAuthorizable())
			return true;
		if (ari.isSystemAdministrator())
			return true;
		if (htViewAccess.containsKey(aivi.getID()))
			return true;
		return false;
	}

	/**
	 * check if the role has access to a template
	 */
	public boolean accessToTemplate(AppRoleInfo ari, AppTemplateInfo ati) {
		if (AppCompilerDirectives.NOAUTH)
			return true;
		if (ati == null || ati.getEntityInfo() == null)
			return false;
		if (!ati.getEntityInfo().isAuthorizable())
			return true;
		if (ari.isSystemAdministrator())
			return true;
		if (htTemplateAccess.containsKey(ati.getID()))
			return true;
		return false;
	}

	/**
	 * @param entityInfo
	 * @return the default form or null
	 */
	public AppFormInfo getDefaultForm(AppRoleInfo ari, AppEntityInfo entityInfo) {
		// Tries the account's choice, then the shared default; a stored value that is not an
		// AppOID, a form no longer in the catalog, or a form the role cannot access each fall
		// through to the next step.
		Object ret = htDefaultFormsAccount.get(entityInfo.getID());
		AppFormInfo afi;

		if (ret instanceof AppOID) {
			afi = AppForms.getFormInfo((AppOID) ret);
			if (afi != null && accessToForm(ari, afi))
				return afi;
		}

		ret = htDefaultForms.get(entityInfo.getID());
		if (ret instanceof AppOID) {
			afi = AppForms.getFormInfo((AppOID) ret);
			if (afi != null && accessToForm(ari, afi))
				return afi;
		}

		AppFormInfo[] afis;
		afis = AppForms.getForms();
		// loop forms looking for a form with the same name
		for (int i = 0; i < afis.length; i++) {
			// The first pass prefers a form whose text equals the entity's text. Example: for
			// entity "Order" with forms "Order Detail" and "Order" listed in that order, "Order"
			// is chosen here even though it comes second. The match is kept as the shared default,
			// which only takes effect if none is set yet.
			if (afis[i].getEntityInfoID().equals(entityInfo.getID()) && afis[i].toString().equals(entityInfo.getText())) {
				if (accessToForm(ari, afis[i])) {
					setDefaultForm(entityInfo, afis[i].getID());
					return afis[i];
				}
			}
		}
		// return any form with same entity id
		for (int i = 0; i < afis.length; i++) {
			// Second pass: any accessible form of this entity, in catalog order.
			if (afis[i].getEntityInfoID().equals(entityInfo.getID())) {
				if (accessToForm(ari, afis[i])) {
					setDefaultForm(entityInfo, afis[i].getID());
					return afis[i];
				}
			}
		}
		// With no form of its own, a non-master entity borrows from the entity it inherits from,
		// recursing up that chain until a form is found, a master is reached, or the parent is
		// null. The borrowed form is cloned before being retagged, so the catalog entry keeps its
		// own entity ID and name; the result is not stored as a default.
		if (!entityInfo.isMaster()) {
			AppEntityInfo ei = entityInfo.getInheritedFromInfo();
			if (ei != null) {
				afi = getDefaultForm(ari, ei);
				if (afi != null && accessToForm(ari, afi)) {
					// derive a form for this entity from the base entity form
					afi = (AppFormInfo) afi.clone();
					afi.setEntityInfoID(entityInfo.getID());
					afi.setName(entityInfo.getText()); // need for toString
					return afi;
				}
			}
		}
		return null;
	}

	/**
	 * @param entityInfo
	 * @return the default template id or null
	 */
	public AppOID getDefaultTemplate(AppRoleInfo ari, AppEntityInfo entityInfo) {
		// Same two-layer order as getDefaultForm, but access is judged by the role's own
		// accessToTemplate, and the OID is returned instead of the template info.
		Object ret = htDefaultTemplatesAccount.get(entityInfo.getID());
		AppTemplateInfo ati;

		if (ret instanceof AppOID) {
			ati = AppTemplates.getTemplate((AppOID) ret);
			if (ati != null && ari.accessToTemplate(ati))
				return (AppOID) ret;
		}

		ret = htDefaultTemplates.get(entityInfo.getID());
		if (ret instanceof AppOID) {
			ati = AppTemplates.getTemplate((AppOID) ret);
			if (ati != null && ari.accessToTemplate(ati))
				return (AppOID) ret;
		}

		AppTemplateInfo[] atis;
		atis = AppTemplates.getTemplates(entityInfo.getID(), ari);
		for (int i = 0; i < atis.length; i++) {
			// The first template flagged as default wins, in the order getTemplates returns them.
			if (atis[i].isDefaultTemplate())
				return atis[i].getID();
		}

		// return first cataloged template for master entities
		if (entityInfo.isMaster())
			if (atis != null && atis.length > 0)
				return atis[0].getID();

		// A non-master entity with no flagged default template gets null rather than its first
		// template.
		return null;
	}

	/**
	 * @param entityInfo
	 * @return the default view id or null
	 */
	public AppOID getDefaultView(AppRoleInfo ari, AppEntityInfo entityInfo) {
		// A null entity yields null. The account's choice is returned as stored, without an access
		// check.
		if (entityInfo != null) {
			Object ret = htDefaultViewsAccount.get(entityInfo.getID());
			if (ret != null) {
				if ((ret instanceof AppOID))
					return (AppOID) ret;
			}
			// Keys of the shared view table are looked up as view OIDs, and the first whose view
			// belongs to this entity is returned, again without an access check.
			IAppIterator dvi = htDefaultViews.getIterator();
			while (!dvi.atEnd()) {
				AppOID aoid = (AppOID) dvi.key();
				IAppViewInfo aivi = AppViews.getView(aoid);
				if (aivi != null && aivi.getEntityInfo().getID().equals(entityInfo.getID()))
					return aoid;
				dvi.advance();
			}

			// Last fallback: the first table-type view of the entity that the role can access; a
			// null array or no match gives null.
			IAppViewInfo[] aivis = AppViews.getEntityViews(entityInfo.getID());

			if (aivis != null) {
				// look for an accessible view of type 1
				for (int i = 0; i < aivis.length; i++) {
					if (aivis[i] != null && aivis[i].getType() == AppViewTypeEnum.vtTable) {
						if (accessToView(ari, aivis[i]))
							return aivis[i].getID();
					}
				}
			} else
				return null;
		}
		return null;
	}

	// the following methods keep the defaults of this particular user account
	/**
	 * set a specific view as a default view for an entity
	 * 
	 * @param entityOID
	 *            entity oid
	 * @param viewOID
	 *            view oid, ignored if null
	 */
	public void setDefaultViewAccount(AppOID entityOID, AppOID viewOID) {
		// A null view is ignored, so this can add or replace an account choice but never clear
		// one.
		if (viewOID != null)
			htDefaultViewsAccount.put(entityOID, viewOID);
	}

	public void setDefaultFormAccount(AppOID entityOID, AppOID formOID) {
		if (formOID != null)
			htDefaultFormsAccount.put(entityOID, formOID);
	}

	public void setDefaultTemplateAccount(AppOID entityOID, AppOID templateOID) {
		if (templateOID != null)
			htDefaultTemplatesAccount.put(entityOID, templateOID);
	}

	// sets the default only if none is set yet
	private void setDefaultForm(AppEntityInfo entityInfo, AppOID formOID) {
		setDefaultForm(entityInfo.getID(), formOID);
	}

	public void setDefaultForm(AppOID entityOID, AppOID formOID) {
		// First writer wins: an entry is added only when the lookup gives null, so the caching in
		// getDefaultForm never replaces a default set earlier.
		if (htDefaultForms.get(entityOID) == null) {
			htDefaultForms.put(entityOID, formOID);
		}
	}

	public void setDefaultView(AppOID entityOID) {
		// The entity OID is stored both as key and as value.
		htDefaultViews.put(entityOID, entityOID);
	}

	public void setDefaultTemplate(AppOID entityOID, AppOID templateOID) {
		if (htDefaultTemplates.get(entityOID) == null)
			htDefaultTemplates.put(entityOID, templateOID);
	}

	public void saveDefaultTemplateAccount(AppSession session, AppOID entityID, AppOID templateID) {
		// Only a changed value is stored and persisted, so picking the current default again costs
		// no repository write. Unlike setDefaultTemplateAccount, a null ID is not filtered and is
		// written too.
		if (!AppUtilities.equals(htDefaultTemplatesAccount.get(entityID), templateID)) {
			htDefaultTemplatesAccount.put(entityID, templateID);
			// write to entity
			saveDefaultsAccount(session, entityID);
		}
	}

	public void saveDefaultFormAccount(AppSession session, AppOID entityID, AppOID formID) {
		if (!AppUtilities.equals(htDefaultFormsAccount.get(entityID), formID)) {
			htDefaultFormsAccount.put(entityID, formID);
			// write to entity
			saveDefaultsAccount(session, entityID);
		}
	}

	public void saveDefaultViewAccount(AppSession session, AppOID entityID, AppOID viewID) {
		if (!AppUtilities.equals(htDefaultViewsAccount.get(entityID), viewID)) {
			htDefaultViewsAccount.put(entityID, viewID);
			// write to entity
			saveDefaultsAccount(session, entityID);
		}
	}

	/**
	 * Persists one record per account and entity holding all three current account defaults for
	 * that entity, so saving any one of them also writes the other two.
	 */
	private void saveDefaultsAccount(AppSession session, AppOID entityID) {
		// entity that stores the defaults of an account
		AppEntityHome defaultsHome = session.getEntityHome(AppRepEnum.ItemAccountDefaultsDefEnum.enOid);

		AppAttributeSelection attrsel = new AppAttributeSelection();
		attrsel.putValue(AppRepEnum.ItemAccountDefaultsDefEnum.atDefaultForm); // form
		attrsel.putValue(AppRepEnum.ItemAccountDefaultsDefEnum.atDefaultView); // view
		attrsel.putValue(AppRepEnum.ItemAccountDefaultsDefEnum.atDefaultTemplate); // template

		AppWhere where = new AppWhere();
		where.putValue(1, new AppCriterium(AppRepEnum.ItemAccountDefaultsDefEnum.atAccount, session.getAccountID())); // account
		where.putValue(1, new AppCriterium(AppRepEnum.ItemAccountDefaultsDefEnum.atItem, entityID)); // entity
		// Both criteria are placed in group 1 of the where clause.
		IAppEntitySet iaes = defaultsHome.find(attrsel, where);
		IAppEntity iae = null;
		// Exactly one match is edited in place; zero matches, or several, lead to a new record
		// being added.
		if (iaes.getEntityCount() == 1) {
			iae = iaes.open(iaes.getIdList()[0], attrsel);
		} else
			iae = iaes.addNew(attrsel);

		iae.beginEdit();
		iae.setValue(AppRepEnum.ItemAccountDefaultsDefEnum.atAccount, session.getAccountID());
		iae.setValue(AppRepEnum.ItemAccountDefaultsDefEnum.atItem, entityID);
		iae.setValue(AppRepEnum.ItemAccountDefaultsDefEnum.atDefaultForm, htDefaultFormsAccount.get(entityID));
		iae.setValue(AppRepEnum.ItemAccountDefaultsDefEnum.atDefaultTemplate, htDefaultTemplatesAccount.get(entityID));
		iae.setValue(AppRepEnum.ItemAccountDefaultsDefEnum.atDefaultView, htDefaultViewsAccount.get(entityID));
		// The record is saved only if setting the values changed it.
		if (iae.isChanged())
			iae.saveEdit();
	}

	/**
	 * Combines another role's grants into this one: flags are OR'ed, access sets are unioned, and
	 * for the shared default tables entries already present here keep precedence while only
	 * missing entity keys are copied.
	 */
	protected void merge(AppUIAccess aua) {
		if (aua.bDefineViewsAllowed)
			bDefineViewsAllowed = true;
		if (aua.bDefineShortcutsAllowed)
			bDefineShortcutsAllowed = true;
		if (aua.bDefineShortcutGroupAllowed)
			bDefineShortcutGroupAllowed = true;
		if (aua.bCustomizeToolbarAllowed)
			bCustomizeToolbarAllowed = true;
		if (aua.bChangeOptionsAllowed)
			bChangeOptionsAllowed = true;
		if (aua.bInternetBrowserAllowed)
			bInternetBrowserAllowed = true;
		if (aua.bUpdateAllAllowed)
			bUpdateAllAllowed = true;
		if (aua.bCustomizeSystemViewsAllowed)
			bCustomizeSystemViewsAllowed = true;
		if (aua.bORFilterAllowed)
			bORFilterAllowed = true;
		if (aua.bDeputyApprover)
			bDeputyApprover = true;

		// Grants are copied key for key, keeping the OID as both key and value.
		IAppIterator ii = aua.htFormAccess.getIterator();
		while (!ii.atEnd()) {
			AppOID aoid = (AppOID) ii.key();
			if (!htFormAccess.containsKey(aoid))
				htFormAccess.put(aoid, aoid);
			ii.advance();
		}

		ii = aua.htActionAccess.getIterator();
		while (!ii.atEnd()) {
			AppOID aoid = (AppOID) ii.key();
			if (!htActionAccess.containsKey(aoid))
				htActionAccess.put(aoid, aoid);
			ii.advance();
		}

		ii = aua.htViewAccess.getIterator();
		while (!ii.atEnd()) {
			AppOID aoid = (AppOID) ii.key();
			if (!htViewAccess.containsKey(aoid))
				htViewAccess.put(aoid, aoid);
			ii.advance();
		}

		ii = aua.htTemplateAccess.getIterator();
		while (!ii.atEnd()) {
			AppOID aoid = (AppOID) ii.key();
			if (!htTemplateAccess.containsKey(aoid))
				htTemplateAccess.put(aoid, aoid);
			ii.advance();
		}

		// Unlike the access sets, the default tables copy the other instance's stored value, not
		// its key.
		ii = aua.htDefaultForms.getIterator();
		while (!ii.atEnd()) {
			AppOID aoid = (AppOID) ii.key();
			if (!htDefaultForms.containsKey(aoid))
				htDefaultForms.put(aoid, ii.value());
			ii.advance();
		}

		ii = aua.htDefaultTemplates.getIterator();
		while (!ii.atEnd()) {
			AppOID aoid = (AppOID) ii.key();
			if (!htDefaultTemplates.containsKey(aoid))
				htDefaultTemplates.put(aoid, ii.value());
			ii.advance();
		}

		ii = aua.htDefaultViews.getIterator();
		while (!ii.atEnd()) {
			AppOID aoid = (AppOID) ii.key();
			if (!htDefaultViews.containsKey(aoid))
				htDefaultViews.put(aoid, ii.value());
			ii.advance();
		}
	}

	/**
	 * Grants access by adding the OID to the set; granting the same OID twice only rewrites the
	 * same entry.
	 */
	public void setFormAccess(AppOID formOID) {
		htFormAccess.put(formOID, formOID);
	}

	public void setActionAccess(AppOID actionOID) {
		htActionAccess.put(actionOID, actionOID);
	}

	public void setViewAccess(AppOID viewOID) {
		htViewAccess.put(viewOID, viewOID);
	}

	public void setTemplateAccess(AppOID templateOID) {
		htTemplateAccess.put(templateOID, templateOID);
	}

	/**
	 * These setters overwrite the flag outright, so unlike merge they can also revoke a
	 * permission.
	 */
	public void setDefineViewsAllowed(boolean bDefineViewsAllowed) {
		this.bDefineViewsAllowed = bDefineViewsAllowed;
	}

	public void setDefineShortcutsAllowed(boolean bDefineShortcutsAllowed) {
		this.bDefineShortcutsAllowed = bDefineShortcutsAllowed;
	}

	public void setDefineShortcutGroupAllowed(boolean bDefineShortcutGroupAllowed) {
		this.bDefineShortcutGroupAllowed = bDefineShortcutGroupAllowed;
	}

	public void setCustomizeToolbarAllowed(boolean bCustomizeToolbarAllowed) {
		this.bCustomizeToolbarAllowed = bCustomizeToolbarAllowed;
	}

	public void setChangeOptionsAllowed(boolean bChangeOptionsAllowed) {
		this.bChangeOptionsAllowed = bChangeOptionsAllowed;
	}

	public void setInternetBrowserAllowed(boolean bInternetBrowserAllowed) {
		this.bInternetBrowserAllowed = bInternetBrowserAllowed;
	}

	public void setUpdateAllAllowed(boolean bUpdateAllAllowed) {
		this.bUpdateAllAllowed = bUpdateAllAllowed;
	}

	public void setCustomizeSystemViewsAllowed(boolean bCustomizeSystemViewsAllowed) {
		this.bCustomizeSystemViewsAllowed = bCustomizeSystemViewsAllowed;
	}

	public boolean isDeputyApprover() {
		return bDeputyApprover;
	}

	public void setDeputyApprover(boolean bDeputyApprover) {
		this.bDeputyApprover = bDeputyApprover;
	}

	public void setORFilterAllowed(boolean bORFilterAllowed) {
		this.bORFilterAllowed = bORFilterAllowed;
	}

/**
 * Clears only the in-memory account layer; the shared defaults and any records already written by
 * saveDefaultsAccount are left unchanged.
 */
public void resetAccountDefault(){	
	if (htDefaultFormsAccount != null)
		htDefaultFormsAccount.clear();
	if (htDefaultTemplatesAccount != null)
		htDefaultTemplatesAccount.clear();
	if (htDefaultViewsAccount != null)
		htDefaultViewsAccount.clear();
}
}
