package com.hp.ifc.util.marshal;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppLinkedHashTable;
import com.hp.ifc.util.AppOIDPool;

import java.util.Arrays;
import java.util.Hashtable;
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
/**
 * Create a selection of one attribute.
 */
public AppAttributeSelection(AppOID p_attribute) {
	putValue(p_attribute);
}
public void putValue(AppOID p_attribute) {
	paths.addElement(new AppOID[] { p_attribute });
}
/**
 * Add an attribute path.
 */
public void putValue(AppOID[] p_path) {
	paths.addElement(p_path);
}
/**
 * Add the attribute path unless the selection holds it already.
 */
public void putValueIfNotExists(AppOID[] p_path) {
	for (int i = 0; i < paths.size(); i++)
		if (Arrays.equals((AppOID[]) paths.elementAt(i), p_path))
			return;
	paths.addElement(p_path);
}
public void putValue(long p_attribute) {
	putValue(AppOIDPool.getOID(p_attribute));
}
/**
 * Add the paths through an attribute to the attributes of the records it refers to; the
 * attribute alone when the nested selection is empty. A recordset has a field for each path.
 */
public void putValue(long p_attribute, AppAttributeSelection p_nested) {
	AppOID[][] nested = p_nested.getAttribsSet();
	if (nested.length == 0)
		putValue(p_attribute);
	for (int i = 0; i < nested.length; i++) {
		AppOID[] path = new AppOID[nested[i].length + 1];
		path[0] = AppOIDPool.getOID(p_attribute);
		System.arraycopy(nested[i], 0, path, 1, nested[i].length);
		paths.addElement(path);
	}
}
public void putValue(AppOID p_attribute, AppAttributeSelection p_nested) {
	putValue(p_attribute.longValue(), p_nested);
}
/**
 * Add the attribute unless the selection holds it already; null, an entity's missing show
 * attribute, adds nothing.
 */
public void putValueIfNotExists(AppOID p_attribute) {
	if (p_attribute != null)
		putValueIfNotExists(new AppOID[] { p_attribute });
}
public void putValueIfNotExists(long p_attribute) {
	putValueIfNotExists(AppOIDPool.getOID(p_attribute));
}
/**
 * Add the attribute and the nested selection behind it unless the selection holds the
 * attribute already.
 */
public void putValueIfNotExists(AppOID p_attribute, AppAttributeSelection p_nested) {
	for (int i = 0; i < paths.size(); i++)
		if (((AppOID[]) paths.elementAt(i))[0].equals(p_attribute))
			return;
	putValue(p_attribute.longValue(), p_nested);
}
/**
 * @return the selection without the paths that it holds twice.
 */
public AppAttributeSelection condense() {
	AppAttributeSelection result = new AppAttributeSelection();
	for (int i = 0; i < paths.size(); i++)
		result.putValueIfNotExists((AppOID[]) paths.elementAt(i));
	return result;
}
/**
 * @return an iterator over the attributes in order, each once: the key is the attribute id, the
 * value the selection nested behind it, null for none.
 */
public IAppIterator begin() {
	Vector attributes = new Vector();
	Hashtable nested = new Hashtable();
	for (int i = 0; i < paths.size(); i++) {
		AppOID[] path = (AppOID[]) paths.elementAt(i);
		if (!attributes.contains(path[0]))
			attributes.addElement(path[0]);
		if (path.length > 1) {
			if (!nested.containsKey(path[0]))
				nested.put(path[0], new AppAttributeSelection());
			AppOID[] rest = new AppOID[path.length - 1];
			System.arraycopy(path, 1, rest, 0, rest.length);
			((AppAttributeSelection) nested.get(path[0])).putValue(rest);
		}
	}
	AppLinkedHashTable table = new AppLinkedHashTable();
	for (int i = 0; i < attributes.size(); i++)
		table.put(attributes.elementAt(i), nested.get(attributes.elementAt(i)));
	return table.getIterator();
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
