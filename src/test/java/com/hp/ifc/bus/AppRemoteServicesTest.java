/*
 * Starts the in-JVM application server through AppServerStandIn.main on a free loopback port, then
 * reaches it only through AppORB proxies, as a client would. The server's account file, updates
 * folder and port are passed as system properties: startStandIn sets them and clearSettings
 * removes them. start runs once before all tests and stop once after, and
 * AppCreateReportingViewsTest reuses both helpers. The tests cover login, logout and server stop,
 * hotfix, servicepack and ATB files written into the shared temp folder, and the XMI text for a
 * known entity and the error for an unknown one.
 */
package com.hp.ifc.bus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.ifc.bus.common.AppLoginArguments;
import com.hp.ifc.bus.ps.IAppAtbUpdater;
import com.hp.ifc.bus.ps.IAppJarUpdater;
import com.hp.ifc.bus.ps.IAppServerSession;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.db.ps.IAppXMIReportTables;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.ui.cqf.ps.ICustomQuickFindTransfer;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Calls the application-server stand-in, started in this JVM on a free port, as clients do.
 */
public class AppRemoteServicesTest {

    /**
     * Shared by every test: dir is the temp updates folder, server is the name the server is
     * expected to report for itself, and url is the localhost:port that proxies are built from.
     */
    static File dir;
    static String server;
    static String url;

    /** Starts the stand-in with an account admin/secret and the updates folder dir. */
    public static String startStandIn(File dir) throws Exception {
        // Writes a single account, admin with password secret, which is the login the tests use.
        File accounts = new File(dir, "accounts.properties");
        Files.write(accounts.toPath(), "admin=secret\n".getBytes("ISO-8859-1"));
        System.setProperty("app.server.accounts", accounts.getPath());
        System.setProperty("app.server.updates", dir.getPath());
        ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = free.getLocalPort();
        free.close();
        System.setProperty("app.server.port", String.valueOf(port));
        AppServerStandIn.main(new String[0]);
        // The returned address pairs the name localhost with the chosen port, ready for
        // AppORB.proxyOf.
        return "localhost:" + port;
    }

    /**
     * Removes the three settings so that later test classes in the same JVM do not inherit them.
     * The temp folder itself is not deleted here.
     */
    public static void clearSettings() {
        System.clearProperty("app.server.accounts");
        System.clearProperty("app.server.updates");
        System.clearProperty("app.server.port");
    }

    @BeforeClass
    public static void start() throws Exception {
        dir = Files.createTempDirectory("server").toFile();
        url = startStandIn(dir);
        // Swaps localhost for the machine's own hostname and keeps the ":port" suffix. For
        // example, "localhost:40123" becomes hostname + ":40123", which is the form getAllServers
        // is expected to return.
        server = AppSystem.getLocalHostname() + url.substring(url.indexOf(':'));
    }

    @AfterClass
    public static void stop() {
        clearSettings();
    }

    @Test(timeout = 10000)
    public void sessionsAndServers() {
        IAppServerSession session = (IAppServerSession) AppORB.proxyOf(IAppServerSession.class, url);
        session.ping();
        assertTrue(session.explicitLoginNeeded());
        // Each login returns a session number, and a second login by the same user must get a
        // different one. A wrong password must throw AppException.
        int first = session.login("admin", "secret");
        assertTrue(session.login(new AppLoginArguments("admin", "secret")).getSession() != first);
        try {
            session.login("admin", "wrong");
            fail();
        } catch (AppException e) {
        }
        // setDMLLogging is accepted for a live session. After logout the same session number is
        // refused.
        session.setDMLLogging(new Integer(first), true);
        session.logout(first);
        try {
            session.setDMLLogging(new Integer(first), false);
            fail();
        } catch (AppException e) {
        }
        assertArrayEquals(new String[] { server }, session.getAllServers());
        // Once the server is stopped, getServers(true) returns nothing while getServers(false)
        // still lists it.
        session.stopServer(server, "maintenance");
        assertEquals(0, session.getServers(true).length);
        assertArrayEquals(new String[] { server }, session.getServers(false));
        // Client and server run in one JVM, so the server's clock must agree with the local one to
        // within five seconds.
        assertTrue(Math.abs(session.getServerTime() - System.currentTimeMillis()) < 5000);
    }

