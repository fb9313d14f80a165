/*
 * Exercises attachments of Call records whose stored files are kept under docs, a folder of the
 * test's temporary root that the server settings point to. Each test first gets the server
 * settings, the label texts the history lines are built from, a 1536-byte report.txt and a session
 * with role 1. Files are attached by adding items to the item set of the Call's ATTACHMENT record,
 * and reach docs/proj/Call only when the Call is saved. auditCalls turns on the audit policy for
 * that attribute. Only when it ran before a change does the change leave lines in the Call's
 * HISTORY set. Deleted items then keep a copy of their file under docs/proj/HistoryLine.
 */
package com.hp.idk.rep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

import com.hp.ifc.io.AppFile;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.types.AppAttachment;
import com.hp.ifc.types.AppDataTypes;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.wf.AppAudit;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.AppTableStore;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

/**
 * The attachment and audit jobs and the history-line and life-cycle jobs: Calls
 * (a life-cycle entity of the object model) with their attachments, the files kept by the
 * attachment-server stand-in in the temporary folder.
 */
public class AttachmentTest extends RepTestBase {

    /**
     * Ids of the entities and attributes the tests use. The helpers find items through ATTACHMENT
     * and ITEMS, history lines through HISTORY, and a line's own file through LINE_ATTACHMENT.
     */
    static final long CALL = 900000000000200L, SUBJECT = 900000000000201L, HISTORY = 900000000000202L,
            ATTACHMENT = 68465L, EXISTS = 899743748L, ITEMS = 906297345L, ITEM = 899743750L,
            FILENAME = 899743755L, BASENAME = 281479567769727L, ATTACHED_TO = 906297349L,
            PARENT_TYPE = 281479588020351L, CODES = 633318783189073L, LINE_SUBJECT = 69338L,
            LINE_TEXT = 633318754550082L, LINE_ATTACHMENT = 633318815629861L, AUDIT = 633318734364993L,
            FOLDER = 1032388614L;

    /**
     * docs is the folder the server URL points to; file is the 1536-byte report.txt written before
     * each test.
     */
    File docs, file;

    /**
     * Runs before each test: the URL is the URI of docs and the project is proj, which is why
     * stored files land under docs/proj. The label rows give the pattern {0} {1}{2}{3} and the
     * words that the history-line assertions match.
     */
    @Before
    public void attachmentServer() throws IOException {
        docs = folder.newFolder("docs");
        setting(281479567769732L, docs.toURI().toString());
        setting(281479567769736L, "user");
        setting(281479567769740L, "secret");
        setting(281479623344259L, "proj");
        setting(281476957012045L, "true");
        label(633318816154177L, "{0} {1}{2}{3}");
        label(633318816154168L, "added");
        label(633318816154165L, "deleted");
        label(633318816154156L, "size ");
        label(633318816154183L, " added");
        file = write("report.txt", 1536);
        beginWithRole(1L);
        AuditPolicies.getCopyOfAllAuditPolicies(true); // the policies of this store
    }

    @Test
    public void conversionSetsStoredNamesAndWritesOnlyChangedItems() {
        // Three items are seeded with FILENAME, one with its BASENAME already set. main takes the
        // last segment of both / and \\ paths, so the Windows path gives memo.doc.
        row(ITEM, 5001L, FILENAME, "/old/files/report.doc");
        row(ITEM, 5002L, FILENAME, "/old/files/plan.txt", BASENAME, "plan.txt");
        row(ITEM, 5003L, FILENAME, "C:\\Documents\\memo.doc"); // written on Windows
        AttachedItem.main(new String[0]);
        assertEquals("report.doc", open(ITEM, 5001L).getValue(BASENAME));
        assertEquals("memo.doc", open(ITEM, 5003L).getValue(BASENAME));
        // store.dat's time is set to 0 before the second run; it stays 0, so a run where every
        // item already has its name writes nothing.
        File store = new File(folder.getRoot(), "store.dat");
        store.setLastModified(0L);
        AttachedItem.main(new String[0]);
        assertEquals(0L, store.lastModified());
    }

