package com.hp.ifc.util.marshal.recordset;

import java.sql.Types;

////////////////////////////////////////////////
/**
 * The type codes of the SQL Server JDBC driver, read by name by AppTransferTypesSQLServer.
 */
public final class AppSQLServerTypes {

    public static final int NUMERIC = Types.NUMERIC;
    public static final int INTEGER = Types.INTEGER;
    public static final int DOUBLE = Types.DOUBLE;
    public static final int DECIMAL = Types.DECIMAL;
    public static final int FLOAT = Types.FLOAT;
    public static final int TIMESTAMP = Types.TIMESTAMP;
    public static final int CHAR = Types.CHAR;
    public static final int NVARCHAR = Types.NVARCHAR;
    public static final int VARCHAR = Types.VARCHAR;
    /** the driver's own code for ntext */
    public static final int NTEXT = -10;
    public static final int LONGVARCHAR = Types.LONGVARCHAR;
}
