package com.hp.idk.rep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.Test;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppTableStore;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

/**
 * The settings, licence, e-mail command and template jobs.
 */
public class SettingsTest extends RepTestBase {

    /**
     * The attribute read back from the raw rows of entities 281481481158663 and 281481481158664.
     */
    private static final long DATE = 281483615010818L;

    /**
     * Loads only attribute 21, the attribute under which row() stores a record's ID, and returns
     * the IDs in the order the recordset gives them.
     */
    private Object[] ids(long entity, com.hp.ifc.util.marshal.AppWhere where) {
        AppRecordset rs = session.getEntityHome(entity).load(new AppAttributeSelection(21L), where);
        return rs.getIdList();
    }

    /**
     * Returns the stored DATE object as the table store holds it.
     */
    private static Object date(long entity, long id) {
        return AppTableStore.get().getRow(entity, oid(id)).get(oid(DATE));
    }

    /**
     * fail throws an AssertionError rather than an AppException, so a read that does not throw is
     * not swallowed by the catch.
     */
    private void expectMessage(IAppEntity record, long attribute) {
        try {
            record.getValue(attribute);
            fail();
        } catch (AppException e) {
            assertTrue(e.getMessage().startsWith("2963537924"));
        }
    }

    @Test
    public void pickListsUniqueLabelAndPasswordDatesResetOnTheServer() throws Exception {
        // Record 11 refers to record 10 through attribute 281478797328848. Entity 205 records 20,
        // 21 and 22 point at records 10, 11 and 12 respectively.
        row(281478384255451L, 10L, 281478384255454L, "kernel");
        row(281478384255451L, 11L, 281478384255454L, "app", 281478797328848L, oid(10L));
        row(281478384255451L, 12L, 281478384255454L, "other");
        for (long id = 20; id <= 22; id++)
            row(205L, id, 281478410076297L, oid(id - 10));
        IAppEntity settings = session.getEntityHome(155814L).openNew(null);
        // With 11 chosen, the 155819 pick list yields 20 and 21: the records pointing at 11 and at
        // the 10 it refers to, but not 12. The 281478377112020 criterion lists 11 and then 10.
        settings.setValue(281478410076292L, oid(11L));
        assertArrayEquals(new Object[] { oid(20L), oid(21L) }, ids(205L, ((Entity) settings).getWhere(155819L)));
        assertArrayEquals(new Object[] { oid(11L), oid(10L) },
                (Object[]) ((Entity) settings).getWhere(281478377112020L).getCriterium(0).getValue());
        // Once 20 is saved in 155819, a second new settings record that sets the same value reads
        // it back as null.
        settings.setValue(155819L, oid(20L));
        settings.transferChanges();
        IAppEntity second = session.getEntityHome(155814L).openNew(null);
        second.setValue(155819L, oid(20L));
        assertNull(second.getValue(155819L));

        Process server = standInProgram();
        try {
            // Both date rows start at 1.0. The two settings records named by key start as "false".
            row(281481481158663L, 30L, DATE, new Double(1));
            row(281481481158664L, 31L, DATE, new Double(1));
            row(155814L, 281483750408222L, 155826L, "false");
            row(155814L, 281483673010178L, 155826L, "false");
            // Saving the first settings record unchanged leaves its date at 1.0. Saving it as
            // "true" makes the date greater than 40000, while the other entity's date stays at 1.0
            // until the second record is saved as "1".
            IAppEntity sd = open(155814L, 281483750408222L);
            sd.transferChanges();
            assertEquals(new Double(1), date(281481481158663L, 30L));
            sd.setValue(155826L, "true");
            sd.transferChanges();
            assertTrue(((Double) date(281481481158663L, 30L)).doubleValue() > 40000);
            assertEquals(new Double(1), date(281481481158664L, 31L));
            IAppEntity sp = open(155814L, 281483673010178L);
            sp.setValue(155826L, "1");
            sp.transferChanges();
            assertTrue(((Double) date(281481481158664L, 31L)).doubleValue() > 40000);
        } finally {
            server.destroy();
        }
    }

