/*
 * Checks what the session does with text records. It covers whether an attribute can be edited
 * under different roles, that a saved value is not kept twice, that saved message text is found
 * with its placeholder filled, and that flags on entity 281478485114971 pass from one record to
 * another. The item helper creates and saves a record with one attribute set. The tests then
 * reopen records or begin new sessions through the base class to check what was stored. Each test
 * starts from a fresh session in a temporary user folder.
 */
package com.hp.idk.rep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.wf.IAppEntity;

/**
 * The text jobs (LocalizableItem, Message, ApplicationTextStatus).
 */
public class LocalizableItemTest extends RepTestBase {

    /**
     * Opens a new record of the entity, sets the single attribute and saves it with
     * transferChanges, so the returned record already has an ID that later opens can use.
     */
    private IAppEntity item(long entity, long attribute, Object value) {
        IAppEntity item = session.getEntityHome(entity).openNew(null);
        item.setValue(attribute, value);
        item.transferChanges();
        return item;
    }

    @Test
    public void javaConstantIsUniqueAndOnlyDesignersMayEditIt() {
        // Under the default session, the first record saved with "LBL_OK" shows attribute
        // 281478465847387 as not enabled.
        LocalizableItem label = (LocalizableItem) item(205L, 281478465847387L, "LBL_OK");
        assertFalse(label.getProperties().isEnabled(oid(281478465847387L)));
        // A second record saved with the same value reads the attribute back as null, so the
        // duplicate was not kept. A different value set afterwards is accepted.
        LocalizableItem other = (LocalizableItem) item(205L, 281478465847387L, "LBL_OK");
        assertNull(other.getValue(281478465847387L));
        other.setValue(281478465847387L, "LBL_CANCEL");
        assertEquals("LBL_CANCEL", other.getValue(281478465847387L));

        // beginWithRole writes a role row for ACCOUNT and begins a new session, so the reopened
        // record is judged under role 2, where the attribute is enabled.
        beginWithRole(2L);
        assertTrue(((LocalizableItem) open(205L, label.getID().longValue())).getProperties().isEnabled(oid(281478465847387L)));
        // Under role 633318770737253L, a freshly saved entity 206 record has attribute 372716
        // enabled.
        beginWithRole(633318770737253L);
        assertTrue(((LocalizableItem) open(206L, item(206L, 281478465519712L, "x").getID().longValue()))
                .getProperties().isEnabled(oid(372716L)));
    }

    @Test
    public void savedMessageTextIsFoundInTheSessionsDictionary() {
        // A new Message has attribute 2066 disabled, and attribute 372716 already reads oid 1
        // before anything is set.
        Message message = (Message) session.getEntityHome(206L).openNew(null);
        assertFalse(message.getProperties().isEnabled(oid(2066L)));
        assertEquals(oid(1L), message.getValue(372716L));
        message.setValue(281478465847387L, "MSG_DISK_FULL");
        message.setValue(281478465519712L, "Disk {0} is full");
        message.transferChanges();
        long id = message.getID().longValue();
        // After the save, the dictionary puts the argument "C:" in place of {0} in the stored
        // text.
        assertEquals("Disk C: is full", session.getDictionary().getMessageText(id, new String[] { "C:" }));
        // The text is changed and saved again, and AppMsg.create by the same id returns the new
        // wording, not the one read earlier.
        message.setValue(281478465519712L, "Disk {0} has no room");
        message.transferChanges();
        assertEquals("Disk D: has no room", AppMsg.create(id, "D:").getMessage());
    }

    @Test
    public void settingNewOrReadOnOneTextStatusClearsItOnTheOthers() {
        // Three records of the same entity: the first and third set flag ...746, and the second
        // sets flag ...749.
        IAppEntity first = item(281478485114971L, 281478609567746L, Boolean.TRUE);
        IAppEntity second = item(281478485114971L, 281478609567749L, Boolean.TRUE);
        IAppEntity third = item(281478485114971L, 281478609567746L, Boolean.TRUE);
        // After the third record is saved, its attribute 281478609567752L reads 3.
        assertEquals(new Integer(3), third.getValue(281478609567752L));
        // Reopening the first record from the store shows its ...746 flag turned FALSE once the
        // third record set the same flag.
        assertEquals(Boolean.FALSE, open(281478485114971L, first.getID().longValue()).getValue(281478609567746L));
        // getStatusNew returns the record now holding flag ...746, and getStatusRead returns the
        // one holding flag ...749.
        assertEquals(third.getID(), ApplicationTextStatus.getStatusNew(session));
        assertEquals(second.getID(), ApplicationTextStatus.getStatusRead(session));

        // Setting flag ...749 on the first record moves the read status to it and clears that flag
        // on the second record. The third record's ...746 flag stays TRUE, so each flag moves on
        // its own.
        IAppEntity read = open(281478485114971L, first.getID().longValue());
        read.setValue(281478609567749L, Boolean.TRUE);
        read.transferChanges();
        assertEquals(first.getID(), ApplicationTextStatus.getStatusRead(session));
        assertEquals(Boolean.FALSE, open(281478485114971L, second.getID().longValue()).getValue(281478609567749L));
        assertEquals(Boolean.TRUE, open(281478485114971L, third.getID().longValue()).getValue(281478609567746L));
    }
}
