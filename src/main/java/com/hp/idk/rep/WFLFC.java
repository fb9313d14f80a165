/*
 * Entity whose access comes from the session's role info. Permissions are applied on initialize
 * and applied again whenever the folder is set, folder lookups are filtered by the role, and
 * attached items are removed after delete. The audit and reverse-history hooks do nothing here.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppRepEnum.LifeCycleObjectDefEnum;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.SpecificGetWhere;
import com.hp.ifc.wf.SpecificSet;

/**
 * Variation of Entity that implements the LFC security via Role.
 */
public class WFLFC extends Entity {

public static final String REVISION = "$Revision: 26 $";

protected void register() {
	super.register();

	registerSpecificGetWhere(LifeCycleObjectDefEnum.atFolder,new SpecificGetWhere() {
			public void get (AppWhere theWhere) {
				getWhereFolder (theWhere);
				}});

	registerSpecificSet(LifeCycleObjectDefEnum.atFolder,new SpecificSet() {
			public void set(Object o) { setFolder(o); }
			});
} // register

public void initialize() {
	super.initialize();
	getSession().getRoleInfo().setPermissions(this);
	}

// These methods have empty implementations for this class.
public void addReverseHistoryItem(String operation, AppAttributeInfo attrInfo, IAppEntity jobValue, double refNr) {}
public void setAuditDisabled(boolean status) {}
public boolean getAuditDisabled(){ return false; }



	final void getWhereFolder (AppWhere theWhere) {
		// The role info writes the folder restriction into theWhere itself; nothing is returned.
		getSession().getRoleInfo().getWhereFolder( this, theWhere );
	}

	protected void afterDelete() {
		super.afterDelete();
		// remove any attached documents
		((Attachment)getValue(LifeCycleObjectDefEnum.atAttachment)).removeAttachedItems();
	}

	final void setFolder(Object newFolder) {
		// The folder is stored first, so that setPermissions runs against the new folder value
		// rather than the old one.
		standardSetValue(LifeCycleObjectDefEnum.atFolder,newFolder);
		getSession().getRoleInfo().setPermissions(this);
	}
}
