package com.hp.idk.rep;

import com.hp.ifc.wf.AppAudit;
import com.hp.ifc.wf.AppEntity;

/**
 * The base of the repository's entity classes.
 */
public class Entity extends AppEntity {

	public static final String REVISION = "$Revision: 1 $";

/**
 * While a setting of AppAudit is set, the writes are audited under it.
 */
protected void afterInsert() {
	AppAudit.auditSetting(this, 633318752190539L);
}
protected void afterUpdate() {
	AppAudit.auditSetting(this, 633318752190542L);
}
protected void afterDelete() {
	AppAudit.auditSetting(this, 633318752190545L);
}
}
