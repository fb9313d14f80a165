/*
 * Entity for a general-settings record that narrows two attribute choices to valid modules and
 * enforces uniqueness on attribute 155819. When one of two fixed records is updated, it triggers a
 * remote refresh of password dates. Both filters build the module list through
 * ModuleHome.getValidModules for the current session and sub-object 281478410076292. Classes used
 * by the update hook are loaded once by name and cached in static fields.
 */
package com.hp.idk.rep;

import com.hp.ifc.bus.ps.IAppUpdatePwdModDate;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.types.AppDataTypes;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.SpecificGetWhere;
import com.hp.ifc.wf.SpecificSet;

public class GeneralSettings extends Entity {

    public static final String REVISION =  "$Revision: 15 $";

    @Override
	public void register() {
        super.register();

        registerSpecificGetWhere(281478377112020L, new SpecificGetWhere() {
            public void get(AppWhere where) {
                getWhereValidationType(where);
            }
        });
        registerSpecificGetWhere(155819L, new SpecificGetWhere() {
            public void get(AppWhere where) {
                getWhereLabel(where);
            }
        });
        registerSpecificSet(155819L, new SpecificSet() {
            public void set(Object value) {
                setLabel(value);
            }
        });
    }

    /**
     * Sets position 1 of the supplied where so that attribute 281478410076294 must match one of
     * the valid modules.
     */
    final void getWhereValidationType(AppWhere where) {
         AppWhere moduleWhere = new AppWhere();
         AppCriterium moduleCriterium = new AppCriterium(new AppOID[]{AppOIDPool.getOID(373358604L)}, AppOIDPool.getOID(372965384L));
         moduleWhere.putValue(1, moduleCriterium);

         where.putValue(1,
                        new AppCriterium(281478410076294L,
                                ModuleHome.getValidModules(getSession(), getSubOID(281478410076292L))));
    }

    /**
     * Uses the same module list as getWhereValidationType, but the criterion applies to attribute
     * 281478410076297.
     */
    final void getWhereLabel(AppWhere where) {
         where.putValue(1,
                        new AppCriterium(281478410076297L,
                                ModuleHome.getValidModules(getSession(), getSubOID(281478410076292L))));
    }

    /**
     * Stores the value only when checkUniqueValue returns true; otherwise the attribute keeps its
     * old value.
     */
    final void setLabel(Object value) {
        if (checkUniqueValue(155819L, value))
            standardSetValue(155819L, value);
    }

    @Override
	protected void beforeUpdate() {
        AppOID id = getID();
        // Runs only for record IDs 281483750408222 and 281483673010178, and a record with no ID is
        // skipped. Attribute 155826 is converted with the AppBoolean type and only Boolean.TRUE
        // goes on; the first ID then passes OID 281481481158663 to the service, and the other
        // passes 281481481158664.
        if (id != null &&
                (AppUtilities.equals(id, AppOIDPool.getOID(281483750408222L)) || AppUtilities.equals(id, AppOIDPool.getOID(281483673010178L)))) {
            Object o = getValue(155826L);

            if (((Boolean)AppDataTypes.get((appBooleanClass != null) ? appBooleanClass :
                                           (appBooleanClass = classForName("com.hp.ifc.types.AppBoolean"))).
                    toObject(getSession(), o)).equals(Boolean.TRUE)) {
                // The refresh is invoked through the proxy that AppORB.proxyOf returns for the
                // service interface.
                IAppUpdatePwdModDate updatePwdModDate = (IAppUpdatePwdModDate)
                        AppORB.proxyOf(
                                (updatePwdModDateClass != null) ? updatePwdModDateClass :
                                (updatePwdModDateClass = classForName("com.hp.ifc.bus.ps.IAppUpdatePwdModDate")));
                if(AppUtilities.equals(id, AppOIDPool.getOID(281483750408222L))) {
                    updatePwdModDate.updatePasswordModificationDates(AppOIDPool.getOID(281481481158663L));
                } else {
                    updatePwdModDate.updatePasswordModificationDates(AppOIDPool.getOID(281481481158664L));
                }
            }
        }
    }

    /**
     * Both start null, are filled by classForName on first use, and are reused afterwards.
     */
    private static Class appBooleanClass;
    private static Class updatePwdModDateClass;

    private static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfExp) {
            throw new NoClassDefFoundError(cnfExp.getMessage());
        }
    }

}
