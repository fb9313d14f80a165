package com.hp.ifc.util;

import com.hp.ifc.util.marshal.IAppIterator;

import java.util.Enumeration;

/**
 * Hashtable that enumerates its keys in insertion order.
 */
public class AppLinkedHashTable extends AppHashTable {

	/**
	 * Holds the keys in insertion order; every add, remove and clear on the table must keep it in
	 * step with the entries.
	 */
	private AppList keyList = new AppList();
/**
 * Create a new empty linked hash table.
 */
public AppLinkedHashTable() {
	super();
}
/**
 * Clears this hashtable so that it contains no keys.
 */
public synchronized void clear() {
	// Key list first, then entries, so keys() never lists a key the table no longer has.
	keyList.removeAllItems();
	super.clear();
}
/**
 * Replace the previous value by a new one.
 * @param p_key the key into the hash table...
 * @param p_value the new value.
 * @return the old value of this cif, <b>null</b> if none.
 */
public Object put(Object p_key, Object p_value) {
	// Normalized here because keyList has to hold the same marker object that super.put stores.
	p_key = (p_key != null ? p_key : NULL_VALUE);
	// A re-put key is moved to the end, so enumeration order reflects the latest put. A new key
	// is only appended.
	if (containsKey(p_key))
		keyList.removeItem(p_key);
	Object result = super.put(p_key, p_value);

	keyList.addItem(p_key);

	return result;
}
/**
 * Removes the key (and its corresponding value) from this 
 * hashtable. This method does nothing if the key is not in the hashtable.
 */
public synchronized Object remove(Object key) {
	// A null key is mapped to the marker that put(null, ...) stored in keyList.
	keyList.removeItem(key != null ? key : NULL_VALUE);
	return super.remove(key);
}
/**
 * Returns an enumeration of the keys in this hashtable.
 *
 * @see     java.util.Enumeration
 */
public synchronized Enumeration keys() {
	// Overriding keys() changes the order for getKeyList, getValueList, save and the iterator,
	// which all enumerate through it.
	return keyList.getItemEnumerator();
}
/**
 * Standard copy facility.
 * <p><b>WARNING !</b> This is a build in shallow clone. If you want to implement a deep clone your self please overloadthe 
 * method, get your cloned default by calling <br><code>super.clone()</code><br> and build yourapplication dependant deep cloning
 * facilities. All thisis true whenever you suspect a bad usage of the objects below (byreferences, static, user as a key in a table etc...)
 */
public Object clone() {
	// The keys and values are shared, but each table gets its own key list, so changing one table
	// leaves the key order of the other.
	AppLinkedHashTable result = (AppLinkedHashTable) super.clone();
	result.keyList = new AppList(keyList.getAllItems());
	return result;
}
/**
 * Main entry point for testing class.
 */
public static void main(String[] args) {
	AppHashTable iterable = new AppLinkedHashTable();
	IAppIterator iterator;
	
	iterable.put(new Integer(10), "Hello World");
	iterable.put(new Float(3.1415F), "Yooooo");
	iterable.put(new Integer(120), "Hello Java");
	iterator = iterable.getIterator();
	while (!iterator.atEnd()) {
		AppDebug.println("Got : [" + iterator.key() + ", " + iterator.value() + "]");
		iterator.advance();
	}
}
}
