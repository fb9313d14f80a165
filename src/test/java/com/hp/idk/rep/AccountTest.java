/*
 * Drives Account records through the session of RepTestBase and checks what the records, their
 * properties and their homes give back. Most tests build accounts with the account helper, change
 * them with setValue, and read the result through getValue, getProperties, a home's load or the
 * session's own account. Settings and rows seeded first with setting and row decide how the
 * records behave. beginAs switches the session to a saved account, so the test can check that
 * account's edits in session.getApplAccount(). Accounts are made either on home 201 or on home SP,
 * and several tests show the two kinds reading separate settings and giving different results.
 */
package com.hp.idk.rep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.sys.AppTimeZone;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

/**
 * The account jobs, each from its start: a session opened as AttachedItem.main opens one,
 * the account home, new or opened records, setValue, transferChanges.
 */
public class AccountTest extends RepTestBase {

    /**
     * The second home the account helper builds from; its new records cast to Account, and in the
     * expiry test to SPAccount.
     */
    private static final long SP = 281481481158664L;

    /**
     * The new record is saved with transferChanges before it is returned, so it already has an id
     * that open and beginAs can use. The cast holds only for homes whose new records are Accounts.
     */
    private Account account(long entity, String login) {
        Account account = (Account) session.getEntityHome(entity).openNew(null);
        account.setValue(2012L, login);
        account.transferChanges();
        return account;
    }

    /**
     * Opens a second Account for the same id on home 201 with no attribute selection; the tests
     * read from it what transferChanges left behind, not what the in-memory record holds.
     */
    private Account open(IAppEntity account) {
        return (Account) session.getEntityHome(201L).open(account.getID(), null);
    }

    /** The administrator account 1, as the database holds it. */
    private Account admin() {
        // Seeds account 1 as a row rather than through openNew, so it gets none of the defaults a
        // new record receives; 150875 is false, unlike the flagged accounts in other tests.
        row(201L, 1L, 2012L, "admin", 150875L, Boolean.FALSE);
        return (Account) session.getEntityHome(201L).open(oid(1L), null);
    }

    @Test
    public void loginNameIsUniqueAmongAllAccounts() {
        // anna is on home 201 and bob on SP, so the check on 2012 spans both homes.
        Account anna = account(201L, "anna");
        Account bob = account(SP, "bob");
        // The clash throws nothing; the value simply stays bob.
        bob.setValue(2012L, "anna");
        assertEquals("bob", bob.getValue(2012L));
        // Flagging anna with 150875, the flag that keeps an account out of the home's list in the
        // last test, and saving does not free her value.
        anna.setValue(150875L, Boolean.TRUE);
        anna.transferChanges();
        bob.setValue(2012L, "anna");
        assertEquals("bob", bob.getValue(2012L));
        // bob can take back his own value after another one.
        bob.setValue(2012L, "bert");
        bob.setValue(2012L, "bob");
        assertEquals("bob", bob.getValue(2012L));
    }

    @Test
    public void passwordIsStoredOnlyWhenItMeetsThePolicy() {
        // Three settings are set before the account exists. The first is the 8 that shows up as
        // the number in the first rule of the error message below.
        setting(281483750408219L, "8");
        setting(281483750408220L, Boolean.TRUE);
        setting(281483750408221L, Boolean.TRUE);
        Account account = account(201L, "anna");
        try {
            // The rejection is an AppException whose message starts with the code and a colon,
            // then gives each unmet rule, the last one ending with a period.
            account.setValue(2013L, "abc");
            fail();
        } catch (AppException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("281483735728130: "));
            assertTrue(e.getMessage().indexOf("8 281483674189827,") > 0);
            assertTrue(e.getMessage().indexOf("281483887509516,") > 0);
            assertTrue(e.getMessage().endsWith("281483887509517."));
        }
        // A refused value is not stored, so the attribute stays null.
        assertNull(account.getValue(2013L));
        account.setValue(2013L, "Secret12");
        assertEquals("Secret12", account.getValue(2013L));

