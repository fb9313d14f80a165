package com.hp.ifc.rep;

import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppWorkflowManager;

/**
 * The rights of the role that a session works with.
 */
public class AppRoleInfo {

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
	AppRecordset rs = session.getEntityHome(222L).load(new AppAttributeSelection(2223L),
			new AppWhere(2222L, session.getAccountID()));
	Object[] roles = new Object[rs.getRecordCount()];
	for (int i = 0; !rs.getEOF(); i++, rs.moveNext())
		roles[i] = rs.getValue(0);
	AppWhere where = new AppWhere(2242L, roles);
	where.putValue(1, new AppCriterium(2243L, p_entity.getID()));
	where.putValue(1, new AppCriterium(2245L, Boolean.TRUE));
	return !session.getEntityHome(224L).load(new AppAttributeSelection(2245L), where).getEOF();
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