    /**
     * Starts the application-server stand-in as a program of its own on the user folder, the
     * default server address.
     */
    private Process standInProgram() throws Exception {
        // Binding to port 0 lets the system pick a free port. The socket is closed so the child
        // process can bind that port.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        // Runs the java launcher of the current runtime with the same class path, so the child
        // runs the same classes against the same user folder.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "-Dapp.folder=" + folder.getRoot(),
                "-Dapp.server.port=" + port, "com.hp.ifc.bus.AppServerStandIn").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Reads the child's output, with standard error merged into it, until a line contains
        // "listening" or the stream ends. Only then does the test go on.
        for (String line = out.readLine(); line != null && line.indexOf("listening") < 0; line = out.readLine())
            ;
        // From here, session calls that need the server go to the child process.
        AppORB.setDefaultServerAddress("localhost:" + port);
        return server;
    }

    @Test
    public void licenceKeyIsStoredWithoutSpacesAndEveryKeyIsRefused() {
        // A new licence reads attribute 281483633296198 as null before any key is set.
        License licence = (License) session.getEntityHome(281480198029313L).openNew(null);
        assertNull(licence.getValue(281483633296198L));
        // Once a key is set, reading 281483633296198 raises the message, both for this key and for
        // the shorter one. The three other attributes raise it too.
        licence.setValue(281480198029314L, "T8XN EKAG N5DB 2PDH BXAZ EYB6");
        expectMessage(licence, 281483633296198L);
        licence.setValue(281480198029314L, "AB12 CD34");
        expectMessage(licence, 281483633296198L);
        expectMessage(licence, 281483633296203L);
        expectMessage(licence, 281483633296208L);
        expectMessage(licence, 281483633296213L);
        // beforeSaveLicense strips the spaces, turning "AB12 CD34" into "AB12CD34".
        licence.beforeSaveLicense();
        assertEquals("AB12CD34", licence.getObject(281480198029314L));
        // The save is refused with the same message, and afterwards no licence record exists.
        try {
            licence.transferChanges();
            fail();
        } catch (AppException e) {
            assertTrue(e.getMessage().startsWith("2963537924"));
        }
        assertEquals(0, ids(281480198029313L, null).length);
    }

    @Test
    public void emailCommandOptionsFollowTheCommandClass() {
        // Writes four level rows. enabled has one row per command class giving the expected state
        // of each of the four options. For example, the second class has only the first option
        // enabled.
        long[] levels = { 281484285706242L, 281484285706244L, 281484285706246L, 281484285706248L };
        for (int i = 0; i < levels.length; i++)
            row(281484285050882L, levels[i]);
        long[] options = { 281484296913213L, 281484285050889L, 281484302352387L, 281484296913216L };
        long[] classes = { 281484302614535L, 281484302614532L, 281484302614533L };
        boolean[][] enabled = { { true, true, true, true }, { true, false, false, false }, { false, false, false, false } };
        // Each class is written as a bare row and opened as an EmailCommand, so the options' state
        // comes from the class alone.
        for (int c = 0; c < classes.length; c++) {
            row(281484260934366L, classes[c]);
            EmailCommand command = (EmailCommand) open(281484260934366L, classes[c]);
            for (int i = 0; i < options.length; i++)
                assertEquals(enabled[c][i], command.getProperties().isEnabled(oid(options[i])));
            // After option 281484302352387 is set and read, attribute 281484302222048 is enabled
            // for the first two classes only.
            command.setValue(281484302352387L, Boolean.TRUE);
            command.getValue(281484302352387L);
            assertEquals(c < 2, command.getProperties().isEnabled(oid(281484302222048L)));
            // Setting the two flags and the first level and then reading the level clears flag
            // 281484388073819 and disables 281484934775700. Flag 281484388073816 stays TRUE except
            // for the third class. The level pick list returns 3 rows for the third class and 4
            // for the others.
            command.setValue(281484388073816L, Boolean.TRUE);
            command.setValue(281484388073819L, Boolean.TRUE);
            command.setValue(281484285050885L, oid(levels[0]));
            command.getValue(281484285050885L);
            assertEquals(Boolean.FALSE, command.getValue(281484388073819L));
            assertFalse(command.getProperties().isEnabled(oid(281484934775700L)));
            assertEquals(c < 2 ? Boolean.TRUE : Boolean.FALSE, command.getValue(281484388073816L));
            assertEquals(c == 2 ? 3 : 4, ids(281484285050882L, command.getWhere(281484285050885L)).length);
        }
        EmailCommand command = (EmailCommand) open(281484260934366L, classes[0]);
        // Writes a status row directly and saves a second one through the home. The
        // 281484285050889 pick list returns only row 71.
        row(670760961L, 71L, 281480895201282L, "Answered", 28L, oid(606535725L)); // a status of item type 606535725
        IAppEntity other = session.getEntityHome(670760961L).openNew(null);
        other.setValue(281480895201282L, "Open");
        other.transferChanges();
        assertArrayEquals(new Object[] { oid(71L) }, ids(670760961L, command.getWhere(281484285050889L))); // new status
        // With the second level and option 281484296913213 set and read, attributes
        // 281484934775700 and 281484302222045 become enabled.
        command.setValue(281484285050885L, oid(levels[1]));
        command.setValue(281484296913213L, Boolean.TRUE);
        command.getValue(281484296913213L);
        command.getValue(281484285050885L);
        assertTrue(command.getProperties().isEnabled(oid(281484934775700L)));
        assertTrue(command.getProperties().isEnabled(oid(281484302222045L)));
        // Destroying the command class must throw AppException.
        try {
            command.destroy();
            fail();
        } catch (AppException e) {
        }
    }

    @Test
    public void templateAndItemDefaultHomesGiveTheirSelections() {
        // Both rows are written directly, and each is then opened with a selection of one other
        // attribute. The attributes not selected still read back their stored values.
        row(281484263424002L, 40L, 281484263424005L, "mail", 633318802391120L, new Integer(3));
        row(81687L, 41L, 81694L, "call", 81692L, oid(201L), 633318810911259L, oid(5L));
        IAppEntity mail = session.getEntityHome(281484263424002L).open(oid(40L), new AppAttributeSelection(281484263424005L));
        assertEquals(new Integer(3), mail.getValue(633318802391120L));
        // The 281484263424002 home refuses openNew, while the 81687 home allows it.
        try {
            session.getEntityHome(281484263424002L).openNew(null);
            fail();
        } catch (AppException e) {
        }
        IAppEntity template = session.getEntityHome(81687L).open(oid(41L), new AppAttributeSelection(81694L));
        assertEquals(oid(201L), template.getValue(81692L));
        assertEquals(oid(5L), template.getValue(633318810911259L));
        session.getEntityHome(81687L).openNew(null);
        // With ACCOUNT as the local account, saveDefaultFormAccount stores a record in
        // 281481151971329 holding ACCOUNT and entity 201.
        beginWithRole(0);
        session.getRoleInfo().saveDefaultFormAccount(session, oid(201L), oid(208L));
        IAppEntitySet defaults = session.getEntityHome(281481151971329L).find(new AppAttributeSelection(281481151971340L), null);
        IAppEntity saved = defaults.open(defaults.getIdList()[0]); // read with the cached account and item
        assertEquals(oid(ACCOUNT), saved.getValue(281481151971346L));
        assertEquals(oid(201L), saved.getValue(281481151971348L));
    }
}
