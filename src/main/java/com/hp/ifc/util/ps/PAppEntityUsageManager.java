/*
 * Client proxy for the entity usage manager: each method packs its arguments into an array and
 * passes them, with a fixed call index, to an inherited invoke helper, turning any failure into a
 * runtime exception.
 */
package com.hp.ifc.util.ps;

import com.hp.ifc.net.itp.AppItpProxy;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppEntityUsageManager.EntityUsageInfoStruct;

public final class PAppEntityUsageManager extends AppItpProxy implements IAppEntityUsageManager {

	public PAppEntityUsageManager() {
	}

	public void unregisterUsage(Long parm1, Long parm2, Long parm3){ 
		try{ 
			// Index 0 must match unregisterUsage's slot in SAppEntityUsageManager's method table.
			__voidInvoke(0,(new Object[] { parm1, parm2, parm3 }));
			return;
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public AppOID[] getAllUsers(Long parm1, Long parm2, Long parm3, Boolean parm4){ 
		try{ 
			// Index 1 must match getAllUsers's slot in that table.
			return (AppOID[]) __objectInvoke(1,(new Object[] { parm1, parm2, parm3, parm4 }));
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public long[][] updateUsage(EntityUsageInfoStruct parm1){ 
		try{ 
			return (long[][]) __objectInvoke(2,(new Object[] { parm1 }));
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public static final String REVISION = "$Revision: 1 $";
}
