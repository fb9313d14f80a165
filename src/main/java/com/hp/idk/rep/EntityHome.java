package com.hp.idk.rep;

import com.hp.ifc.wf.AppEntityHome;

/**
 * The base of the repository's home classes.
 */
public class EntityHome extends AppEntityHome {

	public static final String REVISION = "$Revision: 1 $";
}
