/*
 * Fills the shared AppTransferTypes maps with Oracle driver codes, read by reflection from the
 * named constants of typeLib. The static block stores the driver's constants class name in
 * typeLibName, a static field of AppTransferTypesJDBC shared by every subclass, so the driver
 * class initialised last decides its value. initTypes records each internal code against one or
 * more driver codes. listExternalTypes and main print the result for inspection.
 */
package com.hp.ifc.util.marshal.recordset;

import com.hp.ifc.util.AppLog;

import java.sql.Types;

////////////////////////////////////////////////
/**
 * This class defines transfer types and converts to/from JDBC type names
 * 
 *
 */
public class AppTransferTypesOracle extends AppTransferTypesJDBC {

    transient public static final String REVISION = "$Revision: 1 $";

    static {
        AppTransferTypesJDBC.typeLibName = "oracle.jdbc.driver.OracleTypes";
    }

    /**
     * Call order matters here. BOOL and DOUBLE both use NUMERIC and DOUBLE is set later, so
     * getTypeSdCode(NUMERIC) yields DOUBLE. For DATE and STRING the alternate set last (DATE,
     * VARCHAR) is what getTypeDriverCode returns. INT, LONG and FLOAT get no driver code here.
     */
    void initTypes() {

        //pull type codes from jdbc driver, and stash them
        //all into the base API class

        try {
            //boolean/bit/tinyint
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.BOOL,
                typeLib.getField("NUMERIC").getInt(null));

            //numeric types are all carried as double
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.DOUBLE,
                typeLib.getField("NUMERIC").getInt(null));
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.DOUBLE,
                typeLib.getField("NUMERIC").getInt(null));
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.DOUBLE,
                typeLib.getField("NUMERIC").getInt(null));
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.DOUBLE,
                typeLib.getField("NUMERIC").getInt(null));

            //date
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.DATE,
                typeLib.getField("TIMESTAMP").getInt(null));
            //+alternate
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.DATE,
                typeLib.getField("DATE").getInt(null));

            //string/var-string
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.STRING,
                typeLib.getField("CHAR").getInt(null));
            //+alternate
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.STRING,
                typeLib.getField("VARCHAR").getInt(null));

            //long string/memo
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.MEMO,
                typeLib.getField("LONGVARCHAR").getInt(null));

            //clob
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.CLOB,
                typeLib.getField("CLOB").getInt(null));

            //don't support OBJECT types (Oracle specific)
        } catch (IllegalAccessException e) {
            // Every failure becomes an unchecked RuntimeException carrying only the message; a
            // missing field name is also logged first.
            throw new RuntimeException(e.getMessage());
        } catch (NoSuchFieldException e) {
            AppLog.log(AppLog.CTX_DA, e);
            throw new RuntimeException(e.getMessage());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    } //initTypes()

    void listExternalTypes() {
        System.out.println("Listing:\texternal\tinternal code");
        // Uses java.sql.Types constants directly, rather than the constants read reflectively in
        // initTypes.
        printExternalType(Types.LONGVARCHAR);
        printExternalType(Types.NUMERIC);
        printExternalType(Types.VARCHAR);
        printExternalType(Types.TIMESTAMP);
    }

    public static void main(String[] args) {
        new AppTransferTypesOracle().listTypes();
    } //main
}
