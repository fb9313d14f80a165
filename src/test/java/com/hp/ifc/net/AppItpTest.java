package com.hp.ifc.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.hp.ifc.ev.ag.AppAgentActionResult;
import com.hp.ifc.ev.ag.ps.IAppAgentManager;
import com.hp.ifc.net.itp.AppItpRequestHandler;
import com.hp.ifc.net.itp.AppItpSkeleton;
import com.hp.ifc.net.tcp.AppEndPoint;
import com.hp.ifc.sys.AppORB;

import java.net.ServerSocket;

import org.junit.Test;

public class AppItpTest {

    /** Served in place of the application server's agent manager. */
    public static class Manager implements IAppAgentManager {
        public String[] getServers(String name) {
            if (name == null)
                throw new IllegalArgumentException("no name");
            return new String[] { name, "second" };
        }
        public void actionResult(AppAgentActionResult result) {
        }
    }

    public static class SManager extends AppItpSkeleton {
        public void initialize() {
            try {
                setBaseClass(Manager.class);
                setMethods(new java.lang.reflect.Method[] {
                    Manager.class.getMethod("getServers", new Class[] { String.class }) });
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test(timeout = 10000)
    public void callReturnsResultAndRemoteException() throws Exception {
        AppItpRequestHandler handler = new AppItpRequestHandler();
        handler.addSkeleton(IAppAgentManager.class.getName(), new SManager());
        AppEndPoint endPoint = new AppEndPoint(new ThreadGroup("test"), handler, 0);
        endPoint.start();
        IAppAgentManager manager = (IAppAgentManager) AppORB.proxyOf(IAppAgentManager.class, "localhost:" + endPoint.getPort());

        String[] servers = manager.getServers("Cluster1");
        assertEquals(2, servers.length);
        assertEquals("Cluster1", servers[0]);
        try {
            manager.getServers(null);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("no name", e.getMessage());
        }
    }

    @Test(timeout = 10000)
    public void nothingListeningIsAppConnectException() throws Exception {
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        IAppAgentManager manager = (IAppAgentManager) AppORB.proxyOf(IAppAgentManager.class, "localhost:" + port);
        try {
            manager.getServers("Cluster1");
            fail();
        } catch (AppConnectException e) {
        }
    }
}
