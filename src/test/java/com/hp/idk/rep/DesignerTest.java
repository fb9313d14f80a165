/*
 * Drives the repository-designer entities through a test session. Records are made with openNew on
 * an entity home or opened by id, then changed with setValue and saved with transferChanges. The
 * test then reads derived values, pick-list choices and the object model's static infos. Before
 * every test, repository() seeds rows of entities 106, 210, 211 and 281478384255451, and the
 * pick-list and UI-item assertions rely on them. Tests that need more data write extra rows first.
 * One test starts a second JVM on main to show the saved records are read back from storage.
 */
package com.hp.idk.rep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.hp.ifc.rep.AppApplAccount;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.actions.AppActions;
import com.hp.ifc.rep.actions.AppSmartLinkActionInfo;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppWorkflowManager;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

/**
 * The repository-designer jobs, each from its start: a session, the homes of the designer
 * entities, new or opened records, setValue, getWhere, transferChanges.
 */
public class DesignerTest extends RepTestBase {

    /**
     * Record id used as an entity-102 record (written by row where a test needs it) and as the
     * expected target of a new column, so those tests agree on one value.
     */
    private static final long TICKET = 900000000000100L;

    /** Attribute types 6, 50 (number), 51 (reference), 52 (id); UI items 60-62; types' items. */
    @Before
    public void repository() {
        // Each row call gives an entity id, a record id, then attribute-value pairs. Record 91
        // points at 92 through 281478797328848, so choosing 91 also admits whatever is tied to 92:
        // typesAndUIItemsOfTheValidModules is offered type 51 and item 61, though both name 92.
        row(281478384255451L, 91L, 281478797328848L, oid(92L));
        row(281478384255451L, 92L);
        row(106L, 6L, 373358604L, oid(372965384L), 1065L, oid(0L));
        // Type 50 names UI item 60 directly through 633318800293969; a custom field takes that
        // item, while an ordinary attribute takes its item from the 211 row 70 instead.
        row(106L, 50L, 373358604L, oid(372965384L), 1065L, oid(0L), 1066L, "com.hp.ifc.types.AppDouble",
                633318800293969L, oid(60L), 281478410076294L, oid(91L));
        row(106L, 51L, 373358604L, oid(372965377L), 1065L, oid(4L), 281478410076294L, oid(92L));
        row(106L, 52L, 373358604L, oid(372965381L), 281478410076294L, oid(93L));
        row(210L, 60L, 2102L, "Edit");
        row(210L, 61L, 2102L, "Spin", 281478410076293L, oid(92L));
        row(210L, 62L, 2102L, "Id", 281478410076293L, oid(93L));
        // Entity 211 rows pair a type with a UI item: 70 gives type 50 item 61, and 71 gives type
        // 52 item 62. Type 6 has no pairing, so choosing it leaves the item null.
        row(211L, 70L, 2112L, oid(50L), 2113L, oid(61L));
        row(211L, 71L, 2112L, oid(52L), 2113L, oid(62L));
        row(205L, 80L, 281478465519712L, "Requester");
    }

    /**
     * Tests cast the result to Attribute, EntityInfo or SmartAction, so the homes of 104, 102 and
     * 416361 hand out those designer classes.
     */
    private IAppEntity create(long entity) {
        return session.getEntityHome(entity).openNew(null);
    }

    /** @return the records of the entity that the attribute's pick list offers. */
    private AppOID[] choices(IAppEntity record, long attribute, long entity) {
        // Loads only attribute 21 of the target entity under the where-clause the record builds
        // for its attribute, and returns the ids in load order; callers compare whole arrays, so
        // that order matters.
        return session.getEntityHome(entity).load(new AppAttributeSelection(21L),
                ((AppEntity) record).getWhere(attribute)).getIdList();
    }

    private int audits(long action) {
        // Counts records of entity 633318734364993 whose 633318751732043 equals the given action
        // id, i.e. how many audit rows saves wrote for that kind of change.
        return session.getEntityHome(633318734364993L).count(new AppWhere(633318751732043L, oid(action)), false);
    }

