/*
 * Checks AppHashTable and AppLinkedHashTable: saving to an AppDataStream and loading back, a null
 * key, the key order of the linked table, the independence of a clone, and enumeration of values.
 * roundTrip is the shared path: save, flush, then load the captured bytes into a new linked table.
 */
package com.hp.ifc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Enumeration;

import org.junit.Test;

import com.hp.ifc.io.AppDataStream;
import com.hp.ifc.types.AppOID;

public class AppHashTableTest {

    private static AppHashTable roundTrip(AppHashTable table) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        AppDataStream out = new AppDataStream(bytes);
        table.save(out);
        // Flushes so that bytes held in the stream's buffer reach the byte array; without this,
        // load would read cut-off data.
        out.flush();
        // Loads into a linked table whatever the saved table's type, so the loaded key order shows
        // the order in which save wrote the entries.
        AppHashTable result = new AppLinkedHashTable();
        result.load(new AppDataStream(new ByteArrayInputStream(bytes.toByteArray())));
        return result;
    }

    @Test
    public void savedTableLoadsEqual() {
        AppHashTable table = new AppHashTable();
        // Covers an OID array holding a null element, a string key with a Double value and a Long
        // key with a null value. The size of 3 after loading shows that the null-valued entry is
        // kept.
        table.put(new AppOID(7), new AppOID[] { new AppOID(1), null });
        table.put("text", new Double(2.5));
        table.put(new Long(3), null);
        AppHashTable copy = roundTrip(table);
        assertEquals(3, copy.size());
        assertEquals(new AppOID(1), ((AppOID[]) copy.get(new AppOID(7)))[0]);
        assertEquals(new Double(2.5), copy.get("text"));
        assertNull(copy.get(new Long(3)));
    }

    @Test
    public void nullKeyIsKeptInMemoryButNotSaved() {
        AppHashTable table = new AppHashTable();
        // The null key can be read back in memory with get(null). After the round trip only "a"
        // remains, and no NULL_VALUE key shows up in its place.
        table.put(null, "none");
        table.put("a", "b");
        assertEquals("none", table.get(null));
        AppHashTable copy = roundTrip(table);
        assertEquals(1, copy.size());
        assertFalse(copy.containsKey(AppHashTable.NULL_VALUE));
        assertEquals("b", copy.get("a"));
    }

    @Test
    public void linkedTableKeepsOrderOfLastPut() {
        AppHashTable table = new AppLinkedHashTable();
        table.put("x", "1");
        table.put("y", "2");
        // Putting x again replaces its value with 3, and removing y leaves no gap, so the keys
        // load as [x, z] with values [3, 4].
        table.put("x", "3");
        table.remove("y");
        table.put("z", "4");
        AppHashTable copy = roundTrip(table);
        assertEquals("[x, z]", java.util.Arrays.asList(copy.getKeyList()).toString());
        assertEquals("[3, 4]", java.util.Arrays.asList(copy.getValueList()).toString());
    }

    @Test
    public void nullKeyIsRemovedAndListedAsNull() {
        AppHashTable[] tables = { new AppHashTable(), new AppLinkedHashTable() };
        for (int i = 0; i < tables.length; i++) {
            AppHashTable table = tables[i];
            table.put(null, "none");
            // For both table kinds, the key list holds one null element for the null key.
            assertEquals("[null]", Arrays.asList(table.getKeyList(String.class)).toString());
            table.put("a", "b");
            // remove(null) returns the old value and leaves only "a", for both table kinds.
            assertEquals("none", table.remove(null));
            assertEquals(1, table.size());
            assertEquals("[a]", Arrays.asList(table.getKeyList()).toString());
        }
    }

    @Test
    public void clonedLinkedTableKeepsItsOwnKeys() {
        AppHashTable table = new AppLinkedHashTable();
        table.put("x", "1");
        table.put("y", "2");
        // The clone must not share the original's key list; otherwise removing x from the copy
        // would also change the original's order.
        AppHashTable copy = (AppHashTable) table.clone();
        copy.remove("x");
        copy.put("z", "3");
        assertEquals("[x, y]", Arrays.asList(table.getKeyList()).toString());
        assertEquals("[y, z]", Arrays.asList(copy.getKeyList()).toString());
    }

    @Test
    public void iteratorEnumeratesEveryValue() {
        AppHashTable table = new AppLinkedHashTable();
        table.put("x", "1");
        table.put("y", "2");
        table.put("z", "3");
        StringBuffer values = new StringBuffer();
        // getIterator enumerates values, not keys; for this linked table that gives 1, 2, 3 in
        // insertion order.
        for (Enumeration e = table.getIterator(); e.hasMoreElements();)
            values.append(e.nextElement());
        assertEquals("123", values.toString());
    }
}
