/*
 * Extends the role entity so that reading either of two permission flags keeps a dependent flag
 * consistent, a fixed set of role records loses delete and often modify rights after loading, new
 * roles start with one access row per authorizable entity and every listed "Allowed" flag set, and
 * copies carry over the role's access configuration. register() wires the two flag getters.
 * afterQuery and afterCreate call their super versions first, so base setup always runs before
 * these changes.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.EntityAccessDefEnum;
import com.hp.ifc.rep.AppRepEnum.RoleDefEnum;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.wf.AppProperties;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.SpecificGet;

public class Role
    extends com.hp.idk.rep.Entity
{
    public static final java.lang.String REVISION = "$Revision: 30 $";

    /**
     * Calls super first so the base registrations exist, then routes reads of the two flags
     * through the methods below, so each read also updates the dependent attribute.
     */
    public void register()
    {
        super.register();
        registerSpecificGet(RoleDefEnum.atDefineShortcutsAllowed,
                            new SpecificGet()
                            {
                                public java.lang.Object get()
                                {
                                    return getDefineShortcutsAllowed();
                                }
                            });

        registerSpecificGet (RoleDefEnum.atDefineViewsAllowed,
                             new SpecificGet()
                             {
                                 public java.lang.Object get()
                                 {
                                     return getDefineViewsAllowed();
                                 }
                             });
    }

    /**
     * Any value that is not a Boolean, including null, counts as not allowed: the group flag is
     * then forced to FALSE and disabled, while TRUE only enables it. The raw stored value is
     * returned unchanged, so callers still see null where nothing was set.
     */
    final java.lang.Object getDefineShortcutsAllowed()
    {
        java.lang.Object defineShortcutsAllowed = getObject(AppOIDPool.getOID(RoleDefEnum.atDefineShortcutsAllowed));
        boolean isAllowed = false;
        if (defineShortcutsAllowed instanceof java.lang.Boolean)
        {
            isAllowed = ((java.lang.Boolean)defineShortcutsAllowed).booleanValue();
        }
        if (! isAllowed)
        {
            // value is null or FALSE
            this.setValue(RoleDefEnum.atDefineShortcutGroupsAllowed, java.lang.Boolean.FALSE, false);
        }
        this.setEnabled(RoleDefEnum.atDefineShortcutGroupsAllowed, isAllowed);
        return defineShortcutsAllowed;
    }

    /**
     * Same pattern as the shortcut getter: a non-Boolean or FALSE value clears and disables the
     * system-view customization flag, and TRUE enables it; the stored value itself is returned.
     */
    final java.lang.Object getDefineViewsAllowed()
    {
        java.lang.Object defineViewsAllowed = getObject(AppOIDPool.getOID(RoleDefEnum.atDefineViewsAllowed));
        boolean isAllowed = false;
        if (defineViewsAllowed instanceof java.lang.Boolean)
        {
            isAllowed = ((java.lang.Boolean)defineViewsAllowed).booleanValue();
        }
        if (! isAllowed)
        {
            // value is null or FALSE
            this.setValue(RoleDefEnum.atCustomizeSystemViewsAllowed, java.lang.Boolean.FALSE, false);
        }
        this.setEnabled(RoleDefEnum.atCustomizeSystemViewsAllowed, isAllowed);
        return defineViewsAllowed;
    }

    protected void afterQuery()
    {
        super.afterQuery();

        // The null check guards the unboxing calls below; only role IDs 1, 2, 3 and
        // 633318770737253 are affected, and any other ID keeps the properties the base class set.
        if ((this.getID() != null) &&
            ((this.getID().longValue() == 2) ||
             (this.getID().longValue() == 1) ||
             (this.getID().longValue() == 3) ||
             (this.getID().longValue() == 633318770737253L)))
        {
            // these roles cannot be deleted
            AppProperties props = this.getProperties();
            props.setDeleteAllowed(false);
            // Role 3 stays modifiable; the other three listed roles become read-only unless
            // AppRoleInfo.isKernelDesigner() is true.
            if ((this.getID().longValue () != 3) && ! AppRoleInfo.isKernelDesigner())
            {
                props.setModifyAllowed (false);
            }
        }
    }

    protected void afterCreate()
    {
        super.afterCreate();

        this.setValue(RoleDefEnum.atIcon, "Role.ico", false);

        // Assign default Authorization to all Entities in the Object Model
        IAppEntitySet accessSet = this.getValueAsSet(RoleDefEnum.atEntityAccess);
        // With a null set no access rows are added, but the icon and the flags below are still
        // set.
        if (accessSet != null)
        {
            AppEntityInfo[] entityInfos = AppObjectModel.getAllAuthorizableEntities();
            for (int i = 0; i < entityInfos.length; i++)
            {
                // Each new row gets only its entity reference from this loop, so the role receives
                // one row per authorizable entity; for example, five such entities give five rows.
                IAppEntity entity = accessSet.addNew(EntityAccess.getAttributeSelection(), false);
                entity.setValue(EntityAccessDefEnum.atEntity, entityInfos[i].getID(), false);
                // Transfer the changes to make sure access flags are set with defaults
                entity.transferChanges();
            }
        }

        // basically this is a Role without restrictions
        // so initialize all "Allowed" flags
        this.setValue(RoleDefEnum.atChangeOptionsAllowed, Boolean.TRUE, false);
        this.setValue(RoleDefEnum.atCustomizeToolbarAllowed, Boolean.TRUE, false);
        this.setValue(RoleDefEnum.atDefineShortcutGroupsAllowed, Boolean.TRUE, false);
        this.setValue(RoleDefEnum.atDefineShortcutsAllowed, Boolean.TRUE, false);
        this.setValue(RoleDefEnum.atDefineViewsAllowed, Boolean.TRUE, false);
        this.setValue (RoleDefEnum.atInternetBrowserAllowed, Boolean.TRUE, false);
        this.setValue (RoleDefEnum.atUpdateAllAllowed, Boolean.TRUE, false);
    }

    /**
     * For IDs 2 and 633318770737253 only the result of super.copy() is returned. For other IDs the
     * included roles and the four access sets are copied as well. The copy's entity access set is
     * cleared first, so the original's rows are not added on top of rows the copy already holds.
     */
    public com.hp.ifc.wf.IAppEntity copy()
    {
        com.hp.ifc.wf.IAppEntity copy = super.copy();

        // The configuration is not copied for roles 2 and 633318770737253
        if ((this.getID().longValue() != 2) &&
            (this.getID().longValue() != 633318770737253L))
        {
            this.copyEntitySetAttribute(copy, RoleDefEnum.atRolesInclude);
            // clear the Authorization of the copy ...
            copy.clearEntitySet(RoleDefEnum.atEntityAccess);
            // .. and copy Authorization from original Entity
            this.copyEntitySetAttribute(copy,
                             RoleDefEnum.atEntityAccess,
                             EntityAccessDefEnum.atAttributeAccess,
                             EntityAccess.getAttributeSelection());
            this.copyEntitySetAttribute(copy, RoleDefEnum.atActionAccess);
            this.copyEntitySetAttribute(copy, RoleDefEnum.atFormAccess);
            this.copyEntitySetAttribute(copy, RoleDefEnum.atTemplateAccess);
            this.copyEntitySetAttribute(copy, RoleDefEnum.atViewAccess);
        }
        return copy;
    }
}
