/*
 * Holds one text value for a recordset cell. Longs and ints are stored as their decimal text, and
 * getLong parses that text back. A null input is stored as an empty string after the value is
 * marked null, so getString returns "" rather than null for it. save and load both handle the
 * superclass data first and then the UTF text, and the two must keep that order.
 */
package com.hp.ifc.util.marshal.recordset;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;

public class AppStringValue extends AppValue {
///////////////////////////////////////////////////////////////////////////////
// Constants

    transient public static final String REVISION = "$Revision: 1 $";

///////////////////////////////////////////////////////////////////////////////
// Members

    protected String value;

///////////////////////////////////////////////////////////////////////////////
// Constructors

    public AppStringValue() {
        this("");
    }

    public AppStringValue(String value) {
        setString(value);
        setType(AppTransferTypes.STRING);
    }

    public AppStringValue(IAppDataStream stream) {
        load(stream);
    }

///////////////////////////////////////////////////////////////////////////////
// Setters and getters

    public String getString() {
        return value;
    }

    public void setString(String value) {
        // setNull comes from AppValue; the empty string keeps value non-null, so
        // getString().compareTo never starts from null.
        if (value == null) {
            setNull();
            this.value = "";
        } else
            this.value = value;
    }

    public long getLong() {
        // Throws NumberFormatException for text that is not a decimal long, including the "" left
        // by a null input; "42" gives 42.
        return Long.parseLong(value);
    }

    public void setLong(long value) {
        this.value = Long.toString(value);
    }

    public void setInt(int value) {
        this.value = Integer.toString(value);
    }

    public Object getObjectValue() {
        return value;
    }

///////////////////////////////////////////////////////////////////////////////
// virtual methods

    public int compareTo(Object o) {
        if (!(o instanceof AppStringValue)) {
            super.compareTo(o);
            return 0; // never get here
        } else {
            return getString().compareTo(((AppStringValue) o).getString());
        }
    }

    public void save(IAppDataStream stream) {
        super.save(stream);
        AppStreamer.writeUTF(stream, value);
    }

    public void load(IAppDataStream stream) {
        super.load(stream);
        value = AppStreamer.readUTF(stream);
    }

}
