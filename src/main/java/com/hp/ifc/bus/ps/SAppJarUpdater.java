/*
 * Server skeleton for IAppJarUpdater: initialize finds six methods of com.hp.ifc.bus.AppJarUpdater
 * by reflection, in the order the interface declares them, and registers that array with the base
 * class.
 */
package com.hp.ifc.bus.ps;

import com.hp.ifc.net.itp.AppItpSkeleton;

import java.lang.reflect.Method;

public final class SAppJarUpdater extends AppItpSkeleton {

	public SAppJarUpdater() {
	}

	public void initialize(){ 
		try{ 
			Class baseClass = Class.forName("com.hp.ifc.bus.AppJarUpdater");
			setBaseClass(baseClass);
			Method aMethod[] = new Method[6];
			aMethod[0] = 
			baseClass.getDeclaredMethod("loadHotfix", new Class[] { String.class });
			// Boolean.TYPE is the primitive boolean, so this finds loadHotfix(String, boolean),
			// not a variant taking a Boolean object.
			aMethod[1] = 
			baseClass.getDeclaredMethod("loadHotfix", new Class[] { String.class, Boolean.TYPE });
			aMethod[2] = 
			baseClass.getDeclaredMethod("loadServicepack", new Class[] { String.class });
			aMethod[3] = 
			baseClass.getDeclaredMethod("applyHotfix", new Class[] { String.class, byte[].class });
			aMethod[4] = 
			baseClass.getDeclaredMethod("applyHotfix", new Class[] { String.class, byte[].class, Boolean.TYPE });
			aMethod[5] = 
			baseClass.getDeclaredMethod("getServicepackVersionInfo", new Class[] {});
			setMethods(aMethod);
			return;
		} catch(Exception e){ 
			// Any lookup failure becomes unchecked, keeping only the cause's message.
			throw new RuntimeException(c_loadSkeletonMethodsFailed+"com.hp.ifc.bus.ps.IAppJarUpdater"+".\r\n"+e.getMessage());
		}
	}

	private static final String c_loadSkeletonMethodsFailed = "Failed to load skeleton methods for proxy \"";
}
