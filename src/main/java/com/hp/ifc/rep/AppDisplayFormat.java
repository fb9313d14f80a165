package com.hp.ifc.rep;

import com.hp.ifc.types.AppAbstractDataType;
import com.hp.ifc.wf.AppSession;

/**
 * A display format of a data type: its index and a sample that shows it.
 */
public class AppDisplayFormat {

	public static final String REVISION = "$Revision: 1 $";
	/** the format index */
	private final int index;
	/** a value of the data type, or the id (Long) of the label that names the format */
	private final Object sample;
	/** the data type that registered the format */
	private AppAbstractDataType dataType;
/**
 * Create a display format.
 * @param p_index the format index
 * @param p_sample a value of the data type shown in this format, or the id (Long) of the label
 * that names the format
 */
public AppDisplayFormat(int p_index, Object p_sample) {
	index = p_index;
	sample = p_sample;
}
/**
 * @return the format index.
 */
public int getIndex() {
	return index;
}
/**
 * Set the data type whose values the format shows; done when the type registers it.
 */
public void setDataType(AppAbstractDataType p_dataType) {
	dataType = p_dataType;
}
/**
 * @return the sample shown in this format with the session's settings, or the label text.
 */
public String toString(AppSession p_session) {
	if (sample instanceof Long)
		return AppDictionary.getInstance().getLabelText(((Long) sample).longValue());
	return dataType.format(p_session, sample, index);
}
}
