/*
 * Checks the operator tables for each primitive type code and the parser that turns token text
 * into an operator code. values() joins the value fields of an operator array with spaces, so that
 * a whole table compares as one string.
 */
package com.hp.ifc.util.marshal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.types.AppOID;

public class AppCriteriumOperatorEnumTest {

    private static String values(AppCriteriumOperator[] ops) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < ops.length; i++)
            s.append(ops[i].value).append(' ');
        // trim removes the last space; an empty array gives an empty string.
        return s.toString().trim();
    }

    @Test
    public void tablesGiveTheOperatorsOfAType() {
        assertEquals("8 26 0 9 11 12 25", values(AppCriteriumOperatorEnum.getOperators(2)));
        // rules leave out negators and tree-only operators; "is current" only for accounts, CIs or no type
        assertEquals("0 11 10 29", values(AppCriteriumOperatorEnum.getRuleOperators(4, true, null)));
        // For the same type 4, passing false and an account OID leaves out operators 10 and 29,
        // which the previous call lists.
        assertEquals("0 11", values(AppCriteriumOperatorEnum.getRuleOperators(4, false, new AppOID(5))));
        // getOperator returns null when the type does not offer that operator.
        assertNull(AppCriteriumOperatorEnum.getOperator(0, AppCriteriumOperatorEnum.opContains));
        assertEquals(829816839L, AppCriteriumOperatorEnum.getOperator(1, AppCriteriumOperatorEnum.opBetween).labelOID);
        assertTrue(AppCriteriumOperatorEnum.isRequired(AppCriteriumOperatorEnum.opContains));
        assertFalse(AppCriteriumOperatorEnum.isRequired(AppCriteriumOperatorEnum.opEmpty));
        assertArrayEquals(new int[] { 0 }, AppCriteriumOperatorEnum.getStandardOperators(4, false));
        // getStandardOperators returns one operator code per type and flag here: 0 for type 4 with
        // false, 25 for type 2 with true.
        assertArrayEquals(new int[] { 25 }, AppCriteriumOperatorEnum.getStandardOperators(2, true));
        try {
            // Type 6 is outside the known types. The AppException names AppPrimitiveTypeEnum, not
            // the operator enum.
            AppCriteriumOperatorEnum.getOperator(6, 0);
            fail();
        } catch (AppException e) {
            assertEquals("Invalid enumeration 6 for class AppPrimitiveTypeEnum.", e.getMessage());
        }
    }

    @Test
    public void tokensParseWithTheirNegations() {
        // A leading "!" or "Not" negates the operator, and the two together cancel out, as
        // "!NotEqual" shows. A token that names no operator once its negations are removed, such
        // as "!Not", gives -1.
        assertEquals(5, AppCriteriumOperatorEnum.toCriteriumOperatorEnum("<="));
        assertEquals(7, AppCriteriumOperatorEnum.toCriteriumOperatorEnum("!Between"));
        assertEquals(9, AppCriteriumOperatorEnum.toCriteriumOperatorEnum("NotContains"));
        assertEquals(1, AppCriteriumOperatorEnum.toCriteriumOperatorEnum("!NotEqual"));
        assertEquals(-1, AppCriteriumOperatorEnum.toCriteriumOperatorEnum("!Not"));
    }
}
