package com.hp.ifc.rep.views;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.types.AppOID;

/**
 * A condition of a timed filter (AppTimedFilterInfo).
 */
public class AppTimedConditionInfo extends AppConditionInfo {

	public static final String REVISION = "$Revision: 1 $";
	/** the offset in milliseconds from the dates of the timed attributes */
	private long when;
	/** the date attributes the offset counts from; null for none */
	private AppOID[] timedAttributes;

/**
 * @see AppConditionInfo#AppConditionInfo(AppOID[], int, Object, Object)
 */
public AppTimedConditionInfo(AppOID[] p_attribute, int p_operator, Object p_value, Object p_value2) {
	super(p_attribute, p_operator, p_value, p_value2);
}
/**
 * Should be called from serialization only
 */
public AppTimedConditionInfo() {
}
public long getWhen() {
	return when;
}
public AppOID[] getTimedAttributes() {
	return timedAttributes;
}
public void load(IAppDataStream p_stream) {
	super.load(p_stream);
	when = p_stream.readLong();
	timedAttributes = (AppOID[]) AppStreamer.readValue(p_stream);
}
public void save(IAppDataStream p_stream) {
	super.save(p_stream);
	p_stream.writeLong(when);
	AppStreamer.writeValue(p_stream, timedAttributes);
}
}
