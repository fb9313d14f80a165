package com.hp.ifc.util.marshal.recordset;

/**
 * A string value tagged as memo (long text).
 */
public class AppMemoValue extends AppStringValue {

    transient public static final String REVISION = "$Revision: 1 $";

    public AppMemoValue() {
        super("");
        setType(AppTransferTypes.MEMO);
    }
}