    @Test
    public void insertUploadsTheFileWithTheSettings() {
        IAppEntity call = call();
        IAppEntity item = attach(call, file.getPath());
        call.transferChanges();
        // The upload happens on the Call's save and keeps all 1536 bytes at docs/proj/Call/<call
        // id>/<item id>.
        assertEquals(1536L, stored(call, item).length());
        // Without the project setting the next Call's save throws AppException 281479976976526,
        // and the count of home 899743745 stays 1.
        AppTableStore.get().delete(155814L, oid(281479623344259L)); // no project
        IAppEntity refused = session.getEntityHome(CALL).openNew(null);
        attach(refused, file.getPath());
        try {
            refused.transferChanges();
            fail();
        } catch (AppException e) {
            assertEquals("281479976976526", e.getMessage());
        }
        assertEquals(1, session.getEntityHome(899743745L).count(null, false)); // the first Call's attachment only
    }

    @Test
    public void storedNameFromTheFileName() {
        IAppEntity call = call();
        // BASENAME is the file name. A temporary name from getTemporaryFileName keeps the given
        // name. Each further item of the same Call with that name gets --{n} before the extension,
        // counting 1 then 2.
        assertEquals("report.txt", attach(call, file.getPath()).getValue(BASENAME));
        assertEquals("scan.pdf", attach(call, AttachedItem.getTemporaryFileName("scan.pdf")).getValue(BASENAME));
        assertEquals("scan--{1}.pdf", attach(call, AttachedItem.getTemporaryFileName("scan.pdf")).getValue(BASENAME));
        assertEquals("scan--{2}.pdf", attach(call, AttachedItem.getTemporaryFileName("scan.pdf")).getValue(BASENAME));
    }

    @Test
    public void deletedItemsFileMovesToItsHistoryLine() {
        auditCalls();
        IAppEntity call = savedCallWithItem();
        // The stored file is located before the delete, so the test can check afterwards that it
        // is gone.
        File stored = stored(call, items(call).open(items(call).getIdList()[0]));
        call = open(CALL, call.getID().longValue());
        items(call).delete(items(call).getIdList()[0]);
        call.transferChanges();
        assertFalse(stored.exists());
        // Index 0 is the added line from the first save. The deleted line at index 1 has its own
        // attachment holding the 1536 bytes.
        IAppEntity line = lines(call).open(lines(call).getIdList()[1]);
        assertTrue(line.getValueAsString(LINE_SUBJECT).startsWith("deleted report.txt"));
        assertEquals(1536L, lineFile(line).length());
    }

    @Test
    public void deleteRemovesTheFileAndWritesNoLineWithoutPolicy() {
        // The same delete without auditCalls: the stored file still goes, and the Call has no
        // lines, not even one for the insert.
        IAppEntity call = savedCallWithItem();
        File stored = stored(call, items(call).open(items(call).getIdList()[0]));
        call = open(CALL, call.getID().longValue());
        items(call).delete(items(call).getIdList()[0]);
        call.transferChanges();
        assertFalse(stored.exists());
        assertEquals(0, lines(open(CALL, call.getID().longValue())).getEntityCount());
    }

    @Test
    public void storedCopyLastModifiedAndConnection() {
        IAppEntity call = open(CALL, savedCallWithItem().getID().longValue());
        AttachedItem item = (AttachedItem) items(call).open(items(call).getIdList()[0]);
        // The copy goes to temp/report.txt under the root, named by the file name, not the item
        // id.
        String copy = item.getFileFromAttachmentServer();
        assertEquals(new File(folder.getRoot(), "temp/report.txt"), new File(copy));
        assertEquals(1536L, new File(copy).length());
        // Two-digit date and time fields separated by / and :, then a space and further text.
        assertTrue(item.getLastModified().matches("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d .+"));
        String url = docs.toURI().toString();
        // With the fifth argument false, the existing project proj connects and the missing
        // project other throws a RuntimeException. With it true, docs/other is created and the
        // call succeeds.
        assertTrue(AttachedItem.testConnection(url, "user", "secret", "proj", false, false));
        try {
            AttachedItem.testConnection(url, "user", "secret", "other", false, false);
            fail();
        } catch (RuntimeException e) {
        }
        assertTrue(AttachedItem.testConnection(url, "user", "secret", "other", true, false));
        assertTrue(new File(docs, "other").isDirectory());
    }

