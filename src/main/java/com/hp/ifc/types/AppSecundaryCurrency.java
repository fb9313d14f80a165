package com.hp.ifc.types;

/**
 * An amount of money in the secondary currency.
 */
public class AppSecundaryCurrency extends AppCurrency {

	public static final String REVISION = "$Revision: 1 $";

public AppSecundaryCurrency() {
	super();
}
}
