/*
 * Builds a set two ways; the abstract set it extends does all the work.
 */
package com.hp.ifc.wf;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;

/**
 * The set of a set attribute of a record.
 */
public class AppEntitySet extends AppAbstractEntitySet {

	public static final String REVISION = "$Revision: 1 $";
protected AppEntitySet(AppEntity p_owner, AppAttributeInfo p_attribute) {
	super(p_owner, p_attribute);
}
/**
 * Package-private, so only this package builds a query set, as the home's find does.
 */
AppEntitySet(AppEntityHome p_home, AppAttributeSelection p_selection, AppWhere p_where) {
	super(p_home, p_selection, p_where);
}
}
