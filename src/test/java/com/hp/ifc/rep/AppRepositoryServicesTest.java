/*
 * Exercises repository services on the session that RepTestBase provides. It covers cache
 * freshness, listeners, server versions and purging through AppCacheManager, copy-attribute
 * policies, time zones built from TimeZones records, UI item class lookup, and role access with
 * stored per-user defaults. Records are written straight into AppTableStore, through the helpers
 * here and the base class's row, and the services are then asked what they make of them. Copy
 * policies are reloaded before each test.
 */
package com.hp.ifc.rep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.idk.rep.RepTestBase;
import com.hp.ifc.rep.actions.AppSmartLinkActionInfo;
import com.hp.ifc.rep.forms.AppFormInfo;
import com.hp.ifc.rep.forms.AppForms;
import com.hp.ifc.rep.templates.AppTemplateInfo;
import com.hp.ifc.rep.views.AppTableViewInfo;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppTableStore;
import com.hp.ifc.wf.AppWorkflowManager;

import java.io.File;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The repository services, each from its start in a session opened as AttachedItem.main
 * opens one.
 */
public class AppRepositoryServicesTest extends RepTestBase {

    /**
     * Entity ID of the copy-attribute definitions. It is used as the cache key both as a long and
     * wrapped by oid.
     */
    private static final long COPY = AppRepEnum.CopyAttributesDefEnum.enOid;

    @Before
    public void readCopyPolicies() {
        AppCopyAttributesManager.getCopyOfAllAuditPolicies(true);
    }

    /**
     * Builds a policy for one entity that names one attribute, with that attribute's oid as both
     * map key and value.
     */
    private static AppCopyAttributes policy(long id, long entity, long attribute) {
        AppHashTable attributes = new AppHashTable();
        attributes.put(oid(attribute), oid(attribute));
        return new AppCopyAttributes(oid(id), oid(entity), attributes);
    }

    @Test
    public void cacheIsFreshUntilSetUnfreshListenersAreToldAndPurgeRemovesIt() {
        // told collects the entity IDs that listener is notified with. leaving removes itself when
        // it is notified.
        final Vector told = new Vector();
        IAppCacheUpdateListener listener = new IAppCacheUpdateListener() {
            public void cacheUpdate(AppOID entityID, Object instance) {
                told.addElement(entityID);
            }
        };
        IAppCacheUpdateListener leaving = new IAppCacheUpdateListener() {
            public void cacheUpdate(AppOID entityID, Object instance) {
                AppCacheManager.removeListener(this, entityID);
            }
        };
        // one that leaves when told first: the one after it is still told
        AppCacheManager.addListener(leaving, oid(COPY));
        AppCacheManager.addListener(listener, oid(COPY));
        try {
            // A policy update must notify listener exactly once, leave the cache fresh and write
            // CopyAttributes.rep into the cache folder.
            AppCopyAttributesManager.updateAuditPolicies(session, new AppCopyAttributes[] { policy(9001, 201, 2012) });
            assertEquals(1, told.size());
            assertTrue(AppCacheManager.isFresh(COPY));
            File cache = new File(AppSystem.getCacheFolder(), "CopyAttributes.rep");
            assertTrue(cache.isFile());

            // while fresh the cache file answers, not the records
            AppTableStore.get().delete(COPY, oid(9001));
            AppCopyAttributesManager.getSingleton().initialize(null);
            assertEquals(1, AppCopyAttributesManager.getSingleton().getAllInfo().length);
            AppCacheManager.setAsUnFresh(COPY);
            assertEquals(2, told.size());
            assertFalse(AppCacheManager.isFresh(COPY));
            AppCopyAttributesManager.getSingleton().initialize(null);
            assertEquals(0, AppCopyAttributesManager.getSingleton().getAllInfo().length);

            // a changed server version makes the cache stale and is told; a new one is not
            AppCacheManager.setServerVersionsImmediate(new AppHashTable());
            AppHashTable versions = new AppHashTable();
            versions.put(oid(COPY), new Integer(1));
            AppCacheManager.setServerVersionsImmediate(versions);
            assertEquals(2, told.size());
            AppCopyAttributesManager.getSingleton().initialize(null);
            assertTrue(AppCacheManager.isFresh(COPY));
            versions = new AppHashTable();
            versions.put(oid(COPY), new Integer(2));
            AppCacheManager.setServerVersionsImmediate(versions);
            assertEquals(3, told.size());
            assertFalse(AppCacheManager.isFresh(COPY));

            // Purging deletes the cache file but keeps the cache folder.
            AppCacheManager.purgeCache();
            assertFalse(cache.exists());
            assertTrue(new File(AppSystem.getCacheFolder()).isDirectory());
        } finally {
            // Both listeners are removed so that later tests do not notify them.
            AppCacheManager.removeListener(listener, oid(COPY));
            AppCacheManager.removeListener(leaving, oid(COPY));
        }
    }

