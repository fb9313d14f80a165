package com.hp.idk.rep;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.FormInfoDefEnum;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.rep.forms.AppFormInfo;
import com.hp.ifc.rep.forms.AppForms;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppAudit;
import com.hp.ifc.wf.IAppEntity;

/**
* Entity control for the form entity
*
*/
public class FormInfo extends LocalizableItem
{
   /** $Revision: 9 $*/
   public static final String REVISION = "$Revision: 9 $";
   
   /**
    * audits the insert of the form
   */
   protected void  beforeInsert()
   {
      // Auditing is the only thing done here; no super call is made, so the parent's hook does not
      // run for forms.
      AppAudit.audit
      (
         getSession(),
         getEntityInfo().getID(),
         getID(),
         633318752190539L,
         getEntityInfo() + " '" +  getText()+ "' of " + getValueAsString(FormInfoDefEnum.atEntId) + " " +
            AppAudit.getActionText(633318752190539L)
      );
   }

   /**
    * audits the update of the form
   */
   protected void  beforeUpdate()
   {
      AppAudit.audit
      (
         getSession(),
         getEntityInfo().getID(),
         getID(),
         633318752190542L,
         getEntityInfo() + " '" +  getText()+ "' of " + getValueAsString(FormInfoDefEnum.atEntId) + " " + 
            AppAudit.getActionText(633318752190542L)
      );
   }

   /**
    * audits the delete of the form
   */
   protected void  afterDelete()
   {
      // Audited after the delete, so the text is built from the values still held by this object.
      AppAudit.audit
      (
         getSession(),
         getEntityInfo().getID(),
         getID(),
         633318752190545L,
         getEntityInfo() + " '" +  getText()+ "' of " + getValueAsString(FormInfoDefEnum.atEntId) + " " + 
            AppAudit.getActionText(633318752190545L)
      );
   }
   
   /**
    * copy creates a new instance of this entity and initializes its values
    * with the values of this entity
    * 
    * Forms of non master entity classes may only be copied by the kernel designer
    * 
    * @return IAppEntity the new entity or null if copying is not allowed
   */
   public IAppEntity copy()
   {
      AppOID idEntity = getSubOID(FormInfoDefEnum.atEntId);
      // A missing entity info for the ID makes isMaster throw; null is returned only for
      // non-master classes when the user is not the kernel designer.
      if( idEntity != null &&
          !AppObjectModel.getEntityInfo(idEntity).isMaster() &&
          !AppRoleInfo.isKernelDesigner())
         return null;
      IAppEntity entityCopy = super.copy();
      // Form definition data is copied into the new entity only when the form is known to the form
      // registry.
      AppFormInfo formInfoCurrent = AppForms.getFormInfo(getID());
      if(formInfoCurrent != null)
      formInfoCurrent.copy(entityCopy);
      return entityCopy;

   }
}
