package com.hp.ifc.util;

import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.io.IAppPersistable;

/**
 * A list of longs, such as the attribute ids that a category or a status makes required or
 * enabled; it is persisted with the table that holds it.
 */
public class AppLongList implements IAppPersistable {

	public static final String REVISION = "$Revision: 1 $";
	/** the items; the first count of them are used */
	private long[] items = new long[8];
	private int count;
public void addItem(long p_item) {
	if (count == items.length) {
		long[] more = new long[count * 2];
		System.arraycopy(items, 0, more, 0, count);
		items = more;
	}
	items[count++] = p_item;
}
public boolean containsItem(long p_item) {
	for (int i = 0; i < count; i++)
		if (items[i] == p_item)
			return true;
	return false;
}
public void load(IAppDataStream p_stream) {
	count = p_stream.readInt();
	items = new long[Math.max(1, count)];
	for (int i = 0; i < count; i++)
		items[i] = p_stream.readLong();
}
public void save(IAppDataStream p_stream) {
	p_stream.writeInt(count);
	for (int i = 0; i < count; i++)
		p_stream.writeLong(items[i]);
}
}
