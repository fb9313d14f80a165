/*
 * Exercises the WF classes with records made through the homes in a fresh session. It covers
 * custom fields enabled per category, required attributes per status, generic relations and their
 * types, parent codes, time zones and the e-mail home. WFAttributesPerCategory and
 * WFRequiredAttrPerStatus keep what they read from the code records cached until AppCacheManager
 * marks the cache unfresh, so tests that add rows mid-way mark it themselves. The helpers create,
 * disable, reopen and extend code records. Each test then checks read-only, required, enabled and
 * delete states, values and pick-list where clauses.
 */
package com.hp.idk.rep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.hp.ifc.rep.AppCacheManager;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.IAppEntity;

/**
 * The workflow jobs, each from its start: a session opened as
 * AttachedItem.main opens one, records made through the homes, the WF* classes at work.
 */
public class WorkflowTest extends RepTestBase {

    /**
     * Entity and attribute IDs passed to the homes and to the property checks throughout.
     */
    private static final long ITEM = 900000000000001L, ITEM_CATEGORY = 900000000000010L,
            ITEM_STATUS = 900000000000011L, SUBJECT = 900000000000002L, PRIORITY = 900000000000005L,
            REFERENCE = 900000000000006L, COST = 900000000000007L, SOLUTION = 900000000000008L,
            DEADLINE = 900000000000009L;
    private static final long CODE_TEXT = 281480895201282L, DISABLED = 281480895201284L;
    private static final long GROUP = 633318787645520L, GROUP_TYPE = 633318787448912L,
            RELATION_TYPE = 633318787187182L, RELATION = 633318787317840L, OUTGOING = 633318787317855L,
            INCOMING = 633318795051088L;
    private static final long ZONES = 2690908176L, SEARCHCODE = 2690908179L, OFFSET = 2690908184L,
            DST = 281476946395249L, DST_START_MONTH = 281476946395250L;
    private static final long EMAIL = 633318790266980L;

    /**
     * Marks both caches unfresh before each test, so rows cached by an earlier test are not used.
     */
    @Before
    public void unfreshCaches() {
        AppCacheManager.setAsUnFresh(68424L);
        AppCacheManager.setAsUnFresh(231626L);
    }

    /**
     * Creates a record with one attribute set and saves it, so the record has an ID.
     */
    private IAppEntity record(long entity, long attribute, Object value) {
        IAppEntity record = session.getEntityHome(entity).openNew(null);
        record.setValue(attribute, value);
        record.transferChanges();
        return record;
    }

    /**
     * Reopens the stored version of the record by its ID with no selection, so the checks see
     * saved state rather than the in-memory object.
     */
    private IAppEntity open(long entity, IAppEntity record) {
        return session.getEntityHome(entity).open(record.getID(), null);
    }

    /**
     * Saves the code first and then saves it again as DISABLED, so it exists but is disabled.
     */
    private IAppEntity disabledCode(long entity, String text) {
        IAppEntity code = record(entity, CODE_TEXT, text);
        code.setValue(DISABLED, Boolean.TRUE);
        code.transferChanges();
        return code;
    }

    /** A row of the set of the code (categories 68440, statuses 231643) naming the attribute. */
    private void addRow(long entity, IAppEntity code, long set, long attribute, long value) {
        // The row is saved before its owner, and then the owner is saved, so the new set row is
        // stored with the code.
        IAppEntity opened = open(entity, code);
        IAppEntity row = ((AppEntity) opened).getValueAsSet(set).addNew(null, false);
        row.setValue(attribute, oid(value));
        row.transferChanges();
        opened.transferChanges();
    }

