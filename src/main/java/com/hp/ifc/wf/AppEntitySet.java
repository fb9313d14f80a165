package com.hp.ifc.wf;

import com.hp.ifc.rep.AppAttributeInfo;

/**
 * The set of a set attribute of a record.
 */
public class AppEntitySet extends AppAbstractEntitySet {

	public static final String REVISION = "$Revision: 1 $";
AppEntitySet(AppEntity p_owner, AppAttributeInfo p_attribute) {
	super(p_owner, p_attribute);
}
}
