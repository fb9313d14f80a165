/*
 * Tests the mapping between JDBC driver type codes and internal transfer types. Each test first
 * sets the static typeLibName, then builds a database mapping, either directly or through main.
 * The static lookups of AppTransferTypes then answer by the mapping built last. Since every test
 * builds its own mapping, the tests do not depend on each other's order.
 */
package com.hp.ifc.util.marshal.recordset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AppTransferTypesTest {

    @Test
    public void oracleDriverCodesMapToInternalTypes() {
        AppTransferTypesJDBC.typeLibName = "oracle.jdbc.driver.OracleTypes";
        new AppTransferTypesOracle();
        assertEquals(AppTransferTypes.DOUBLE, AppTransferTypes.getTypeSdCode(2));      // NUMERIC
        assertEquals(AppTransferTypes.CLOB, AppTransferTypes.getTypeSdCode(2005));     // CLOB
        assertEquals(AppTransferTypes.DATE, AppTransferTypes.getTypeSdCode(93));       // TIMESTAMP
        // The reverse lookup gives one driver code for DATE, even though more than one driver code
        // maps to DATE.
        assertEquals(91, AppTransferTypes.getTypeDriverCode(AppTransferTypes.DATE));   // DATE last
    }

    @Test
    public void sqlServerListPrintsItsDriverCodes() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Captures what main prints; the finally block restores System.out even if main throws.
        System.setOut(new PrintStream(out, true));
        AppTransferTypesJDBC.typeLibName = "com.hp.ifc.util.marshal.recordset.AppSQLServerTypes";
        try {
            AppTransferTypesSQLServer.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String text = out.toString();
        // Each printed line lists a driver code, then its internal type name and code, separated
        // by tabs.
        assertTrue(text, text.contains("\t-10\t7"));   // NTEXT is a string
        assertTrue(text, text.contains("\t4\tdouble\t6"));   // FLOAT registered last for double
        assertEquals(AppTransferTypes.STRING, AppTransferTypes.getTypeSdCode(-9));
    }

    @Test(expected = RuntimeException.class)
    public void unknownDriverCodeIsRefused() {
        AppTransferTypesJDBC.typeLibName = "com.hp.ifc.util.marshal.recordset.AppSQLServerTypes";
        new AppTransferTypesSQLServer();
        // 1111 has no entry in the SQL Server mapping, so the lookup throws.
        AppTransferTypes.getTypeSdCode(1111);
    }
}