    @Test
    public void customFieldsAreEnabledPerCategoryFromTheRecords() {
        // Hardware lists PRIORITY in set 68440. Software lists nothing, and Old is disabled.
        IAppEntity hardware = record(ITEM_CATEGORY, CODE_TEXT, "Hardware");
        IAppEntity software = record(ITEM_CATEGORY, CODE_TEXT, "Software");
        disabledCode(ITEM_CATEGORY, "Old");
        addRow(ITEM_CATEGORY, hardware, 68440L, 68433L, PRIORITY);
        // isEnabled accepts a record or an ID. With a null category, PRIORITY, which a category
        // lists, is not enabled, while REFERENCE, which no category lists, is.
        assertTrue(WFAttributesPerCategory.isEnabled(oid(PRIORITY), hardware));
        assertFalse(WFAttributesPerCategory.isEnabled(oid(PRIORITY), software.getID()));
        assertFalse(WFAttributesPerCategory.isEnabled(oid(PRIORITY), null));
        assertTrue(WFAttributesPerCategory.isEnabled(oid(REFERENCE), null));

        AppEntity item = (AppEntity) session.getEntityHome(ITEM).openNew(null);
        // Under the default session, both fields stay read-only even for Hardware.
        WFAttributesPerCategory.enableCustomFields(item, hardware, session);
        assertTrue("no role may modify", item.getProperties().isReadOnly(oid(PRIORITY)));
        assertTrue(item.getProperties().isReadOnly(oid(REFERENCE)));
        // Under role 1, Hardware makes both fields editable. Software makes PRIORITY read-only but
        // leaves REFERENCE editable, and COST is not touched.
        beginWithRole(1L);
        WFAttributesPerCategory.enableCustomFields(item, hardware, session);
        assertFalse(item.getProperties().isReadOnly(oid(PRIORITY)));
        assertFalse(item.getProperties().isReadOnly(oid(REFERENCE)));
        WFAttributesPerCategory.enableCustomFields(item, software.getID(), session);
        assertTrue(item.getProperties().isReadOnly(oid(PRIORITY)));
        assertFalse(item.getProperties().isReadOnly(oid(REFERENCE)));
        assertFalse("computed fields are left alone", item.getProperties().isReadOnly(oid(COST)));

        // A PRIORITY row is added to Software, but isEnabled still answers from the cache until
        // 68424 is marked unfresh.
        addRow(ITEM_CATEGORY, software, 68440L, 68433L, PRIORITY);
        assertFalse("cached until refreshed", WFAttributesPerCategory.isEnabled(oid(PRIORITY), software));
        AppCacheManager.setAsUnFresh(68424L);
        assertTrue(WFAttributesPerCategory.isEnabled(oid(PRIORITY), software));

        // Two categories come back, Hardware first and both enabled. Old, which is disabled, is
        // not among them. For REFERENCE, the first entry is not enabled.
        WFAttributesPerCategory.AttributePerCategory[] categories = WFAttributesPerCategory.getCategories(session,
                AppObjectModel.getEntityInfo(oid(ITEM)), oid(PRIORITY));
        assertEquals(2, categories.length);
        assertEquals("Hardware", categories[0].toString());
        assertTrue(categories[0].enabled && categories[1].enabled);
        assertFalse(WFAttributesPerCategory.getCategories(session, AppObjectModel.getEntityInfo(oid(ITEM)),
                oid(REFERENCE))[0].enabled);
    }

    @Test
    public void requiredAttributesFollowTheStatusRecords() {
        // Only Closed lists SOLUTION in set 231643.
        IAppEntity open = record(ITEM_STATUS, CODE_TEXT, "Open");
        IAppEntity closed = record(ITEM_STATUS, CODE_TEXT, "Closed");
        addRow(ITEM_STATUS, closed, 231643L, 231633L, SOLUTION);
        IAppEntity item = session.getEntityHome(ITEM).openNew(null);
        // setRequiredForStatus accepts a record or an ID. It marks SOLUTION required for Closed
        // and clears that again for Open.
        WFRequiredAttrPerStatus.setRequiredForStatus(item, closed, session);
        assertTrue(item.getProperties().isRequired(oid(SOLUTION)));
        WFRequiredAttrPerStatus.setRequiredForStatus(item, open.getID(), session);
        assertFalse(item.getProperties().isRequired(oid(SOLUTION)));
        // SOLUTION is the only attribute any status requires for ITEM.
        assertArrayEquals(new AppOID[] { oid(SOLUTION) }, WFRequiredAttrPerStatus.getAllRequiredAttributes(oid(ITEM)));

        // One entry per status, Open first: Open does not require SOLUTION, and Closed does.
        WFRequiredAttrPerStatus.RequiredFieldPerStatus[] statuses = WFRequiredAttrPerStatus.getStatusses(session,
                AppObjectModel.getEntityInfo(oid(ITEM)), oid(SOLUTION));
        assertEquals("Open", statuses[0].toString());
        assertFalse(statuses[0].required);
        assertTrue(statuses[1].required);

        // the attribute pick list of a new row: optional, not computed, not yet in the status
        AppEntity row = (AppEntity) ((AppEntity) open(ITEM_STATUS, closed)).getValueAsSet(231643L).addNew(null, false);
        AppWhere where = row.getWhere(231633L);
        // Criterion 0 is the candidate list: SOLUTION is in it, while DEADLINE and COST are not.
        // Criterion 1 is negated and lists SOLUTION, the attribute Closed already requires.
        List candidates = Arrays.asList((Object[]) where.getCriterium(0).getValue());
        assertTrue(candidates.contains(oid(SOLUTION)));
        assertFalse(candidates.contains(oid(DEADLINE)));
        assertFalse(candidates.contains(oid(COST)));
        assertTrue(where.getCriterium(1).getNegator());
        assertArrayEquals(new Object[] { oid(SOLUTION) }, (Object[]) where.getCriterium(1).getValue());

        // The new SUBJECT row on Open does not show in getStatusses while the cache is fresh.
        // After 231626 is marked unfresh, setting Open makes SUBJECT required.
        addRow(ITEM_STATUS, open, 231643L, 231633L, SUBJECT);
        assertFalse(WFRequiredAttrPerStatus.getStatusses(session, AppObjectModel.getEntityInfo(oid(ITEM)),
                oid(SUBJECT))[0].required);
        AppCacheManager.setAsUnFresh(231626L);
        WFRequiredAttrPerStatus.setRequiredForStatus(item, open, session);
        assertTrue(item.getProperties().isRequired(oid(SUBJECT)));
    }

