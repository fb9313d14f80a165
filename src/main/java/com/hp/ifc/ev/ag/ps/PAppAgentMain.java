/*
 * Client proxy for IAppAgentMain: execute is sent as call 0 and stop, with no arguments, as call
 * 1, matching SAppAgentMain's array; failures are rethrown unchecked.
 */
package com.hp.ifc.ev.ag.ps;

import com.hp.ifc.ev.ag.AppAgentAction;
import com.hp.ifc.net.itp.AppItpProxy;

public final class PAppAgentMain extends AppItpProxy implements IAppAgentMain {

	public PAppAgentMain() {
	}

	public void execute(AppAgentAction parm1){ 
		try{ 
			__voidInvoke(0,(new Object[] { parm1 }));
			return;
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public void stop(){ 
		try{ 
			__voidInvoke(1, null);
			return;
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
}
