package com.hp.ifc.util.marshal;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;

import java.util.Vector;

/**
 * The attributes to load, in order, each as a path of attribute ids; the nested selection of a
 * reference or set attribute gives the longer paths.
 */
public class AppAttributeSelection {

	public static final String REVISION = "$Revision: 1 $";
	/** the paths (AppOID[]) in order */
	private Vector paths = new Vector();
/**
 * Create an empty selection.
 */
public AppAttributeSelection() {
}
/**
 * Create a selection of one attribute.
 */
public AppAttributeSelection(long p_attribute) {
	putValue(p_attribute);
}
public void putValue(long p_attribute) {
	paths.addElement(new AppOID[] { AppOIDPool.getOID(p_attribute) });
}
/**
 * Add an attribute and, behind it, the attributes of the records it refers to.
 */
public void putValue(long p_attribute, AppAttributeSelection p_nested) {
	putValue(p_attribute);
	AppOID[][] nested = p_nested.getAttribsSet();
	for (int i = 0; i < nested.length; i++) {
		AppOID[] path = new AppOID[nested[i].length + 1];
		path[0] = AppOIDPool.getOID(p_attribute);
		System.arraycopy(nested[i], 0, path, 1, nested[i].length);
		paths.addElement(path);
	}
}
/**
 * @return the attribute paths in insertion order.
 */
public AppOID[][] getAttribsSet() {
	AppOID[][] result = new AppOID[paths.size()][];
	paths.copyInto(result);
	return result;
}
}
