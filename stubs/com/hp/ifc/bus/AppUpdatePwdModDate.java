// Stand-in for the application server's update of the password modification dates, served by
// AppServerStandIn. Like an UPDATE of the account table, it stamps now as the password
// modification date of every record of the account entity in the table store.
package com.hp.ifc.bus;

import com.hp.ifc.bus.ps.IAppUpdatePwdModDate;
import com.hp.ifc.rep.AppRepEnum.AccountDefEnum;
import com.hp.ifc.sys.AppTimeZone;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppTableStore;

import java.util.Hashtable;
import java.util.Vector;

public class AppUpdatePwdModDate implements IAppUpdatePwdModDate {

	public void updatePasswordModificationDates(AppOID accountEntity) {
		AppOID date = AppOIDPool.getOID(AccountDefEnum.atPasswordModificationDate);
		Hashtable changed = new Hashtable();
		changed.put(date, date);
		Double now = new Double(AppTimeZone.getCurrentUTC().toDouble());
		Vector rows = AppTableStore.get().select(accountEntity.longValue(), new AppWhere[] { null });
		for (int i = 0; i < rows.size(); i++) {
			Hashtable row = (Hashtable) rows.elementAt(i);
			row.put(date, now);
			AppTableStore.get().write(accountEntity.longValue(), row, changed);
		}
	}
}
