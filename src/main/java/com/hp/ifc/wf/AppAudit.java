package com.hp.ifc.wf;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.sys.AppTimeZone;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;

/**
 * Writes the audit records: one record of the Audit entity for each audited action.
 */
public final class AppAudit {

	public static final String REVISION = "$Revision: 1 $";

private AppAudit() {
}
/**
 * Write an audit record as the session's account.
 * @param p_entityType the entity of the audited record
 * @param p_recordID the audited record
 * @param p_action 633318752190539 insert, 633318752190542 update, 633318752190545 delete
 * @param p_text the log entry
 */
public static void audit(AppSession p_session, AppOID p_entityType, AppOID p_recordID, long p_action, String p_text) {
	AppEntity record = (AppEntity) p_session.getEntityHome(633318734364993L).openNew(null);
	record.setValue(633318751732039L, p_recordID);
	record.setValue(633318751732043L, AppOIDPool.getOID(p_action));
	record.setValue(633318734364999L, p_text);
	record.setValue(633318734364997L, new Double(AppTimeZone.getCurrentUTC().toDouble()));
	record.setValue(633318751732045L, p_session.getAccountID());
	if (p_session.getApplAccount() != null) {
		record.setValue(633318734365003L, p_session.getApplAccount().getAccountName());
		record.setValue(281478296436815L, p_session.getApplAccount().getDisplayName());
	}
	record.transferChanges();
}
/**
 * @return the label of the attribute, its id when the model holds no text for it.
 */
public static String getFieldName(AppOID p_entityType, AppOID p_attribute) {
	AppAttributeInfo info = AppObjectModel.getAttributeInfo(p_attribute);
	String text = info != null ? info.getText() : null;
	return text != null ? text : String.valueOf(p_attribute);
}
}
