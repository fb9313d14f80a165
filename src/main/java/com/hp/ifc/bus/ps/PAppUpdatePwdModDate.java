/*
 * Client proxy that sends updatePasswordModificationDates as call 0, the position
 * SAppUpdatePwdModDate gives that method, and rethrows any failure unchecked.
 */
package com.hp.ifc.bus.ps;

import com.hp.ifc.net.itp.AppItpProxy;
import com.hp.ifc.types.AppOID;

public final class PAppUpdatePwdModDate extends AppItpProxy implements IAppUpdatePwdModDate {

	public PAppUpdatePwdModDate() {
	}

	public void updatePasswordModificationDates(AppOID parm1){ 
		try{ 
			__voidInvoke(0,(new Object[] { parm1 }));
			return;
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
}
