/*
 * Remotely reachable agent object. The first instance created in a JVM binds an endpoint on port
 * 50998, logs a version banner and creates a TCP thread pool. Later instances reuse that static
 * endpoint. execute runs an action only while AppAgent is running, otherwise it builds a code 4
 * result. In both cases it logs the result with the calling peer and sends it to the
 * IAppAgentManager at the URL carried by the action, rather than returning it.
 */
package com.hp.ifc.ev.ag;

import com.hp.ifc.ev.ag.ps.IAppAgentMain;
import com.hp.ifc.ev.ag.ps.IAppAgentManager;
import com.hp.ifc.ev.ag.sdalocal.AppAgent;
import com.hp.ifc.net.itp.AppItpRequestHandler;
import com.hp.ifc.net.tcp.AppEndPoint;
import com.hp.ifc.net.tcp.AppTcpThread;
import com.hp.ifc.net.tcp.AppTcpThreadPool;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.sys.AppVersionInfo;
import com.hp.ifc.util.AppLog;

import java.io.IOException;
import java.io.Serializable;

/**
 * This is the object to access the AppAgent remotely
 * 
 **/



public class AppAgentMain implements IAppAgentMain, Serializable {
	
	/**
	 * Static, so every instance in the JVM shares one started flag and one endpoint.
	 */
	private static boolean _started = false;
	private static AppEndPoint _endPoint= null;
	static final long serialVersionUID = -7810677457166956520L;
	private static final String REVISION = "$Revision: 18 $";

	public AppAgentMain() {
		if (!_started) { // start the endpoint only once per JVM
			AppAgentDebug.println("Classpath: " + System.getProperty("java.class.path"));
			try {

				// The endpoint's threads join the thread group of whichever thread creates the
				// first instance.
				ThreadGroup itpGroup = Thread.currentThread().getThreadGroup();
				_endPoint = new AppEndPoint(itpGroup, new AppItpRequestHandler(), 50998);
				_endPoint.start();
				AppLog.log("Agent", "------------------------------------------------------------------------");
				AppLog.log("Agent", AppSystem.getVersionInfo().getProductName() + " " + AppSystem.getVersionInfo().toShortVersionString());
				AppLog.log("Agent", AppSystem.getVersionInfo().getCopyright());
				AppLog.log("Agent", "service desk agent: version " + AppVersionInfo.getApplicationVersion().toLongVersionStringHelpAbout() + ". Using port "+ _endPoint.getPort());
				new AppTcpThreadPool();
				// Set only after the endpoint starts, so after a failed bind a later constructor
				// call tries again.
				_started = true;
			} catch (IOException e) {
				AppAgentDebug.println(e);
				// Binding failure is reported as a RuntimeException, so the constructor throws
				// rather than leaving an instance without an endpoint.
				throw new RuntimeException("can't bind to port 50998. Is another agent already running?");
			}
		}
	}
		
	public void stop() {
	}
	
	public void execute(AppAgentAction action) {
		AppAgentActionResult answer = null;
		
		if(AppAgent.isRunning()) {	
			answer = action.execute();
		}
		else {
			answer = new AppAgentActionResult(4);
		}
	
		AppAgentDebug.println("From " + getRemoteURL() + "  " + answer.toString());
		// The result goes back through a proxy for IAppAgentManager at the action's URL, not as a
		// return value.
		IAppAgentManager manager =  (IAppAgentManager) AppORB.proxyOf(IAppAgentManager.class, action.getURL());
		manager.actionResult(answer);
	}

	/**
	 * Describes the peer as host(ip):port when called on an AppTcpThread. It returns "" on any
	 * other thread or if reading the connection throws.
	 */
	private String getRemoteURL() {
		String url = "";
		
		// Describe the peer of the current connection
		if(Thread.currentThread() instanceof AppTcpThread){
			AppTcpThread t = (AppTcpThread)Thread.currentThread();

			try {
				url = t.getTcpConnection().getInetAddress().getHostName() + "(" +
						t.getTcpConnection().getInetAddress().getHostAddress() + "):" +
						t.getTcpConnection().getPort();
			}
			catch (Exception e) {
				url = "";
			}
		}
		
		return url;
	}

}
