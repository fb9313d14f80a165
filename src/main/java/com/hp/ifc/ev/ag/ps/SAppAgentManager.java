package com.hp.ifc.ev.ag.ps;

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
					appAgentActionResultClass == null ? (appAgentActionResultClass = classForName("com.hp.ifc.ev.ag.AppAgentActionResult")) : appAgentActionResultClass }
			);
			setMethods(aMethod);
			return;
		} catch(Exception e){ 
			throw new RuntimeException(c_loadSkeletonMethodsFailed+"com.hp.ifc.ev.ag.ps.IAppAgentManager"+".\r\n"+e.getMessage());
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

	static Class appAgentActionResultClass;
	private static final String c_loadSkeletonMethodsFailed = "Failed to load skeleton methods for proxy \"";
}
