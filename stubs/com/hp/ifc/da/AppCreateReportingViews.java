// Stand-in for the application server's creation of the reporting views, served by
// AppServerStandIn. For a signed-in session (AppServerSession) it makes the view of an entity from
// the object model: the entity's attributes, the inherited ones and the set attributes when asked
// for. It has no database to create the view in: it keeps the views and prints each one made.
package com.hp.ifc.da;

import com.hp.ifc.bus.AppServerSession;
import com.hp.ifc.da.ps.IAppCreateReportingViews;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;

import java.util.Hashtable;

public class AppCreateReportingViews implements IAppCreateReportingViews {

	/** entity -> the view's columns (String) */
	private static Hashtable _views = new Hashtable();

	public void createReportingViews(int session, AppOID entity, boolean replace, boolean inherited, boolean sets) {
		String accountName = AppServerSession.getAccountName(session);
		AppEntityInfo entityInfo = AppObjectModel.getEntityInfo(entity);
		if (entityInfo == null)
			throw new AppException("No entity " + entity);
		if (!replace && _views.containsKey(entity))
			throw new AppException("The reporting view of " + entityInfo + " exists");
		StringBuffer columns = new StringBuffer();
		AppAttributeInfo[] attributes = entityInfo.getAttributes();
		for (int i = 0; i < attributes.length; i++)
			if ((inherited || attributes[i].getEntityInfo() == entityInfo) && (sets || !"Set".equals(attributes[i].getType())))
				columns.append(' ').append(attributes[i].getID());
		_views.put(entity, columns.toString());
		System.out.println("Reporting view " + entityInfo + " for " + accountName + ":" + columns);
	}
}
