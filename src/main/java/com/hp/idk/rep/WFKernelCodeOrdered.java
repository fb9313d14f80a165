package com.hp.idk.rep;

/**
 * Root class for ordered codes
 */
public class WFKernelCodeOrdered extends WFKernelCode {

public static final String REVISION = "$Revision: 1 $";
}
