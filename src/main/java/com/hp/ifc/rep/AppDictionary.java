package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppWorkflowManager;

import java.util.Locale;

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
 * @return the dictionary; one serves every locale.
 */
public static AppDictionary getInstance(Locale p_locale) {
	return instance;
}
/**
 * @return the locale of the Java runtime.
 */
public static Locale getDefaultLocale() {
	return Locale.getDefault();
}
/**
 * @return the text of the attribute; its id when it has none.
 */
public String getAttributeText(AppOID p_attribute) {
	return getAttributeText(new AppOID[] { p_attribute }, false);
}
/**
 * @return the text of the label.
 */
public String getLabelText(long p_labelID) {
	return getText(AppRepEnum.LabelDefEnum.enOid, p_labelID, null);
}
/**
 * @return the text of the label.
 */
public String getLabelText(AppOID p_labelID) {
	return getLabelText(p_labelID.longValue());
}
/**
 * @return the stored text of the label; the default when the label is null or has no text.
 */
String getLabelText(AppOID p_labelID, String p_default) {
	String text = p_labelID != null ? readText(AppRepEnum.LabelDefEnum.enOid, p_labelID.longValue()) : null;
	return text != null ? text : p_default;
}
/**
 * @param p_args the arguments that replace {0}, {1} ... of the text; may be null
 * @return the text of the label.
 */
public String getLabelText(long p_labelID, String[] p_args) {
	return getText(AppRepEnum.LabelDefEnum.enOid, p_labelID, p_args);
}
/**
 * @return the text of the entity.
 */
public String getEntityText(AppOID p_entityID) {
	return AppObjectModel.getEntityInfo(p_entityID).getText();
}
/**
 * @param p_path the attribute path, null for none
 * @param p_flag not read: every attribute of the path is shown
 * @return the texts of the path's attributes joined by dots; an attribute without a text shows
 * its id.
 */
public String getAttributeText(AppOID[] p_path, boolean p_flag) {
	StringBuffer text = new StringBuffer();
	for (int i = 0; p_path != null && i < p_path.length; i++) {
		AppAttributeInfo info = AppObjectModel.getAttributeInfo(p_path[i]);
		String attributeText = info != null ? info.getText() : null;
		text.append(i == 0 ? "" : ".").append(attributeText != null ? attributeText : String.valueOf(p_path[i]));
	}
	return text.toString();
}
/**
 * @param p_args the arguments that replace {0}, {1} ... of the text; may be null
 * @return the text of the message.
 */
public String getMessageText(long p_msgID, String[] p_args) {
	return getText(AppRepEnum.MessageDefEnum.enOid, p_msgID, p_args);
}
/**
 * Take the text of a saved label. The dictionary reads the Label records themselves, so it finds
 * the saved text already.
 */
public void putLabelText(AppOID p_labelID, String p_text) {
}
/**
 * Take the text of a saved message. The dictionary reads the Message records themselves, so it
 * finds the saved text already; it shows no help flag or severity.
 */
public void putMessageText(AppOID p_msgID, String p_text, boolean p_showHelp, int p_severity) {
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
	selection.putValue(AppRepEnum.LocalizableItemDefEnum.atText);
	AppRecordset rs = AppWorkflowManager.getSystemSession().getEntityHome(p_entity).load(selection,
			new AppWhere(AppRepEnum.TopEntityDefEnum.atObjectId, AppOIDPool.getOID(p_id)));
	return rs.getEOF() ? null : (String) rs.getField(0).getValue();
}
}
