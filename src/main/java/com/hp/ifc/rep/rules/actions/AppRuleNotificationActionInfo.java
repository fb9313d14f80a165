package com.hp.ifc.rep.rules.actions;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.util.AppClassVersionException;

/**
 * A rule action that shows the user a message; AppUIRules keeps a UserNotificationMessage record
 * of it.
 */
public class AppRuleNotificationActionInfo extends AppAbstractRuleActionInfo {

	public static final String REVISION = "$Revision: 1 $";
	private String messageText;

/**
 * For streaming.
 */
public AppRuleNotificationActionInfo() {
}
public AppRuleNotificationActionInfo(String p_name, boolean p_disabled, String p_messageText) {
	super(p_name, p_disabled);
	messageText = p_messageText;
}
public String getMessageText() {
	return messageText;
}
public void load(IAppDataStream p_stream) {
	super.load(p_stream);
	if (p_stream.readInt() != 1)
		throw new AppClassVersionException();
	messageText = AppStreamer.readUTF(p_stream);
}
public void save(IAppDataStream p_stream) {
	super.save(p_stream);
	p_stream.writeInt(1); // the version
	AppStreamer.writeUTF(p_stream, messageText);
}
}