    @Test
    public void relationTakesItsTargetFromItsTypeAndItsTypeLocksTheGroupType() {
        // The group Network has its group type set to Team and is saved.
        IAppEntity team = record(GROUP_TYPE, CODE_TEXT, "Team");
        IAppEntity group = record(GROUP, 633318787645524L, "Network");
        group.setValue(633318787645525L, team.getID());
        group.transferChanges();
        IAppEntity item = record(ITEM, SUBJECT, "Printer down");

        // On a new relation type, the to-group-type field is read-only until atToItem names GROUP.
        // It then becomes editable and required, and with atFromItem set to ITEM, the
        // from-group-type field is read-only.
        WFGenericRelationType type = (WFGenericRelationType) session.getEntityHome(RELATION_TYPE).openNew(null);
        AppOID toGroupType = oid(WFGenericRelationType.atToGroupType);
        assertTrue(type.getProperties().isReadOnly(toGroupType));
        type.setValue(WFGenericRelationType.atToItem, oid(GROUP));
        assertFalse(type.getProperties().isReadOnly(toGroupType));
        assertTrue(type.getProperties().isRequired(toGroupType));
        type.setValue(WFGenericRelationType.atToGroupType, team.getID());
        type.setValue(WFGenericRelationType.atFromItem, oid(ITEM));
        assertTrue(type.getProperties().isReadOnly(oid(WFGenericRelationType.atFromGroupType)));
        // The first criterion of the atToItem pick list is FALSE.
        assertEquals(Boolean.FALSE, type.getWhere(WFGenericRelationType.atToItem).getCriterium(0).getValue());
        type.transferChanges();

        // The type pick list of a row in the outgoing set is restricted to ITEM by its first
        // criterion.
        AppEntity outgoing = (AppEntity) ((AppEntity) item).getValueAsSet(633318787317855L).addNew(null, false);
        assertEquals(oid(ITEM), outgoing.getWhere(WFGenericRelation.atType).getCriterium(0).getValue());
        // With the type and both ends set, atTo reads back the group, and atToDescription reads
        // the group's "Network". The atTo pick list is restricted to Team.
        WFGenericRelation relation = (WFGenericRelation) session.getEntityHome(RELATION).openNew(null);
        relation.setValue(WFGenericRelation.atType, type.getID());
        relation.setValue(WFGenericRelation.atFrom, item.getID());
        relation.setValue(WFGenericRelation.atTo, group.getID());
        assertEquals(group.getID(), relation.getSubOID(WFGenericRelation.atTo));
        assertEquals("Network", relation.getValue(WFGenericRelation.atToDescription));
        assertEquals(team.getID(), relation.getWhere(WFGenericRelation.atTo).getCriterium(0).getValue());
        // Setting the group as the From end throws, because the type's From end is ITEM.
        try {
            relation.setValue(WFGenericRelation.atFrom, group.getID());
            fail("a group is no item");
        } catch (AppException e) {
        }
        relation.transferChanges();

        // Opened with only the From description selected, the relation still reads "Printer down".
        // Its To description is read-only.
        IAppEntity read = session.getEntityHome(RELATION).open(relation.getID(),
                new AppAttributeSelection(WFGenericRelation.atFromDescription));
        assertEquals("Printer down", read.getValue(WFGenericRelation.atFromDescription));
        assertEquals("Network", ((WFGenericRelation) open(RELATION, relation)).getToDescription());
        assertTrue(((AppEntity) read).getProperties().isReadOnly(oid(WFGenericRelation.atToDescription)));

        // the type changes: the relation now describes its To end as an item
        type.setValue(WFGenericRelationType.atToItem, oid(ITEM));
        // Changing the type's To entity to ITEM clears its group type. After the type is saved,
        // the reopened relation's To description is null.
        assertNull(type.getValue(WFGenericRelationType.atToGroupType));
        type.transferChanges();
        assertNull(((WFGenericRelation) open(RELATION, relation)).getToDescription());
    }

