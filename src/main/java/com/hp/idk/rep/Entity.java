package com.hp.idk.rep;

import com.hp.ifc.wf.AppEntity;

/**
 * The base of the repository's entity classes.
 */
public class Entity extends AppEntity {

	public static final String REVISION = "$Revision: 1 $";
}
