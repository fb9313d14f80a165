/*
 * A string value typed as CLOB instead of STRING; it keeps AppStringValue's storage and streaming,
 * and compares by text against other AppCLobValue objects.
 */
package com.hp.ifc.util.marshal.recordset;

import com.hp.ifc.io.IAppDataStream;

public class AppCLobValue extends AppStringValue {
///////////////////////////////////////////////////////////////////////////////
// Constants
    transient public static final String REVISION = "$Revision: 1 $";

///////////////////////////////////////////////////////////////////////////////

    public AppCLobValue() {
        this("");
    }

    public AppCLobValue(String string) {
        super(string);
        // This runs after super(string) has set STRING, so the CLOB code replaces it.
        setType(AppTransferTypes.CLOB);
    }

    public AppCLobValue(IAppDataStream stream) {
        super(stream);
    }

///////////////////////////////////////////////////////////////////////////////
// virtual methods

    public int compareTo(Object o) {
        if (!(o instanceof AppCLobValue)) {
            super.compareTo(o);
            return 0; // never get here
        } else {
            // Comparison is lexicographic String order, so "10" sorts before "9".
            return getString().compareTo(((AppCLobValue) o).getString());
        }
    }
}
