package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.ModuleDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppSession;

import java.util.Vector;

/**
 * Implements logic for entities: Module
 */
public class ModuleHome extends EntityHome
{
   public static final String REVISION = "$Revision: 1 $";

   /**
    * Returns the module and the modules it depends on, followed through their own dependencies;
    * none for a null module.
    */
   public static AppOID[] getValidModules(AppSession session, AppOID module)
   {
      Vector modules = new Vector();
      for (AppOID current = module; current != null && !modules.contains(current);)
      {
         modules.addElement(current);
         current = session.getEntityHome(ModuleDefEnum.enOid)
               .open(current, new AppAttributeSelection(ModuleDefEnum.atDependsOn)).getSubOID(ModuleDefEnum.atDependsOn);
      }
      AppOID[] result = new AppOID[modules.size()];
      modules.copyInto(result);
      return result;
   }
}
