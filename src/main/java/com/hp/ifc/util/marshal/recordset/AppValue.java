package com.hp.ifc.util.marshal.recordset;

import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.io.IAppPersistable;

/**
 * A typed value of a recordset field.
 */
public abstract class AppValue implements IAppPersistable {
///////////////////////////////////////////////////////////////////////////////
// Constants

    transient public static final String REVISION = "$Revision: 1 $";

///////////////////////////////////////////////////////////////////////////////
// Members

    /** the SD type code */
    private int type;

    private boolean isNull;

///////////////////////////////////////////////////////////////////////////////

    public void setType(int sdCode) {
        type = sdCode;
    }

    public int getType() {
        return type;
    }

    public void setNull() {
        isNull = true;
    }

    /**
     * @return the value as an object.
     */
    public abstract Object getObjectValue();

    /**
     * Compares two values of the same type; values of different types cannot be compared.
     */
    public int compareTo(Object o) {
        if (o == null || o.getClass() != getClass())
            throw new RuntimeException("Cannot compare a value of type " + getType()
                + " with " + o);
        return ((Comparable) getObjectValue()).compareTo(((AppValue) o).getObjectValue());
    }

    public void save(IAppDataStream stream) {
        stream.writeInt(type);
        stream.writeBoolean(isNull);
    }

    public void load(IAppDataStream stream) {
        type = stream.readInt();
        isNull = stream.readBoolean();
    }
}
