package com.hp.ifc.wf;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.types.AppOID;

/**
 * The codes: the records of the code entities that attributes refer to.
 */
public final class AppCodes {

	public static final String REVISION = "$Revision: 1 $";

	/**
	 * A code and its place in the order of its code entity.
	 */
	public static class Code {
		private int ordering;
		private AppOID id;
		private String text;
	Code(int p_ordering, AppOID p_id, String p_text) {
		ordering = p_ordering;
		id = p_id;
		text = p_text;
	}
	public int getOrdering() {
		return ordering;
	}
	public AppOID getID() {
		return id;
	}
	/**
	 * @return the text of the code record (the attribute that shows it).
	 */
	public String getText() {
		return text;
	}
	}

private AppCodes() {
}
/**
 * @return true when the attribute refers to a code entity ordered by an ordering attribute.
 */
public static boolean isOrderedCode(AppAttributeInfo p_attribute) {
	return p_attribute.getEntityToInfo() != null && p_attribute.getEntityToInfo().isCode()
			&& p_attribute.getEntityToInfo().getOrderingAttributeID() != null;
}
/**
 * @return the code of the id that the attribute refers to, with the value of its ordering
 * attribute; null when there is no such record.
 */
public static Code getCode(AppSession p_session, AppAttributeInfo p_attribute, AppOID p_id) {
	try {
		return toCode(p_attribute, p_session.getEntityHome(p_attribute.getEntityToInfo().getID()).open(p_id, null));
	} catch (AppException e) {
		return null;
	}
}
/**
 * @return the codes of the code entity that the attribute refers to.
 */
public static Code[] getCodes(AppSession p_session, AppAttributeInfo p_attribute) {
	IAppEntitySet records = p_session.getEntityHome(p_attribute.getEntityToInfo().getID()).find(null, null);
	AppOID[] ids = records.getIdList();
	Code[] codes = new Code[ids.length];
	for (int i = 0; i < codes.length; i++)
		codes[i] = toCode(p_attribute, records.open(ids[i]));
	return codes;
}
/**
 * @return the code of the record: its id, its text and the value of its ordering attribute (0
 * when the code entity has none).
 */
private static Code toCode(AppAttributeInfo p_attribute, IAppEntity p_record) {
	AppOID ordering = p_attribute.getEntityToInfo().getOrderingAttributeID();
	return new Code(ordering == null ? 0 : p_record.getValueAsInt(ordering.longValue()), p_record.getID(), p_record.toString());
}
}
