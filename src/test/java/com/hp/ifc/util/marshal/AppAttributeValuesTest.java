/*
 * Treats AppAttributeValues as a tree: an int key holds a value, and a value that is itself an
 * AppAttributeValues is a sub-table reached by a second key. tree() builds {1: OID 5, 2: {20:
 * "leaf"}}. The tests check lookup by OID and by key path, deep clone against copy, and the rules
 * of merge.
 */
package com.hp.ifc.util.marshal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.ifc.types.AppOID;

public class AppAttributeValuesTest {

    private static AppAttributeValues tree() {
        AppAttributeValues sub = new AppAttributeValues();
        sub.setValue(20, "leaf");
        AppAttributeValues values = new AppAttributeValues();
        values.setValue(1, new AppOID(5));
        values.setValue(2, sub);
        return values;
    }

    @Test
    public void longKeysReachSubTables() {
        AppAttributeValues values = tree();
        // A lookup with an AppOID key finds the value stored under the int key 1, so both key
        // forms reach the same entry.
        assertEquals(new AppOID(5), values.getValue(new AppOID(1)));
        assertEquals("leaf", values.getValue(2, 20));
        // A key path through a leaf value returns null instead of throwing.
        assertNull(values.getValue(1, 20));
    }

    @Test
    public void cloneIsDeepAndCopyDropsSubTables() {
        AppAttributeValues values = tree();
        AppAttributeValues clone = (AppAttributeValues) values.clone();
        // The clone holds its own sub-table instance with the same content.
        assertNotSame(values.getValue(2), clone.getValue(2));
        assertEquals("leaf", clone.getValue(2, 20));
        AppAttributeValues copy = values.copy();
        // copy keeps key 2 but with a null value, so only first-level leaf values carry over.
        assertTrue(copy.containsKey(new AppOID(2)));
        assertNull(copy.getValue(2));
    }

    @Test
    public void mergeAddsAbsentValuesAndReplacesOidByTable() {
        AppAttributeValues values = tree();
        AppAttributeValues other = new AppAttributeValues();
        AppAttributeValues sub1 = new AppAttributeValues();
        sub1.setValue(10, "x");
        AppAttributeValues sub2 = new AppAttributeValues();
        sub2.setValue(21, "more");
        other.setValue(1, sub1);
        other.setValue(2, sub2);
        other.setValue(3, "new");
        values.merge(other);
        // Merge puts sub1 itself in place of the OID under key 1. It merges the two tables under
        // key 2, so keys 20 and 21 both exist, and it adds the absent key 3.
        assertSame(sub1, values.getValue(1));
        assertEquals("leaf", values.getValue(2, 20));
        assertEquals("more", values.getValue(2, 21));
        assertEquals("new", values.getValue(3));
    }

    @Test(expected = RuntimeException.class)
    public void mergeRefusesTableOverOtherLeaf() {
        AppAttributeValues values = new AppAttributeValues();
        values.setValue(1, "text");
        AppAttributeValues other = new AppAttributeValues();
        other.setValue(1, new AppAttributeValues());
        // A sub-table cannot be merged over a string leaf, so merge throws.
        values.merge(other);
    }
}
