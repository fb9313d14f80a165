package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppWorkflowManager;

/**
 * The texts of labels and messages, read from the Label and Message records of the repository.
 * A label or message without a stored text shows its id and its arguments.
 */
public class AppDictionary {

	public static final String REVISION = "$Revision: 1 $";
	private static final AppDictionary instance = new AppDictionary();

/**
 * @return the dictionary.
 */
public static AppDictionary getInstance() {
	return instance;
}
/**
 * @return the text of the label.
 */
public String getLabelText(long p_labelID) {
	return getText(205L, p_labelID, null);
}
/**
 * @return the text of the label.
 */
public String getLabelText(AppOID p_labelID) {
	return getLabelText(p_labelID.longValue());
}
/**
 * @param p_args the arguments that replace {0}, {1} ... of the text; may be null
 * @return the text of the message.
 */
public String getMessageText(long p_msgID, String[] p_args) {
	return getText(206L, p_msgID, p_args);
}
private String getText(long p_entity, long p_id, String[] p_args) {
	String text = readText(p_entity, p_id);
	if (text == null) {
		StringBuffer idText = new StringBuffer(String.valueOf(p_id));
		for (int i = 0; p_args != null && i < p_args.length; i++)
			idText.append(i == 0 ? ": " : ", ").append(p_args[i]);
		return idText.toString();
	}
	for (int i = 0; p_args != null && i < p_args.length; i++)
		text = AppUtilities.replace(text, "{" + i + "}", p_args[i], true);
	return text;
}
/**
 * @return the text (LocalizableItem text) of the record, null when there is none.
 */
private String readText(long p_entity, long p_id) {
	AppAttributeSelection selection = new AppAttributeSelection();
	selection.putValue(281478465519712L);
	AppRecordset rs = AppWorkflowManager.getSystemSession().getEntityHome(p_entity).load(selection,
			new AppWhere(21L, AppOIDPool.getOID(p_id)));
	rs.moveFirst();
	return rs.getEOF() ? null : (String) rs.getField(0).getValue();
}
}
