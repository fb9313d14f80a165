/*
 * Server skeleton for the entity usage manager: initialize loads the server implementation class
 * by name and registers its three methods by exact parameter types.
 */
package com.hp.ifc.util.ps;

import com.hp.ifc.net.itp.AppItpSkeleton;
import com.hp.ifc.util.AppEntityUsageManager;

import java.lang.reflect.Method;

public final class SAppEntityUsageManager extends AppItpSkeleton {

	public SAppEntityUsageManager() {
	}

	public void initialize(){ 
		try{ 
			Class baseClass = Class.forName("com.hp.ifc.util.AppSrvEntityUsageManager");
			setBaseClass(baseClass);
			// The array positions are the call indices that PAppEntityUsageManager sends: 0, 1 and
			// 2.
			Method aMethod[] = new Method[3];
			aMethod[0] = 
			baseClass.getDeclaredMethod("unregisterUsage", new Class[] { Long.class, Long.class, Long.class });
			aMethod[1] = 
			baseClass.getDeclaredMethod("getAllUsers", new Class[] { Long.class, Long.class, Long.class, Boolean.class });
			aMethod[2] = 
			baseClass.getDeclaredMethod("updateUsage",
				new Class[] { 
					AppEntityUsageManager.EntityUsageInfoStruct.class }
			);
			setMethods(aMethod);
			return;
		} catch(Exception e){ 
			// A missing class or a changed signature ends here, with the interface name and the
			// cause.
			throw new RuntimeException(c_loadSkeletonMethodsFailed+"com.hp.ifc.util.ps.IAppEntityUsageManager"+".\r\n"+e.getMessage());
		}
	}

	private static final String c_loadSkeletonMethodsFailed = "Failed to load skeleton methods for proxy \"";
}