    @Test
    public void aRelationOfAnOutgoingSetLinksFromItsOwnerAndShowsAtItsTarget() {
        IAppEntity item = record(ITEM, SUBJECT, "Printer down");
        IAppEntity other = record(ITEM, SUBJECT, "Network down");
        IAppEntity type = record(RELATION_TYPE, WFGenericRelationType.atToItem, oid(ITEM));
        // The relation is made as a row of the item's outgoing set and saved before the item.
        // atFrom is never set on it.
        IAppEntity relation = ((AppEntity) item).getValueAsSet(OUTGOING).addNew(null, false);
        relation.setValue(WFGenericRelation.atType, type.getID());
        relation.setValue(WFGenericRelation.atTo, other.getID());
        relation.transferChanges();
        item.transferChanges();
        // Reopened, the relation's From end is the item that owns the set. Only the target lists
        // it in its incoming set.
        relation = open(RELATION, relation);
        assertEquals(item.getID(), relation.getSubOID(WFGenericRelation.atFrom));
        assertEquals(other.getID(), relation.getSubOID(WFGenericRelation.atTo));
        assertEquals(0, ((AppEntity) open(ITEM, item)).getValueAsSet(INCOMING).getEntityCount());
        assertArrayEquals(new AppOID[] { relation.getID() }, ((AppEntity) open(ITEM, other)).getValueAsSet(INCOMING).getIdList());
    }

    @Test
    public void parentCodesAreEnabledCodesOfTheSameEntity() {
        IAppEntity hardware = record(ITEM_CATEGORY, CODE_TEXT, "Hardware");
        disabledCode(ITEM_CATEGORY, "Old");
        record(281480895725569L, CODE_TEXT, "Other");
        // Attribute 28 of a code points at the code's own entity.
        assertEquals(oid(ITEM_CATEGORY), hardware.getSubOID(28L));
        // Loaded through home 281480895725569 with the new child's pick list, only Hardware comes
        // back. Neither the disabled Old nor Other, which was saved through that home, is offered.
        AppEntity child = (AppEntity) session.getEntityHome(ITEM_CATEGORY).openNew(null);
        AppRecordset parents = session.getEntityHome(281480895725569L).load(new AppAttributeSelection(CODE_TEXT),
                child.getWhere(281480895856641L));
        assertEquals(1, parents.getRecordCount());
        assertEquals("Hardware", parents.getString(0));
        IAppEntity open = record(ITEM_STATUS, 281481141616857L, new Integer(2)); // ordered: opened with its Ordering
        assertEquals(new Integer(2), session.getEntityHome(ITEM_STATUS).open(open.getID(), new AppAttributeSelection(CODE_TEXT))
                .getValue(281481141616857L));
    }

    @Test
    public void aZoneTheAdministratorAddsIsUserDefinedAndShownInTheList() {
        // Under role 1, a new zone has OFFSET editable and attribute 281476946395252 FALSE.
        beginWithRole(1L);
        IAppEntity zone = session.getEntityHome(ZONES).openNew(null);
        assertFalse(((AppEntity) zone).getProperties().isReadOnly(oid(OFFSET)));
        assertEquals(Boolean.FALSE, zone.getValue(281476946395252L));
        zone.setValue(SEARCHCODE, "ABC");
        zone.transferChanges();
        // Once saved, the added zone may be deleted, its search code is editable, and attribute
        // 2730885129 reads TRUE.
        AppEntity added = (AppEntity) open(ZONES, zone);
        assertTrue(added.getProperties().isDeleteAllowed());
        assertFalse(added.getProperties().isReadOnly(oid(SEARCHCODE)));
        assertEquals(Boolean.TRUE, added.getValue(2730885129L));
    }

