package com.hp.ifc.util.marshal;

/**
 * A query that older scheduled rule actions stored; the program reads it only to pass over it.
 */
public class AppQuery {

	public static final String REVISION = "$Revision: 1 $";
}
