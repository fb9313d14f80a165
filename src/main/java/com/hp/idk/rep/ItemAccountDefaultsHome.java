/*
 * Home for item-account-default records; it makes sure the cached attribute selection always
 * includes five attributes.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.ItemAccountDefaultsDefEnum;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;

public class ItemAccountDefaultsHome extends EntityHome {
    public static final String REVISION = "$Revision: 1 $";

    @Override
	public AppAttributeSelection getCachedSelection() {
        // Extends the inherited selection instead of building a new one. putValueIfNotExists
        // leaves attributes that are already selected as they are, so no duplicates arise.
        AppAttributeSelection sel = super.getCachedSelection();
        sel.putValueIfNotExists(AppOIDPool.getOID(ItemAccountDefaultsDefEnum.atAccount));
        sel.putValueIfNotExists(AppOIDPool.getOID(ItemAccountDefaultsDefEnum.atDefaultForm));
        sel.putValueIfNotExists(AppOIDPool.getOID(ItemAccountDefaultsDefEnum.atDefaultTemplate));
        sel.putValueIfNotExists(AppOIDPool.getOID(ItemAccountDefaultsDefEnum.atDefaultView));
        sel.putValueIfNotExists(AppOIDPool.getOID(ItemAccountDefaultsDefEnum.atItem));
        return sel;
    }
}
