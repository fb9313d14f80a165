package com.hp.ifc.wf;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.AuditLogDefEnum;
import com.hp.ifc.sys.AppTimeZone;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Writes the audit records: one record of the Audit entity for each audited action.
 */
public final class AppAudit {

	public static final String REVISION = "$Revision: 1 $";
	/** the texts (AppOID -> String) that audits under a setting give the setting and fields */
	public static final Hashtable FIELD = new Hashtable();
	/** while set, the writes of records are audited under this setting (an entity id) */
	public static AppOID setting;
	/** the setting of service-page views; none is defined, so they are not audited */
	public static AppOID SPViewSetting;

private AppAudit() {
}
/**
 * Write an audit record as the session's account; it is written also where the Audit home
 * allows users no insert.
 * @param p_entityType the entity of the audited record
 * @param p_recordID the audited record
 * @param p_action 633318752190539 insert, 633318752190542 update, 633318752190545 delete
 * @param p_text the log entry
 */
public static void audit(AppSession p_session, AppOID p_entityType, AppOID p_recordID, long p_action, String p_text) {
	AppEntity record = p_session.getEntityHome(AuditLogDefEnum.enOid).createNew(null);
	record.setValue(AuditLogDefEnum.atTarget, p_recordID);
	record.setValue(AuditLogDefEnum.atAction, AppOIDPool.getOID(p_action));
	record.setValue(AuditLogDefEnum.atLogEntry, p_text);
	record.setValue(AuditLogDefEnum.atCreated, new Double(AppTimeZone.getCurrentUTC().toDouble()));
	record.setValue(AuditLogDefEnum.atLoginKey, p_session.getAccountID());
	if (p_session.getApplAccount() != null) {
		record.setValue(AuditLogDefEnum.atLoginName, p_session.getApplAccount().getAccountName());
		record.setValue(AuditLogDefEnum.atDisplayName, p_session.getApplAccount().getDisplayName());
	}
	record.transferChanges();
}
/**
 * Audit the action on the record: its entity, its text and the action.
 */
public static void audit(AppEntity p_record, long p_action) {
	audit(p_record.getSession(), p_record.getEntity(), p_record.getID(), p_action,
			p_record.getEntityInfo() + " '" + p_record + "' " + getActionText(p_action));
}
/**
 * @return the text of the action: the label of its id, the id when no text is stored.
 */
public static String getActionText(long p_action) {
	return AppDictionary.getInstance().getLabelText(p_action);
}
/**
 * @return the text without the ampersands that mark the mnemonics of labels.
 */
public static String removeAmpersand(String p_text) {
	return p_text == null ? null : p_text.replaceAll("&", "");
}
/**
 * Audit a write of the record while a setting is set: under the setting, with the text of FIELD
 * for the setting, each field of FIELD that the record holds with its value, and the action. A
 * record that holds none of the fields is not audited.
 */
public static void auditSetting(AppEntity p_record, long p_action) {
	if (setting == null)
		return;
	StringBuffer text = new StringBuffer(String.valueOf(FIELD.get(setting)));
	int length = text.length();
	for (Enumeration e = FIELD.keys(); e.hasMoreElements();) {
		AppOID field = (AppOID) e.nextElement();
		if (!field.equals(setting) && p_record.getValue(field.longValue()) != null)
			text.append(", ").append(FIELD.get(field)).append(" '").append(p_record.getValue(field.longValue())).append("'");
	}
	if (text.length() > length)
		audit(p_record.getSession(), setting, p_record.getID(), p_action, text.append(" ").append(p_action).toString());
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
