package com.hp.idk.rep;

/**
 * Home for codes
 */
public class WFKernelCodeHome extends EntityHome {

public static final String REVISION = "$Revision: 1 $";
}