    @Test
    public void timeZonesAreEditedOnlyByAdministratorsWithValidCodeAndOffset() {
        // Both zones are written as raw rows, one with DST FALSE and one with DST TRUE.
        row(ZONES, 100L, SEARCHCODE, "CET", DST, Boolean.FALSE); // built in
        row(ZONES, 281485037142999L, SEARCHCODE, "XYZ", DST, Boolean.TRUE); // user defined
        // The default session may not create zones. It sees the second zone as not deletable, with
        // its fields read-only.
        try {
            session.getEntityHome(ZONES).openNew(null);
            fail();
        } catch (AppException e) {
        }
        AppEntity user = (AppEntity) session.getEntityHome(ZONES).open(oid(281485037142999L), null);
        assertFalse(user.getProperties().isDeleteAllowed());
        assertTrue(user.getProperties().isReadOnly(oid(SEARCHCODE)));
        assertTrue(user.getProperties().isReadOnly(oid(DST_START_MONTH)));

        // Under role 1, zone 100 stays undeletable with read-only OFFSET and DST_START_MONTH. The
        // second zone is deletable and editable, and DST_START_MONTH is required because its DST
        // is TRUE.
        beginWithRole(1L);
        AppEntity builtIn = (AppEntity) session.getEntityHome(ZONES).open(oid(100L), null);
        assertFalse(builtIn.getProperties().isDeleteAllowed());
        assertTrue(builtIn.getProperties().isReadOnly(oid(OFFSET)));
        assertTrue(builtIn.getProperties().isReadOnly(oid(DST_START_MONTH)));
        user = (AppEntity) session.getEntityHome(ZONES).open(oid(281485037142999L), null);
        assertTrue(user.getProperties().isDeleteAllowed());
        assertFalse(user.getProperties().isReadOnly(oid(SEARCHCODE)));
        assertTrue(user.getProperties().isRequired(oid(DST_START_MONTH)));
        assertEquals(Boolean.TRUE, user.getValue(2730885129L));
        // A blank search code is refused as soon as it is set.
        try {
            user.setValue(SEARCHCODE, " ");
            fail();
        } catch (AppException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("281478833504257"));
        }
        // An offset of 14.5 is refused when set, while -14.0 is accepted.
        try {
            user.setValue(OFFSET, new Double(14.5));
            fail();
        } catch (AppException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("23"));
        }
        user.setValue(OFFSET, new Double(-14.0));
        user.setValue(SEARCHCODE, "CET");
        // The duplicate code "CET" passes setValue and is refused only at save time.
        try {
            user.transferChanges();
            fail("the search code is taken");
        } catch (AppException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("281480904900609"));
        }
        // With "ABC" the save goes through. Turning DST off then makes DST_START_MONTH read-only
        // and not required, and the saved offset reads back as -14.0.
        user.setValue(SEARCHCODE, "ABC");
        user.transferChanges();
        user.setValue(DST, Boolean.FALSE);
        assertTrue(user.getProperties().isReadOnly(oid(DST_START_MONTH)));
        assertFalse(user.getProperties().isRequired(oid(DST_START_MONTH)));
        assertEquals(new Double(-14.0), session.getEntityHome(ZONES).open(user.getID(), null).getValue(OFFSET));
    }

    @Test
    public void emailHomeReadsItsInvisibleSelections() {
        IAppEntity mail = record(EMAIL, 633318790267007L, "Offer");
        mail.setValue(633318790267027L, "Dear all");
        mail.setValue(633318790266997L, new Double(2));
        mail.transferChanges();
        WFEmailHome home = (WFEmailHome) session.getEntityHome(EMAIL);
        // The mail is opened with a selection of one other attribute, yet getObject still yields
        // the body that was not selected.
        AppEntity read = (AppEntity) home.open(mail.getID(), new AppAttributeSelection(633318790267015L));
        assertEquals("Dear all", read.getObject(633318790267027L)); // the body, not selected
        // The object in 633318790267004 is an entity with the same ID as the one the original mail
        // holds.
        IAppEntity attachment = (IAppEntity) read.getObject(633318790267004L); // opened for its items
        assertEquals(((IAppEntity) mail.getValue(633318790267004L)).getID(), attachment.getID());
        // A list load selecting only 633318790267007 returns two values: the text and the number
        // 2.0.
        AppRecordset list = home.load(new AppAttributeSelection(633318790267007L), null); // a list reads it too
        assertEquals("Offer 2.0", list.getValue(0) + " " + list.getValue(1));
    }
}
