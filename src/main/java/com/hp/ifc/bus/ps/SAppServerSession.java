/*
 * Server skeleton for IAppServerSession: initialize resolves ten methods of
 * com.hp.ifc.bus.AppServerSession by reflection and registers them with the base class, in the
 * interface's declaration order.
 */
package com.hp.ifc.bus.ps;

import com.hp.ifc.bus.common.AppLoginArguments;
import com.hp.ifc.net.itp.AppItpSkeleton;

import java.lang.reflect.Method;

public final class SAppServerSession extends AppItpSkeleton {

	public SAppServerSession() {
	}

	public void initialize(){ 
		try{ 
			Class baseClass = Class.forName("com.hp.ifc.bus.AppServerSession");
			setBaseClass(baseClass);
			// Each method's index in this array follows IAppServerSession's order, so reordering
			// or inserting an entry shifts every later index.
			Method aMethod[] = new Method[10];
			aMethod[0] = 
			baseClass.getDeclaredMethod("login",
				new Class[] { 
					AppLoginArguments.class }
			);
			aMethod[1] = 
			baseClass.getDeclaredMethod("login", new Class[] { String.class, String.class });
			aMethod[2] = 
			baseClass.getDeclaredMethod("ping", new Class[] {});
			// Integer.TYPE matches logout's primitive int parameter.
			aMethod[3] = 
			baseClass.getDeclaredMethod("logout", new Class[] { Integer.TYPE });
			aMethod[4] = 
			baseClass.getDeclaredMethod("getServers", new Class[] { Boolean.TYPE });
			aMethod[5] = 
			baseClass.getDeclaredMethod("stopServer", new Class[] { String.class, String.class });
			aMethod[6] = 
			baseClass.getDeclaredMethod("getAllServers", new Class[] {});
			// Integer.class, not Integer.TYPE, because setDMLLogging takes a nullable Integer
			// where null means every session.
			aMethod[7] = 
			baseClass.getDeclaredMethod("setDMLLogging", new Class[] { Integer.class, Boolean.TYPE });
			aMethod[8] = 
			baseClass.getDeclaredMethod("explicitLoginNeeded", new Class[] {});
			aMethod[9] = 
			baseClass.getDeclaredMethod("getServerTime", new Class[] {});
			setMethods(aMethod);
			return;
		} catch(Exception e){ 
			// Lookup failures become unchecked, with only the cause's message kept.
			throw new RuntimeException(c_loadSkeletonMethodsFailed+"com.hp.ifc.bus.ps.IAppServerSession"+".\r\n"+e.getMessage());
		}
	}

	private static final String c_loadSkeletonMethodsFailed = "Failed to load skeleton methods for proxy \"";
}
