package com.hp.idk.rep;

/**
 * The home of the localizable items and of the entities that share their list behaviour.
 */
public class LocalizableItemHome extends EntityHome {

	public static final String REVISION = "$Revision: 1 $";
}
