package com.hp.ifc.util.marshal.recordset;

////////////////////////////////////////////////
/**
 * Transfer types of a JDBC driver: the driver's type codes are read from its type library
 * class and mapped to the internal types.
 */
public abstract class AppTransferTypesJDBC extends AppTransferTypes {

    transient public static final String REVISION = "$Revision: 1 $";

    /** name of the class holding the driver's type constants, set by the subclass */
    static String typeLibName;

    /** the class holding the driver's type constants */
    Class typeLib;

    AppTransferTypesJDBC() {
        try {
            typeLib = Class.forName(typeLibName);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Type library not found: " + typeLibName);
        }
        initTypes();
    }

    /**
     * Registers the driver's type codes against the internal types.
     */
    abstract void initTypes();

    /**
     * Prints a selection of driver codes with their internal types.
     */
    abstract void listExternalTypes();

    void printExternalType(int driverCode) {
        System.out.println("\t" + driverCode + "\t" + getTypeSdCode(driverCode));
    }

    /**
     * Prints the internal types with the driver code registered for each, then the driver codes.
     */
    void listTypes() {
        System.out.println("Listing:\tinternal code\tname\texternal");
        for (int code = BOOL; code <= CLOB; code++) {
            if (isValidSdCode(code))
                System.out.println("\t" + code + "\t" + getTypeName(code) + "\t"
                    + getTypeDriverCode(code));
        }
        listExternalTypes();
    }
}