    @Test
    public void classificationsAddedFoundRemoved() {
        AppOID draft = code("draft"), signed = code("signed");
        IAppEntity call = call();
        AttachedItem item = (AttachedItem) attach(call, file.getPath());
        item.addClassification(draft);
        item.addClassification(signed);
        // A second draft adds no entry, so the order stays first-added: draft then signed.
        // Removing draft before the save leaves only signed, and toString ends with its text after
        // ': '.
        item.addClassification(draft);
        assertArrayEquals(new AppOID[] { draft, signed }, item.getAllClassifications());
        item.removeClassification(draft);
        call.transferChanges();
        call = open(CALL, call.getID().longValue());
        item = (AttachedItem) items(call).open(item.getID());
        assertTrue(item.isOfClassification(signed));
        assertFalse(item.isOfClassification(draft));
        assertTrue(item.toString().endsWith(": signed)"));
    }

    @Test
    public void webApiAuditWritesTheLinesAtOnce() {
        auditCalls();
        AppOID signed = code("signed");
        IAppEntity call = call();
        // With FROM_WEB_API set, the item is made through its own home, tied to the Call by
        // PARENT_TYPE and ATTACHED_TO. Its save writes the added line. The classification record
        // writes its line as its values are set, without any transferChanges. Setting the same
        // values again and resetting ATTACHED_TO adds nothing, so two lines remain.
        session.setProperty("FROM_WEB_API", Boolean.TRUE);
        IAppEntity item = session.getEntityHome(ITEM).openNew(null);
        item.setValue(FILENAME, file.getPath());
        item.setValue(PARENT_TYPE, oid(CALL));
        item.setValue(ATTACHED_TO, call.getID());
        item.transferChanges();
        IAppEntity classification = session.getEntityHome(633318783189077L).openNew(null);
        classification.setValue(633318783189086L, item.getID());
        classification.setValue(633318783189087L, signed);
        classification.setValue(633318783189087L, signed); // written again: no second line
        classification.setValue(633318783189086L, item.getID());
        item.setValue(ATTACHED_TO, call.getID());
        IAppEntitySet lines = lines(open(CALL, call.getID().longValue()));
        assertEquals(2, lines.getEntityCount());
        assertTrue(lines.open(lines.getIdList()[0]).getValueAsString(LINE_SUBJECT).startsWith("added report.txt"));
        assertTrue(lines.open(lines.getIdList()[1]).getValueAsString(LINE_TEXT).contains("signed  added"));
    }

    @Test
    public void historyLinesForItemsAddedAndDeletedWhereThePolicySays() throws IOException {
        IAppEntity call = savedCallWithItem();
        // Before auditCalls, saving the item left no line.
        assertEquals(0, lines(call).getEntityCount());
        auditCalls();
        call = open(CALL, call.getID().longValue());
        // plan.txt, 10 bytes, is kept, while report.txt is attached and deleted before the Call's
        // save; only plan.txt gets a line, whose text has 'size ' then 10 B.
        attach(call, write("plan.txt", 10).getPath());
        items(call).delete(attach(call, file.getPath()).getID()); // added and dropped: no trace
        call.transferChanges();
        IAppEntitySet lines = lines(open(CALL, call.getID().longValue()));
        assertEquals(1, lines.getEntityCount());
        IAppEntity line = lines.open(lines.getIdList()[0]);
        assertTrue(line.getValueAsString(LINE_SUBJECT).startsWith("added plan.txt"));
        assertTrue(line.getValueAsString(LINE_TEXT).contains("size 10 B"));
    }

