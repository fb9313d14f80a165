package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.EntityAccessDefEnum;
import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 * A role's access to one entity: a row of the role's set 2024.
 */
public class EntityAccess extends Entity
{
   public static final String REVISION = "$Revision: 1 $";

   /**
    * Returns the attributes of an access row: the entity and the view, modify, new and delete
    * rights.
    */
   public static AppAttributeSelection getAttributeSelection()
   {
      AppAttributeSelection selection = new AppAttributeSelection(EntityAccessDefEnum.atEntity);
      selection.putValue(EntityAccessDefEnum.atView);
      selection.putValue(EntityAccessDefEnum.atModify);
      selection.putValue(EntityAccessDefEnum.atNew);
      selection.putValue(EntityAccessDefEnum.atDelete);
      return selection;
   }
}
