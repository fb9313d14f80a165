// Stand-in for the application server, which is not part of this project: an ITP end point on the
// port of the setting app.server.port (50999 by default) serving the remote interfaces that the
// code calls. A served interface gets a line in main; the class that its skeleton names lies in
// this folder. Run with arguments, it sends each argument as a command line to the agent on the
// host of the setting app.agent.host (localhost by default); the agent reports the result to the
// serving stand-in, which prints it.
package com.hp.ifc.bus;

import com.hp.ifc.ev.ag.AppAgentActionCmdLine;
import com.hp.ifc.ev.ag.ps.IAppAgentMain;
import com.hp.ifc.ev.ag.ps.IAppAgentManager;
import com.hp.ifc.ev.ag.ps.SAppAgentManager;
import com.hp.ifc.net.itp.AppItpRequestHandler;
import com.hp.ifc.net.tcp.AppEndPoint;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.sys.AppSystem;

public class AppServerStandIn {

	public static void main(String[] args) throws Exception {
		if (args.length > 0) {
			String agent = System.getProperty("app.agent.host", "localhost") + ":50998";
			IAppAgentMain agentMain = (IAppAgentMain) AppORB.proxyOf(IAppAgentMain.class, agent);
			for (int i = 0; i < args.length; i++) {
				agentMain.execute(new AppAgentActionCmdLine(args[i], "Stand-in:"));
				System.out.println("Sent to the agent at " + agent + ": " + args[i]);
			}
			return;
		}

		AppItpRequestHandler handler = new AppItpRequestHandler();
		handler.addSkeleton(IAppAgentManager.class.getName(), new SAppAgentManager());
		handler.addSkeleton(com.hp.ifc.bus.ps.IAppServerSession.class.getName(), new com.hp.ifc.bus.ps.SAppServerSession());
		handler.addSkeleton(com.hp.ifc.bus.ps.IAppJarUpdater.class.getName(), new com.hp.ifc.bus.ps.SAppJarUpdater());
		handler.addSkeleton(com.hp.ifc.bus.ps.IAppAtbUpdater.class.getName(), new com.hp.ifc.bus.ps.SAppAtbUpdater());
		handler.addSkeleton(com.hp.ifc.da.ps.IAppCreateReportingViews.class.getName(), new com.hp.ifc.da.ps.SAppCreateReportingViews());
		handler.addSkeleton(com.hp.ifc.ui.cqf.ps.ICustomQuickFindTransfer.class.getName(), new com.hp.ifc.ui.cqf.ps.SCustomQuickFindTransfer());
		handler.addSkeleton(com.hp.ifc.rep.db.ps.IAppXMIReportTables.class.getName(), new com.hp.ifc.rep.db.ps.SAppXMIReportTables());
		handler.addSkeleton(com.hp.ifc.util.ps.IAppEntityUsageManager.class.getName(), new com.hp.ifc.util.ps.SAppEntityUsageManager());
		handler.addSkeleton(com.hp.ifc.bus.ps.IAppUpdatePwdModDate.class.getName(), new com.hp.ifc.bus.ps.SAppUpdatePwdModDate());

		AppEndPoint endPoint = new AppEndPoint(Thread.currentThread().getThreadGroup(), handler, AppSystem.getServerPort());
		endPoint.start();
		System.out.println("Application server stand-in listening on port " + endPoint.getPort());
	}
}
