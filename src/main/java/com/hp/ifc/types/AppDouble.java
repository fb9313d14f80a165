package com.hp.ifc.types;

/**
 * A number with decimals.
 */
public class AppDouble extends AppAbstractNumber {

	public static final String REVISION = "$Revision: 1 $";

public AppDouble() {
	super();
}
}