    @Test
    public void oneCombinedLineForClassificationChanges() {
        auditCalls();
        AppOID draft = code("draft"), signed = code("signed"), copy = code("copy");
        IAppEntity call = open(CALL, savedCallWithItem().getID().longValue());
        AttachedItem item = (AttachedItem) items(call).open(items(call).getIdList()[0]);
        // Three adds and the removal of draft before one save give a single line beside the item's
        // added line; it names only the classifications still present.
        item.addClassification(draft);
        item.addClassification(signed);
        item.addClassification(copy);
        item.removeClassification(draft);
        call.transferChanges();
        IAppEntitySet lines = lines(open(CALL, call.getID().longValue()));
        assertEquals(2, lines.getEntityCount());
        String text = lines.open(lines.getIdList()[1]).getValueAsString(LINE_TEXT);
        assertTrue(text.contains("signed") && text.contains("copy") && !text.contains("draft"));
    }

    @Test
    public void attachmentSizeAndRemovalOfItsItems() throws IOException {
        // 1536 bytes show as 1 KB but exactly 1024 as 1024 B, and a missing file gives an empty
        // string.
        assertEquals("1 KB", Attachment.getSize(file.getPath()));
        assertEquals("1024 B", Attachment.getSize(write("k.bin", 1024).getPath()));
        assertEquals("", Attachment.getSize(new File(folder.getRoot(), "none").getPath()));
        auditCalls();
        IAppEntity call = savedCallWithItem();
        File stored = stored(call, items(call).open(items(call).getIdList()[0]));
        call = open(CALL, call.getID().longValue());
        Attachment attachment = (Attachment) call.getValue(ATTACHMENT);
        // With EXISTS unset nothing is removed. Once EXISTS is true every item goes, and after the
        // save the stored file too; no deleted line is written.
        attachment.removeAttachedItems(); // none marked: kept
        assertTrue(stored.exists());
        attachment.setValue(EXISTS, Boolean.TRUE);
        attachment.removeAttachedItems();
        call.transferChanges();
        assertFalse(stored.exists());
        assertEquals(0, items(open(CALL, call.getID().longValue())).getEntityCount());
        assertEquals(1, lines(open(CALL, call.getID().longValue())).getEntityCount()); // the added line only
    }

    @Test
    public void maintenanceLineForARemovedFile() {
        auditCalls();
        IAppEntity call = call();
        IAppEntity item = attach(call, file.getPath());
        call.transferChanges();
        // run on the saved item adds a second line whose subject is deleted report.txt with
        // 633318816154174 straight after it.
        new AttachedItem.HistoryLineByMaintenance(item).run();
        IAppEntitySet lines = lines(open(CALL, call.getID().longValue()));
        assertEquals(2, lines.getEntityCount());
        assertEquals("deleted report.txt633318816154174", lines.open(lines.getIdList()[1]).getValueAsString(LINE_SUBJECT));
    }

    @Test
    public void auditPoliciesDecideAndAreSaved() {
        // A policy is keyed by the entity and this hash of the ATTACHMENT id; after auditCalls
        // only this exact hash is audited, not hash + 1.
        int attachments = AppUtilities.hash(0, oid(ATTACHMENT).hashCode());
        assertFalse(AuditPolicies.audit(oid(CALL), attachments));
        auditCalls();
        assertTrue(AuditPolicies.audit(oid(CALL), attachments));
        assertFalse(AuditPolicies.audit(oid(CALL), attachments + 1));
        AuditPolicy[] copies = AuditPolicies.getCopyOfAllAuditPolicies(true); // read from the records
        // Changing a copy leaves the live answer true until updateAuditPolicies saves the copies;
        // a reload with true then shows audit off.
        copies[0].setAudit(false);
        assertTrue(AuditPolicies.audit(oid(CALL), attachments));
        AuditPolicies.updateAuditPolicies(session, copies);
        assertFalse(AuditPolicies.getCopyOfAllAuditPolicies(true)[0].audit(attachments));
    }