    @Test
    public void validationTypeSetsRequiredClearsBoundsAndPicksUIItem() {
        // 10412 feeds the lower bound (modelInMemoryShowsTheSavedValues reads it back as
        // getMinValue) and 352039 the display format. Both are set before a type is chosen so the
        // test can see the type clear them.
        Attribute attribute = (Attribute) create(104L);
        attribute.setValue(10412L, new Integer(1));
        attribute.setValue(352039L, oid(3L));
        // Type 52 forces 369245 TRUE, picks item 62 from row 71, clears 10412 and 352039 and locks
        // 10412; the UI-item pick list then offers 62 alone.
        attribute.setValue(281478372131283L, oid(52L));
        assertEquals(Boolean.TRUE, attribute.getValue(369245L));
        assertEquals(oid(62L), attribute.getValue(281478372131285L));
        assertNull(attribute.getValue(10412L));
        assertNull(attribute.getValue(352039L));
        assertFalse(attribute.getProperties().isEnabled(oid(10412L)));
        assertArrayEquals(new AppOID[] { oid(62L) }, choices(attribute, 281478372131285L, 210L));

        // 369245 is set FALSE before moving to type 50, which keeps it, moves the item to 61 and
        // unlocks 10412. Type 6, with no 211 row, forces 369245 TRUE again and leaves no item.
        attribute.setValue(369245L, Boolean.FALSE);
        attribute.setValue(281478372131283L, oid(50L));
        assertEquals(Boolean.FALSE, attribute.getValue(369245L));
        assertEquals(oid(61L), attribute.getValue(281478372131285L));
        assertTrue(attribute.getProperties().isEnabled(oid(10412L)));
        attribute.setValue(281478372131283L, oid(6L));
        assertEquals(Boolean.TRUE, attribute.getValue(369245L));
        assertNull(attribute.getValue(281478372131285L));
    }

    @Test
    public void maxBelowMinIsRefused() {
        IAppEntity attribute = create(104L);
        attribute.setValue(10412L, new Integer(5));
        try {
            // With 10412 at 5, 10413 = 4 lies below it and throws, and the refused value is not
            // kept, so 10413 stays null.
            attribute.setValue(10413L, new Integer(4));
            fail();
        } catch (AppException e) {
            assertNull(attribute.getValue(10413L));
        }
        // Equal bounds 5 and 5 are accepted. After 10412 is cleared, 10413 = -3 stands alone, and
        // then 10412 = 0 above it is refused the same way in the other direction.
        attribute.setValue(10413L, new Integer(5));
        attribute.setValue(10412L, null);
        attribute.setValue(10413L, new Integer(-3));
        try {
            attribute.setValue(10412L, new Integer(0));
            fail();
        } catch (AppException e) {
            assertNull(attribute.getValue(10412L));
        }
    }

    @Test
    public void oneDefaultShowOrderingAndPrimaryKeyPerSet() {
        beginWithRole(1L);
        beginWithRole(2L);
        IAppEntitySet attributes = create(102L).getValueAsSet(10212L);
        IAppEntity first = attributes.addNew(null, false);
        IAppEntity second = attributes.addNew(null, false);
        // For flags 329580550 and 329580551 in turn, both members of one set are set TRUE, but
        // only the later keeps it: the earlier is turned FALSE, so one record of the set carries
        // each flag.
        for (long flag = 329580550L; flag <= 329580551L; flag++) {
            first.setValue(flag, Boolean.TRUE);
            second.setValue(flag, Boolean.TRUE);
            assertEquals(Boolean.FALSE, first.getValue(flag));
            assertEquals(Boolean.TRUE, second.getValue(flag));
        }
        // Column flag 329580546 follows the same rule within a table's 1036 set; the column test
        // relies on that flag to mark column 86 as its target.
        IAppEntitySet columns = create(103L).getValueAsSet(1036L);
        IAppEntity one = columns.addNew(null, false);
        IAppEntity two = columns.addNew(null, false);
        one.setValue(329580546L, Boolean.TRUE);
        two.setValue(329580546L, Boolean.TRUE);
        assertEquals(Boolean.FALSE, one.getValue(329580546L));
    }

