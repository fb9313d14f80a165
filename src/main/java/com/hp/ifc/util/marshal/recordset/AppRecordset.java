package com.hp.ifc.util.marshal.recordset;

import com.hp.ifc.types.AppOID;

import java.util.Date;
import java.util.Vector;

/**
 * Rows of values under a list of fields; the fields read and write the values of the current
 * row.
 */
public class AppRecordset {
///////////////////////////////////////////////////////////////////////////////
// Constants

    transient public static final String REVISION = "$Revision: 1 $";

///////////////////////////////////////////////////////////////////////////////
// Members

    private AppField[] fields;

    /** the rows, each an Object[] with one value per field; null is a null value */
    private Vector rows = new Vector();

    /** the record ID (AppOID) of each row; null for a row of no record */
    private Vector ids = new Vector();

    /** index of the current row; getRecordCount() past the last */
    private int current;

///////////////////////////////////////////////////////////////////////////////

    public AppRecordset(AppField[] fields) {
        this.fields = fields;
        for (int i = 0; i < fields.length; i++) {
            fields[i].setRecordSet(this);
            fields[i].setArrayPosition(i);
        }
    }

    /**
     * Adds an empty row and makes it the current one.
     */
    public void addNew() {
        addNew(null);
    }

    /**
     * Adds an empty row for a record and makes it the current one.
     */
    public void addNew(AppOID id) {
        rows.addElement(new Object[fields.length]);
        ids.addElement(id);
        current = rows.size() - 1;
    }

    /**
     * @return the record IDs of the rows, in row order.
     */
    public AppOID[] getIdList() {
        AppOID[] result = new AppOID[ids.size()];
        ids.copyInto(result);
        return result;
    }

///////////////////////////////////////////////////////////////////////////////
// Cursor

    public int getRecordCount() {
        return rows.size();
    }

    public void moveFirst() {
        current = 0;
    }

    public void moveNext() {
        if (current < rows.size())
            current++;
    }

    public boolean getEOF() {
        return current >= rows.size();
    }

    public void release() {
        rows.removeAllElements();
        ids.removeAllElements();
        current = 0;
    }

    public AppField getField(int index) {
        return fields[index];
    }

    public AppField[] getFields() {
        return fields;
    }

///////////////////////////////////////////////////////////////////////////////
// Values of the current row by field position

    private Object[] row() {
        if (getEOF())
            throw new RuntimeException("No current record.");
        return (Object[]) rows.elementAt(current);
    }

    public Object getValue(int pos) {
        return row()[pos];
    }

    public void setValue(Object value, int pos) {
        row()[pos] = value;
    }

    public void setNull(int pos) {
        setValue(null, pos);
    }

    public boolean isNullValue(int pos) {
        return getValue(pos) == null;
    }

    public Date getDate(int pos) {
        return (Date) getValue(pos);
    }

    public void setDate(Date value, int pos) {
        setValue(value, pos);
    }

    public int getInt(int pos) {
        return ((Number) getValue(pos)).intValue();
    }

    public void setInt(int value, int pos) {
        setValue(new Integer(value), pos);
    }

    public long getLong(int pos) {
        return getValue(pos) instanceof AppOID ? ((AppOID) getValue(pos)).longValue() : ((Number) getValue(pos)).longValue();
    }

    public void setLong(long value, int pos) {
        setValue(new Long(value), pos);
    }

    public float getFloat(int pos) {
        return ((Number) getValue(pos)).floatValue();
    }

    public void setFloat(float value, int pos) {
        setValue(new Float(value), pos);
    }

    public double getDouble(int pos) {
        return ((Number) getValue(pos)).doubleValue();
    }

    public void setDouble(double value, int pos) {
        setValue(new Double(value), pos);
    }

    public boolean getBoolean(int pos) {
        return ((Boolean) getValue(pos)).booleanValue();
    }

    public void setBoolean(boolean value, int pos) {
        setValue(Boolean.valueOf(value), pos);
    }

    public String getString(int pos) {
        Object value = getValue(pos);
        return value != null ? value.toString() : null;
    }

    public void setString(String value, int pos) {
        setValue(value, pos);
    }
}
