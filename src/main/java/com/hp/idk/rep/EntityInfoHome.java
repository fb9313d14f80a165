package com.hp.idk.rep;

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
      ht.put(AppOIDPool.getOID(1022L),new AppAttributeSelection(236781569L));
      return ht;
   }

   public AppAttributeSelection getInvisibleSelection()
   {
      AppAttributeSelection selectionInvisible = super.getInvisibleSelection();
      
      // The label is loaded together with this nested attribute even though it is not shown.
      selectionInvisible.putValue(236781569L, new AppAttributeSelection(281478465847387L));
      selectionInvisible.putValue(1141833729L);    
      selectionInvisible.putValue(154719L);
      selectionInvisible.putValue(281478354174046L);
      selectionInvisible.putValue(281478647382017L);
      selectionInvisible.putValue(1023L);
      return selectionInvisible;
   }
   
   public AppAttributeSelection getInvisibleDetailSelection()
   {
      AppAttributeSelection selectionInvisible = super.getInvisibleDetailSelection();
      
      selectionInvisible.putValue(236781569L, new AppAttributeSelection(281478465847387L));
      
      return selectionInvisible;
   }
}
