package com.hp.ifc.rep;

import com.hp.ifc.rep.forms.AppFormInfo;
import com.hp.ifc.rep.templates.AppTemplateInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppWorkflowManager;

/**
 * The rights of the role that a session works with.
 */
public class AppRoleInfo extends AppUIAccess {

	public static final String REVISION = "$Revision: 1 $";
/**
 * @return true when the role may see the attribute in the entity's records: when one of the entity
 * accesses that let it see the entity (see loadViewAccess) hides the attribute by no attribute
 * access (225, AccessHide).
 */
public boolean viewAllowed(AppEntityInfo p_entity, AppAttributeInfo p_attribute) {
	Object[] accesses = loadViewAccess(p_entity);
	if (accesses == null)
		return true;
	AppWhere where = new AppWhere(AppRepEnum.AttributeAccessDefEnum.atEntityAccess, accesses);
	where.putValue(1, new AppCriterium(AppRepEnum.AttributeAccessDefEnum.atAttribute, p_attribute.getID()));
	where.putValue(1, new AppCriterium(AppRepEnum.AttributeAccessDefEnum.atAccessHide, Boolean.TRUE));
	return accesses.length > AppWorkflowManager.getCurrentSession().getEntityHome(AppRepEnum.AttributeAccessDefEnum.enOid).count(where, false);
}
/**
 * @return true when the role may see the entity's records (see loadViewAccess).
 */
public boolean viewAllowed(AppEntityInfo p_entity) {
	Object[] accesses = loadViewAccess(p_entity);
	return accesses == null || accesses.length > 0;
}
/**
 * @return the ids of the entity accesses (224) of the account's roles that let them see the
 * entity; null when the session sees everything: it has no account, or a system administrator.
 */
private Object[] loadViewAccess(AppEntityInfo p_entity) {
	AppSession session = AppWorkflowManager.getCurrentSession();
	if (session == null || session.getApplAccount() == null || isSystemAdministrator())
		return null;
	return firstValues(loadEntityAccess(session, p_entity.getID(), new AppCriterium(AppRepEnum.EntityAccessDefEnum.atView, Boolean.TRUE),
			new AppAttributeSelection(AppRepEnum.TopEntityDefEnum.atObjectId)));
}
/**
 * @return true when the role may use the form (see AppUIAccess).
 */
public boolean accessToForm(AppFormInfo p_form) {
	return accessToForm(this, p_form);
}
/**
 * @return true when the role may use the record template (see AppUIAccess).
 */
public boolean accessToTemplate(AppTemplateInfo p_template) {
	return accessToTemplate(this, p_template);
}
/**
 * @return true when the account of the current session has the built-in system-administrator
 * role 1.
 */
public boolean isSystemAdministrator() {
	return hasRole(1L);
}
/**
 * @return true when the role may change the attribute in the entity's records: a system
 * administrator may, others when an entity access (224) of one of the account's roles allows
 * modify of the entity.
 */
public boolean modifyAllowed(AppEntityInfo p_entity, AppAttributeInfo p_attribute) {
	if (isSystemAdministrator())
		return true;
	AppSession session = AppWorkflowManager.getCurrentSession();
	if (session == null || session.getApplAccount() == null)
		return false;
	return !loadEntityAccess(session, p_entity.getID(), new AppCriterium(AppRepEnum.EntityAccessDefEnum.atModify, Boolean.TRUE),
			new AppAttributeSelection(AppRepEnum.EntityAccessDefEnum.atModify)).getEOF();
}
/**
 * Give the record the rights of the role: a system administrator may modify and delete every
 * record, others as an entity access (224) of one of the account's roles for the record's entity
 * and its folder (1032388614; the accesses without folder for a record without one) allows.
 */
public void setPermissions(AppEntity p_entity) {
	boolean administrator = isSystemAdministrator();
	AppAttributeSelection selection = new AppAttributeSelection(AppRepEnum.EntityAccessDefEnum.atModify);
	selection.putValue(AppRepEnum.EntityAccessDefEnum.atDelete);
	AppRecordset rs = loadEntityAccess(p_entity.getSession(), p_entity.getEntity(),
			new AppCriterium(AppRepEnum.EntityAccessDefEnum.atFolder, p_entity.getSubOID(AppRepEnum.LifeCycleObjectDefEnum.atFolder)), selection);
	boolean modify = administrator, delete = administrator;
	for (; !rs.getEOF(); rs.moveNext()) {
		modify |= Boolean.TRUE.equals(rs.getValue(0));
		delete |= Boolean.TRUE.equals(rs.getValue(1));
	}
	p_entity.getProperties().setModifyAllowed(modify);
	p_entity.getProperties().setDeleteAllowed(delete);
}
/**
 * Restrict the folders that the record can be put in to those where an entity access (224) of
 * one of the account's roles for the record's entity allows new records; a system administrator
 * may use every folder.
 */
public void getWhereFolder(AppEntity p_entity, AppWhere p_where) {
	if (isSystemAdministrator())
		return;
	AppRecordset rs = loadEntityAccess(p_entity.getSession(), p_entity.getEntity(),
			new AppCriterium(AppRepEnum.EntityAccessDefEnum.atNew, Boolean.TRUE), new AppAttributeSelection(AppRepEnum.EntityAccessDefEnum.atFolder));
	p_where.putValue(1, new AppCriterium(AppRepEnum.TopEntityDefEnum.atObjectId, firstValues(rs)));
}
/**
 * @return the ids of the roles of the session's account (RolesPerAccount records, 222).
 */
private static Object[] loadRoles(AppSession p_session) {
	return firstValues(p_session.getEntityHome(AppRepEnum.RolesPerAccountDefEnum.enOid).load(new AppAttributeSelection(AppRepEnum.RolesPerAccountDefEnum.atRole),
			new AppWhere(AppRepEnum.RolesPerAccountDefEnum.atAccount, p_session.getAccountID())));
}
/**
 * @return the values of the first field of the records, in their order.
 */
private static Object[] firstValues(AppRecordset p_rs) {
	Object[] values = new Object[p_rs.getRecordCount()];
	for (int i = 0; !p_rs.getEOF(); i++, p_rs.moveNext())
		values[i] = p_rs.getValue(0);
	return values;
}
/**
 * Take the form, action, view and template access of the roles of the session's account, as
 * their access records give it, and the account's own defaults (ItemAccountDefaults records).
 */
public void readUIAccess(AppSession session) {
	Object[] roles = loadRoles(session);
	readAccess(session, AppRepEnum.FormAccessDefEnum.enOid, AppRepEnum.FormAccessDefEnum.atRole, roles, AppRepEnum.FormAccessDefEnum.atForm, getFormAccess());
	readAccess(session, AppRepEnum.ActionAccessDefEnum.enOid, AppRepEnum.ActionAccessDefEnum.atRole, roles, AppRepEnum.ActionAccessDefEnum.atAction, getActionAccess());
	readAccess(session, AppRepEnum.ViewAccessDefEnum.enOid, AppRepEnum.ViewAccessDefEnum.atRole, roles, AppRepEnum.ViewAccessDefEnum.atView, getViewAccess());
	readAccess(session, AppRepEnum.TemplateAccessDefEnum.enOid, AppRepEnum.TemplateAccessDefEnum.atRole, roles, AppRepEnum.TemplateAccessDefEnum.atTemplateItem, getTemplateAccess());

	AppAttributeSelection attrsel = new AppAttributeSelection(AppRepEnum.ItemAccountDefaultsDefEnum.atItem); // entity
	attrsel.putValue(AppRepEnum.ItemAccountDefaultsDefEnum.atDefaultForm); // form
	attrsel.putValue(AppRepEnum.ItemAccountDefaultsDefEnum.atDefaultTemplate); // template
	attrsel.putValue(AppRepEnum.ItemAccountDefaultsDefEnum.atDefaultView); // view
	AppRecordset rs = session.getEntityHome(AppRepEnum.ItemAccountDefaultsDefEnum.enOid).load(attrsel, new AppWhere(AppRepEnum.ItemAccountDefaultsDefEnum.atAccount, session.getAccountID()));
	for (; !rs.getEOF(); rs.moveNext()) {
		AppOID entityOID = (AppOID) rs.getValue(0);
		setDefaultFormAccount(entityOID, (AppOID) rs.getValue(1));
		setDefaultTemplateAccount(entityOID, (AppOID) rs.getValue(2));
		setDefaultViewAccount(entityOID, (AppOID) rs.getValue(3));
	}
}
/**
 * Put into the access table the items of the access records (entity) of the roles.
 */
private static void readAccess(AppSession session, long entity, long role, Object[] roles, long item, AppHashTable access) {
	AppRecordset rs = session.getEntityHome(entity).load(new AppAttributeSelection(item), new AppWhere(role, roles));
	for (; !rs.getEOF(); rs.moveNext())
		access.put(rs.getValue(0), rs.getValue(0));
}
/**
 * @return the entity accesses of the roles of the session's account for the entity that meet the
 * criterium.
 */
private static AppRecordset loadEntityAccess(AppSession p_session, AppOID p_entity, AppCriterium p_criterium, AppAttributeSelection p_selection) {
	AppWhere where = new AppWhere(AppRepEnum.EntityAccessDefEnum.atRole, loadRoles(p_session));
	where.putValue(1, new AppCriterium(AppRepEnum.EntityAccessDefEnum.atEntity, p_entity));
	where.putValue(1, p_criterium);
	return p_session.getEntityHome(AppRepEnum.EntityAccessDefEnum.enOid).load(p_selection, where);
}

/**
 * @return true when the account of the current session has the built-in application-designer
 * role 2, or is a kernel designer.
 */
public static boolean isApplicationDesigner() {
	return hasRole(2L) || isKernelDesigner();
}
/**
 * @return true when the account of the current session has the built-in kernel-designer role
 * 633318770737253.
 */
public static boolean isKernelDesigner() {
	return hasRole(633318770737253L);
}
/**
 * @return true when the account of the current session has the role (a RolesPerAccount record).
 */
private static boolean hasRole(long p_role) {
	AppSession session = AppWorkflowManager.getCurrentSession();
	if (session == null || session.getApplAccount() == null)
		return false;
	AppWhere where = new AppWhere(AppRepEnum.RolesPerAccountDefEnum.atAccount, session.getAccountID());
	where.putValue(1, new AppCriterium(AppRepEnum.RolesPerAccountDefEnum.atRole, AppOIDPool.getOID(p_role)));
	return !session.getEntityHome(AppRepEnum.RolesPerAccountDefEnum.enOid).load(new AppAttributeSelection(AppRepEnum.RolesPerAccountDefEnum.atRole), where).getEOF();
}
}
