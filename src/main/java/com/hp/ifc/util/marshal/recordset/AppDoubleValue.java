/*
 * Holds a double field value and streams it after the base type code and null flag, so load reads
 * the fields back in the order save wrote them.
 */
package com.hp.ifc.util.marshal.recordset;

import com.hp.ifc.io.IAppDataStream;

/**
 * A double value of a recordset field.
 */
public class AppDoubleValue extends AppValue {

    transient public static final String REVISION = "$Revision: 1 $";

    protected double value;

    public AppDoubleValue() {
        setType(AppTransferTypes.DOUBLE);
    }

    public Object getObjectValue() {
        return new Double(value);
    }

    public void save(IAppDataStream stream) {
        super.save(stream);
        // This must stay after super.save, matching the read order in load.
        stream.writeDouble(value);
    }

    public void load(IAppDataStream stream) {
        super.load(stream);
        value = stream.readDouble();
    }
}
