package com.hp.ifc.rep.views;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.io.IAppPersistable;

/**
 * A sort or group key of a view: a field and two settings of the key.
 */
public class AppOrderInfo implements IAppPersistable {

	public static final String REVISION = "$Revision: 1 $";
	private AppFieldInfo fieldInfo;
	private int order;
	private int interval;

/**
 * @param p_order the order of the key, 0 for the first
 * @param p_interval the grouping interval, 0 for each value
 */
public AppOrderInfo(AppFieldInfo p_fieldInfo, int p_order, int p_interval) {
	fieldInfo = p_fieldInfo;
	order = p_order;
	interval = p_interval;
}
/**
 * Should be called from serialization only
 */
public AppOrderInfo() {
}
public AppFieldInfo getFieldInfo() {
	return fieldInfo;
}
public void load(IAppDataStream p_stream) {
	p_stream.readInt();
	fieldInfo = (AppFieldInfo) AppStreamer.readValue(p_stream);
	order = p_stream.readInt();
	interval = p_stream.readInt();
}
public void save(IAppDataStream p_stream) {
	p_stream.writeInt(1);
	AppStreamer.writeValue(p_stream, fieldInfo);
	p_stream.writeInt(order);
	p_stream.writeInt(interval);
}
}
