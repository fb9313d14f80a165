package com.hp.ifc.util.marshal.recordset;

import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.io.IAppPersistable;

import java.util.Date;

/**
 * Column definition of a recordset; values live in the owning recordset's arrays, indexed by
 * arrayPos, not in this object.
 */
public class AppField implements IAppPersistable {
///////////////////////////////////////////////////////////////////////////////
// Constants

    transient public static final String REVISION = "$Revision: 2 $";

///////////////////////////////////////////////////////////////////////////////
// Members

    private String name;

    private int datatype;
    private int length;

    private int scale;

    private int precision;

    private boolean nullable;

    /**
     * Not persisted: after load the field has no recordset until setRecordSet is called, and every
     * data accessor would throw until then.
     */
    transient private AppRecordset recSet;
    // position in the recordset internal arrays
    transient private int arrayPos;

///////////////////////////////////////////////////////////////////////////////
// Method Definitions

    public AppField() {
    }

    /**
     * Scale, precision and nullable stay at zero/false until set separately.
     */
    AppField(String name, int datatype, int length) {
        this.name = name;
        this.datatype = datatype;
        this.length = length;
    }

    AppField(IAppDataStream stream) {
        load(stream);
    }

///////////////////////////////////////////////////////////////////////////////

    /** 
    * Reads an object from a data stream.
    * @param stream The stream representing the persisted object.
    */
    public void load(IAppDataStream stream) {
        // Skips the version number written by save; the read order must match save exactly.
        stream.readInt();
        name = stream.readString();
        datatype = stream.readInt();
        length = stream.readInt();
        scale = stream.readInt();
        precision = stream.readInt();
        nullable = stream.readBoolean();
    }

    /** 
    * Saves an object to a data stream.
    * @param stream The stream to persist to.
    */
    public void save(IAppDataStream stream) {
        // Written first so load can skip it; any change to the field order here must be mirrored
        // in load.
        int version = 1; // version of this object
        stream.writeInt(version);
        stream.writeString(name);
        stream.writeInt(datatype);
        stream.writeInt(length);
        stream.writeInt(scale);
        stream.writeInt(precision);
        stream.writeBoolean(nullable);
    }

///////////////////////////////////////////////////////////////////////////////

    /**
    * create an empty value object for this field 
    * that derives from AppValue
    */
    protected AppValue getEmptyValue() {
        // Returns null for OBJECT and any unknown type code, so callers must handle a missing
        // value.
        AppValue value;

        switch (datatype) {
            case AppTransferTypes.BOOL :
                value = new AppBooleanValue();
                break;

            case AppTransferTypes.INT :
                value = new AppIntValue();
                break;

            case AppTransferTypes.LONG :
                value = new AppLongValue();
                break;

            case AppTransferTypes.DOUBLE :
                value = new AppDoubleValue();
                break;

            case AppTransferTypes.FLOAT :
                value = new AppFloatValue();
                break;

            case AppTransferTypes.DATE :
                value = new AppDateValue();
                break;

            case AppTransferTypes.STRING :
                value = new AppStringValue();
                break;

            case AppTransferTypes.MEMO :
                value = new AppMemoValue();
                break;

            case AppTransferTypes.CLOB :
                value = new AppCLobValue();
                break;

            default :
                value = null;
                break;
        }

        return value;
    }

///////////////////////////////////////////////////////////////////////////////
// Field Definition methods

    /**
    * @return the name of the field
    */
    public String getName() {
        return name;
    }

    /**
    * set the name of the field
    * @param name name of the field
    */
    public void setName(String name) {
        this.name = name;
    }

    /**
    * @return the SD type code of the field
    * @see com.hp.ifc.util.marshal.recordset.AppTransferTypes
    */
    public int getType() {
        return datatype;
    }

    /**
    * @return the size in characters of the field as defined in the database
    */
    public int getDefinedSize() {
        return length;
    }

    /** 
    * set the scale on numeric fields
    *   (applies only for these data types:
    *       AppTransferTypes.DOUBLE;
    *       AppTransferTypes.FLOAT;
    *       AppTransferTypes.INT;
    *       AppTransferTypes.LONG)
    * @param scale scale of the field
    * @exception RuntimeException If the field does not have a numeric type.
    */
    public void setNumericScale(int scale) {
        // Throws before assigning, so a rejected scale leaves the previous value untouched.
        checkScale(scale);
        this.scale = scale;
    }

    /**
    * retrieve the scale for numeric fields
    *   (applies only for these data types:
    *       AppTransferTypes.DOUBLE;
    *       AppTransferTypes.FLOAT;
    *       AppTransferTypes.INT;
    *       AppTransferTypes.LONG)
    * @return the scale for the field
    */
    public int getNumericScale() {
        return scale;
    }

    private void checkScale(int scale) {
        // Empty branch: the four numeric types are accepted, every other type falls to the throw.
        // The scale value itself is not range-checked.
        if ((datatype == AppTransferTypes.DOUBLE)
            || (datatype == AppTransferTypes.FLOAT)
            || (datatype == AppTransferTypes.INT)
            || (datatype == AppTransferTypes.LONG))
            ;
        else {
            throw new RuntimeException("Scale does not apply for this datatype");
        }
    }

