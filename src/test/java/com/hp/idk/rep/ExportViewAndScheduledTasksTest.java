/*
 * Checks two workflow entities against stored rule data. An export view's item and sub item choose
 * an export info, which extracts saved DB rules as XML. Scheduled tasks are listed read-only from
 * a serialized blob. saveRule initialises the DB rules singleton on the session and saves the one
 * rule both tests use. The task test builds its blob through AppStreamer, then writes it into a
 * row before reading it through the home.
 */
package com.hp.idk.rep;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;

import org.junit.Test;

import com.hp.ifc.ev.dbrules.AppScheduledRuleActionsInfo;
import com.hp.ifc.io.AppDataStream;
import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.AppXmlWriter;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.exportConfig.AppAbstractExportViewInfo;
import com.hp.ifc.rep.exportConfig.AppExportViewInfoCheckboxCustomFields;
import com.hp.ifc.rep.exportConfig.AppExtractionLog;
import com.hp.ifc.rep.exportConfig.AppXmlExtractionConsumer;
import com.hp.ifc.rep.rules.dbrules.AppDBRuleInfo;
import com.hp.ifc.rep.rules.dbrules.AppDBRules;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

/**
 * The workflow jobs of export views and scheduled tasks from their start: a session opened
 * as AttachedItem.main opens one, records made through the homes or written as the database
 * holds them.
 */
public class ExportViewAndScheduledTasksTest extends RepTestBase {

    /**
     * Ids of the export view and task entities and their attributes, named so the assertions read
     * by role.
     */
    private static final long VIEW = 281478807028183L, NAME = 281478807028187L, ITEM = 281478807028188L,
            SUB_ITEM = 281478829769167L, ITEM_TEXT = 281478807028192L, INFO = 281478807028196L;
    private static final long TASKS = 281478464602119L, DATE = 281479052722651L, DESCRIPTION = 281479052722649L,
            SERVER = 281479052722650L, TYPE = 281479052722652L;

    private AppDBRuleInfo saveRule() {
        // The singleton is initialised on this session before saving; later calls look the rule up
        // by the id the save gave it.
        AppDBRules.getSingleton().initialize(session);
        AppDBRuleInfo rule = new AppDBRuleInfo("Remind", oid(201L), null, null, null, null, false, 1, 3);
        AppDBRules.saveRule(session, rule);
        return rule;
    }

    @Test
    public void exportViewHasAUniqueNameAndItsItemMakesTheInfoThatExportsIt() {
        AppDBRuleInfo rule = saveRule();
        IAppEntity view = session.getEntityHome(VIEW).openNew(null);
        view.setValue(NAME, "Rules");
        view.setValue(SUB_ITEM, new Long(201L)); // the sub item first: the info is made once
        view.setValue(ITEM, new Long(281481595191297L));
        view.transferChanges();

        row(205L, 1083310084L, 281478465519712L, "Custom fields");
        // The name Rules is already used, so a second view cannot take it and the value is null.
        IAppEntity other = session.getEntityHome(VIEW).openNew(null);
        other.setValue(NAME, "Rules");
        assertNull(other.getValue(NAME));
        // ITEM_TEXT is the 205 label of the item, followed by a slash and the sub item's label.
        other.setValue(ITEM, new Long(1083310084L));
        assertEquals("Custom fields", other.getValue(ITEM_TEXT));
        row(205L, 555679767L, 281478465519712L, "Required fields");
        other.setValue(SUB_ITEM, new Long(555679767L)); // no entity: its label
        assertEquals("Custom fields/Required fields", other.getValue(ITEM_TEXT));
        other.setValue(ITEM, new Long(281481206431748L)); // the info made stays
        assertTrue(other.getValue(INFO) instanceof AppExportViewInfoCheckboxCustomFields);

        // Reopened from the store, the view yields an info whose extraction logs the rule by name
        // and writes the serialized rule as the instance.
        AppAbstractExportViewInfo info = (AppAbstractExportViewInfo) open(VIEW, view.getID().longValue()).getValue(INFO);
        StringWriter out = new StringWriter();
        info.getExtractionVisitor().extract(session, new AppXmlExtractionConsumer(new AppXmlWriter(out)),
                new AppExtractionLog(new StringWriter()), null);
        assertTrue(out.toString().contains("LogInformation=\"DB rule with name 'Remind'\""));
        assertTrue(out.toString().contains("<Instance>" + AppUtilities.objectToSerializedString(AppDBRules.getRule(rule.getID()))));
    }

    @Test
    public void scheduledTasksAreListedReadOnlyFromTheStoredTasks() {
        AppDBRuleInfo rule = saveRule();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        AppDataStream out = new AppDataStream(bytes);
        // Writes id 77, int 4, time 86400000, two null oids, a null value and the rule id. Loading
        // that into an AppScheduledRuleActionsInfo and writing it with writeValue gives the blob
        // stored in the row.
        AppStreamer.writeOID(out, oid(77L));
        out.writeInt(4);
        out.writeLong(86400000L);
        AppStreamer.writeOID(out, null);
        AppStreamer.writeOID(out, null);
        AppStreamer.writeValue(out, null); // no condition, no action
        AppStreamer.writeOID(out, rule.getID());
        out.flush();
        AppScheduledRuleActionsInfo old = new AppScheduledRuleActionsInfo();
        old.load(new AppDataStream(new ByteArrayInputStream(bytes.toByteArray())));
        bytes = new ByteArrayOutputStream();
        out = new AppDataStream(bytes);
        AppStreamer.writeValue(out, old);
        out.flush();
        row(TASKS, 77L, 2898919518L, bytes.toByteArray());
        // Record 78 has no blob; it is listed as converted, with a null date.
        row(TASKS, 78L);

        IAppEntitySet tasks = session.getEntityHome(TASKS).find(null, null);
        IAppEntity task = tasks.open(oid(77L));
        // The expected server is the default server's host name and port, joined by a colon.
        String server = AppORB.getDefaultServerAddress().getAddress().getHostName() + ":" + AppORB.getDefaultServerAddress().getPort();
        assertEquals(new Double(new AppCalendar(86400000L).toDouble()), task.getValue(DATE));
        assertEquals(rule.toString(session) + " " + server + " Scheduled Rule Action",
                task.getValue(DESCRIPTION) + " " + task.getValue(SERVER) + " " + task.getValue(TYPE));
        assertEquals("Converted task from 4.0 null", tasks.open(oid(78L)).getValue(DESCRIPTION) + " " + tasks.open(oid(78L)).getValue(DATE));
        try {
            // The list is read-only: destroy and openNew both throw.
            task.destroy();
            fail();
        } catch (AppException e) {
        }
        try {
            session.getEntityHome(TASKS).openNew(null);
            fail();
        } catch (AppException e) {
        }
    }
}
