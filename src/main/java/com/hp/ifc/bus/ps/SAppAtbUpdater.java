/*
 * Server skeleton for IAppAtbUpdater: initialize loads the class com.hp.ifc.bus.AppAtbUpdater by
 * name and registers its loadAdminConsoleAtb(String) as method 0 with the base class.
 */
package com.hp.ifc.bus.ps;

import com.hp.ifc.net.itp.AppItpSkeleton;

import java.lang.reflect.Method;

public final class SAppAtbUpdater extends AppItpSkeleton {

	public SAppAtbUpdater() {
	}

	public void initialize(){ 
		try{ 
			Class baseClass = Class.forName("com.hp.ifc.bus.AppAtbUpdater");
			setBaseClass(baseClass);
			Method aMethod[] = new Method[1];
			aMethod[0] = 
			baseClass.getDeclaredMethod("loadAdminConsoleAtb", new Class[] { String.class });
			setMethods(aMethod);
			return;
		} catch(Exception e){ 
			// A missing class or method comes out as an unchecked exception that keeps only the
			// cause's message.
			throw new RuntimeException(c_loadSkeletonMethodsFailed+"com.hp.ifc.bus.ps.IAppAtbUpdater"+".\r\n"+e.getMessage());
		}
	}

	private static final String c_loadSkeletonMethodsFailed = "Failed to load skeleton methods for proxy \"";
}
