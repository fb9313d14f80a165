package com.hp.ifc.types;

/**
 * An amount of money.
 */
public class AppCurrency extends AppAbstractNumber {

	public static final String REVISION = "$Revision: 1 $";

public AppCurrency() {
	super();
}
}
