/*
 * Keeps a static registry, shared by every caller, of the internal type codes and the database
 * driver codes they map to. The static block registers one Type per internal code in typeListBySd.
 * Driver codes are added later through setTypeDriverCode, which also indexes the same Type in
 * typeListByDriver. Lookups then go either way: getTypeSdCode turns a driver code into an internal
 * code and throws for an unknown one, and getTypeDriverCode does the reverse.
 */
package com.hp.ifc.util.marshal.recordset;

import java.util.Hashtable;

////////////////////////////////////////////////
/**
 * This class defines transfer types.  The numeric constants are the canonical
 * types passed in or out of a recordset.
 *
 */
public abstract class AppTransferTypes {
    transient public static final int BOOL = 1, INT = 2, LONG = 3,
        DOUBLE = 4, FLOAT = 5, DATE = 6, STRING = 7, MEMO = 8, OBJECT = 9,
        CLOB = 10;
    private static Hashtable typeListByDriver = new Hashtable(9);
    private static Hashtable typeListBySd = new Hashtable(9);
    transient public static final String REVISION = "$Revision: 1 $";

    static {
        createType("boolean", BOOL);
        createType("int", INT);
        createType("long", LONG);
        createType("double", DOUBLE);
        createType("float", FLOAT);
        createType("Date", DATE);
        createType("String", STRING);
        createType("Memo", MEMO);
        createType("CLOB", CLOB);
    }

    protected static class Type {
        private int driverCode;
        private int sdCode;
        private String typeName;

        Type(String tName, int Code) {
            setTypeName(tName);
            setSdCode(Code);
        }

        private void setDriverCode(int value) {
            driverCode = value;
        }

        private int getDriverCode() {
            return driverCode;
        }

        private void setSdCode(int code) {
            sdCode = code;
        }

        private int getSdCode() {
            return sdCode;
        }

        private void setTypeName(String name) {
            typeName = name;
        }

        private String getTypeName() {
            return typeName;
        }

    }

    /**
    * AppTransferTypes cannot be constructed directly.
    */

    protected static void createType(String typeName, int sdCode) {
        Type newType = new Type(typeName, sdCode);
        typeListBySd.put(new Integer(newType.getSdCode()), newType);
    }

    protected static String getTypeName(int sdCode) {
        Type wrk = (Type) typeListBySd.get(new Integer(sdCode));
        return wrk.getTypeName();
    }

    protected static void setTypeDriverCode(int sdCode, int driverCode) {
        // Each internal code has a single Type, so a second call for the same code overwrites
        // driverCode while the earlier driver code stays in typeListByDriver. A driver code mapped
        // to two internal codes points to whichever was set later.
        Type wrk = (Type) typeListBySd.get(new Integer(sdCode));
        wrk.setDriverCode(driverCode);
        typeListByDriver.put(new Integer(wrk.getDriverCode()), wrk);
    }

    public static int getTypeSdCode(int driver) {
        Type type = (Type) typeListByDriver.get(new Integer(driver));
        if (type == null) {
            throw new RuntimeException(
                "Database driver type code " + driver + " unknown.");
        } //if
        return type.getSdCode();
    }

    public static int getTypeDriverCode(int code) {
        Type wrk = (Type) typeListBySd.get(new Integer(code));
        // An unregistered code gives a NullPointerException here; a registered code with no driver
        // code yet returns 0.
        return wrk.getDriverCode();
    }

    public static boolean isValidSdCode(int code) {
        if ((typeListBySd.get(new Integer(code))) != null)
            return true;
        else
            return false;
    }
}
