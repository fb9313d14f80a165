/*
 * Fills the shared AppTransferTypes maps with SQL Server driver codes, read by reflection from the
 * named constants of typeLib. The static block stores the full AppSQLServerTypes class name in
 * typeLibName, a static field of AppTransferTypesJDBC that every subclass shares, so the driver
 * class initialised last decides its value. initTypes maps the internal codes to driver codes.
 * listExternalTypes and main print the mapping.
 */
package com.hp.ifc.util.marshal.recordset;

import com.hp.ifc.util.AppLog;

public class AppTransferTypesSQLServer extends AppTransferTypesJDBC {

    transient public static final String REVISION = "$Revision: 1 $";

    static {
        //absoluteJavaName, does NOT preppend package name of this class
        AppTransferTypesJDBC.typeLibName =
            "com.hp.ifc.util.marshal.recordset.AppSQLServerTypes";
    }

    public void initTypes() {

        // BOOL and DOUBLE both use NUMERIC and DOUBLE is set later, so getTypeSdCode(NUMERIC)
        // gives DOUBLE. DOUBLE is set six times with FLOAT last, so getTypeDriverCode(DOUBLE)
        // returns the FLOAT constant, and STRING likewise ends on NTEXT. This method gives INT,
        // LONG, FLOAT and CLOB no driver code.
        try {
            //boolean/bit/tinyint
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.BOOL,
                typeLib.getField("NUMERIC").getInt(null));

            //numeric types are all carried as double
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.DOUBLE,
                typeLib.getField("INTEGER").getInt(null));
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.DOUBLE,
                typeLib.getField("NUMERIC").getInt(null));
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.DOUBLE,
                typeLib.getField("NUMERIC").getInt(null));
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.DOUBLE,
                typeLib.getField("DOUBLE").getInt(null));
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.DOUBLE,
                typeLib.getField("DECIMAL").getInt(null));
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.DOUBLE,
                typeLib.getField("FLOAT").getInt(null));

            //date
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.DATE,
                typeLib.getField("TIMESTAMP").getInt(null));

            //string/var-string
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.STRING,
                typeLib.getField("CHAR").getInt(null));
            //+alternate
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.STRING,
                typeLib.getField("NVARCHAR").getInt(null));
            //+alternate
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.STRING,
                typeLib.getField("VARCHAR").getInt(null));
            //+alternate
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.STRING,
                typeLib.getField("NTEXT").getInt(null));

            //long string/memo
            AppTransferTypes.setTypeDriverCode(
                AppTransferTypes.MEMO,
                typeLib.getField("LONGVARCHAR").getInt(null));
        } catch (IllegalAccessException e) {
            // Every failure is rethrown unchecked with only its message; a missing field name is
            // also logged first.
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
        // Reads AppSQLServerTypes constants directly, while initTypes looks the same kind of names
        // up reflectively.
        printExternalType(AppSQLServerTypes.NVARCHAR);
        printExternalType(AppSQLServerTypes.NTEXT);
        printExternalType(AppSQLServerTypes.DECIMAL);
        printExternalType(AppSQLServerTypes.FLOAT);
        printExternalType(AppSQLServerTypes.TIMESTAMP);
    }

    public static void main(String[] args) {
        new AppTransferTypesSQLServer().listTypes();
    } //main
}
