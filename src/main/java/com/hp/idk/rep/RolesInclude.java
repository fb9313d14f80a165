/*
 * Models one entry in a role's included-roles set, which points at a child role. register() makes
 * the child-role lookup use a unique-attribute where clause. toString opens the child role to
 * build a label. afterInsert and beforeDelete write an audit record on the owning entity when this
 * entry is added to or removed from that entity's set, and both embed toString in the message.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.RoleDefEnum;
import com.hp.ifc.rep.AppRepEnum.RolesIncludeDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppAudit;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.SpecificGetWhere;

public class RolesInclude
    extends com.hp.idk.rep.Entity
{
    public static final java.lang.String REVISION = "$Revision: 9 $";

    public void register()
    {
        super.register();
        registerSpecificGetWhere(
                                   RolesIncludeDefEnum.atChildRole,
                                   new SpecificGetWhere()
                                {
                                   public void get(AppWhere attributeWhere)
                                   {
                                       getWhereRole(attributeWhere);
                                   }
                                });
    }

    /**
     * Builds the where clause for atChildRole through the inherited makeWhereUniqueAttribute;
     * register() installs this method as that attribute's where provider.
     */
    final void getWhereRole(AppWhere attributeWhere)
    {
        this.makeWhereUniqueAttribute(attributeWhere,
                RolesIncludeDefEnum.atChildRole);
    }

    public String toString ()
    {
        // Opens the referenced child role with only its name loaded and returns the entity type's
        // text followed by the role in quotes, as in <type text> '<role>'. Each call opens the
        // role again.
        IAppEntity role = getSession ().getEntityHome (RoleDefEnum.enOid).open (getSubOID (RolesIncludeDefEnum.atChildRole), new AppAttributeSelection (RoleDefEnum.atName));
        String pResult = role.getEntityInfo ().getText ();
        pResult += " '" + role + "'";
        return pResult;
    }

    protected void afterInsert ()
    {
        super.afterInsert ();

        // Audit the change if this instance belongs to an entity set of another entity
        if (null != getParent ()
            && IAppEntitySet.class.isInstance (getParent ())
            && null != ((IAppEntitySet) getParent ()).getParent ()
            && AppEntity.class.isInstance (((IAppEntitySet) getParent ()).getParent ()))
        {
            AppEntity pTargetEntity = (AppEntity) ((IAppEntitySet) getParent ()).getParent ();
            // Only owner entity states 0 and 1 are audited; in any other state nothing is logged.
            if (pTargetEntity.getEntityState () == 0 || pTargetEntity.getEntityState () == 1)
            {
                AppOID pAttributeID = ((IAppEntitySet) getParent ()).getParentAttribute ();
                String message = "Field '" + AppAudit.getFieldName (pTargetEntity.getID (), pAttributeID) + "' of " +
                                 pTargetEntity.getEntityInfo ().getText ()+ " '" + pTargetEntity + "' changed; " + this + " selected.";
                // The event code is one of two fixed values chosen by isTransfered(). The record
                // is filed under the role entity type and the owner's ID.
                AppAudit.audit (getSession (),
                        AppOIDPool.getOID (RoleDefEnum.enOid), pTargetEntity.getID (),
                        pTargetEntity.isTransfered () ? 633318752190539L : 633318752190542L, message);
            }
        }
    }

    /**
     * Mirrors afterInsert, but runs before the row is removed and writes "deselected" instead of
     * "selected".
     */
    protected void beforeDelete ()
    {
        super.beforeDelete ();
        // Audit the change if this instance belongs to an entity set of another entity
        if (null != getParent ()
            && IAppEntitySet.class.isInstance (getParent ())
            && null != ((IAppEntitySet) getParent ()).getParent ()
            && AppEntity.class.isInstance (((IAppEntitySet) getParent ()).getParent ()))
        {
            AppEntity pTargetEntity = (AppEntity) ((IAppEntitySet) getParent ()).getParent ();
            if (pTargetEntity.getEntityState () == 0 || pTargetEntity.getEntityState () == 1)
            {
                AppOID pAttributeID = ((IAppEntitySet) getParent ()).getParentAttribute ();
                String message = "Field '" + AppAudit.getFieldName (pTargetEntity.getID (), pAttributeID) + "' of " +
                                 pTargetEntity.getEntityInfo ().getText ()+ " '" + pTargetEntity + "' changed; " + this + " deselected.";
                AppAudit.audit (getSession (),
                        AppOIDPool.getOID (RoleDefEnum.enOid), pTargetEntity.getID (),
                        pTargetEntity.isTransfered () ? 633318752190539L : 633318752190542L, message);
            }
        }
    }
}