    /** 
    * set the precision for numeric fields
    *   (applies only for these data types:
    *       AppTransferTypes.DOUBLE;
    *       AppTransferTypes.FLOAT;
    *       AppTransferTypes.INT;
    *       AppTransferTypes.LONG)
    * @param precision precision of the field
    * @exception RuntimeException if data type does not support it.
    */
    public void setPrecision(int precision) {
        // Same rule as scale: only DOUBLE, FLOAT, INT and LONG are accepted.
        checkPrecision(precision);
        this.precision = precision;
    }

    /**
    * retrieve the precision for numeric fields
    *   (applies only for these data types:
    *       AppTransferTypes.DOUBLE;
    *       AppTransferTypes.FLOAT;
    *       AppTransferTypes.INT;
    *       AppTransferTypes.LONG)
    * @return the precision for the field
    */
    public int getPrecision() {
        return precision;
    }

    private void checkPrecision(int precision) {
        if ((datatype == AppTransferTypes.DOUBLE)
            || (datatype == AppTransferTypes.FLOAT)
            || (datatype == AppTransferTypes.INT)
            || (datatype == AppTransferTypes.LONG))
            ;
        else {
            throw new RuntimeException(
                "Precision does not apply for this datatype");
        }
    }

    /**
    * get whether this field can be null
    * @return whether this field can be null
    */
    public boolean isNullable() {
        return nullable;
    }

    /**
    * Set whether this field can be null
    * @param nullable whether this field can be null
    */
    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

///////////////////////////////////////////////////////////////////////////////
// Data Handling methods

    /**
    * set this field to a null value
    */
    public void setNull() {
        // Requires setRecordSet and setArrayPosition to have been called first.
        getRecordSet().setNull(arrayPos);
    }

    /**
    * test whether this field is a null value
    * @return true if we have a null value
    */
    public boolean isNull() {
        return getRecordSet().isNullValue(arrayPos);
    }

///////////////////////////////////////////////////////////////////////////////
// Set by AppRecordset

    /**
    * set the recordset which this field belongs to
    * @param recSet the recordset which this field belongs to
    */
    protected void setRecordSet(AppRecordset recSet) {
        this.recSet = recSet;
    }

    /**
    * @return the recordset which this field belongs to
    */
    AppRecordset getRecordSet() {
        return recSet;
    }

    /**
    * set the position of this field in the internal data arrays
    * @param pos position of this field in the internal data arrays
    */
    void setArrayPosition(int pos) {
        // Must match this field's index in the owning recordset's arrays, or reads and writes hit
        // another column.
        arrayPos = pos;
    }

    public int getArrayPosition() {
        return arrayPos;
    }

///////////////////////////////////////////////////////////////////////////////
// special data access / manipulation methods

    public Date getDate() {
        // A null column yields null here, but the numeric getters below yield 0 or false, which
        // cannot be told apart from a stored zero; use isNull for that.
        Date rc = null;
        if (!getRecordSet().isNullValue(getArrayPosition()))
            rc = getRecordSet().getDate(getArrayPosition());

        return rc;
    }

    public void setDate(Date value) {
        getRecordSet().setDate(value, getArrayPosition());
    }

    public int getInt() {
        int rc = 0;
        if (!getRecordSet().isNullValue(getArrayPosition()))
            rc = getRecordSet().getInt(getArrayPosition());

        return rc;
    }

    public void setInt(int value) {
        getRecordSet().setInt(value, getArrayPosition());
    }

    public long getLong() {
        long rc = 0;
        if (!getRecordSet().isNullValue(getArrayPosition()))
            rc = getRecordSet().getLong(getArrayPosition());

        return rc;
    }

    public void setLong(long value) {
        getRecordSet().setLong(value, getArrayPosition());
    }

    public float getFloat() {
        float rc = 0;
        if (!getRecordSet().isNullValue(getArrayPosition()))
            rc = getRecordSet().getFloat(getArrayPosition());

        return rc;
    }

    public void setFloat(float value) {
        getRecordSet().setFloat(value, getArrayPosition());
    }

    public double getDouble() {
        double rc = 0;
        if (!getRecordSet().isNullValue(getArrayPosition()))
            rc = getRecordSet().getDouble(getArrayPosition());

        return rc;
    }

    public void setDouble(double value) {
        getRecordSet().setDouble(value, getArrayPosition());
    }

    public boolean getBoolean() {
        boolean rc = false;
        if (!getRecordSet().isNullValue(getArrayPosition()))
            rc = getRecordSet().getBoolean(getArrayPosition());

        return rc;
    }

    public void setBoolean(boolean value) {
        getRecordSet().setBoolean(value, getArrayPosition());
    }

    public String getString() {
        String rc = null;
        if (!getRecordSet().isNullValue(getArrayPosition()))
            rc = getRecordSet().getString(getArrayPosition());

        return rc;
    }

    public void setString(String value) {
        getRecordSet().setString(value, getArrayPosition());
    }

    /**
     * Memo text shares the string storage of the recordset, so getMemo and getString read the same
     * slot.
     */
    public String getMemo() {
        String rc = null;
        if (!getRecordSet().isNullValue(getArrayPosition()))
            rc = getRecordSet().getString(getArrayPosition());

        return rc;
    }

    public void setMemo(String value) {
        getRecordSet().setString(value, getArrayPosition());
    }

    /* The getter and setters should really pass back an object
     * Positioning and storing in an array is handled 'under the covers' 
     */
    public Object getValue() {
        return getRecordSet().getValue(getArrayPosition());
    }

    public void setValue(Object value) {
        getRecordSet().setValue(value, getArrayPosition());
    }
}
