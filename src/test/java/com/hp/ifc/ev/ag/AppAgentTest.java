/*
 * Runs two agents in this JVM against a recording agent manager served over ITP on a free port,
 * passed to them through app.server.port. The first agent gets no host argument and is expected to
 * announce itself by multicast, which the test listens for on the loopback interface. The second
 * gets localhost and is expected to ask the manager for servers. Each manager call is appended as
 * text to the shared calls vector, and waitFor polls it because those calls arrive asynchronously.
 * The command tests drive the first agent's IAppAgentMain on port 50998 and check the status it
 * reports back to the manager.
 */
package com.hp.ifc.ev.ag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.ifc.ev.ag.ps.IAppAgentMain;
import com.hp.ifc.ev.ag.ps.IAppAgentManager;
import com.hp.ifc.ev.ag.sdalocal.AppAgent;
import com.hp.ifc.net.itp.AppItpRequestHandler;
import com.hp.ifc.net.itp.AppItpSkeleton;
import com.hp.ifc.net.tcp.AppEndPoint;
import com.hp.ifc.sys.AppORB;

import java.io.File;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the agent in this JVM (it binds the fixed port 50998) against a recording agent manager:
 * first without a host (multicast announce), then with the manager's host (server list).
 */
public class AppAgentTest {

    /**
     * A Vector is synchronized, so appends from handler threads and reads in waitFor can
     * interleave. Entries from all tests accumulate here and are never cleared.
     */
    static final Vector calls = new Vector();

    /**
     * Records each call as text: getServers with its cluster name, and actionResult by its
     * toString. It always answers with localhost as the only server.
     */
    public static class Manager implements IAppAgentManager {
        public String[] getServers(String name) {
            calls.add("getServers " + name);
            return new String[] { "localhost" };
        }
        public void actionResult(AppAgentActionResult result) {
            calls.add(result.toString());
        }
    }

    /**
     * ITP skeleton that exposes exactly the two Manager methods, bound in initialize to
     * Manager.class.
     */
    public static class SManager extends AppItpSkeleton {
        public void initialize() {
            try {
                setBaseClass(Manager.class);
                setMethods(new java.lang.reflect.Method[] {
                    Manager.class.getMethod("getServers", new Class[] { String.class }),
                    Manager.class.getMethod("actionResult", new Class[] { AppAgentActionResult.class }) });
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static File dir;
    static String userDir = System.getProperty("user.dir");
    static MulticastSocket group;

    @BeforeClass
    public static void startAgent() throws Exception {
        dir = Files.createTempDirectory("agent").toFile();
        new File(dir, "log").mkdir();
        // The agent runs with user.dir pointed at the temp folder, which already holds a log
        // subfolder; the first test reads log/logagent.txt from there.
        System.setProperty("user.dir", dir.getPath());

        AppItpRequestHandler handler = new AppItpRequestHandler();
        handler.addSkeleton(IAppAgentManager.class.getName(), new SManager());
        // Port 0 lets the endpoint take a free port, and getPort reports the one actually bound.
        AppEndPoint endPoint = new AppEndPoint(new ThreadGroup("manager"), handler, 0);
        endPoint.start();
        System.setProperty("app.server.port", String.valueOf(endPoint.getPort()));

        // The group socket joins on the loopback interface before any agent starts, so the first
        // announcement can be received. The five-second timeout makes receive fail rather than
        // hang.
        group = new MulticastSocket(50998);
        group.setInterface(InetAddress.getByName("127.0.0.1"));
        group.joinGroup(InetAddress.getByName("234.98.227.65"));
        group.setSoTimeout(5000);

        new AppAgent(new String[] { "/ALIVEINTERVAL=5", "/CLUSTERNAME=Cluster1", "/INTERFACE=127.0.0.1" }).startup();
        // Tries a TCP connect to 50998 every 100 ms for up to ten seconds, rethrowing the
        // IOException on timeout. Only once the first agent accepts connections is the second one
        // started.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                new Socket("localhost", 50998).close();
                break;
            } catch (java.io.IOException e) {
                if (System.currentTimeMillis() > end)
                    throw e;
                Thread.sleep(100);
            }
        }
        new AppAgent(new String[] { "/CLUSTERNAME=Cluster1", "localhost" }).startup();
    }

    @AfterClass
    public static void restore() {
        // Puts user.dir back to the value saved when the class loaded, and closes the group
        // socket.
        System.setProperty("user.dir", userDir);
        System.clearProperty("app.server.port");
        group.close();
    }

    /** Waits for a call to the manager that starts with the text. */
    static void waitFor(String start) throws InterruptedException {
        // Up to 100 rounds of 100 ms, about ten seconds, each scanning every recorded call for the
        // prefix. On failure the message lists all recorded calls.
        for (int i = 0; i < 100; i++) {
            for (int j = 0; j < calls.size(); j++)
                if (((String) calls.get(j)).startsWith(start))
                    return;
            Thread.sleep(100);
        }
        fail(start + " not in " + calls);
    }

    @Test(timeout = 20000)
    public void agentAnnouncesFetchesServersAndLogs() throws Exception {
        DatagramPacket packet = new DatagramPacket(new byte[512], 512);
        group.receive(packet);
        // The packet must be exactly 255 bytes with a first byte of 0. The second byte gives the
        // length of the cluster name that starts at offset 2: for "Cluster1" it is 8, covering
        // bytes 2 to 9.
        assertEquals(255, packet.getLength());
        assertEquals(0, packet.getData()[0]);
        assertEquals("Cluster1", new String(packet.getData(), 2, packet.getData()[1], "ISO-8859-1"));

        waitFor("getServers Cluster1");
        String log = new String(Files.readAllBytes(new File(dir, "log/logagent.txt").toPath()), "ISO-8859-1");
        assertTrue(log, log.contains("Using port 50998"));
    }

    @Test(timeout = 20000)
    public void commandLineRunsExpandedAndReportsBack() throws Exception {
        System.setProperty("agent.test.word", "expanded");
        File out = new File(dir, "out.txt");
        // sh -c runs the quoted script with "sh" as $0, and printf wraps each remaining argument
        // in brackets. The agent is expected to replace %agent.test.word% with the property's
        // value, keep "two words" as one argument and leave the unknown %no.such.name% as it is.
        // The output path is inserted unquoted, so it must not contain spaces.
        String cmdLine = "sh -c 'printf \"[%s]\" \"$@\" > " + out + "' sh %agent.test.word% \"two words\" %no.such.name%";
        IAppAgentMain agent = (IAppAgentMain) AppORB.proxyOf(IAppAgentMain.class, "localhost:50998");
        agent.execute(new AppAgentActionCmdLine(cmdLine, "P2"));

        // The status 0 report can arrive before the file is written, so the file is polled for up
        // to ten seconds until it has content.
        waitFor("Status 0 P2 Executed: " + cmdLine);
        for (int i = 0; i < 100 && out.length() == 0; i++)
            Thread.sleep(100);
        assertEquals("[expanded][two words][%no.such.name%]", new String(Files.readAllBytes(out.toPath()), "ISO-8859-1"));
    }

    @Test(timeout = 20000)
    public void commandThatCannotStartIsStatus1() throws Exception {
        IAppAgentMain agent = (IAppAgentMain) AppORB.proxyOf(IAppAgentMain.class, "localhost:50998");
        agent.execute(new AppAgentActionCmdLine("/no/such/program x", "P2"));
        // A program that cannot be launched is reported with status 1, followed by the command
        // line and Java's launch error text.
        waitFor("Status 1 P2 Commandline: /no/such/program x Error: Cannot run program \"/no/such/program\"");
    }
}
