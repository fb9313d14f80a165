package com.hp.idk.rep;

/**
 * Home for the entities whose records hold a stored Java object
 */
public class WFJavaObjectsHome extends EntityHome {

public static final String REVISION = "$Revision: 1 $";
}
