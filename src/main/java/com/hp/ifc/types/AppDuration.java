package com.hp.ifc.types;

/**
 * A duration; its text is read as a plain number.
 */
public class AppDuration extends AppAbstractNumber {

	public static final String REVISION = "$Revision: 1 $";

public AppDuration() {
	super();
}
}
