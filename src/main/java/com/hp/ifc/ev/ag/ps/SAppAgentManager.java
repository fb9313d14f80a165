/*
 * Server skeleton for IAppAgentManager: initialize loads com.hp.ifc.bus.AppAgentManager by name
 * and registers getServers(String) and actionResult(AppAgentActionResult) as methods 0 and 1, the
 * numbers PAppAgentManager sends.
 */
package com.hp.ifc.ev.ag.ps;

import com.hp.ifc.ev.ag.AppAgentActionResult;
import com.hp.ifc.net.itp.AppItpSkeleton;

import java.lang.reflect.Method;

public final class SAppAgentManager extends AppItpSkeleton {

	public SAppAgentManager() {
	}

	public void initialize(){ 
		try{ 
			Class baseClass = Class.forName("com.hp.ifc.bus.AppAgentManager");
			setBaseClass(baseClass);
			Method aMethod[] = new Method[2];
			aMethod[0] = 
			baseClass.getDeclaredMethod("getServers", new Class[] { String.class });
			aMethod[1] = 
			baseClass.getDeclaredMethod("actionResult",
				new Class[] { 
					AppAgentActionResult.class }
			);
			setMethods(aMethod);
			return;
		} catch(Exception e){ 
			// The message names the interface IAppAgentManager, not the base class, and appends
			// only the cause's message.
			throw new RuntimeException(c_loadSkeletonMethodsFailed+"com.hp.ifc.ev.ag.ps.IAppAgentManager"+".\r\n"+e.getMessage());
		}
	}

	private static final String c_loadSkeletonMethodsFailed = "Failed to load skeleton methods for proxy \"";
}
