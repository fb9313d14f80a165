package com.hp.idk.rep;

import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;

public class ItemAccountDefaultsHome extends EntityHome {
    public static final String REVISION = "$Revision: 1 $";

    /**
     * Adds five attributes to the cached selection so they load with cached records;
     * putValueIfNotExists avoids duplicating ones the base already holds.
     */
    @Override
	public AppAttributeSelection getCachedSelection() {
        AppAttributeSelection sel = super.getCachedSelection();
        sel.putValueIfNotExists(AppOIDPool.getOID(281481151971346L));
        sel.putValueIfNotExists(AppOIDPool.getOID(281481151971340L));
        sel.putValueIfNotExists(AppOIDPool.getOID(281481151971342L));
        sel.putValueIfNotExists(AppOIDPool.getOID(281481151971344L));
        sel.putValueIfNotExists(AppOIDPool.getOID(281481151971348L));
        return sel;
    }
}