    @Test
    public void copyPoliciesSayWhatIsCopiedAndMapAttributesOntoTheDestination() {
        // Policy 9002 names only attribute 2012 of entity 201, so 2012 is copied and 2013 is not.
        AppCopyAttributesManager.updateAuditPolicies(session, new AppCopyAttributes[] { policy(9002, 201, 2012) });
        assertTrue(AppCopyAttributesManager.copyAttribute(oid(201), oid(2012)));
        assertFalse(AppCopyAttributesManager.copyAttribute(oid(201), oid(2013)));
        assertFalse(AppCopyAttributesManager.copyAttribute(oid(202), oid(2022))); // master without policy
        assertTrue(AppCopyAttributesManager.copyAttribute(oid(222), oid(2223))); // a detail copies all
        assertEquals(oid(201), AppCopyAttributesManager.getCopyAttributes(oid(9002)).getEntityID());

        // the copies are the caller's until saved, and saved they are read back from the records
        AppCopyAttributes copy = AppCopyAttributesManager.getCopyOfAllAuditPolicies(false)[0];
        AppCopyAttributesManager.updateAuditPolicies(session, new AppCopyAttributes[] { policy(9002, 201, 2013) });
        assertTrue(copy.copyAttribute(oid(2012)));
        assertTrue(AppCopyAttributesManager.getCopyOfAllAuditPolicies(true)[0].copyAttribute(oid(2013)));

        // Attribute 2012 maps onto itself for entity 281481481158664 and has no destination for
        // entity 202.
        AppAttributeInfo login = AppObjectModel.getAttributeInfo(2012L);
        assertEquals(oid(2012), AppCopyAttributesManager.getDestinationAttribute(
                AppObjectModel.getEntityInfo(oid(281481481158664L)), login));
        assertNull(AppCopyAttributesManager.getDestinationAttribute(AppObjectModel.getEntityInfo(oid(202)), login));
        // a data attribute of another entity maps onto the one of the same label: the ticket's Subject
        assertEquals(oid(900000000000101L), AppCopyAttributesManager.getDestinationAttribute(
                AppObjectModel.getEntityInfo(oid(900000000000100L)), AppObjectModel.getAttributeInfo(900000000000002L)));
    }

    /** A TimeZones record; with daylight saving from the last Sunday of March, 2:00, to the last of October, 3:00. */
    private static void zone(long id, String code, double offset, boolean dst) {
        Hashtable row = new Hashtable();
        row.put(oid(21), oid(id));
        row.put(oid(2690908179L), code);
        row.put(oid(2690908180L), code + " time");
        row.put(oid(2690908184L), new Double(offset));
        row.put(oid(281476946395249L), Boolean.valueOf(dst));
        Object[] rule = { oid(AppCalendarEnum.MonthEnum.March), new Integer(1), Boolean.TRUE,
                oid(AppCalendarEnum.WeekDayEnum.Sunday), new Integer(2), new Integer(0),
                oid(AppCalendarEnum.MonthEnum.October), new Integer(1), Boolean.TRUE,
                oid(AppCalendarEnum.WeekDayEnum.Sunday), new Integer(3), new Integer(0) };
        for (int i = 0; dst && i < rule.length; i++)
            row.put(oid(281476946395250L + i), rule[i]);
        AppTableStore.get().write(2690908176L, row, row);
    }

    @Test
    public void timeZoneCatalogueGivesJavaTimeZonesWithTheirDaylightSaving() {
        zone(9101, "CET", 1, true);
        zone(9102, "NPT", 5.75, false);
        zone(9103, "XMT", -0.5, false);
        // Marks the table unfresh so that the session begun next reads the catalogue again,
        // including the three new rows.
        AppCacheManager.setAsUnFresh(2690908176L);
        AppWorkflowManager.begin(true, AppApplAccount.getDefaultApplAccount(), -1);   // reads the catalogue
        AppTimeZoneInfo[] all = AppTimeZoneInfo.getAllTimeZones();
        // The expected order XMT CET NPT matches ascending offsets -0.5, 1 and 5.75. It is neither
        // the order of writing nor alphabetical order.
        assertEquals("XMT CET NPT", all[0].getShortName() + " " + all[1].getShortName() + " " + all[2].getShortName());
        TimeZone cet = AppTimeZoneInfo.getCustomTimeZone("CET");
        TimeZone berlin = TimeZone.getTimeZone("Europe/Berlin");
        // Compares the built CET zone with Europe/Berlin just before and at each of the two switch
        // instants, then at a summer and a winter instant. Equal offsets at all six show that the
        // rule switches at the same moments.
        long[] utc = { 1616893140000L, 1616893200000L, 1635641940000L, 1635642000000L, 1625097600000L, 1610668800000L };
        for (int i = 0; i < utc.length; i++) // 2021-03-28 00:59, 01:00, 2021-10-31 00:59, 01:00, July, January
            assertEquals(berlin.getOffset(utc[i]), cet.getOffset(utc[i]));
        assertEquals(oid(9101), AppTimeZoneInfo.getTimeZoneID("CET"));
        // An offset of 5.75 hours formats as +05:45 (0.75 × 60 = 45 minutes), and -0.5 formats as
        // -00:30.
        assertEquals("+05:45", AppTimeZoneInfo.getTimeZoneInfo(oid(9102)).getOffsetAsString());
        assertEquals("-00:30", AppTimeZoneInfo.getTimeZoneInfo(oid(9103)).getOffsetAsString());
        // getMonth given a weekday constant returns -1.
        assertEquals(-1, AppCalendarEnum.MonthEnum.getMonth(AppCalendarEnum.WeekDayEnum.Sunday));
    }

