/*
 * Checks the number type that AppDataTypes returns for AppDouble against the number settings held
 * on an account record. Before each test a new account of entity 201 is stored with separators and
 * counts, and the session is begun as that account, so format and toObject use those settings. A
 * null session formats with other defaults. Failed parses and range checks throw AppException,
 * whose messages are compared in full.
 */
package com.hp.ifc.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

import com.hp.idk.rep.RepTestBase;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.wf.IAppEntity;

/**
 * Numbers with the settings of the session's account: its record holds them, and the session is
 * begun as that account.
 */
public class AppDataTypesTest extends RepTestBase {

    /**
     * Cast to AppAbstractNumber for format, toObject and rangeCheck.
     */
    private final AppAbstractNumber type = (AppAbstractNumber) AppDataTypes.get(AppDouble.class);

    @Before
    public void beginAsAnAccountWithNumberSettings() {
        IAppEntity account = session.getEntityHome(201L).openNew(null);
        account.setValue(2012L, "anna");
        account.setValue(281479141720587L, Boolean.TRUE);
        // The formats below show these at work: "1.234.567,89" groups thousands with "." and puts
        // "," before two decimals.
        account.setValue(281479141720591L, ",");
        account.setValue(281479141720594L, new Integer(2));
        account.setValue(281479141720597L, ".");
        account.setValue(281479141720600L, new Integer(3));
        account.setValue(281479141720609L, "(");
        account.setValue(281479141720612L, ")");
        account.transferChanges();
        // Runs after transferChanges, so the session begins as the stored account.
        beginAs(account.getID());
    }

    /**
     * Passes only if call throws AppException with exactly this message; returning normally fails.
     */
    private void assertMessage(String expected, Runnable call) {
        try {
            call.run();
            fail();
        } catch (AppException e) {
            assertEquals(expected, e.getMessage());
        }
    }

    @Test
    public void numbersAreFormattedParsedAndCheckedWithTheSessionSettings() {
        assertEquals("1.234.567,89", type.format(session, new Double(1234567.891), 4004));
        assertEquals("(0,5)", type.format(session, "(0,5)", 4003));
        assertEquals("1234567", type.format(session, new Integer(1234567), 4009));
        assertEquals("1,234.50", type.format(null, new Double(1234.5), 4004));
        assertEquals(new Double(1234.5), type.toObject(session, " 1.234,5 "));
        // Text after the number is ignored, so "23 kj" parses as 23.
        assertEquals(new Double(23), type.toObject(session, "23 kj"));
        assertMessage("281479373717506: 1234567", new Runnable() {
            public void run() {
                type.toObject(session, "abc");
            }
        });
        // A value equal to the maximum passes.
        type.rangeCheck("Count", new Integer(10), new Integer(10), new Integer(1));
        // The label's "&" and ":" are dropped and it is lowercased in the message.
        assertMessage("23: count, 1, 10", new Runnable() {
            public void run() {
                type.rangeCheck("&Count:", new Integer(11), new Integer(10), new Integer(1));
            }
        });
        assertMessage("281478858407939: size, 5", new Runnable() {
            public void run() {
                type.rangeCheck("Size...", new Double(4.5), null, new Integer(5));
            }
        });
    }

    @Test
    public void sizesUseBinaryUnitsUpToGigabytes() {
        double gb = 1024.0 * 1024 * 1024;
        // Sizes divide by 1024 per unit and keep two decimals.
        assertEquals("3,00 MB", type.format(session, new Double(3 * 1024 * 1024), 4008));
        assertEquals("5,00 GB", type.format(session, new Double(5 * gb), 4008));
        // Style 4007 stops at G, even for 1024 G.
        assertEquals("1.024,00 G", type.format(session, new Double(1024 * gb), 4007));
        assertEquals(new Double(2 * gb), type.toObject(session, "2 G"));
    }

    @Test
    public void attachmentWithoutFileDoesNotExist() {
        assertFalse(AppAttachment.validate(session, new AppAttachment("a.txt", "/tmp/a.txt", "text/plain")));
    }
}
