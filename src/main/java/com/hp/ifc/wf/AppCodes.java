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
	Code(int p_ordering) {
		ordering = p_ordering;
	}
	public int getOrdering() {
		return ordering;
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
	AppOID ordering = p_attribute.getEntityToInfo().getOrderingAttributeID();
	try {
		IAppEntity code = p_session.getEntityHome(p_attribute.getEntityToInfo().getID()).open(p_id, null);
		return new Code(code.getValueAsInt(ordering.longValue()));
	} catch (AppException e) {
		return null;
	}
}
}
