/*
 * Skeleton setup: initialize loads AppCreateReportingViews by name, makes it the base class, and
 * registers its createReportingViews method as the only entry of the method table. Any failure
 * becomes a RuntimeException naming the proxy interface.
 */
package com.hp.ifc.da.ps;

import com.hp.ifc.net.itp.AppItpSkeleton;
import com.hp.ifc.types.AppOID;

import java.lang.reflect.Method;

public final class SAppCreateReportingViews extends AppItpSkeleton {

	public SAppCreateReportingViews() {
	}

	public void initialize(){ 
		try{ 
			Class baseClass = Class.forName("com.hp.ifc.da.AppCreateReportingViews");
			setBaseClass(baseClass);
			Method aMethod[] = new Method[1];
			// The parameter types must match the declared signature exactly (primitive int and
			// booleans, not their wrappers), or getDeclaredMethod throws and initialize fails.
			aMethod[0] = 
			baseClass.getDeclaredMethod("createReportingViews",
				new Class[] { 
					Integer.TYPE, 
					AppOID.class, 
					Boolean.TYPE, 
					Boolean.TYPE, 
					Boolean.TYPE }
			)
;			setMethods(aMethod);
			return;
		} catch(Exception e){ 
			// The reflective cause is reduced to its message, appended after the interface name.
			throw new RuntimeException(c_loadSkeletonMethodsFailed+"com.hp.ifc.da.ps.IAppCreateReportingViews"+".\r\n"+e.getMessage());
		}
	}

	private static final String c_loadSkeletonMethodsFailed = "Failed to load skeleton methods for proxy \"";

	public static final String REVISION = "$Revision: 17 $";
}
