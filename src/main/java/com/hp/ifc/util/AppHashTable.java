package com.hp.ifc.util;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.io.IAppPersistable;
import com.hp.ifc.util.marshal.IAppIterator;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Hashtable that accepts null keys and values and can be persisted.
 */
public class AppHashTable extends Hashtable implements IAppPersistable {

	/**
	 * Stands in for null keys and values, because java.util.Hashtable rejects null; get() turns it
	 * back into null.
	 */
	static final Object NULL_VALUE = new NULL();
	public static final String REVISION = "$Revision: 14 $";
/**
 * Create a new empty hash table.
 */
public AppHashTable() {
	super();
}
/**
 * Create a new hash table with a user supplied smallest capacity.
 * @param initialCapacity smallest capacity.
 */
public AppHashTable(int initialCapacity) {
	// Just to be sure, need a volume > 0
	super(Math.max(1, initialCapacity));
}
/**
 * Create a new hash table with a user supplied smallest capacity and load factor.
 * @param initialCapacity int
 * @param loadFactor float
 */
public AppHashTable(int initialCapacity, float loadFactor) {
	// Just to be sure, need a volume > 0
	super(Math.max(1, initialCapacity), loadFactor);
}
/**
 * Load the content of the object from a given input stream.
 * <br>Used by the persistence service structure.
 * @param p_stream an IAppDataStream from which to read data.
 * @see IAppDataStream
 * @see IAppPersistable#load(IAppDataStream)
 */
public void load(IAppDataStream p_stream) {
	// Declared outside the loop so the debug handler can report the index of the entry that
	// failed.
	int i = 0;
	
	if (AppCompilerDirectives.DEBUG) {
		try {
			int iSize = p_stream.readInt();
			Object key = null, value = null;
			
			for (i = 0; i < iSize; ++i) {
				key = AppStreamer.readValue(p_stream);
				value = AppStreamer.readValue(p_stream);
				
				// Pairs with a null key are skipped on load, so a stored null-key entry does not
				// come back.
				if (key != null)
					put(key, value);
			}
		} catch (Exception e) {
			AppDebug.error(e);
			AppDebug.println("The above exception happened at item with index i=" + i);
			// The original exception is wrapped in a RuntimeException carrying only its message;
			// the stack trace is logged first.
			throw new RuntimeException("Error while loading AppHashtable from stream.\r\n" + e.getMessage());
		}
	} else {
		int iSize = p_stream.readInt();
		Object key = null, value = null;
		
		for (i = 0; i < iSize; ++i) {
			key = AppStreamer.readValue(p_stream);
			value = AppStreamer.readValue(p_stream);
			
			if (key != null)
				put(key, value);
		}
	}
}
/**
 * Write data to the store.
 * @param p_stream the IAppDataStream to which to write data.
 */
public void save(IAppDataStream p_stream) {
	Enumeration e;
	Object key = null, value = null;
	
	if (AppCompilerDirectives.DEBUG) {
		try {
			// The count written is the full size, but the non-debug branch can skip entries.
			// load() reads exactly this many pairs.
			p_stream.writeInt(this.size());
			e = this.keys();
			while (e.hasMoreElements()) {
				key = e.nextElement();
				value = this.get(key);
				// The stored marker object is turned back into null here, so null keys and values
				// pass to AppStreamer as null.
				key = (key != NULL_VALUE ? key : null);
				AppStreamer.writeValue(p_stream, key);
				AppStreamer.writeValue(p_stream, value);
			}
			
		} catch (Exception ex) {
			AppDebug.error(ex);
			AppDebug.println("The above exception happened at item with key=" + key);
			AppDebug.println(", value=" + value);
			throw new RuntimeException("Error while saving AppHashtable to stream.\r\n" + ex.getMessage());
		}
	} else {
		p_stream.writeInt(this.size());
		e = this.keys();
		while (e.hasMoreElements()) {
			key = e.nextElement();
			value = this.get(key);
			
			// Keys come straight from the enumeration, so a null key is already the marker object
			// and this test always passes.
			if (key != null || value != null) {
				AppStreamer.writeValue(p_stream, key);
				AppStreamer.writeValue(p_stream, value);
			}
		}
	}
}
/**
 * Replace the previous value by a new one.
 * @param p_key the key into the hash table...
 * @param p_value the new value.
 * @return the old value of this cif, <b>null</b> if none.
 */
public Object put(Object p_key, Object p_value) {
	// Null becomes the marker on both sides. A null value is therefore kept as an entry and counts
	// in size().
	Object result = super.put(p_key != null ? p_key : NULL_VALUE, p_value != null ? p_value : NULL_VALUE);
	
	return (result != NULL_VALUE ? result : null);
}
/**
 * Get a value by the key specified.
 * @param p_key the key...
 * @return the value which was paired with the key when this value was put
 * in the cif (a null value is possible...).
 */
public Object get(Object p_key) {
	// get(null) finds the entry stored under the marker by put(null, ...).
	Object result = super.get(p_key != null ? p_key : NULL_VALUE);
	
	return (result != NULL_VALUE ? result : null);
}
/**
 * Removes the key (and its corresponding value) from this hashtable.
 * @return the removed value, <b>null</b> if none.
 */
public synchronized Object remove(Object p_key) {
	// remove(null) removes the entry stored under the marker by put(null, ...).
	Object result = super.remove(p_key != null ? p_key : NULL_VALUE);
	
	return (result != NULL_VALUE ? result : null);
}
/**
 * Return the extension string, usually for file management...
 * @return the file extension used by this object, if null then none.
 * @see IAppPersistable#getExtension()
 */
public String getExtension() {
	return null;
}
/**
 * Standard copy facility.
 * <p><b>WARNING !</b> This is a build in shallow clone. If you want to implement a deep clone your self please overloadthe 
 * method, get your cloned default by calling <br><code>super.clone()</code><br> and build yourapplication dependant deep cloning
 * facilities. All thisis true whenever you suspect a bad usage of the objects below (byreferences, static, user as a key in a table etc...)
 */
public Object clone() {
	// This is a shallow copy: the keys and values are shared between the two tables.
	return super.clone();
}
/**
 * Get a list of Keys.
 * <br>This method is used when no typing is required...
 * @return an Object[].
 */
public Object[] getKeyList() {
	return getKeyList(null);
}
/**
 * Get a list of Keys.
 * <br>This method is used when typing is required...
 * @param p_class the component type of the array under creation, or null.
 * @return an Object[].
 */
public Object[] getKeyList(Class p_class) {
	Object[] result = null;
	
	if (p_class == null)
		result = new Object[this.size()];
	else
		result = (Object[]) Array.newInstance(p_class, this.size());
	
	int i = 0;
	Enumeration e = this.keys();
	while (e.hasMoreElements()) {
		// The marker stored for a null key is listed as null.
		Object key = e.nextElement();
		result[i++] = (key != NULL_VALUE ? key : null);
	}
	
	return result;
}
/**
 * Get a list of Values in this Hashtable.
 * @return an Object[].
 */
public Object[] getValueList() {
	return getValueList(null);
}
/**
 * Get a list of Values in this Hashtable.
 * @param p_class the component type of the array, or null.
 * @return an Object[].
 */
public Object[] getValueList(Class p_class) {
	Object[] result = null;
	
	if (p_class == null)
		result = new Object[this.size()];
	else
		result = (Object[]) Array.newInstance(p_class, this.size());
	
	int i = 0;
	Enumeration e = this.keys();
	while (e.hasMoreElements())
		result[i++] = this.get(e.nextElement());
	
	return result;
}
/**
 * Combo-ing hash codes to make a better hash code...
 * The second hash code is rotated left by 13 bits and combined with the first by exclusive OR.
 */
public static int combine(int hash, int hashCode) {
	// Example: hashCode 1 rotated left by 13 is 0x2000, so combine(0, 1) returns 8192. The rotate
	// keeps every bit, unlike a plain shift.
	return hash ^ ((hashCode << 13) | (hashCode >>> 19));
}
/**
 * Retrieve an iterator for this hash table.
 * @return an IAppIterator for iterating throught the content of this list.
 * @see IAppIterator
 */
public IAppIterator getIterator() {
	return new Iterator(this);
}
/**
 * Main entry point for testing class.
 */
public static void main(String[] args) {
	if (AppCompilerDirectives.DEBUG) {
		AppHashTable iterable = new AppHashTable();
		IAppIterator iterator;
		
		iterable.put(new Integer(120), "Hello World");
		iterable.put(new Float(3.1415F), "Yo");
		iterator = iterable.getIterator();
		while (!iterator.atEnd()) {
			AppDebug.println("Got : [" + iterator.key() + ", " + iterator.value() + "]");
			iterator.advance();
		}
	}
}
/**
 * Marker stored in place of null keys and values.
 */
private final static class NULL {}
/**
 * An iterator over a table.
 */
class Iterator implements IAppIterator {
	/** the original collection. */
	private AppHashTable table;
	/** the enumerator. */
	private Enumeration keys;
	/** unused index counter. */
	private int iCur;
	/** the current key. */
	private Object curKey;
	/** the current value. */
	private Object curValue;
	/** True when the iterator reached the end. */
	private boolean end;
	/**
	 * Create a new iterator over the table passed in argument.
	 */
	public Iterator(AppHashTable table) {
		this.table = table;
		this.keys = table.keys();
		// Set before the first advance(). An empty table starts at its end with a null key and
		// value.
		end = !keys.hasMoreElements();
		// Loads the first element, so key() and value() are valid right after construction.
		advance();
	}
	/**
	 * @return true when the end of the list is reached.
	 */
	public boolean atEnd() {
		return end;
	}

    public boolean hasMoreElements() {
        return !end;
    }

    /**
     * Returns the current value and then moves forward, so the first call returns the value
     * loaded at construction.
     */
    public Object nextElement() {
        Object result = value();
        advance();
        return result;
    }

    /**
	 * Advance the iterator one element forward. At the end the current key and
	 * value are set to <b>null</b>.
	 */
	public void advance() {
		if (keys.hasMoreElements()) {
			curKey = keys.nextElement();
			// Keys from the table are never null, since the marker stands in for null; a null key
			// would keep the previous value.
			if (curKey != null) {
				curValue = table.get(curKey);
			}
		} else {
			curKey = null;
			curValue = null;
			end = true;
		}
	}
	/**
	 * @return the current key.
	 */
	public Object key() {
		return curKey;
	}
	/**
	 * @return the current value.
	 */
	public Object value() {
		return curValue;
	}
}
}