    @Test
    public void auditRecordsAreReadOnly() {
        // An audit record can be changed in memory, but its save, its destroy and openNew on its
        // home each throw AppException.
        AppAudit.audit(session, oid(CALL), oid(1L), 633318752190545L, "deleted");
        IAppEntitySet audits = session.getEntityHome(AUDIT).find(null, null);
        IAppEntity audit = audits.open(audits.getIdList()[0]);
        audit.setValue(633318734364999L, "changed");
        try {
            audit.transferChanges();
            fail();
        } catch (AppException e) {
        }
        try {
            audit.destroy();
            fail();
        } catch (AppException e) {
        }
        try {
            session.getEntityHome(AUDIT).openNew(null);
            fail();
        } catch (AppException e) {
        }
    }

    @Test
    public void attachmentTypeValidatesAndConvertsFiles() {
        AppAttachment type = (AppAttachment) AppDataTypes.get(AppAttachment.class);
        // toObject gives an AppFile with the absolute path for an existing file and null for a
        // missing one. The instance validate accepts an AppAttachment and throws for a missing
        // path. The static validate is true for the AppAttachment and false for the plain path
        // string, although that file exists.
        assertEquals(file.getAbsolutePath(), ((AppFile) type.toObject(session, null, file.getPath())).getAbsolutePath());
        String none = new File(folder.getRoot(), "none").getPath();
        assertNull(type.toObject(session, null, none));
        type.validate(session, null, new AppAttachment(file.getPath()));
        try {
            type.validate(session, null, none);
            fail();
        } catch (RuntimeException e) {
        }
        assertTrue(AppAttachment.validate(session, new AppAttachment(file.getPath())));
        assertFalse(AppAttachment.validate(session, file.getPath()));
    }

    @Test
    public void systemHistoryLineDeletedOnlyByTheAdministratorWithItsFiles() {
        auditCalls();
        IAppEntity call = savedCallWithItem();
        call = open(CALL, call.getID().longValue());
        items(call).delete(items(call).getIdList()[0]);
        call.transferChanges();
        // Index 1 is the deleted line; its kept copy is found before the line goes.
        AppOID line = lines(call).getIdList()[1];
        File kept = lineFile(lines(call).open(line));
        // With row 801 of 222 removed, begin() starts a session in which deleting the system line
        // throws. Back in role 1 the delete removes the kept file and writes an audit record whose
        // 633318751732039 is the line's id.
        AppTableStore.get().delete(222L, oid(801L)); // no longer administrator
        begin();
        try {
            lines(open(CALL, call.getID().longValue())).delete(line);
            fail();
        } catch (AppException e) {
        }
        beginWithRole(1L);
        lines(open(CALL, call.getID().longValue())).delete(line);
        assertFalse(kept.exists());
        IAppEntitySet audits = session.getEntityHome(AUDIT).find(null, null);
        assertEquals(line, audits.open(audits.getIdList()[0]).getValue(633318751732039L));
    }

    @Test
    public void folderAndRoleDecideAccessAndDeleteRemovesTheFiles() {
        AppOID inbox = record(396748L), archive = record(396748L);
        // Row 950 of 224 ties role 5 to CALL records in inbox with the flags true, true and false.
        row(224L, 950L, 2242L, oid(5L), 2243L, oid(CALL), 281481166520321L, inbox, 2245L, Boolean.TRUE, 2246L,
                Boolean.TRUE, 2247L, Boolean.FALSE);
        IAppEntity call = call();
        call.setValue(FOLDER, inbox);
        attach(call, file.getPath());
        ((IAppEntity) call.getValue(ATTACHMENT)).setValue(EXISTS, Boolean.TRUE);
        call.transferChanges();
        File stored = stored(call, items(call).open(items(call).getIdList()[0]));
        AppTableStore.get().delete(222L, oid(801L));
        beginWithRole(5L);
        call = open(CALL, call.getID().longValue());
        // In inbox, role 5 may modify but not delete, and the FOLDER where clause offers only
        // inbox. After the move to archive, modify is refused too. Role 1 destroys the Call, and
        // its stored file goes with it.
        assertTrue(call.getProperties().isModifyAllowed());
        assertFalse(call.getProperties().isDeleteAllowed());
        assertArrayEquals(new Object[] { inbox }, (Object[]) ((AppEntity) call).getWhere(FOLDER).getCriterium(0).getValue());
        call.setValue(FOLDER, archive);
        assertFalse(call.getProperties().isModifyAllowed());
        beginWithRole(1L);
        open(CALL, call.getID().longValue()).destroy();
        assertFalse(stored.exists());
    }

