/*
 * Client proxy for IAppAgentManager: getServers goes as call 0 and actionResult as call 1,
 * matching SAppAgentManager's array; failures are rethrown unchecked.
 */
package com.hp.ifc.ev.ag.ps;

import com.hp.ifc.ev.ag.AppAgentActionResult;
import com.hp.ifc.net.itp.AppItpProxy;

public final class PAppAgentManager extends AppItpProxy implements IAppAgentManager {

	public PAppAgentManager() {
	}

	public String[] getServers(String parm1){ 
		try{ 
			return (String[]) __objectInvoke(0,(new Object[] { parm1 }));
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public void actionResult(AppAgentActionResult parm1){ 
		try{ 
			__voidInvoke(1,(new Object[] { parm1 }));
			return;
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
}
