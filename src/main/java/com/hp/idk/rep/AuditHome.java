package com.hp.idk.rep;

/**
 Implements logic for entities: Audit
*/
public class AuditHome extends EntityHome
{
   public static final String REVISION = "$Revision: 1 $";

   protected void initialize()
   {
      super.initialize();

      // Insertion is also blocked at home level, so records cannot be created through it.
      setInsertAllowed(false);
   }
}
