/*
 * Proxy stub for one void call: the int and the three booleans are boxed and sent with the AppOID
 * under index 0, and any exception comes back wrapped by __runtimeException.
 */
package com.hp.ifc.da.ps;

import com.hp.ifc.net.itp.AppItpProxy;
import com.hp.ifc.types.AppOID;

public final class PAppCreateReportingViews extends AppItpProxy implements IAppCreateReportingViews {

	public PAppCreateReportingViews() {
	}

	public void createReportingViews(int parm1, AppOID parm2, boolean parm3, boolean parm4, boolean parm5){ 
		try{ 
			// Index 0 matches the slot where SAppCreateReportingViews registers
			// createReportingViews.
			__voidInvoke(0,(new Object[] { new Integer(parm1), parm2, new Boolean(parm3), new Boolean(parm4), new Boolean(parm5)}));
			return;
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public static final String REVISION = "$Revision: 17 $";
}