    /** A Call, written with its attachment, opened again. */
    IAppEntity call() {
        // record(CALL) saves an empty Call first, so the Call returned has an id that stored() can
        // build a path from.
        return open(CALL, record(CALL).longValue());
    }

    /** A Call written with an attached item holding the file. */
    IAppEntity savedCallWithItem() {
        // The item is saved on its own first; its file reaches the server only with the Call's
        // save.
        IAppEntity call = call();
        attach(call, file.getPath());
        call.transferChanges();
        return call;
    }

    /** A new item of the Call's attachment with the file, transferred. */
    static IAppEntity attach(IAppEntity call, String path) {
        // The item is saved at once, so BASENAME is set and the item can be opened or deleted by
        // id before the Call is saved.
        IAppEntity item = items(call).addNew(null, false);
        item.setValue(FILENAME, path);
        item.transferChanges();
        return item;
    }

    static IAppEntitySet items(IAppEntity call) {
        // The item set belongs to the Call's ATTACHMENT record, not to the Call itself.
        return ((IAppEntity) call.getValue(ATTACHMENT)).getValueAsSet(ITEMS);
    }

    static IAppEntitySet lines(IAppEntity call) {
        // The tests read index 0 as the earliest line and index 1 as the next.
        return call.getValueAsSet(HISTORY);
    }

    File stored(IAppEntity call, IAppEntity item) {
        // For Call 12 and item 34 the path is docs/proj/Call/12/34.
        return new File(docs, "proj/Call/" + call.getID().longValue() + "/" + item.getID().longValue());
    }

    /** The stored file of the item that the history line holds. */
    File lineFile(IAppEntity line) {
        // The line's own attachment holds the copied file as its first item, stored under
        // HistoryLine rather than Call.
        IAppEntitySet kept = ((IAppEntity) line.getValue(LINE_ATTACHMENT)).getValueAsSet(ITEMS);
        return new File(docs, "proj/HistoryLine/" + line.getID().longValue() + "/" + kept.getIdList()[0].longValue());
    }

    /** The Calls' attached items audited. */
    void auditCalls() {
        // One policy for CALL, switched on for the ATTACHMENT hash and saved through the session;
        // the policy test shows that this hash is the one checked.
        AuditPolicy policy = new AuditPolicy(oid(CALL), true, null);
        policy.setAudit(AppUtilities.hash(0, oid(ATTACHMENT).hashCode()), true);
        AuditPolicies.updateAuditPolicies(session, new AuditPolicy[] { policy });
    }

    AppOID code(String text) {
        // The text stored in 281480895201282 is what a classified item's toString ends with.
        IAppEntity code = session.getEntityHome(CODES).openNew(null);
        code.setValue(281480895201282L, text);
        code.transferChanges();
        return code.getID();
    }

    AppOID record(long entity) {
        // Saves an empty record of any entity only to get its id, as used for Calls and folders.
        IAppEntity record = session.getEntityHome(entity).openNew(null);
        record.transferChanges();
        return record.getID();
    }

    File write(String name, int size) throws IOException {
        File file = new File(folder.getRoot(), name);
        FileOutputStream out = new FileOutputStream(file);
        // Writes exactly size zero bytes, so the length and size checks count bytes exactly.
        out.write(new byte[size]);
        out.close();
        return file;
    }

    static void label(long id, String text) {
        // A row of entity 205 holding the text in 281478465519712; the history lines are composed
        // from these rows.
        row(205L, id, 281478465519712L, text);
    }
}
