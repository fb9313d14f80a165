package com.hp.ifc.util;

/**
 * A growable list of ints.
 */
public class AppIntList {

	public static final String REVISION = "$Revision: 1 $";
	private int[] items;
	private int size;

/**
 * Create a list holding the values of the array.
 */
public AppIntList(int[] p_items) {
	items = (int[]) p_items.clone();
	size = items.length;
}
public int size() {
	return size;
}
public int getAt(int p_index) {
	return items[p_index];
}
/**
 * Remove the value at the index; the ones behind it move up.
 */
public void removeAt(int p_index) {
	System.arraycopy(items, p_index + 1, items, p_index, size - p_index - 1);
	size--;
}
public int[] toIntArray() {
	int[] result = new int[size];
	System.arraycopy(items, 0, result, 0, size);
	return result;
}
}
