package com.hp.ifc.util.ps;

import com.hp.ifc.net.itp.AppItpSkeleton;

import java.lang.reflect.Method;

public final class SAppEntityUsageManager extends AppItpSkeleton {

	public SAppEntityUsageManager() {
	}

	public void initialize(){ 
		try{ 
			Class baseClass = Class.forName("com.hp.ifc.util.AppSrvEntityUsageManager");
			setBaseClass(baseClass);
			Method aMethod[] = new Method[3];
			aMethod[0] = 
			baseClass.getDeclaredMethod("unregisterUsage", new Class[] { Long.class, Long.class, Long.class });
			aMethod[1] = 
			baseClass.getDeclaredMethod("getAllUsers", new Class[] { Long.class, Long.class, Long.class, Boolean.class });
			aMethod[2] = 
			baseClass.getDeclaredMethod("updateUsage",
				new Class[] { 
					entityUsageInfoStructClass == null ? (entityUsageInfoStructClass = classForName("com.hp.ifc.util.AppEntityUsageManager$EntityUsageInfoStruct")) : entityUsageInfoStructClass }
			);
			setMethods(aMethod);
			return;
		} catch(Exception e){ 
			throw new RuntimeException(c_loadSkeletonMethodsFailed+"com.hp.ifc.util.ps.IAppEntityUsageManager"+".\r\n"+e.getMessage());
		}
	}
	static Class classForName(String className){
		try{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class entityUsageInfoStructClass;
	private static final String c_loadSkeletonMethodsFailed = "Failed to load skeleton methods for proxy \"";
}
