/*
 * Holds a float field value; save writes the base type code and null flag, then the float, and
 * load mirrors that sequence exactly.
 */
package com.hp.ifc.util.marshal.recordset;

import com.hp.ifc.io.IAppDataStream;

/**
 * A float value of a recordset field.
 */
public class AppFloatValue extends AppValue {

    transient public static final String REVISION = "$Revision: 1 $";

    protected float value;

    public AppFloatValue() {
        setType(AppTransferTypes.FLOAT);
    }

    public Object getObjectValue() {
        // The value is boxed so that AppValue.compareTo can compare two float values.
        return new Float(value);
    }

    public void save(IAppDataStream stream) {
        super.save(stream);
        stream.writeFloat(value);
    }

    public void load(IAppDataStream stream) {
        super.load(stream);
        value = stream.readFloat();
    }
}
