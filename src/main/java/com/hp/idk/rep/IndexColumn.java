/*
 * Entity for one column of an index that gives new rows a default ordering and keeps the ordering
 * unique together with the column attribute. It also limits the column choices to the table that
 * owns the index.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.ColumnDefEnum;
import com.hp.ifc.rep.AppRepEnum.IndexColumnDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.SpecificGetWhere;
import com.hp.ifc.wf.SpecificSet;

public class IndexColumn extends Entity {

	public static final String REVISION = "$Revision: 17 $";

	@Override
	public void register() {
		super.register();
		registerSpecificGetWhere(IndexColumnDefEnum.atColumn, new SpecificGetWhere() {
			@Override
			public void get(AppWhere where) {
				getWhereColumn(where);
			}
		});
		registerSpecificSet(IndexColumnDefEnum.atOrdering, new SpecificSet() {
			@Override
			public void set(Object value) {
				setOrdering(value);
			}
		});
	}

	@Override
	protected void afterCreate() {
		super.afterCreate();

		setDefaultOrderingAttribute(IndexColumnDefEnum.atOrdering);
	}

	final void setOrdering(Object value) {
		// checkUniqueValue receives atColumn as a third argument, and the value is stored only
		// when it returns true.
		if (checkUniqueValue(IndexColumnDefEnum.atOrdering, value, IndexColumnDefEnum.atColumn)) {
			standardSetValue(IndexColumnDefEnum.atOrdering, value);
		}
	}

	final void getWhereColumn(AppWhere where) {
		// Climbs four parent links from this row. The ID found at the top is the entity type, and
		// only columns whose atTable equals it are offered.
		IAppEntitySet indexes = (IAppEntitySet) getParent();
		IAppEntitySet entities = (IAppEntitySet) indexes.getParent().getParent();

		AppOID entityType = entities.getParent().getID();

		where.putValue(1, new AppCriterium(new AppOID[] { AppOIDPool.getOID(ColumnDefEnum.atTable) },
				entityType));
	}
}
