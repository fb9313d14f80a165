package com.hp.ifc.rep;

import com.hp.ifc.rep.forms.AppFormInfo;
import com.hp.ifc.rep.templates.AppTemplateInfo;
import com.hp.ifc.types.AppOID;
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
 * @return true: the role may see every entity and attribute.
 */
public boolean viewAllowed(AppEntityInfo p_entity, AppAttributeInfo p_attribute) {
	return true;
}
public boolean viewAllowed(AppEntityInfo p_entity) {
	return true;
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
	return !loadEntityAccess(session, p_entity.getID(), new AppCriterium(2245L, Boolean.TRUE),
			new AppAttributeSelection(2245L)).getEOF();
}
/**
 * Give the record the rights of the role: a system administrator may modify and delete every
 * record, others as an entity access (224) of one of the account's roles for the record's entity
 * and its folder (1032388614; the accesses without folder for a record without one) allows.
 */
public void setPermissions(AppEntity p_entity) {
	boolean administrator = isSystemAdministrator();
	AppAttributeSelection selection = new AppAttributeSelection(2245L);
	selection.putValue(2247L);
	AppRecordset rs = loadEntityAccess(p_entity.getSession(), p_entity.getEntity(),
			new AppCriterium(281481166520321L, p_entity.getSubOID(1032388614L)), selection);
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
			new AppCriterium(2246L, Boolean.TRUE), new AppAttributeSelection(281481166520321L));
	Object[] folders = new Object[rs.getRecordCount()];
	for (int i = 0; !rs.getEOF(); i++, rs.moveNext())
		folders[i] = rs.getValue(0);
	p_where.putValue(1, new AppCriterium(21L, folders));
}
/**
 * @return the entity accesses of the roles of the session's account for the entity that meet the
 * criterium.
 */
private static AppRecordset loadEntityAccess(AppSession p_session, AppOID p_entity, AppCriterium p_criterium, AppAttributeSelection p_selection) {
	AppRecordset rs = p_session.getEntityHome(222L).load(new AppAttributeSelection(2223L),
			new AppWhere(2222L, p_session.getAccountID()));
	Object[] roles = new Object[rs.getRecordCount()];
	for (int i = 0; !rs.getEOF(); i++, rs.moveNext())
		roles[i] = rs.getValue(0);
	AppWhere where = new AppWhere(2242L, roles);
	where.putValue(1, new AppCriterium(2243L, p_entity));
	where.putValue(1, p_criterium);
	return p_session.getEntityHome(224L).load(p_selection, where);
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
	AppWhere where = new AppWhere(2222L, session.getAccountID());
	where.putValue(1, new AppCriterium(2223L, AppOIDPool.getOID(p_role)));
	return !session.getEntityHome(222L).load(new AppAttributeSelection(2223L), where).getEOF();
}
}
