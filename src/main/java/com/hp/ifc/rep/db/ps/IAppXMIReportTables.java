package com.hp.ifc.rep.db.ps;

import com.hp.ifc.types.AppOID;

import java.io.IOException;

/**
 * The XMI description of the report tables, remote interface.
 */
public interface IAppXMIReportTables {

	/**
	 * @param entity the entity whose report tables are described.
	 * @return the XMI document.
	 */
	public byte[] toXML(AppOID entity) throws IOException;
}
