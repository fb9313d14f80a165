package com.hp.ifc.rep.rules.actions;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.io.IAppPersistable;
import com.hp.ifc.rep.functions.AppValueContainer;
import com.hp.ifc.types.AppOID;

/**
 * A step of a data update: the attribute to update and the value it gets.
 */
public class AppRuleUpdateDataInfo implements IAppPersistable {

	public static final String REVISION = "$Revision: 1 $";
	private AppOID[] attributes;
	private int sortOrder;
	private AppValueContainer value;

/**
 * For streaming.
 */
public AppRuleUpdateDataInfo() {
}
/**
 * @param p_attributes the path of the attribute to update
 * @param p_sortOrder the place of the step among the steps of its action
 * @param p_value the value, or the function that computes it
 * The other arguments are what a converted legacy step has none of (null, null, 0, 0); they are
 * not kept.
 */
public AppRuleUpdateDataInfo(AppOID[] p_attributes, Object p_none, Object p_none2, int p_none3, int p_none4,
		int p_sortOrder, AppValueContainer p_value) {
	attributes = p_attributes;
	sortOrder = p_sortOrder;
	value = p_value;
}
public int getSortOrder() {
	return sortOrder;
}
public void load(IAppDataStream p_stream) {
	attributes = (AppOID[]) AppStreamer.readValue(p_stream);
	sortOrder = p_stream.readInt();
	value = (AppValueContainer) AppStreamer.readValue(p_stream);
}
public void save(IAppDataStream p_stream) {
	AppStreamer.writeValue(p_stream, attributes);
	p_stream.writeInt(sortOrder);
	AppStreamer.writeValue(p_stream, value);
}
}
