/*
 * Client-side proxy: toXML sends the entity ID as the only argument of remote method index 0 and
 * casts the reply to a byte array.
 */
package com.hp.ifc.rep.db.ps;

import com.hp.ifc.types.AppOID;

import java.io.IOException;

/**
 * Proxy class for {@link IAppXMIReportTables}.
 *
 */
public final class
		PAppXMIReportTables
	extends
		 com.hp.ifc.net.itp.AppItpProxy
    implements
        IAppXMIReportTables
{
    /** Revision #1.2 */
	public final static String REVISION = "$Revision: 1.2 $";
    
		
	/**
     * @see com.hp.ifc.rep.db.ps.IAppXMIReportTables#toXML(AppOID)
     */
    public byte[] toXML(AppOID entity) throws IOException {
        // An IOException is rethrown unchanged; any other exception goes to __runtimeException,
        // and its result is thrown.
        try {
        return (byte[]) __objectInvoke(0, new Object[] {entity});
        } catch(IOException ioe) 
        { 		throw ioe;	} catch (Exception e) {	throw __runtimeException(e);}
    }
    
	
}
