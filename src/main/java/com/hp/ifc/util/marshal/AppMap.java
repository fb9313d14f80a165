package com.hp.ifc.util.marshal;

import com.hp.ifc.util.AppHashTable;

/**
 * A persistable table of values by key; null values are kept.
 */
public class AppMap extends AppHashTable {

	public static final String REVISION = "$Revision: 1 $";

public AppMap() {
	super();
}
public AppMap(int p_capacity) {
	super(p_capacity);
}
public AppMap(int p_capacity, float p_loadFactor) {
	super(p_capacity, p_loadFactor);
}
public void setValue(Object p_key, Object p_value) {
	put(p_key, p_value);
}
public Object getValue(Object p_key) {
	return get(p_key);
}
/**
 * @return an iterator over the keys and values.
 */
public IAppIterator begin() {
	return getIterator();
}
}
