/*
 * Proxy stub in which each method packs its arguments into an Object array and passes it, with a
 * fixed index, to the inherited invoke helper. The result is cast or unboxed to the declared
 * return type. Any exception is wrapped by __runtimeException and thrown unchecked. Each overload
 * has its own index, so the two loadHotfix forms (0 and 1) and the two applyHotfix forms (3 and 4)
 * stay distinct.
 */
package com.hp.ifc.bus.ps;

import com.hp.ifc.net.itp.AppItpProxy;

public class PAppJarUpdater extends AppItpProxy implements IAppJarUpdater {
	public byte[] loadHotfix(String parm1){
		try{ 
			return (byte[]) __objectInvoke(0,(new Object[] { parm1 }));
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public byte[] loadHotfix(String parm1, boolean parm2){
		try{ 
			// The boolean is boxed because the helper takes only Object arguments.
			return (byte[]) __objectInvoke(1,(new Object[] { parm1, new Boolean(parm2)}));
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public byte[] loadServicepack(String parm1){
		try{ 
			return (byte[]) __objectInvoke(2,(new Object[] { parm1 }));
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public boolean applyHotfix(String parm1, byte[] parm2){
		try{ 
			return __booleanInvoke(3,(new Object[] { parm1, parm2 }));
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public boolean applyHotfix(String parm1, byte[] parm2, boolean parm3){
		try{ 
			return __booleanInvoke(4,(new Object[] { parm1, parm2, new Boolean(parm3)}));
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
	public String getServicepackVersionInfo(){
		try{ 
			return (String) __objectInvoke(5,(new Object[] { }));
		} catch(Exception __exception){
			throw __runtimeException(__exception);
		}
	}
}
