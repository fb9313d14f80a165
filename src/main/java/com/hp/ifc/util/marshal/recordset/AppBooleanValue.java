/*
 * Holds a boolean field value; save writes the base type code and null flag first and then the
 * boolean, and load must read them back in that same order.
 */
package com.hp.ifc.util.marshal.recordset;

import com.hp.ifc.io.IAppDataStream;

/**
 * A boolean value of a recordset field.
 */
public class AppBooleanValue extends AppValue {

    transient public static final String REVISION = "$Revision: 1 $";

    protected boolean value;

    public AppBooleanValue() {
        setType(AppTransferTypes.BOOL);
    }

    public Object getObjectValue() {
        return Boolean.valueOf(value);
    }

    public void save(IAppDataStream stream) {
        super.save(stream);
        stream.writeBoolean(value);
    }

    public void load(IAppDataStream stream) {
        super.load(stream);
        value = stream.readBoolean();
    }
}
