/*
 * Exercises the view registry held by the AppViews singleton together with filters and conditions
 * over entity 201, whose records the base class sets up before each test. Each test starts from a
 * cleared registry. Views are built with AppViews.create and saved or removed through the registry
 * with the session. They are then checked through the title and audit records a save writes,
 * through the static lookups, or by streaming them out and reading them back. Filters turn their
 * conditions into an AppWhere through getWhere(session), and the matches are compared as the
 * string that logins(...) builds.
 */
package com.hp.ifc.rep.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;

import com.hp.idk.rep.RepTestBase;
import com.hp.ifc.io.AppDataStream;
import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.rep.rules.AppRuleConditionCompound;
import com.hp.ifc.rep.rules.AppRuleConditionInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppCriteriumOperatorEnum;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppAudit;
import com.hp.ifc.wf.IAppEntity;

/**
 * The view jobs, each from its start: a session opened as AttachedItem.main opens one, the
 * view manager, views, filters and conditions on account records of the table store.
 */
public class AppViewsTest extends RepTestBase {

    /**
     * Entity and attribute ids used throughout: TITLE and AUDIT name entity homes, and TEXT is
     * read and written on title records and is also the only attribute selected when titles are
     * counted.
     */
    private static final long TITLE = AppRepEnum.ViewTitleDefEnum.enOid, TEXT = AppRepEnum.LocalizableItemDefEnum.atText,
            AUDIT = AppRepEnum.AuditLogDefEnum.enOid;
    /**
     * One-step attribute paths passed to field and condition constructors; LOGIN is compared with
     * texts such as "anna", DIGITS with numbers such as 2.
     */
    private static final AppOID[] LOGIN = { oid(2012L) }, DIGITS = { oid(281479141720548L) };

    /**
     * Cast of the singleton, used for the instance calls saveInfo, removeInfo, setInfos and
     * initialize, whose effects are then checked through the static AppViews lookups.
     */
    private AppViews views = (AppViews) AppViews.getSingleton();

    @Before
    public void noViewsThreeAccounts() {
        // Clearing the registry first keeps views saved by an earlier test out of the counts
        // asserted here, such as the two views expected in viewsAreLookedUpByIdAndEntity.
        views.setInfos(null);
        // Base-class setup of entity 201's records; the card view load in
        // eachKindStreamsOutAndBackAndIsChecked expects three of them.
        threeAccounts();
    }

    private static AppEntityInfo accounts() {
        return AppObjectModel.getEntityInfo(oid(201L));
    }

    /**
     * Creates a table view on entity 201 with one LOGIN field, saves it and fails the test if
     * saveInfo returns false; the view is returned so callers can use its ID.
     */
    private AppTableViewInfo savedView(String name) {
        AppTableViewInfo view = (AppTableViewInfo) AppViews.create(AppViewTypeEnum.vtTable, accounts(), null);
        view.setName(name);
        view.setFields(new AppFieldInfo[] { new AppFieldInfo(LOGIN) });
        // Saving also writes a title record keyed by the view's ID and an audit line, both of
        // which the tests below read back.
        assertTrue(views.saveInfo(session, view));
        return view;
    }

    /**
     * Loads the audit records with two selected attributes; the tests read field 0 as the audited
     * view's ID and field 1 as the audit text.
     */
    private AppRecordset audits() {
        AppAttributeSelection sel = new AppAttributeSelection(633318751732039L);
        sel.putValue(633318734364999L);
        return session.getEntityHome(AUDIT).load(sel, null);
    }

    @Test
    public void viewsAreLoadedWithTheNamesOfTheirTitles() {
        AppTableViewInfo view = savedView("Open calls");
        IAppEntity title = session.getEntityHome(TITLE).open(view.getID(), null);
        title.setValue(TEXT, "Mine");
        // The title text is changed and stored directly, without going through the view.
        title.transferChanges();
        // After initialize, the view's toString shows the title text "Mine" rather than the name
        // it was saved with.
        views.initialize(session);
        assertEquals("Mine", AppViews.getView(view.getID()).toString());
        // Even after the registry is cleared, getView still returns a table view carrying the
        // title text.
        views.setInfos(null);
        assertEquals(AppTableViewInfo.class, AppViews.getView(view.getID()).getClass());
        assertEquals("Mine", AppViews.getView(view.getID()).toString());
    }

