/*
 * Agent-side skeleton for IAppAgentMain: initialize loads com.hp.ifc.ev.ag.AppAgentMain by name
 * and registers execute(AppAgentAction) and stop() as methods 0 and 1, the numbers PAppAgentMain
 * sends.
 */
package com.hp.ifc.ev.ag.ps;

import com.hp.ifc.ev.ag.AppAgentAction;
import com.hp.ifc.net.itp.AppItpSkeleton;

import java.lang.reflect.Method;

public final class SAppAgentMain extends AppItpSkeleton {

	public SAppAgentMain() {
	}

	public void initialize(){ 
		try{ 
			Class baseClass = Class.forName("com.hp.ifc.ev.ag.AppAgentMain");
			setBaseClass(baseClass);
			Method aMethod[] = new Method[2];
			// The parameter type must be exactly AppAgentAction for the lookup to succeed.
			aMethod[0] = 
			baseClass.getDeclaredMethod("execute",
				new Class[] { 
					AppAgentAction.class }
			);
			aMethod[1] = 
			baseClass.getDeclaredMethod("stop", new Class[] {});
			setMethods(aMethod);
			return;
		} catch(Exception e){ 
			throw new RuntimeException(c_loadSkeletonMethodsFailed+"com.hp.ifc.ev.ag.ps.IAppAgentMain"+".\r\n"+e.getMessage());
		}
	}

	private static final String c_loadSkeletonMethodsFailed = "Failed to load skeleton methods for proxy \"";
}
