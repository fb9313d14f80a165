package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.ActionDefEnum;
import com.hp.ifc.types.AppOID;

/**
 * The base of the action entities: a localizable item with the entity it acts on and a
 * disabled flag.
 */
public class Action extends LocalizableItem {

	public static final String REVISION = "$Revision: 1 $";

public boolean getDisabled() {
	return getValueAsBoolean(ActionDefEnum.atDisabled);
}
/**
 * @return the entity the action acts on.
 */
public AppOID getEntityID() {
	return getSubOID(ActionDefEnum.atEntity);
}
}
