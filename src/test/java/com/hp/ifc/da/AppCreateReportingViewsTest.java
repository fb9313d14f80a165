/*
 * Checks that the reporting-view service honours sessions from the in-JVM server. It starts that
 * server on a new temp folder through AppRemoteServicesTest.startStandIn and clears its settings
 * in finally, so other test classes start clean.
 */
package com.hp.ifc.da;

import static org.junit.Assert.fail;

import com.hp.ifc.bus.AppRemoteServicesTest;
import com.hp.ifc.bus.ps.IAppServerSession;
import com.hp.ifc.da.ps.IAppCreateReportingViews;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.types.AppOID;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class AppCreateReportingViewsTest {

    /** Calls createReportingViews and fails unless it is refused. */
    static void refused(IAppCreateReportingViews views, int session, AppOID entity, boolean replace) {
        try {
            views.createReportingViews(session, entity, replace, true, true);
            fail();
        } catch (AppException e) {
        }
    }

    @Test(timeout = 10000)
    public void viewsForASignedInSession() throws Exception {
        File dir = Files.createTempDirectory("server").toFile();
        String url = AppRemoteServicesTest.startStandIn(dir);
        try {
            IAppServerSession server = (IAppServerSession) AppORB.proxyOf(IAppServerSession.class, url);
            IAppCreateReportingViews views = (IAppCreateReportingViews) AppORB.proxyOf(IAppCreateReportingViews.class, url);
            int session = server.login("admin", "secret");
            AppOID account = new AppOID(201);

            // The sequence is: the first creation without replace succeeds, and repeating it
            // without replace is refused. With replace it succeeds again. Unknown entity 1, or a
            // session that has logged out, is refused even with replace.
            views.createReportingViews(session, account, false, false, false);
            refused(views, session, account, false);
            views.createReportingViews(session, account, true, true, true);
            refused(views, session, new AppOID(1), true);
            server.logout(session);
            refused(views, session, account, true);
        } finally {
            AppRemoteServicesTest.clearSettings();
        }
    }
}
