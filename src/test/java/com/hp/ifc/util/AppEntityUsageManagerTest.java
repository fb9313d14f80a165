/*
 * Follows the usage markers of one entity across two client sessions against a local server whose
 * data lives in temporary folders. The first session creates and saves the entity. After a
 * settings row is written to the table store, usage registration reports states to the listeners.
 * The second session registers, switches to editing and unregisters, and the test checks listener
 * states and sets of using users at each step. Last, the server address points at a closed port to
 * show that registration then reports an empty state. The after-method clears the folder property
 * and the stored settings.
 */
package com.hp.ifc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hp.ifc.bus.AppRemoteServicesTest;
import com.hp.ifc.rep.AppApplAccount;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppTableStore;
import com.hp.ifc.wf.AppWorkflowManager;
import com.hp.ifc.wf.IAppEntity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Entity usage markers of two sessions, through the application-server stand-in.
 */
public class AppEntityUsageManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The state a listener was told last: viewing, editing, being edited; "empty" when cleared. */
    static class Marker implements AppEntityUsageManager.IAppEntityUsageListener {
        /**
         * Format "viewing editing edited", for example "1 0 false" for one viewer, no editor and
         * not being edited.
         */
        String state;
        public void updateState(long viewing, long editing, boolean edited) {
            state = viewing + " " + editing + " " + edited;
        }
        public void emptyState() {
            state = "empty";
        }
    }

    @After
    public void clear() {
        System.clearProperty("app.folder");
        // Removes the settings the test wrote, so later tests begin with usage settings off.
        AppRemoteServicesTest.clearSettings();
    }

    private static AppSession begin() {
        AppSystem.runAsClient(new String[0]);
        return AppWorkflowManager.begin(true, AppApplAccount.getDefaultApplAccount(), -1);
    }

    private static HashSet users(IAppEntity entity, boolean includeEditing, boolean all) {
        // Comparing as a set ignores the order of the returned array. Arrays.asList would throw on
        // a null result, so callers use this only once usage settings are on.
        return new HashSet(Arrays.asList(AppEntityUsageManager.getAllUsingUsers(entity, includeEditing, all)));
    }

    private static HashSet ids(AppSession a, AppSession b) {
        HashSet result = new HashSet();
        // Builds the expected set of session ids; b may be null for a set of one.
        result.add(new AppOID(a.getID()));
        if (b != null)
            result.add(new AppOID(b.getID()));
        return result;
    }

    /**
     * The 20000 ms limit stops the test if a server call hangs.
     */
    @Test(timeout = 20000)
    public void twoSessionsUsingOneEntitySeeEachOther() throws Exception {
        System.setProperty("app.folder", folder.getRoot().getPath());
        AppORB.setDefaultServerAddress(AppRemoteServicesTest.startStandIn(folder.newFolder()));
        AppSession first = begin();
        IAppEntity item = first.getEntityHome(201L).openNew(null);
        item.setValue(2012L, "anna");
        item.transferChanges();
        // Before any settings row exists the manager returns null, not an empty array.
        assertNull(AppEntityUsageManager.getAllUsingUsers(item, true, true)); // usage settings off

        Hashtable row = new Hashtable();
        row.put(AppOIDPool.getOID(21L), AppOIDPool.getOID(633318801539598L));
        row.put(AppOIDPool.getOID(155826L), Boolean.TRUE);
        // Writes one settings row, with the same map given as both arguments. After this,
        // registration reports states to its listener, as the next assertion shows.
        AppTableStore.get().write(155814L, row, row);
        Marker firstMarker = new Marker();
        AppEntityUsageManager.registerUsage(item, null, firstMarker);
        assertEquals("0 0 false", firstMarker.state);

        AppSession second = begin();
        IAppEntity same = second.getEntityHome(201L).open(item.getID(), null);
        Marker secondMarker = new Marker();
        AppEntityUsageManager.registerUsage(same, new Long(1), secondMarker);
        // The second session registers after the first one is already registered, and its marker
        // counts one viewer.
        assertEquals("1 0 false", secondMarker.state);
        assertEquals(ids(first, second), users(same, true, true));
        // With the last argument false, only the second session's id is returned; with true, both
        // sessions are returned.
        assertEquals(ids(second, null), users(same, true, false));

        AppEntityUsageManager.updateUsage(same, new Long(1), true, false);
        // After updateUsage, the second session is missing when editing users are left out
        // (includeEditing false), yet still present when they are included.
        assertEquals(ids(first, null), users(same, false, true));
        assertEquals(ids(first, second), users(same, true, true));

        // an entity edited in a context stays used until its edit ends
        AppEntityUsageManager.unregisterUsage(same);
        assertEquals(ids(first, second), users(same, true, true));
        // Registering again under the same context 1 and unregistering once more is what drops the
        // second session from the set.
        AppEntityUsageManager.registerUsage(same, new Long(1), secondMarker);
        AppEntityUsageManager.unregisterUsage(same);
        assertEquals(ids(first, null), users(same, true, true));

        // Binds a free loopback port and closes it, so the address names a port with nothing
        // listening. Registration then gets no answer from the server, and the listener receives
        // emptyState instead of an exception reaching the test.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        AppORB.setDefaultServerAddress("localhost:" + closed.getLocalPort());
        closed.close();
        AppEntityUsageManager.registerUsage(same, null, secondMarker);
        assertEquals("empty", secondMarker.state);
    }
}
