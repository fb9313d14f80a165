/*
 * An AppField is bound to the current row of its recordset: its setters and getters act on
 * whichever row the recordset points at. The tests also check that only numeric fields accept a
 * scale, that a field and a CLOB value saved to one stream load back in the order they were
 * written, and that values of different kinds refuse to compare.
 */
package com.hp.ifc.util.marshal.recordset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

import com.hp.ifc.io.AppDataStream;

public class AppFieldTest {

    @Test
    public void fieldsReadAndWriteTheCurrentRow() {
        AppField name = new AppField("name", AppTransferTypes.STRING, 40);
        AppField count = new AppField("count", AppTransferTypes.INT, 4);
        AppRecordset rs = new AppRecordset(new AppField[] { name, count });
        // addNew appends a row and makes it current, so the setters that follow write into that
        // row.
        rs.addNew();
        name.setString("first");
        count.setInt(3);
        rs.addNew();
        // In the second row, name is set to null and count is left unset.
        name.setNull();
        rs.moveFirst();
        // getField(0) is the same field as name, and it reads the first row after moveFirst.
        assertEquals("first", rs.getField(0).getString());
        assertEquals(3, count.getInt());
        rs.moveNext();
        assertNull(name.getString());
        // An int field never set in a row reads as 0.
        assertEquals(0, count.getInt());
        assertTrue(name.isNull());
    }

    @Test(expected = RuntimeException.class)
    public void scaleOnlyForNumericFields() {
        new AppField("name", AppTransferTypes.STRING, 40).setNumericScale(2);
    }

    @Test
    public void fieldAndStringValuesStream() {
        AppField field = new AppField("amount", AppTransferTypes.DOUBLE, 8);
        field.setPrecision(10);
        field.setNullable(true);
        AppStringValue value = new AppCLobValue("long text");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        AppDataStream out = new AppDataStream(bytes);
        // Saves the field and then the value to one stream; they are read back in that same order
        // below.
        field.save(out);
        value.save(out);
        out.flush();
        AppDataStream in = new AppDataStream(new ByteArrayInputStream(bytes.toByteArray()));
        AppField loaded = new AppField(in);
        AppCLobValue loadedValue = new AppCLobValue(in);
        assertEquals("amount", loaded.getName());
        assertEquals(AppTransferTypes.DOUBLE, loaded.getType());
        assertEquals(10, loaded.getPrecision());
        assertTrue(loaded.isNullable());
        assertEquals(AppTransferTypes.CLOB, loadedValue.getType());
        // A compareTo result of 0 means the loaded CLOB holds the same text as the saved one.
        assertEquals(0, loadedValue.compareTo(value));
    }

    @Test(expected = RuntimeException.class)
    public void valuesOfOtherTypesDoNotCompare() {
        new AppStringValue("a").compareTo(new AppIntValue());
    }
}
