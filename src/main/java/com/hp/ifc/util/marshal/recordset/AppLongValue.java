/*
 * Holds a long field value; save writes the base type code and null flag before the long, and load
 * reads them back in that same order.
 */
package com.hp.ifc.util.marshal.recordset;

import com.hp.ifc.io.IAppDataStream;

/**
 * A long value of a recordset field.
 */
public class AppLongValue extends AppValue {

    transient public static final String REVISION = "$Revision: 1 $";

    protected long value;

    public AppLongValue() {
        setType(AppTransferTypes.LONG);
    }

    public Object getObjectValue() {
        // The value is boxed for getObjectValue and compareTo.
        return new Long(value);
    }

    public void save(IAppDataStream stream) {
        super.save(stream);
        stream.writeLong(value);
    }

    public void load(IAppDataStream stream) {
        super.load(stream);
        value = stream.readLong();
    }
}
