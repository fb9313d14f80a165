package com.hp.ifc.rep.rules.actions;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.util.AppClassVersionException;

/**
 * A rule action that updates attributes of the record, step by step.
 */
public class AppRuleDataUpdatesInfo extends AppAbstractRuleActionInfo {

	public static final String REVISION = "$Revision: 1 $";
	private AppRuleUpdateDataInfo[] updates;

/**
 * For streaming.
 */
public AppRuleDataUpdatesInfo() {
}
public AppRuleDataUpdatesInfo(String p_name, boolean p_disabled, AppRuleUpdateDataInfo[] p_updates) {
	super(p_name, p_disabled);
	updates = p_updates;
}
/**
 * @return 3, a data update: not allowed on a delete (AppDBRuleInfo.validate).
 */
public int getType() {
	return 3;
}
public AppRuleUpdateDataInfo[] getUpdates() {
	return updates;
}
public void load(IAppDataStream p_stream) {
	super.load(p_stream);
	if (p_stream.readInt() != 1)
		throw new AppClassVersionException();
	updates = (AppRuleUpdateDataInfo[]) AppStreamer.readValue(p_stream);
}
public void save(IAppDataStream p_stream) {
	super.save(p_stream);
	p_stream.writeInt(1); // the version
	AppStreamer.writeValue(p_stream, updates);
}
}
