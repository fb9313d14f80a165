// Stand-in for the application server, which is not part of this project: an ITP end point on the
// port of the setting app.server.port (50999 by default) serving the remote interfaces that the
// code calls: the request handler finds the skeleton SFoo of an interface IFoo, and the class that
// the skeleton names lies in this folder. Run with arguments, it sends each argument as a command
// line to the agent on the host of the setting app.agent.host (localhost by default); the agent
// reports the result to the serving stand-in, which prints it.
package com.hp.ifc.bus;

import com.hp.ifc.ev.ag.AppAgentActionCmdLine;
import com.hp.ifc.ev.ag.ps.IAppAgentMain;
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

		AppEndPoint endPoint = new AppEndPoint(Thread.currentThread().getThreadGroup(), new AppItpRequestHandler(), AppSystem.getServerPort());
		endPoint.start();
		System.out.println("Application server stand-in listening on port " + endPoint.getPort());
	}
}