    @Test
    public void customFieldLimitsHoldForAnAdministratorWhoIsNoDesigner() {
        beginWithRole(1L);
        // Record 110, with 1023 = 633318811041872, is the only 102 record offered for
        // 281478380519522 below; TICKET and 104 are plain records.
        row(102L, 900000000000110L, 1023L, oid(633318811041872L));
        row(102L, TICKET);
        row(102L, 104L);
        IAppEntity field = create(104L);
        // 1080295425 TRUE makes the record a custom field. Its 1043 choices then include TICKET
        // but not 104, and its type choices narrow to 6 and 50.
        field.setValue(1080295425L, Boolean.TRUE);
        field.setValue(1043L, oid(TICKET));
        assertTrue(Arrays.asList(choices(field, 1043L, 102L)).contains(oid(TICKET)));
        assertFalse(Arrays.asList(choices(field, 1043L, 102L)).contains(oid(104L)));
        assertArrayEquals(new AppOID[] { oid(6L), oid(50L) }, choices(field, 281478372131283L, 106L));
        // On a custom field, type 50 takes item 60 from the type row itself and locks the item
        // attribute.
        field.setValue(281478372131283L, oid(50L));
        assertEquals(oid(60L), field.getValue(281478372131285L));
        assertFalse(field.getProperties().isEnabled(oid(281478372131285L)));
        assertArrayEquals(new AppOID[] { oid(900000000000110L) }, choices(field, 281478380519522L, 102L));
        // 104 is outside the offered list for 281478380519522, so the save throws and the record
        // is still new.
        field.setValue(281478380519522L, oid(104L));
        try {
            field.transferChanges();
            fail();
        } catch (AppException e) {
            assertTrue(((Attribute) field).isNew());
        }
        // Only once 210 item 14 exists and record 110 is chosen does the item become 14. 71495,
        // set FALSE, is TRUE again after the save, and 369245 ends FALSE.
        row(210L, 14L, 2102L, "Code");
        field.setValue(281478380519522L, oid(900000000000110L));
        assertEquals(oid(14L), field.getValue(281478372131285L));
        field.setValue(71495L, Boolean.FALSE);
        field.transferChanges();
        assertEquals(Boolean.TRUE, field.getValue(71495L));
        assertEquals(Boolean.FALSE, field.getValue(369245L));
    }

    @Test
    public void modelInMemoryShowsTheSavedValues() {
        row(104L, 900000000000101L, 1042L, "Subject");
        // Entity 370409482 record 85 carries 351478 = 4, which getDisplayFormat returns once
        // 352039 points at 85.
        row(370409482L, 85L, 351478L, new Integer(4));
        IAppEntity attribute = open(104L, 900000000000101L);
        attribute.setValue(10412L, new Integer(2));
        attribute.setValue(10413L, new Integer(9));
        attribute.setValue(236781571L, oid(80L));
        attribute.setValue(352039L, oid(85L));
        attribute.setValue(69471L, Boolean.TRUE);
        attribute.transferChanges();
        // Right after transferChanges, the static attribute info for the same id already reports
        // the new bounds, format and label; 236781571 = 80 supplies the text of 205 record 80.
        AppAttributeInfo info = AppObjectModel.getAttributeInfo(900000000000101L);
        assertEquals(new Integer(2), info.getMinValue());
        assertEquals(new Integer(9), info.getMaxValue());
        assertEquals(4, info.getDisplayFormat(session));
        assertEquals("Requester", info.getText());
        assertTrue(info.isEnabledCustomFieldForAllCategories());
        assertEquals("Requester", attribute.getValue(281479513112702L));
    }

