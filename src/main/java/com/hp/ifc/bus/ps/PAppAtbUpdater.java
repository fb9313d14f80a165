/*
 * Proxy stub whose one method passes its string under index 0 to the inherited invoke helper and
 * casts the result to a byte array.
 */
package com.hp.ifc.bus.ps;

import com.hp.ifc.net.itp.AppItpProxy;

public class PAppAtbUpdater extends AppItpProxy implements IAppAtbUpdater {
	public byte[] loadAdminConsoleAtb(String parm1){
		try{ 
			return (byte[]) __objectInvoke(0,(new Object[] { parm1 }));
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
}