    @Test(timeout = 10000)
    public void updatersServeTheUpdatesFolder() throws Exception {
        IAppJarUpdater jars = (IAppJarUpdater) AppORB.proxyOf(IAppJarUpdater.class, url);
        byte[] fix = { 1, 2, 3 };
        // Hotfix sequence: load returns null before any apply, the first apply returns true, and
        // applying identical bytes again returns false. The overloads with the extra true flag
        // keep a separate copy, which stays empty until it is written.
        assertNull(jars.loadHotfix("fix.jar"));
        assertTrue(jars.applyHotfix("fix.jar", fix));
        assertFalse(jars.applyHotfix("fix.jar", fix));
        assertArrayEquals(fix, jars.loadHotfix("fix.jar"));
        assertNull(jars.loadHotfix("fix.jar", true));
        assertTrue(jars.applyHotfix("fix.jar", new byte[] { 4 }, true));
        assertArrayEquals(new byte[] { 4 }, jars.loadHotfix("fix.jar", true));

        // Version info is null while the servicepack subfolder is missing. With sp1.zip and
        // sp2.zip present it must name sp2.zip, and that file's bytes must load back.
        assertNull(jars.getServicepackVersionInfo());
        new File(dir, "servicepack").mkdir();
        Files.write(new File(dir, "servicepack/sp1.zip").toPath(), new byte[] { 5 });
        Files.write(new File(dir, "servicepack/sp2.zip").toPath(), new byte[] { 6 });
        assertEquals("sp2.zip", jars.getServicepackVersionInfo());
        assertArrayEquals(new byte[] { 6 }, jars.loadServicepack("sp2.zip"));

        // ATB files are served from the atb subfolder, and a name that is not there yields null.
        IAppAtbUpdater atbs = (IAppAtbUpdater) AppORB.proxyOf(IAppAtbUpdater.class, url);
        new File(dir, "atb").mkdir();
        Files.write(new File(dir, "atb/console.atb").toPath(), new byte[] { 7, 8 });
        assertArrayEquals(new byte[] { 7, 8 }, atbs.loadAdminConsoleAtb("console.atb"));
        assertNull(atbs.loadAdminConsoleAtb("other.atb"));
    }

    @Test(timeout = 10000)
    public void quickFindManagerComesByValue() {
        ICustomQuickFindTransfer transfer = (ICustomQuickFindTransfer) AppORB.proxyOf(ICustomQuickFindTransfer.class, url);
        assertNotNull(transfer.getCustomQuickFindManager());
    }

    @Test
    public void xmiDescribesTheEntitysAttributes() throws Exception {
        IAppXMIReportTables xmi = (IAppXMIReportTables) AppORB.proxyOf(IAppXMIReportTables.class, url);
        // The bytes are decoded as UTF-8. Entity 201 must produce a class named Account that
        // contains attribute 2012 of type Text. Unknown entity 7 must throw AppException with the
        // message "No entity 7".
        String text = new String(xmi.toXML(new AppOID(201)), "UTF-8");
        assertTrue(text, text.startsWith("<XMI xmi.version=\"1.2\"><XMI.content><UML:Class xmi.id=\"201\" name=\"Account\">"));
        assertTrue(text, text.contains("<UML:Attribute xmi.id=\"2012\" type=\"Text\"/>"));
        assertTrue(text, text.endsWith("</UML:Class></XMI.content></XMI>"));
        try {
            xmi.toXML(new AppOID(7));
            fail();
        } catch (AppException e) {
            assertEquals("No entity 7", e.getMessage());
        }
    }
}
