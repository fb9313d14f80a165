package com.hp.idk.rep;

import com.hp.ifc.types.AppOID;

import java.util.Comparator;

/**
 * An attribute with its ordering number; as a comparator it orders them by that number.
 */
class SortedAttribute implements Comparator {

	public static final String REVISION = "$Revision: 1 $";
	int order;
	AppOID attribute;

SortedAttribute() {
}
SortedAttribute(int p_order, AppOID p_attribute) {
	order = p_order;
	attribute = p_attribute;
}
public int compare(Object p_first, Object p_second) {
	return ((SortedAttribute) p_first).order - ((SortedAttribute) p_second).order;
}
}
