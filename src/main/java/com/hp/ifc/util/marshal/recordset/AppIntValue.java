/*
 * Holds an int field value; save writes the base type code and null flag, then the int, and load
 * reads them back in that order.
 */
package com.hp.ifc.util.marshal.recordset;

import com.hp.ifc.io.IAppDataStream;

/**
 * A int value of a recordset field.
 */
public class AppIntValue extends AppValue {

    transient public static final String REVISION = "$Revision: 1 $";

    protected int value;

    public AppIntValue() {
        setType(AppTransferTypes.INT);
    }

    public Object getObjectValue() {
        // The value is boxed so that compareTo can treat it as Comparable.
        return new Integer(value);
    }

    public void save(IAppDataStream stream) {
        super.save(stream);
        stream.writeInt(value);
    }

    public void load(IAppDataStream stream) {
        super.load(stream);
        value = stream.readInt();
    }
}
