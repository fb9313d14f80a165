package com.hp.ifc.util;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An ordered list of items.
 */
public class AppList implements java.io.Serializable {

	public static final String REVISION = "$Revision: 1 $";
	/** the items in order */
	private Vector items;
/**
 * Create an empty list.
 */
public AppList() {
	items = new Vector();
}
/**
 * Create an empty list with a capacity.
 */
public AppList(int p_capacity) {
	items = new Vector(Math.max(1, p_capacity));
}
/**
 * Create a list holding the items of an array.
 */
public AppList(Object[] p_items) {
	this(p_items != null ? p_items.length : 0);
	addItems(p_items);
}
public void addItem(Object p_item) {
	items.addElement(p_item);
}
public void addItems(Object[] p_items) {
	if (p_items != null)
		for (int i = 0; i < p_items.length; i++)
			items.addElement(p_items[i]);
}
/**
 * Remove the first item equal to the one given.
 */
public void removeItem(Object p_item) {
	int i = indexOf(p_item);
	if (i >= 0)
		items.removeElementAt(i);
}
public void removeAllItems() {
	items.removeAllElements();
}
public void setItem(int p_index, Object p_item) {
	items.setElementAt(p_item, p_index);
}
public void setAllItems(Object[] p_items) {
	items.removeAllElements();
	addItems(p_items);
}
public int getSize() {
	return items.size();
}
public boolean isEmpty() {
	return items.isEmpty();
}
public Object getItem(int p_index) {
	return items.elementAt(p_index);
}
/**
 * @return the items in insertion order.
 */
public Enumeration getItemEnumerator() {
	return items.elements();
}
public Object[] getAllItems() {
	return items.toArray();
}
/**
 * @return the items in an array of the component type given.
 */
public Object[] getAllItems(Class p_class) {
	return items.toArray((Object[]) Array.newInstance(p_class, items.size()));
}
/**
 * @return true when an equal item is in the list; arrays are equal by their elements.
 */
public boolean containsItem(Object p_item) {
	return indexOf(p_item) >= 0;
}
private int indexOf(Object p_item) {
	for (int i = 0; i < items.size(); i++) {
		Object item = items.elementAt(i);
		if (item == null ? p_item == null
				: item instanceof Object[] && p_item instanceof Object[]
					? java.util.Arrays.equals((Object[]) item, (Object[]) p_item)
					: item.equals(p_item))
			return i;
	}
	return -1;
}
public String toString() {
	return items.toString();
}
}
