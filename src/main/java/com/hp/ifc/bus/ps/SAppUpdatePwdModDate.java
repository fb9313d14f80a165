/*
 * Server skeleton for IAppUpdatePwdModDate: initialize registers
 * updatePasswordModificationDates(AppOID) of com.hp.ifc.bus.AppUpdatePwdModDate as method 0, the
 * number PAppUpdatePwdModDate sends.
 */
package com.hp.ifc.bus.ps;

import com.hp.ifc.net.itp.AppItpSkeleton;
import com.hp.ifc.types.AppOID;

import java.lang.reflect.Method;

public final class SAppUpdatePwdModDate extends AppItpSkeleton {

	public SAppUpdatePwdModDate() {
	}

	public void initialize(){ 
		try{ 
			Class baseClass = Class.forName("com.hp.ifc.bus.AppUpdatePwdModDate");
			setBaseClass(baseClass);
			Method aMethod[] = new Method[1];
			aMethod[0] = 
			baseClass.getDeclaredMethod("updatePasswordModificationDates", new Class[] { AppOID.class });
			setMethods(aMethod);
			return;
		} catch(Exception e){ 
			throw new RuntimeException(c_loadSkeletonMethodsFailed+"com.hp.ifc.bus.ps.IAppUpdatePwdModDate"+".\r\n"+e.getMessage());
		}
	}

	private static final String c_loadSkeletonMethodsFailed = "Failed to load skeleton methods for proxy \"";
}
