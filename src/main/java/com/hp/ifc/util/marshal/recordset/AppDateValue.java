/*
 * Holds a date field value and stores it as milliseconds since the epoch, after the base type code
 * and null flag; load rebuilds a new Date from that long.
 */
package com.hp.ifc.util.marshal.recordset;

import com.hp.ifc.io.IAppDataStream;

import java.util.Date;

/**
 * A date value of a recordset field.
 */
public class AppDateValue extends AppValue {

    transient public static final String REVISION = "$Revision: 1 $";

    /**
     * Starts at the epoch (0 ms), so a value that was never loaded still saves.
     */
    protected Date value = new Date(0);

    public AppDateValue() {
        setType(AppTransferTypes.DATE);
    }

    public Object getObjectValue() {
        return value;
    }

    public void save(IAppDataStream stream) {
        super.save(stream);
        stream.writeLong(value.getTime());
    }

    public void load(IAppDataStream stream) {
        super.load(stream);
        value = new Date(stream.readLong());
    }
}