    @Test
    public void savingAViewWritesItsTitleAndAudit() {
        AppTableViewInfo view = savedView("Open calls");
        IAppEntity title = session.getEntityHome(TITLE).open(view.getID(), null);
        // The title record holds the name as TEXT, plus the view's ID and the entity id 201 in two
        // further attributes.
        assertEquals("Open calls", title.getValue(TEXT));
        assertEquals(view.getID(), title.getValue(281478530138206L));
        assertEquals(oid(201L), title.getValue(281478530138208L));
        AppRecordset rs = audits();
        assertEquals(1, rs.getRecordCount());
        assertEquals(view.getID(), rs.getField(0).getValue());
        // The audit text must end with the suffix shown; the actual text is passed as the
        // assertion message, so a failure prints it.
        assertTrue((String) rs.getField(1).getValue(), ((String) rs.getField(1).getValue()).endsWith("Account View, 20 'Open calls' 633318752190539"));
        // The save must leave AppAudit's static setting null and its FIELD collection empty.
        assertNull(AppAudit.setting);
        assertTrue(AppAudit.FIELD.isEmpty());
        // A second save under a new name changes the text of the title opened by the same ID and
        // adds a second audit line.
        view.setName("All calls");
        assertTrue(views.saveInfo(session, view));
        assertEquals("All calls", session.getEntityHome(TITLE).open(view.getID(), null).getValue(TEXT));
        assertEquals(2, audits().getRecordCount());
    }

    @Test
    public void deletingAViewRemovesItsTitleWithAudit() {
        AppTableViewInfo view = savedView("Open calls");
        // removeInfo drops the view from the registry and deletes its title, so loading TEXT over
        // all titles returns no rows.
        views.removeInfo(session, view);
        assertNull(AppViews.getView(view.getID()));
        assertEquals(0, session.getEntityHome(TITLE).load(new AppAttributeSelection(TEXT), null).getRecordCount());
        AppRecordset rs = audits();
        // moveNext advances past the first record, so the assertion checks the second audit line,
        // whose suffix differs from the one written on save.
        rs.moveNext();
        assertTrue(((String) rs.getField(1).getValue()).endsWith(" View, 20 'Open calls' 633318752190545"));
        // Once the registry is reset, getViews returns an empty array, so the removed view is not
        // found again.
        views.setInfos(null);
        assertEquals(0, AppViews.getViews().length);
    }

    @Test
    public void viewsAreLookedUpByIdAndEntity() {
        AppTableViewInfo table = savedView("Table");
        IAppViewInfo card = AppViews.create(AppViewTypeEnum.vtCard, accounts(), null);
        views.saveInfo(session, card);
        assertEquals(2, AppViews.getViews().length);
        assertEquals(card, AppViews.getView(card.getID()));
        // getEntityViews selects by entity id: both views are on 201 and none is on 202.
        assertEquals(2, AppViews.getEntityViews(oid(201L)).length);
        assertEquals(0, AppViews.getEntityViews(oid(202L)).length);
        // With the type list {2, 2}, only the card view's ID comes back; type 2 is the card class
        // in the mapping checked by viewsOfEachKindAreCreatedWhereAllowed.
        assertArrayEquals(new AppOID[] { card.getID() }, AppViews.getEntityViewIDs(oid(201L), new int[] { 2, 2 }));
        // toView(2, null) makes a new card view from the table, and registering it raises the
        // count to three.
        AppViews.addView((IAppViewInfo) table.toView(2, null));
        assertEquals(3, AppViews.getViews().length);
        // Adding the already registered table again leaves the count at three, so addView makes no
        // second entry for a view it holds.
        AppViews.addView(table);
        assertEquals(3, AppViews.getViews().length);
    }