        // SP reads its own limit. Its message has a single rule, after the platform line
        // separator: 4 then the rule code and a period. abcd is four characters and still passes,
        // although the 8 set above is still in force, so the settings of home 201 do not govern SP
        // accounts.
        setting(281483625365506L, "4");
        Account sp = account(SP, "sp");
        try {
            sp.setValue(2013L, "Ab1");
            fail();
        } catch (AppException e) {
            assertEquals("281483735728130: " + System.getProperty("line.separator") + "4 281483674189827.", e.getMessage());
        }
        sp.setValue(2013L, "abcd");
        assertEquals("abcd", sp.getValue(2013L));
    }

    @Test
    public void passwordDateIsRestampedWhenThePasswordChanges() {
        Account account = account(201L, "anna");
        // 281483615010818 gets the fixed stamp 1.0 and is saved, so the next steps can tell
        // whether the save restamps it.
        account.setValue(281483615010818L, new Double(1.0));
        account.transferChanges();
        account.setValue(2012L, "anne");
        account.transferChanges();
        assertEquals(new Double(1.0), open(account).getValue(281483615010818L));
        account.setValue(2013L, "secret");
        account.transferChanges();
        double stamped = ((Double) open(account).getValue(281483615010818L)).doubleValue();
        assertEquals(AppTimeZone.getCurrentUTC().toDouble(), stamped, 0.001);
    }

    @Test
    public void daysUntilThePasswordExpires() {
        setting(281483750408222L, Boolean.TRUE);
        setting(281483750408223L, "90");
        setting(281483750408224L, "14");
        // Worked example: the stamp lies 80.5 before now and the limit is 90, so 9.5 remain,
        // inside the 14 warning window. Account 201 reports 10 and SP reports 9. bob's stamp 10
        // later leaves 19.5, outside the window, so it gives notInWarningPeriod. The seeded admin
        // gives notInWarningPeriod even with the 80.5 stamp.
        Double changed = new Double(AppTimeZone.getCurrentUTC().toDouble() - 80.5);
        Account admin = admin();
        admin.setValue(281483615010818L, changed);
        assertEquals(Account.notInWarningPeriod, admin.getDaysUntilPasswordExpires());
        Account bob = account(201L, "bob");
        bob.setValue(281483615010818L, new Double(changed.doubleValue() + 10));
        assertEquals(Account.notInWarningPeriod, bob.getDaysUntilPasswordExpires());
        bob.setValue(281483615010818L, changed);
        assertEquals(10, bob.getDaysUntilPasswordExpires());
        bob.transferChanges();
        // Once bob is saved and the session runs as him, the session's account gives the same 10
        // through the overload that takes false.
        beginAs(bob.getID());
        assertEquals(10, session.getApplAccount().getDaysUntilPasswordExpires(false));

        // SP accounts read these three settings rather than the ones above; with the same values
        // and the same stamp they give 9.
        setting(281483673010178L, Boolean.TRUE);
        setting(281483673010183L, "90");
        setting(281483673010188L, "14");
        SPAccount sp = (SPAccount) account(SP, "sp");
        sp.setValue(281483615010818L, changed);
        assertEquals(9, sp.getDaysUntilPasswordExpires());
    }

    @Test
    public void stylePatternsAreValidated() {
        Account account = account(201L, "anna");
        account.setValue(281479105347693L, "dd.MM.yyyy");
        try {
            // An invalid pattern throws an AppException whose message is only the code, and the
            // last valid pattern stays stored.
            account.setValue(281479105347693L, "dd.qq");
            fail();
        } catch (AppException e) {
            assertEquals("281479160136154", e.getMessage());
        }
        assertEquals("dd.MM.yyyy", account.getValue(281479105347693L));
    }

    @Test
    public void currencyAndNumberSamplesFollowTheSettings() {
        Account account = account(201L, "anna");
        // 547 is the currency decimal symbol, as the session test shows. With ',' there and '.' on
        // 551, sample 569 reads 1.234.567,89. The negative sample 572 is -,12 until 538 is true,
        // then -0,12. A space on 551 changes sample 575 to 1 234 567,89. The second block, with
        // '.', 1, '(' and ')', shows 1234567.9 and (.9) as 581 and 584.
        account.setValue(281479141720547L, ",");
        account.setValue(281479141720548L, new Integer(2));
        account.setValue(281479141720551L, ".");
        account.setValue(281479141720554L, new Integer(3));
        account.setValue(281479141720563L, "-");
        assertEquals("1.234.567,89", account.getValue(281479141720569L));
        assertEquals("-,12", account.getValue(281479141720572L));
        account.setValue(281479141720538L, Boolean.TRUE);
        assertEquals("-0,12", account.getValue(281479141720572L));
        account.setValue(281479141720551L, " ");
        assertEquals("1 234 567,89", account.getValue(281479141720575L));
        account.setValue(281479141720591L, ".");
        account.setValue(281479141720594L, new Integer(1));
        account.setValue(281479141720609L, "(");
        account.setValue(281479141720612L, ")");
        assertEquals("1234567.9", account.getValue(281479141720581L));
        assertEquals("(.9)", account.getValue(281479141720584L));
    }

    @Test
    public void computedSamplesAreReadOnly() {
        Account account = account(201L, "anna");
        // 696 and 584 are computed samples, so their properties report read-only, while the
        // pattern 693 that 696 follows can be written.
        assertTrue(account.getProperties().isReadOnly(oid(281479105347696L)));
        assertTrue(account.getProperties().isReadOnly(oid(281479141720584L)));
        assertFalse(account.getProperties().isReadOnly(oid(281479105347693L)));
        account.setValue(281479105347693L, "yyyy");
        // 696 is today's date formatted with the pattern on 693, compared here with
        // SimpleDateFormat over the same pattern.
        assertEquals(new SimpleDateFormat("yyyy").format(new Date()), account.getValue(281479105347696L));
        // standardSetValue stores qq without the check that refused dd.qq in the style test; the
        // sample then reads null instead of throwing.
        account.standardSetValue(281479105347693L, "qq");
        assertNull(account.getValue(281479105347696L));
    }

    @Test
    public void displayFormatPickListsHoldTheFormatsOfTheType() {
        AppEntityHome formats = session.getEntityHome(370409482L);
        // Four format records with 351478 values 1001, 1101, 1102 and 1201. Both where clauses
        // below run on this one home.
        int[] ids = { 1001, 1101, 1102, 1201 };
        for (int i = 0; i < ids.length; i++) {
            IAppEntity format = formats.openNew(null);
            format.setValue(351478L, new Integer(ids[i]));
            format.transferChanges();
        }
        Account account = account(201L, "anna");
        // The where clause of 281479105347732 picks two of the four, with 1101 first; that of
        // 281479105347735 picks 1201 alone.
        AppRecordset dates = formats.load(new AppAttributeSelection(351478L), account.getWhere(281479105347732L));
        assertEquals(2, dates.getRecordCount());
        assertEquals(new Integer(1101), dates.getField(0).getValue());
        AppRecordset times = formats.load(new AppAttributeSelection(351478L), account.getWhere(281479105347735L));
        assertEquals(1, times.getRecordCount());
        assertEquals(new Integer(1201), times.getField(0).getValue());
    }

    @Test
    public void ownAccountEditsUpdateTheSessionsAccount() {
        IAppEntity format = session.getEntityHome(370409482L).openNew(null);
        format.setValue(351478L, new Integer(1102));
        format.transferChanges();
        beginAs(account(201L, "anna").getID());
        // The session's own account is opened with only 2012 selected; its save still carries 547
        // and the date format into the session's account.
        Account own = (Account) session.getEntityHome(201L).open(session.getAccountID(), new AppAttributeSelection(2012L));
        own.setValue(281479141720547L, ";");
        own.setValue(281479105347732L, format.getID());
        own.transferChanges();
        assertEquals(";", session.getApplAccount().getCurrencyDecimalSymbol());
        // getDateFormat gives 1102, the 351478 value of the chosen format record, not that
        // record's id.
        assertEquals(1102, session.getApplAccount().getDateFormat());
        // Saving a different account leaves the session's symbol at ';'.
        Account other = account(201L, "bob");
        other.setValue(281479141720547L, "#");
        other.transferChanges();
        assertEquals(";", session.getApplAccount().getCurrencyDecimalSymbol());
    }

    @Test
    public void newAccountsGetTheirDefaults() {
        // Two settings and the seeded row for home 281481481158663, record 1, the account the
        // session then begins as, provide the values that openNew copies into a new account before
        // anything is saved.
        setting(366265L, oid(7L));
        setting(2735931395L, oid(9L));
        IAppEntity format = session.getEntityHome(370409482L).openNew(null);
        format.setValue(351478L, new Integer(1102));
        format.transferChanges();
        row(281481481158663L, 1L, 2012L, "admin", 281479105347732L, format.getID(), 281479141720547L, ",",
                281479141720548L, new Integer(2)); // the SD account 1 holds the format defaults
        beginAs(oid(1L));
        IAppEntity account = session.getEntityHome(201L).openNew(null);
        assertEquals(oid(7L), account.getValue(281483296244209L));
        assertEquals(oid(9L), account.getValue(281483296244214L));
        assertEquals(Boolean.TRUE, account.getValue(281483499077634L));
        // openNew also sets 281483499077634 to true and fills the stamp 281483615010818 with a
        // non-null value.
        assertNotNull(account.getValue(281483615010818L));
        assertEquals(",", account.getValue(281479141720547L));
        assertEquals(new Integer(2), account.getValue(281479141720548L));
        assertEquals(format.getID(), account.getSubOID(281479105347732L));

        Account sp = account(SP, "sp");
        // Saving an SP account creates exactly one row in its 2014 set, with 2223 pointing to
        // record 3 and 2222 back to the account.
        IAppEntitySet roles = open(sp).getValueAsSet(2014L);
        assertEquals(1, roles.getEntityCount());
        IAppEntity role = roles.open(roles.getIdList()[0]);
        assertEquals(oid(3L), role.getValue(2223L));
        assertEquals(sp.getID(), role.getValue(2222L));
    }

    @Test
    public void administratorIsProtected() {
        Account admin = admin();
        Account bob = account(201L, "bob");
        Account opened = open(admin);
        // The reopened admin has 2012 and 281483499077634 read-only and destroy throws an
        // AppException. bob has no such lock, so after his destroy the unfiltered load returns
        // admin alone.
        assertTrue(opened.getProperties().isReadOnly(oid(2012L)));
        assertTrue(opened.getProperties().isReadOnly(oid(281483499077634L)));
        try {
            opened.destroy();
            fail();
        } catch (AppException e) {
        }
        assertFalse(open(bob).getProperties().isReadOnly(oid(2012L)));
        open(bob).destroy();
        AppRecordset rs = session.getEntityHome(201L).load(new AppAttributeSelection(2012L), null);
        assertEquals(1, rs.getRecordCount());
        assertEquals("admin", rs.getField(0).getValue());
    }

    @Test
    public void copyHasNoPasswordAndTheRoles() {
        Account account = account(201L, "anna");
        account.setValue(2013L, "secret");
        IAppEntitySet roles = account.getValueAsSet(2014L);
        // Two rows for roles 3 and 4, each saved on its own before the account is saved.
        for (long role = 3; role <= 4; role++) {
            IAppEntity row = roles.addNew(null, false);
            row.setValue(2223L, oid(role));
            row.transferChanges();
        }
        account.transferChanges();
        // copy leaves 2013 null but carries both 2014 rows in their order, so index 1 is role 4.
        // The source keeps its 2013 value and its two rows after the copy is saved under a new
        // 2012.
        Account copy = (Account) open(account).copy();
        assertNull(copy.getValue(2013L));
        copy.setValue(2012L, "anna2");
        copy.transferChanges();
        IAppEntitySet copied = open(copy).getValueAsSet(2014L);
        assertEquals(2, copied.getEntityCount());
        assertEquals(oid(4L), copied.open(copied.getIdList()[1]).getValue(2223L));
        assertEquals("secret", open(account).getValue(2013L));
        assertEquals(2, open(account).getValueAsSet(2014L).getEntityCount());
    }

    @Test
    public void accountListsHideDisabledAccountsAndReadTheInvisibleSelection() {
        Account anna = account(201L, "anna");
        anna.setValue(71343L, "Anna");
        anna.setValue(281479141720547L, ",");
        anna.transferChanges();
        Account old = account(201L, "old");
        old.setValue(150875L, Boolean.TRUE);
        old.transferChanges();
        AccountHome home = (AccountHome) session.getEntityHome(201L);
        // load with a null where clause still leaves out old, flagged with 150875.
        AppRecordset list = home.load(new AppAttributeSelection(2012L), null);
        assertEquals(1, list.getRecordCount());
        assertEquals(anna.getID(), list.getIdList()[0]);
        // open with only 2012 selected still reads 547, which is not in the selection, while 71343
        // stays null.
        IAppEntity opened = home.open(anna.getID(), new AppAttributeSelection(2012L));
        assertEquals(",", opened.getValue(281479141720547L));
        assertNull(opened.getValue(71343L));
    }
}