    /**
     * A new program run reads what the designer saved: a custom field of Account, the
     * edited bounds and label of an attribute, a custom-code entity and a life-cycle entity with a
     * history-line set.
     */
    @Test(timeout = 60000)
    public void aNewProgramRunReadsTheDesignersRecords() throws Exception {
        // Several designer records are saved here, then a separate JVM reads them back through
        // main and prints one line for each.
        beginWithRole(1L);
        beginWithRole(2L);
        row(106L, 53L, 373358604L, oid(372965378L));
        // A custom field of entity 201, of type 50 and labelled by record 80; main expects it as
        // an Account field of type Number with the label Requester.
        IAppEntity field = create(104L);
        field.setValue(1080295425L, Boolean.TRUE);
        field.setValue(1043L, oid(201L));
        field.setValue(281478372131283L, oid(50L));
        field.setValue(236781571L, oid(80L));
        field.transferChanges();
        row(104L, 900000000000101L, 1042L, "Subject");
        IAppEntity subject = open(104L, 900000000000101L);
        subject.setValue(10412L, new Integer(2));
        subject.setValue(10413L, new Integer(9));
        subject.setValue(236781571L, oid(80L));
        subject.transferChanges();
        // A 102 record with 1023 = 633318811041876 and 1025 TRUE. Main expects one record made in
        // its entity, none left after the definition is destroyed, and isCached and trackVersion
        // both true.
        IAppEntity code = create(102L);
        code.setValue(1023L, oid(633318811041876L));
        code.setValue(1025L, Boolean.TRUE);
        code.transferChanges();
        // The 102 record with 1023 = 555155543 gets the 104 field lines, of type 53 (added just
        // above) with 281478380519522 = 555155499. Main expects that entity's records to be WFLFC
        // objects and lines to be its history-line attribute.
        IAppEntity call = create(102L);
        call.setValue(1023L, oid(555155543L));
        call.transferChanges();
        IAppEntity lines = create(104L);
        lines.setValue(1043L, call.getID());
        lines.setValue(281478372131283L, oid(53L));
        lines.setValue(281478380519522L, oid(555155499L));
        lines.transferChanges();

        // The child JVM runs on the same java binary and class path, with app.folder pointing at
        // folder.getRoot(). Its stderr is merged into stdout so any failure shows up in the
        // assertion message.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(new String[] { java, "-Dapp.folder=" + folder.getRoot(), "-cp",
                System.getProperty("java.class.path"), DesignerTest.class.getName(), field.getID().toString(),
                code.getID().toString(), call.getID().toString() }).redirectErrorStream(true).start();
        // The output is drained before waitFor, so the child cannot stall on a full pipe. The exit
        // code must be 0, and each line is checked with the whole output as its message.
        String out = new String(readAll(process.getInputStream()), "UTF-8");
        assertEquals(out, 0, process.waitFor());
        assertTrue(out, out.contains("field Account Number Requester 7.0\n"));
        assertTrue(out, out.contains("subject 2 9 Requester\n"));
        assertTrue(out, out.contains("codes 1 0 cached true true\n"));
        assertTrue(out, out.contains("call com.hp.idk.rep.WFLFC " + lines.getID() + " 1\n"));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // Reads one byte at a time until read returns -1, that is, until the child closes its
        // output; decoding is left to the caller.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1; b = in.read())
            out.write(b);
        return out.toByteArray();
    }

    /** The new program run of aNewProgramRunReadsTheDesignersRecords: the custom field, the custom-code entity and the life-cycle entity of the arguments. */
    public static void main(String[] args) {
        // args[0] is the custom field id, args[1] the custom-code entity id and args[2] the
        // life-cycle entity id, in the order the test passes them.
        AppSystem.runAsClient(args);
        AppSession session = AppWorkflowManager.begin(true, AppApplAccount.getDefaultApplAccount(), -1);
        AppAttributeInfo field = AppObjectModel.getAttributeInfo(Long.parseLong(args[0]));
        IAppEntity account = session.getEntityHome(201L).openNew(null);
        account.setValue(2012L, "dora");
        // The string 7 is converted through the field's own toObject, and the test expects it to
        // come back as 7.0 after the record is saved and reopened.
        account.setValue(field.getID().longValue(), field.toObject(session, "7"));
        account.transferChanges();
        System.out.println("field " + field.getEntityInfo() + " " + field.getType() + " " + field.getText() + " "
                + session.getEntityHome(201L).open(account.getID(), null).getValue(field.getID().longValue()));
        AppAttributeInfo subject = AppObjectModel.getAttributeInfo(900000000000101L);
        System.out.println("subject " + subject.getMinValue() + " " + subject.getMaxValue() + " " + subject.getText());
        // The id of a 102 record also serves as the id of its entity home, which is how args[1]
        // opens the home of the entity it defines.
        AppEntityHome codes = session.getEntityHome(Long.parseLong(args[1]));
        codes.openNew(null).transferChanges();
        // made is counted before the defining 102 record is destroyed; the test expects 1 then 0,
        // so destroying the definition also empties its entity.
        int made = codes.count(null, false);
        String flags = codes.getEntityInfo().isCached() + " " + codes.getEntityInfo().trackVersion();
        session.getEntityHome(102L).open(oid(Long.parseLong(args[1])), null).destroy();
        System.out.println("codes " + made + " " + codes.count(null, false) + " cached " + flags);
        AppEntityHome calls = session.getEntityHome(Long.parseLong(args[2]));
        IAppEntity call = calls.openNew(null);
        // The history-line attribute id comes from the entity info and is used as the set
        // attribute; one line is added, saved and counted again after reopening.
        AppOID history = calls.getEntityInfo().getHistoryLineAttributeID();
        call.getValueAsSet(history.longValue()).addNew(null, false).setValue(69338L, "made");
        call.transferChanges();
        System.out.println("call " + call.getClass().getName() + " " + history + " "
                + calls.open(call.getID(), null).getValueAsSet(history.longValue()).getEntityCount());
    }

    @Test
    public void typesAndUIItemsOfTheValidModules() {
        // With 281478785401296 = 91, types 50 and 51 and item 61 are offered, because 91 reaches
        // 92. Types 6 and 52 and items 60 and 62 are left out.
        IAppEntity type = create(211L);
        type.setValue(281478785401296L, oid(91L));
        assertArrayEquals(new AppOID[] { oid(50L), oid(51L) }, choices(type, 2112L, 106L));
        assertArrayEquals(new AppOID[] { oid(61L) }, choices(type, 2113L, 210L));
    }

    @Test
    public void columnFromAttributeNamedAndPointedAtThePrimaryKey() {
        row(104L, 900000000000102L, 236781571L, oid(80L));
        // Column 86 is named acc_oid, has 1054 = 21, carries flag 329580546 and has 1055 = 201; a
        // new column pointed at attribute 900000000000102 is expected to target it.
        row(105L, 86L, 1052L, "acc_oid", 1054L, oid(21L), 329580546L, Boolean.TRUE, 1055L, oid(201L));
        IAppEntity table = create(103L);
        // Table name TK gives new columns the lowercase prefix tk_.
        table.setValue(10310L, "TK");
        IAppEntity column = table.getValueAsSet(1036L).addNew(null, false);
        assertEquals("tk_", column.getValue(1052L));
        // Pointing 1054 at attribute 900000000000102 appends acc_oid to the prefix, sets 1055 to
        // TICKET and sets 1081 to column 86.
        column.setValue(1054L, oid(900000000000102L));
        assertEquals("tk_acc_oid", column.getValue(1052L));
        assertEquals(oid(TICKET), column.getValue(1055L));
        assertEquals(oid(86L), column.getValue(1081L));
        column.setValue(1054L, null); // cleared: the name and target of a new column
        assertEquals("tk_", column.getValue(1052L));
        assertNull(column.getValue(1081L));
        column.setValue(1054L, oid(900000000000102L));
        try {
            // A name containing a space throws, and the previous name tk_acc_oid is kept.
            column.setValue(1052L, "tk requester");
            fail();
        } catch (AppException e) {
            assertEquals("tk_acc_oid", column.getValue(1052L));
        }
        // The long name passes setValue, but saving the table throws, so that length rule is only
        // checked at transferChanges.
        column.setValue(1052L, "tk_a_name_longer_than_thirty_chars");
        try {
            table.transferChanges();
            fail();
        } catch (AppException e) {
        }
    }

    @Test
    public void indexColumnOrderingAndColumnsOfItsTable() {
        IAppEntity table = create(103L);
        IAppEntity column = table.getValueAsSet(1036L).addNew(null, false);
        IAppEntity index = table.getValueAsSet(1038L).addNew(null, false);
        // The table is saved first so the column and index hold ids before index columns refer to
        // them.
        table.transferChanges();
        row(105L, 87L);
        // A new 1125 entry takes ordering 1133 = 1 in an empty index; once it is saved, the next
        // takes 2.
        IAppEntity first = index.getValueAsSet(1125L).addNew(null, false);
        first.setValue(1134L, column.getID());
        assertEquals(new Integer(1), first.getValue(1133L));
        first.transferChanges();
        table.transferChanges();
        IAppEntity second = index.getValueAsSet(1125L).addNew(null, false);
        assertEquals(new Integer(2), second.getValue(1133L));
        second.setValue(1134L, column.getID());
        // Ordering 1 is already used in this index, so setting it is ignored and 2 stays. The 1134
        // choices hold only this table's column, not rows 86 or 87.
        second.setValue(1133L, new Integer(1));
        assertEquals(new Integer(2), second.getValue(1133L));
        assertArrayEquals(new AppOID[] { column.getID() }, choices(second, 1134L, 105L));
        IAppEntity otherIndex = table.getValueAsSet(1038L).addNew(null, false);
        // Numbering is per index: the first entry of another index starts at 1 again.
        assertEquals(new Integer(1), otherIndex.getValueAsSet(1125L).addNew(null, false).getValue(1133L));
    }

    @Test
    public void entityInfoDefaultsFlagsNameAndModel() {
        beginWithRole(1L);
        beginWithRole(2L);
        EntityInfo info = (EntityInfo) create(102L);
        // A new 102 record defaults 1141833729 to -1, 1023 to 2 and 281484145459933 to TRUE.
        assertEquals(new Integer(-1), info.getValue(1141833729L));
        assertEquals(oid(2L), info.getValue(1023L));
        assertEquals(Boolean.TRUE, info.getValue(281484145459933L));
        // 1025 TRUE sets 3474259972 TRUE, and moving 1023 to 205 resets 1025 to FALSE.
        info.setValue(1025L, Boolean.TRUE);
        assertEquals(Boolean.TRUE, info.getValue(3474259972L));
        info.setValue(1023L, oid(205L));
        assertEquals(Boolean.FALSE, info.getValue(1025L));
        // Label 80 copies Requester into both 281479513112700 and 1022.
        info.setValue(236781569L, oid(80L));
        assertEquals("Requester", info.getValue(281479513112700L));
        assertEquals("Requester", info.getValue(1022L));
        row(102L, 96L, 281478384844902L, oid(92L));
        row(102L, 97L, 281478384844902L, oid(91L));
        // With 281478384844902 = 92, the 1023 choices keep only 102 records sharing that value:
        // 96, not 97, which holds 91.
        info.setValue(281478384844902L, oid(92L));
        assertArrayEquals(new AppOID[] { oid(96L) }, choices(info, 1023L, 102L));

        row(102L, TICKET);
        // Saving an icon name on record TICKET updates the static entity info of TICKET at once.
        IAppEntity ticket = open(102L, TICKET);
        ticket.setValue(281478647382017L, "ticket.gif");
        ticket.transferChanges();
        assertEquals("ticket.gif", AppObjectModel.getEntityInfo(TICKET).getIconName());
    }

    @Test
    public void customCodeLifeCycleOfAnAdministratorWhoIsNoDesigner() {
        beginWithRole(1L);
        // With role 1 alone, a 102 record with 1023 = 201 cannot be saved.
        IAppEntity plain = create(102L);
        plain.setValue(1023L, oid(201L));
        try {
            plain.transferChanges();
            fail();
        } catch (AppException e) {
        }
        // Record 120 has custom code 633318811041876 and label 80, and its entity holds record 88.
        // Destroying the definition empties that entity and removes 205 record 80 too.
        row(102L, 900000000000120L, 1023L, oid(633318811041876L), 236781569L, oid(80L));
        row(900000000000120L, 88L);
        open(102L, 900000000000120L).destroy();
        assertEquals(0, session.getEntityHome(900000000000120L).count(null, false));
        assertEquals(0, session.getEntityHome(205L).count(new AppWhere(21L, oid(80L)), false));
    }

    @Test
    public void importMappingUniqueNameCopyAndAuditedRows() {
        // Saving a mapping named calls with two rows writes two audits of action 633318752190539
        // and two 381193 records.
        IAppEntity mapping = create(381184L);
        mapping.setValue(381190L, "calls");
        IAppEntitySet rows = mapping.getValueAsSet(381214L);
        rows.addNew(null, false).setValue(381198L, "a");
        rows.addNew(null, false).setValue(381198L, "b");
        mapping.transferChanges();
        assertEquals(2, audits(633318752190539L));
        assertEquals(2, session.getEntityHome(381193L).count(null, false));

        IAppEntity other = create(381184L);
        // The name calls is taken, so a second mapping cannot keep it and the value is null.
        other.setValue(381190L, "calls");
        assertNull(other.getValue(381190L));

        // One row is changed and one is added; action 633318752190542 is then audited twice.
        rows.open(rows.getIdList()[0]).setValue(381198L, "c");
        rows.addNew(null, false).setValue(381198L, "d");
        mapping.transferChanges();
        assertEquals(2, audits(633318752190542L));

        // The copy gets a new name and all three rows, so 381193 counts 6, three per mapping.
        IAppEntity copy = mapping.copy();
        copy.setValue(381190L, "copy");
        copy.transferChanges();
        assertEquals(3, copy.getValueAsSet(381214L).getEntityCount());
        assertEquals(6, session.getEntityHome(381193L).count(null, false));
    }

    @Test
    public void smartActionCopyAndTheActionsRegistry() {
        row(415961L, 95L);
        SmartAction action = (SmartAction) create(416361L);
        action.setValue(281478465519712L, "Open");
        action.setValue(416189L, oid(TICKET));
        action.setValue(416364L, oid(95L));
        // The path steps are added with 428277764 orders 2 then 1, yet getAttribute returns them
        // in order 1, 2: 900000000000102 before 900000000000103.
        IAppEntity parameter = action.getValueAsSet(416495L).addNew(null, false);
        parameter.setValue(416487L, new Integer(1));
        parameter.setValue(416488L, "id=");
        IAppEntitySet path = parameter.getValueAsSet(416485L);
        path.addNew(null, false).setValue(428277764L, new Integer(2));
        path.open(path.getIdList()[0]).setValue(428277765L, oid(900000000000103L));
        path.addNew(null, false).setValue(428277764L, new Integer(1));
        path.open(path.getIdList()[1]).setValue(428277765L, oid(900000000000102L));
        action.transferChanges();
        // Once the action is saved, the actions registry already holds it as an
        // AppSmartLinkActionInfo under the record's id.
        AppSmartLinkActionInfo info = (AppSmartLinkActionInfo) AppActions.getAction(action.getID());
        assertEquals("Open", info.getName());
        assertArrayEquals(new AppOID[] { oid(900000000000102L), oid(900000000000103L) },
                info.getParameters()[0].getAttribute());

        // After the save, the registry shows both the rename and 416191 TRUE; the action reads as
        // disabled.
        action.setValue(416191L, Boolean.TRUE);
        action.setValue(281478465519712L, "Show");
        action.transferChanges();
        assertEquals("Show", AppActions.getAction(action.getID()).toString());
        assertFalse(AppActions.getAction(action.getID()).isEnabled());

        // The copy keeps the parameter with both path steps and is registered under its own id and
        // name.
        IAppEntity copy = action.copy();
        copy.setValue(281478465519712L, "Copy");
        copy.transferChanges();
        IAppEntitySet copied = copy.getValueAsSet(416495L);
        assertEquals(1, copied.getEntityCount());
        assertEquals(2, copied.open(copied.getIdList()[0]).getValueAsSet(416485L).getEntityCount());
        assertEquals("Copy", AppActions.getAction(copy.getID()).toString());

        IAppEntity bare = create(416361L); // no application
        // Without 416364 the action still saves and is registered by its name.
        bare.setValue(281478465519712L, "Bare");
        bare.setValue(416189L, oid(TICKET));
        bare.transferChanges();
        assertEquals("Bare", AppActions.getAction(bare.getID()).toString());
    }
}
