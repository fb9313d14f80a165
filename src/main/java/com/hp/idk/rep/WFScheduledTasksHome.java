/*
 * Home for the scheduled-task entities. It blocks inserts and adds to the inherited computed-field
 * dependency table, so that Date, Description, Server and Type depend on the stored Java instance
 * attribute.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.JavaDefEnum;
import com.hp.ifc.rep.AppRepEnum.ScheduledDatabaseRuleActionsDefEnum;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;

import java.util.Hashtable;

public class WFScheduledTasksHome extends  WFJavaObjectsHome
{
	public void initialize()
	{
		super.initialize();
		// This runs after the inherited setup, so inserts stay disallowed.
		setInsertAllowed( false );
	}
	
	
	public Hashtable getComputedFieldDependencies()
   {
		Hashtable h = super.getComputedFieldDependencies();
      // All four keys below share this one selection object, so any later change to it would
      // affect every entry.
      AppAttributeSelection sel = new AppAttributeSelection();
      sel.putValue( JavaDefEnum.atInstance );
      // all computed task fields depend on the stored task object
      h.put( AppOIDPool.getOID( ScheduledDatabaseRuleActionsDefEnum.atDate ), sel );
      h.put( AppOIDPool.getOID( ScheduledDatabaseRuleActionsDefEnum.atDescription ), sel );
      h.put( AppOIDPool.getOID( ScheduledDatabaseRuleActionsDefEnum.atServer ), sel );
      h.put( AppOIDPool.getOID( ScheduledDatabaseRuleActionsDefEnum.atType ), sel );
     
      return h;
   }
}
