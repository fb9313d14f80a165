package com.hp.idk.rep;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.wf.AppProperties;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.SpecificGet;

/**
 * Role entity: guards the built-in roles, seeds a new role with full authorization, and ties the
 * shortcut and view editing flags to their "Allowed" flags.
 */
public class Role
    extends com.hp.idk.rep.Entity
{
    public static final java.lang.String REVISION = "$Revision: 30 $";

    public void register()
    {
        super.register();
        // Each getter here has a side effect: reading the "Allowed" value also updates the enabled
        // state of its dependent flag.
        registerSpecificGet(281480598061249L,
                            new SpecificGet()
                            {
                                public java.lang.Object get()
                                {
                                    return getDefineShortcutsAllowed();
                                }
                            });

        registerSpecificGet (281480598061245L,
                             new SpecificGet()
                             {
                                 public java.lang.Object get()
                                 {
                                     return getDefineViewsAllowed();
                                 }
                             });
    }

    final java.lang.Object getDefineShortcutsAllowed()
    {
        // Any non-Boolean value, including null, counts as not allowed.
        java.lang.Object defineShortcutsAllowed = getObject(AppOIDPool.getOID(281480598061249L));
        boolean isAllowed = false;
        if (defineShortcutsAllowed instanceof java.lang.Boolean)
        {
            isAllowed = ((java.lang.Boolean)defineShortcutsAllowed).booleanValue();
        }
        // When not allowed, the dependent flag is forced to FALSE so a stale TRUE cannot remain
        // while it is disabled.
        if (! isAllowed)
        {
            // value is null or FALSE
            this.setValue(281480598061253L, java.lang.Boolean.FALSE, false);
        }
        this.setEnabled(281480598061253L, isAllowed);
        // Returns the raw stored value, which may be null or non-Boolean, not the derived
        // isAllowed.
        return defineShortcutsAllowed;
    }

    final java.lang.Object getDefineViewsAllowed()
    {
        // Same pattern as getDefineShortcutsAllowed, but it drives a different dependent flag.
        java.lang.Object defineViewsAllowed = getObject(AppOIDPool.getOID(281480598061245L));
        boolean isAllowed = false;
        if (defineViewsAllowed instanceof java.lang.Boolean)
        {
            isAllowed = ((java.lang.Boolean)defineViewsAllowed).booleanValue();
        }
        if (! isAllowed)
        {
            // value is null or FALSE
            this.setValue(281485031506263L, java.lang.Boolean.FALSE, false);
        }
        this.setEnabled(281485031506263L, isAllowed);
        return defineViewsAllowed;
    }

    protected void afterQuery()
    {
        super.afterQuery();

        // The null check must come first because every comparison unboxes getID().
        if ((this.getID() != null) &&
            ((this.getID().longValue() == 2) ||
             (this.getID().longValue() == 1) ||
             (this.getID().longValue() == 3) ||
             (this.getID().longValue() == 633318770737253L)))
        {
            // these roles cannot be deleted
            AppProperties props = this.getProperties();
            props.setDeleteAllowed(false);
            // Role 3 stays modifiable for everyone; the other protected roles can be modified only
            // by a kernel designer.
            if ((this.getID().longValue () != 3) && ! AppRoleInfo.isKernelDesigner())
            {
                props.setModifyAllowed (false);
            }
        }
    }

    protected void afterCreate()
    {
        super.afterCreate();

        this.setValue(281478463357019L, "Role.ico", false);

        // Assign default Authorization to all Entities in the Object Model
        IAppEntitySet entityTo = this.getValueAsSet(2024);
        // If the authorization set is unavailable, the role is created with no entity
        // authorizations.
        if (entityTo != null)
        {
            AppEntityInfo[] entityInfos = AppObjectModel.getAllAuthorizableEntities();
            for (int i = 0; i < entityInfos.length; i++)
            {
                // Adds one authorization row for each authorizable entity in the object model.
                IAppEntity entity = entityTo.addNew(EntityAccess.getAttributeSelection(), false);
                entity.setValue(2243L, entityInfos[i].getID(), false);
                // Transfer the changes to make sure access flags are set with defaults
                entity.transferChanges();
            }
        }

        // basically this is a Role without restrictions
        // so initialize all "Allowed" flags
        this.setValue(281480598061261L, Boolean.TRUE, false);
        // Each of these flags starts TRUE, so a new role is unrestricted until someone narrows it.
        this.setValue(281480598061257L, Boolean.TRUE, false);
        this.setValue(281480598061253L, Boolean.TRUE, false);
        this.setValue(281480598061249L, Boolean.TRUE, false);
        this.setValue(281480598061245L, Boolean.TRUE, false);
        this.setValue (281480598061265L, Boolean.TRUE, false);
        this.setValue (281480975155201L, Boolean.TRUE, false);
    }

    public com.hp.ifc.wf.IAppEntity copy()
    {
        // getID() is unboxed below without a null check, so copy() needs a role that already has
        // an ID.
        com.hp.ifc.wf.IAppEntity copy = super.copy();

        // The configuration is not copied for roles 2 and 633318770737253
        if ((this.getID().longValue() != 2) &&
            (this.getID().longValue() != 633318770737253L))
        {
            // The authorization set is cleared before it is copied, so any rows the copy got from
            // afterCreate are replaced instead of duplicated.
            this.copyEntitySetAttribute(copy, 2025);
            // clear the Authorization of the copy ...
            copy.clearEntitySet(2024);
            // .. and copy Authorization from original Entity
            this.copyEntitySetAttribute(copy,
                             2024,
                             281478402539614L,
                             EntityAccess.getAttributeSelection());
            this.copyEntitySetAttribute(copy, 2858090501L);
            this.copyEntitySetAttribute(copy, 2845376638L);
            this.copyEntitySetAttribute(copy, 2858156070L);
            this.copyEntitySetAttribute(copy, 2848784405L);
        }
        return copy;
    }
}