    @Test
    public void uiItemNamesAndLoadsItsWidgetClass() {
        // A UI item whose class name loads returns that class. For item 9202, getUIClass is
        // expected to fall back to AppEditField and the description to read "Date Field".
        row(210L, 9201L, 2102L, "javax.swing.JCheckBox");
        row(210L, 9202L, 2102L, "com.hp.ifc.ui.fld.AppDateField");
        assertEquals(javax.swing.JCheckBox.class, AppObjectModel.getUIItemInfo(oid(9201)).getUIClass());
        AppUIItemInfo unknown = AppObjectModel.getUIItemInfo(oid(9202));
        assertEquals(com.hp.ifc.ui.fld.AppEditField.class, unknown.getUIClass());
        assertEquals("Date Field", unknown.getDescription());
    }

    @Test
    public void roleAccessAnswersAsItsRecordsSayAndUserDefaultsAreStoredAndResolved() {
        row(222L, 9300L, 2222L, oid(9399), 2223L, oid(9390)); // account 9399 has role 9390, which may use:
        row(2842427410L, 9301L, 2842427414L, oid(9390), 2845376631L, oid(9311)); // form 9311
        row(2857959516L, 9302L, 2857959519L, oid(9390), 2857959521L, oid(9312)); // action 9312
        row(2848784388L, 9303L, 2848784391L, oid(9390), 2848784393L, oid(9313)); // view 9313
        row(2858156056L, 9304L, 2858156059L, oid(9390), 2858156061L, oid(9314)); // template 9314
        row(224L, 9305L, 2242L, oid(9390), 2243L, oid(201), 2244L, Boolean.TRUE); // and sees the accounts
        // Opens the session as account 9399, so the role under test comes from those records. Each
        // access check is true for the ID its record lists and false for another ID.
        beginAs(oid(9399));
        AppSession user = session;
        AppRoleInfo role = user.getRoleInfo();
        AppFormInfo form = new AppFormInfo(oid(9311), "Account", oid(201), false, null);
        assertTrue(role.accessToForm(form));
        assertFalse(role.accessToForm(new AppFormInfo(oid(9321), "Account", oid(201), false, null)));
        assertTrue(role.accessToTemplate(new AppTemplateInfo(oid(201), oid(9314), "t", null, false, null, null)));
        assertFalse(role.accessToTemplate(new AppTemplateInfo(oid(201), oid(9324), "t", null, false, null, null)));
        assertTrue(role.accessToView(role, new AppTableViewInfo(oid(201), oid(9313), role)));
        assertFalse(role.accessToView(role, new AppTableViewInfo(oid(201), oid(9323), role)));
        assertTrue(role.accessToAction(role, new AppSmartLinkActionInfo(9312, false, 201, "a", 0, null, false)));
        assertFalse(role.accessToAction(role, new AppSmartLinkActionInfo(9322, false, 201, "a", 0, null, false)));

        // Saving a default form and a default view for entity 201 must leave exactly one row in
        // table 281481151971329.
        role.saveDefaultFormAccount(user, oid(201), oid(9311));
        role.saveDefaultViewAccount(user, oid(201), oid(9313));
        assertEquals(1, AppTableStore.get().select(281481151971329L, new com.hp.ifc.util.marshal.AppWhere[0]).size());
        // A new session for the default account must resolve both saved defaults. The form is
        // registered with AppForms before the lookup and removed afterwards.
        AppRoleInfo next = AppWorkflowManager.begin(true, AppApplAccount.getDefaultApplAccount(), -1).getRoleInfo();
        AppForms.addFormInfo(form);
        AppEntityInfo account = AppObjectModel.getEntityInfo(oid(201));
        assertEquals(form, next.getDefaultForm(next, account));
        assertEquals(oid(9313), next.getDefaultView(next, account));
        AppForms.removeFormInfo(oid(9311));
    }
}