    @Test
    public void viewsOfEachKindAreCreatedWhereAllowed() {
        // Type codes 1 to 6 map in this order to the six view classes.
        int[] kinds = { 1, 2, 3, 4, 5, 6 };
        Class[] classes = { AppTableViewInfo.class, AppCardViewInfo.class, AppHTMLViewInfo.class, AppExplorerViewInfo.class,
                AppChartViewInfo.class, AppTreeViewInfo.class };
        for (int i = 0; i < kinds.length; i++) {
            IAppViewInfo view = AppViews.create(kinds[i], accounts(), null);
            assertEquals(classes[i], view.getClass());
            assertEquals(kinds[i], view.getType());
            assertNotNull(AppViews.getViewTypeInfo(kinds[i]));
            // Each new view gets a filter on the same entity as the view.
            assertEquals(oid(201L), ((AppAbstractViewInfo) view).getFilterInfo().getEntityID());
            assertEquals(accounts(), view.getEntityInfo());
        }
        // Each create call assigns a fresh ID, so two table views made alike still differ.
        assertFalse(AppViews.create(1, accounts(), null).getID().equals(AppViews.create(1, accounts(), null).getID()));
        // The system view type yields null, while the unknown type 12 throws AppException.
        assertNull(AppViews.create(AppViewTypeEnum.vtSystem, accounts(), null));
        try {
            AppViews.create(12, accounts(), null);
            fail();
        } catch (AppException e) {
        }
        // Entity 201 allows all six types; a null entity gives null rather than an empty array.
        assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6 }, AppViews.getAllowedViewTypes(accounts()));
        assertNull(AppViews.getAllowedViewTypes(null));
        assertTrue(AppViews.getViewTypeInfo(1).getNavigation());
        assertFalse(AppViews.getViewTypeInfo(5).getNavigation());
        assertNull(AppViews.getViewTypeInfo(6).getViewerClass());
        // Type 11 resolves to the same type info as type 1.
        assertEquals(AppViews.getViewTypeInfo(11), AppViews.getViewTypeInfo(1));
    }

    @Test
    public void eachKindStreamsOutAndBackAndIsChecked() throws Exception {
        for (int kind = 1; kind <= 6; kind++) {
            AppAbstractViewInfo view = (AppAbstractViewInfo) AppViews.create(kind, accounts(), null);
            view.setName("v" + kind);
            AppFieldInfo field = new AppFieldInfo(DIGITS);
            field.setWidth(80);
            view.setFields(new AppFieldInfo[] { field });
            // A LOGIN condition with operator 25 and value "b" is placed at index 0; after the
            // round trip it still selects only bob.
            view.getFilterInfo().add(new AppConditionInfo(LOGIN, 25, "b", null), 0);
            if (view instanceof AppChartViewInfo)
                ((AppChartViewInfo) view).setXaxisAttribute(LOGIN);
            // Streaming the copy must give exactly the bytes of the original, so each field
            // written is read back in the same order.
            AppAbstractViewInfo back = (AppAbstractViewInfo) read(bytes(view));
            assertArrayEquals(bytes(view), bytes(back));
            assertEquals("v" + kind, back.toString());
            assertEquals(80, back.getFields()[0].getWidth());
            assertEquals("bob", logins(back.getFilterInfo().getWhere(session)));
            assertTrue(back.validate());
            // Each view is then made invalid: a chart loses its x-axis attribute and is given
            // function 9, which is stored as -1, and any other kind hides its only field.
            if (view instanceof AppChartViewInfo) {
                ((AppChartViewInfo) view).setXaxisAttribute(null);
                ((AppChartViewInfo) view).setYaxisFunction(9);
                assertEquals(-1, ((AppChartViewInfo) view).getYaxisFunction());
            } else
                field.setVisible(false);
            assertFalse(view.validate());
        }
        AppTableViewInfo table = (AppTableViewInfo) AppViews.create(1, accounts(), null);
        // The card made from a table loads all three records of entity 201 through its attribute
        // selection and keeps the table's row font.
        AppCardViewInfo card = (AppCardViewInfo) table.toView(2, null);
        assertEquals(3, session.getEntityHome(201L).load(card.toAttributeSelection(), null).getRecordCount());
        assertEquals(table.getRowFont().toString(), card.getRowFont().toString());
        // Converting to its own type 1 still yields a view with a new ID.
        assertFalse(table.getID().equals(((IAppViewInfo) table.toView(1, null)).getID()));
    }

    @Test
    public void aFilterSelectsTheRecordsOfItsConditions() {
        AppFilterInfo filter = new AppFilterInfo(oid(201L));
        filter.add(new AppConditionInfo(DIGITS, 4, new Integer(2), null));
        assertEquals("bob carl", logins(filter.getWhere(session)));
        // Conditions combine so that only records matching all of them remain: "bob carl" narrows
        // to "bob".
        filter.add(new AppConditionInfo(LOGIN, 9, "ar", null));
        assertEquals("bob", logins(filter.getWhere(session)));
        filter.removeAll();
        // Operator 7 takes two bounds, 2 and 3, and here selects only anna.
        filter.add(new AppConditionInfo(DIGITS, 7, new Integer(2), new Integer(3)));
        assertEquals("anna", logins(filter.getWhere(session)));
        filter.removeAll();
        // Operator 11 takes no value and here matches no account, which gives the empty string.
        filter.add(new AppConditionInfo(DIGITS, 11, null, null));
        assertEquals("", logins(filter.getWhere(session)));
    }

    @Test
    public void typedConditionsAreParsedShownAndTurnedIntoCriteria() {
        // Once this row is added, getOperator(4, 0) prints as lowercase "equals", while the second
        // argument 1 prints a number.
        row(205L, 829816833L, TEXT, "Equals");
        assertEquals("equals", AppCriteriumOperatorEnum.getOperator(4, 0).toString());
        assertEquals("829816834", AppCriteriumOperatorEnum.getOperator(4, 1).toString());
        // Operator 8 splits its text into items at commas and OR, quotes keep the space in "ca
        // rl", and a Byte 2 is placed between consecutive items.
        AppConditionInfo condition = new AppConditionInfo(LOGIN, 8, "an, \"ca rl\" OR bo", null);
        assertArrayEquals(new Object[] { "an", new Byte((byte) 2), "ca rl", new Byte((byte) 2), "bo" }, condition.getValues());
        // getValue(2) returns the third item, "bo", so the separators are not counted as items.
        assertEquals("bo", condition.getValue(2));
        // "an" and "bo" match anna and bob; "ca rl" matches no login.
        assertEquals("anna bob", logins(whereOf(condition)));
        AppConditionInfo range = new AppConditionInfo(DIGITS, 6, "2", "3");
        // Numeric text for DIGITS is converted to a Double.
        assertEquals(new Double(2), range.getValue(0));
        assertEquals("bob carl", logins(whereOf(range)));
        assertEquals("CurrencyNoOfDigitsAfterDecimal 829816839 2 1000111 3", range.toString());
        assertTrue(new AppConditionInfo(DIGITS, 11, null, null).toString().endsWith(" 829816887"));
        // Text that is not a number, given for a numeric attribute, throws AppException with a
        // message starting with the id shown.
        try {
            new AppConditionInfo(DIGITS, 4, "two", null);
            fail();
        } catch (AppException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("281479373717506"));
        }
        assertTrue(new AppConditionInfo(LOGIN, 0, "bob", null).isValid(session));
        AppOID[] current = { oid(100002L), oid(2222L), oid(281483296244209L) };
        // With the special condition value, the criterium's path drops the first step of the
        // three-step attribute path.
        AppCriterium criterium = new AppConditionInfo(current, 0, AppFilterInfo.getSpecialConditionValue(), null).toCriterium(accounts(), session);
        assertArrayEquals(new AppOID[] { oid(2222L), oid(281483296244209L) }, criterium.getPath());
    }

    @Test
    public void aFilterThatIgnoresCaseFindsTextsInAnyCase() {
        AppFilterInfo filter = new AppFilterInfo(oid(201L));
        // Matching is case-sensitive by default, so "ANNA" finds nothing until
        // setMatchCase(false).
        filter.add(new AppConditionInfo(LOGIN, 0, "ANNA", null));
        assertEquals("", logins(filter.getWhere(session)));
        filter.setMatchCase(false);
        assertEquals("anna", logins(filter.getWhere(session)));
    }

    @Test
    public void relativeDateConditionsSelectTheAuditLinesOfTheirDates() {
        savedView("Open calls"); // audited now
        AppOID[] created = { oid(633318734364997L) };
        // Each operator is tried alone on the audit creation attribute; 34 and 35 also take the
        // value 1.
        int[] operators = { 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 31, 32, 33, 34, 35 };
        StringBuffer selecting = new StringBuffer();
        for (int i = 0; i < operators.length; i++) {
            AppFilterInfo filter = new AppFilterInfo(oid(AUDIT));
            filter.add(new AppConditionInfo(created, operators[i], operators[i] >= 34 ? new Integer(1) : null, null));
            // An operator is recorded when its filter counts at least one audit line, including
            // the one just written by the save.
            if (session.getEntityHome(AUDIT).count(filter.getWhere(session), true) > 0)
                selecting.append(operators[i]).append(' ');
        }
        // Only these operators match a line created now; the others select none.
        assertEquals("15 17 18 20 23 35 ", selecting.toString());
    }

    /**
     * Wraps one condition in a filter on entity 201 so that its where clause can be checked alone.
     */
    private AppWhere whereOf(AppConditionInfo condition) {
        AppFilterInfo filter = new AppFilterInfo(oid(201L));
        filter.add(condition);
        return filter.getWhere(session);
    }

    /** A filter as version 4 wrote it: its conditions with their pages, no rules. */
    private AppFilterInfo legacyFilter(int version, AppConditionInfo[] conditions, int[] pages) {
        // Writes by hand the layout that read() turns back into an AppFilterInfo, with the
        // trailing parts depending on version.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AppDataStream stream = new AppDataStream(out);
        stream.writeInt(9);
        stream.writeString(AppFilterInfo.class.getName());
        AppStreamer.writeOID(stream, oid(99L));
        // The version decides what follows the conditions: the page table from 3 on and a boolean
        // from 4 on.
        stream.writeInt(version);
        AppStreamer.writeOID(stream, oid(201L));
        AppStreamer.writeValue(stream, conditions);
        AppHashTable htPages = new AppHashTable();
        // Pages are keyed by each condition's ID; pages must not be longer than conditions, but it
        // may be empty.
        for (int i = 0; i < pages.length; i++)
            htPages.put(conditions[i].getID(), new Integer(pages[i]));
        // Below version 3 no page table is written, so any pages given are dropped.
        if (version >= 3)
            htPages.save(stream);
        if (version >= 4)
            stream.writeBoolean(true);
        // Flushed so every written byte is in out before it is read back.
        stream.flush();
        return (AppFilterInfo) read(out.toByteArray());
    }

    @Test
    public void legacyFiltersAreConvertedToRules() {
        AppConditionInfo[] conditions = { new AppConditionInfo(DIGITS, 2, new Integer(1), null),
                new AppConditionInfo(LOGIN, 1, "carl", null), new AppConditionInfo(LOGIN, 0, "anna", null) };
        // With pages 9, 0 and 5, the compound ends up with two expressions, the first being the
        // DIGITS condition from page 9.
        AppFilterInfo filter = legacyFilter(4, conditions, new int[] { 9, 0, 5 });
        AppRuleConditionCompound compound = filter.getConditionCompound();
        assertEquals(2, compound.getExpressions().length);
        AppRuleConditionInfo rule = (AppRuleConditionInfo) compound.getExpressions()[0];
        assertArrayEquals(DIGITS, rule.getAttribute());
        assertEquals(2, rule.getOperator());
        // Converted rules do not trigger on their own attribute.
        assertFalse(rule.getTriggerOnThisAttribute());
        assertEquals(9, filter.getPageIndex(filter.getConditionInfo()[0]));
        // The two rules together select bob.
        assertEquals("bob", logins(compound.getWhere(accounts(), session)));
        // Version 2 writes no pages, and then all three conditions become rules.
        assertEquals(3, legacyFilter(2, conditions, new int[0]).getConditionCompound().getExpressions().length);
        filter.getConditionCompound().setNegator(true);
        // Negating the compound inverts the selection to anna and carl, the accounts the rules did
        // not select.
        assertEquals("anna carl", logins(compound.getWhere(accounts(), session)));

        // the designer makes LoginName the search attribute: the standard page takes its condition
        row(102L, 201L);
        IAppEntity account = session.getEntityHome(102L).open(oid(201L), null);
        // Attribute 154719 of record 201 in entity 102 is set to the LOGIN attribute; the page-0
        // LOGIN condition then gives no rule, leaving only one expression.
        account.setValue(154719L, oid(2012L));
        account.transferChanges();
        try {
            assertEquals(1, legacyFilter(4, new AppConditionInfo[] { new AppConditionInfo(LOGIN, 25, "an", null), conditions[0] },
                    new int[] { 0, 0 }).getConditionCompound().getExpressions().length);
        } finally {
            // Cleared in finally, even if the assertion fails, so the change does not reach later
            // tests.
            account.setValue(154719L, null);
            account.transferChanges();
        }
    }

    @Test
    public void aTimedFilterIsBuiltFromAFilter() {
        AppFilterInfo filter = new AppFilterInfo(oid(201L));
        filter.add(new AppConditionInfo(DIGITS, 6, new Integer(2), new Integer(3)));
        filter.add(new AppConditionInfo(LOGIN, 12, null, null));
        filter.add(new AppConditionInfo(LOGIN, 8, "an, bo", null));
        // The timed filter copies each condition with equal values and keeps the entity, so both
        // filters select the same accounts.
        AppTimedFilterInfo timed = new AppTimedFilterInfo(filter);
        AppTimedConditionInfo[] conditions = timed.getTimedConditionInfo();
        assertEquals(3, conditions.length);
        assertArrayEquals(filter.getConditionInfo()[0].getValues(), conditions[0].getValues());
        assertEquals(oid(201L), timed.getEntityID());
        assertEquals(logins(filter.getWhere(session)), logins(timed.getWhere(session)));
        // The 2 to 3 range, the no-value operator 12 and the list "an, bo" together select only
        // bob.
        assertEquals("bob", logins(timed.getWhere(session)));
        assertEquals(0, timed.getTimedInvalidConditionInfo(session).length);
    }
}
