package com.hp.ifc.wf;

import com.hp.ifc.types.AppOID;

/**
 * A change of a record told to its listeners; type 1: the attribute changed, read it again.
 */
public class AppEntityEvent {

	public static final String REVISION = "$Revision: 1 $";
/**
 * Nothing reads the type, the attribute or the value: no view listens in-process (see
 * AppEntity.notifyListeners), so they are not kept.
 */
public AppEntityEvent(int p_type, AppOID p_attribute, Object p_value) {
}
}
