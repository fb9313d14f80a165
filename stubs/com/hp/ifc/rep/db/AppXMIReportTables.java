// Stand-in for the application server's description of the report tables, served by
// AppServerStandIn: the XMI document of one entity of the object model, a class with one
// attribute for each of the entity's attributes and its type.
package com.hp.ifc.rep.db;

import com.hp.ifc.io.AppXmlWriter;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.db.ps.IAppXMIReportTables;
import com.hp.ifc.types.AppOID;

import java.io.IOException;
import java.io.StringWriter;

public class AppXMIReportTables implements IAppXMIReportTables {

	public byte[] toXML(AppOID entity) throws IOException {
		AppEntityInfo entityInfo = AppObjectModel.getEntityInfo(entity);
		if (entityInfo == null)
			throw new AppException("No entity " + entity);
		StringWriter text = new StringWriter();
		AppXmlWriter out = new AppXmlWriter(text);
		out.startElement("XMI");
		out.attribute("xmi.version", "1.2");
		out.startElement("XMI.content");
		out.startElement("UML:Class");
		out.attribute("xmi.id", entity.toString());
		out.attribute("name", entityInfo.toString());
		AppAttributeInfo[] attributes = entityInfo.getAttributes();
		for (int i = 0; i < attributes.length; i++) {
			out.startElement("UML:Attribute");
			out.attribute("xmi.id", attributes[i].getID().toString());
			out.attribute("type", attributes[i].getType());
			out.endElement("UML:Attribute");
		}
		out.endElement("UML:Class");
		out.endElement("XMI.content");
		out.endElement("XMI");
		return text.toString().getBytes("UTF-8");
	}
}
