/*
 * Proxy stub for server session calls: login, logout, ping, server lists, server time, DML logging
 * and stopping a server. Each method boxes its primitive arguments into an Object array and calls
 * the inherited invoke helper matching its return type (void, boolean, int, long or Object) with a
 * fixed index. Any exception is wrapped by __runtimeException and thrown unchecked. The indices
 * are not in declaration order, so the index, not the position of the method in this class,
 * decides which call is made.
 */
package com.hp.ifc.bus.ps;

import com.hp.ifc.bus.common.AppLoginArguments;
import com.hp.ifc.bus.common.AppLoginResult;
import com.hp.ifc.net.itp.AppItpProxy;

public final class PAppServerSession extends AppItpProxy implements IAppServerSession {

	public PAppServerSession() {
	}

	public void stopServer(String parm1, String parm2){ 
		try{ 
			__voidInvoke(5,(new Object[] { parm1, parm2 }));
			return;
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public boolean explicitLoginNeeded(){ 
		try{ 
			// Calls without arguments pass null here, while getServerTime passes an empty array;
			// both forms are used in this class.
			return __booleanInvoke(8, null);
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public void setDMLLogging(Integer parm1, boolean parm2){ 
		try{ 
			__voidInvoke(7,(new Object[] { parm1, new Boolean(parm2)}));
			return;
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public AppLoginResult login(AppLoginArguments parm1){ 
		try{ 
			return (AppLoginResult) __objectInvoke(0,(new Object[] { parm1 }));
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public int login(String parm1, String parm2){ 
		try{ 
			return __intInvoke(1,(new Object[] { parm1, parm2 }));
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public void ping(){ 
		try{ 
			__voidInvoke(2, null);
			return;
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public String[] getAllServers(){ 
		try{ 
			return (String[]) __objectInvoke(6, null);
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public void logout(int parm1){ 
		try{ 
			// The int session value is boxed so it can travel in the Object array.
			__voidInvoke(3,(new Object[] { new Integer(parm1)}));
			return;
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public String[] getServers(boolean parm1){ 
		try{ 
			return (String[]) __objectInvoke(4,(new Object[] { new Boolean(parm1)}));
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public long getServerTime(){ 
		try{ 
			return __longInvoke(9,(new Object[] { }));
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public static final String REVISION = "$Revision: 17 $";
}
