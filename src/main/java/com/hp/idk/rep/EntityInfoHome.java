package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.EntityInfoDefEnum;
import com.hp.ifc.rep.AppRepEnum.LocalizableItemDefEnum;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;

import java.util.Hashtable;

public class EntityInfoHome extends EntityHome

{
   /** $Revision: 1 $*/
   public static final String REVISION = "$Revision: 1 $";
   /**
    * insert an initialization hook for the entity home after a create
   */
   protected void initialize()
   {
      super.initialize();
      //Only sys adm can add entity classes
      setInsertAllowed(getSession() != null
                              && getSession().getRoleInfo() != null
                              && getSession().getRoleInfo().isSystemAdministrator());
   }

   /**
    * Retrieve the dependencies of each specific get attribute of 
    * this entity class
    * 
    * @return Hashtable with dependencies
   */
   public Hashtable getComputedFieldDependencies()//the name depends on the label
   {
      Hashtable ht = super.getComputedFieldDependencies();
      // The name is computed from the label, so a label change must refresh the name.
      ht.put(AppOIDPool.getOID(EntityInfoDefEnum.atName),new AppAttributeSelection(EntityInfoDefEnum.atNameLabel));
      return ht;
   }

   public AppAttributeSelection getInvisibleSelection()
   {
      AppAttributeSelection selectionInvisible = super.getInvisibleSelection();
      
      // The label is loaded together with this nested attribute even though it is not shown.
      selectionInvisible.putValue(EntityInfoDefEnum.atNameLabel, new AppAttributeSelection(LocalizableItemDefEnum.atJavaConstant));
      selectionInvisible.putValue(EntityInfoDefEnum.atQueryRestriction);    
      selectionInvisible.putValue(EntityInfoDefEnum.atSearchAttribute);
      selectionInvisible.putValue(EntityInfoDefEnum.atFindTableView);
      selectionInvisible.putValue(EntityInfoDefEnum.atIcon);
      selectionInvisible.putValue(EntityInfoDefEnum.atInheritedFrom);
      return selectionInvisible;
   }
   
   public AppAttributeSelection getInvisibleDetailSelection()
   {
      AppAttributeSelection selectionInvisible = super.getInvisibleDetailSelection();
      
      selectionInvisible.putValue(EntityInfoDefEnum.atNameLabel, new AppAttributeSelection(LocalizableItemDefEnum.atJavaConstant));
      
      return selectionInvisible;
   }
}
