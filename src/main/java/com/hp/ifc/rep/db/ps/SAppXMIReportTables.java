/*
 * Server-side skeleton: initialize loads the implementation class by name, sets it as the base
 * class and registers its toXML(AppOID) method as the only entry in the method table, at position
 * 0, the index the proxy in this package invokes.
 */
package com.hp.ifc.rep.db.ps;

import com.hp.ifc.types.AppOID;

import java.lang.reflect.Method;

/**
 * Skeleton class for {@link IAppXMIReportTables}.
 *
 */
public final class
		SAppXMIReportTables
	extends
		 com.hp.ifc.net.itp.AppItpSkeleton
{
    /** Revision 1.2 */
	public final static String REVISION = "$Revision: 1.2 $";
    
    /**
     * Create skeleton for {@link com.hp.ifc.rep.db.ps.IAppXMIReportTables}
     */
    public
    	SAppXMIReportTables()
    {    	
    }
    
    /**
     * @see com.hp.ifc.net.itp.AppItpSkeleton#initialize()
     */
    public void initialize() {

		try
		{
            Class c = Class.forName("com.hp.ifc.rep.db.AppXMIReportTables");
			super.setBaseClass(c);
			
			Method[] methods = new Method[] {
                c.getDeclaredMethod("toXML", new Class[] { AppOID.class }),
			};
			
            super.setMethods(methods);
		}
		
		catch (Exception ex)
		{
			// A missing class or method becomes an unchecked exception with the cause's message;
			// the cause itself is not attached.
			throw new RuntimeException("Failed to load skeleton methods for proxy \"com.hp.ov.obs.impl.rep.db.ps.IAppXMIReportTables\".\r\n" + ex.getMessage());
		}
    }
    
}
