package com.hp.idk.rep;

import com.hp.ifc.rep.AppAbstractInfoManager;
import com.hp.ifc.rep.AppCacheManager;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppRepEnum.AuditDefinitionsDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.wf.AppSession;

public final class AuditPolicies extends AppAbstractInfoManager

{
	private static AuditPolicies self = new AuditPolicies();

	/**
	 * A global switch: when false, every policy lookup through getAuditPolicy returns null, so
	 * nothing is audited.
	 */
	private static boolean audit = true ;
	
	public static final String REVISION = "$Revision: 14 $";
	
	public static AppAbstractInfoManager getSingleton()
	{
		return self;
	}
	public AppOID getEntityID()
	{
		return AppOIDPool.getOID( AuditDefinitionsDefEnum.enOid );
	}

	public String getFilename()
	{
		return "audit.rep";
	}

	public Class getInfoClass()
	{
		return AuditPolicy.class;
	}
	/**
	 * Audits a change of the given entity type.
	 * @return true if a policy exists for the entity type and it performed the audit
	 */
	public static boolean audit (AppOID entityID, int deltaKey)
	{	
		// Returns false both when no policy exists and when the policy declines the delta key.
		AuditPolicy policy = getAuditPolicy(entityID);
	
		if (policy == null)
			return false;
		
		return policy.audit (deltaKey);
	}
	
	private static AuditPolicy getAuditPolicy( AppOID entityID )
	{
		if( !audit )
		{
			return null;
		}
		
		return getRule( entityID );
	}
	
   /**
    Step through the collection of audit policies and return the one that references the entityID passed in
    */
	public static AuditPolicy getRule( AppOID entityID )
	{
	   AuditPolicy policy = null;

      // ensure init()
      if( self.getAllInfo() == null )
      {
         self.initialize(null);
      }

		AuditPolicy[] policies = (AuditPolicy[]) self.getAllInfo();

		// Returns the first policy for the entity type, or null when there is none.
		for( int i = 0; i < policies.length; i++ )
		{
			if( policies[i].getEntityID().equals( entityID ) )
			{
				policy = policies[i];
				break;
			}
		}
		
		return policy;
	}

   /**
   Ensure the audit policies have been initialized and return copies of them.
   @param freshInfo TRUE if you want an updated copy of the data; FALSE to use
	the already loaded data if there is any
   @return a copy of each audit policy
   */
	public static AuditPolicy[] getCopyOfAllAuditPolicies(boolean freshInfo)
   {
	   AuditPolicy[] policies, copy = null;

		// get copy only if forced so
		if( freshInfo )
		{
			// Marking the cache stale first makes the initialize below reload from the repository,
			// not from cached data.
			AppCacheManager.setAsUnFresh(AuditDefinitionsDefEnum.enOid);
      	}

      	if( freshInfo || self.getAllInfo() == null )
      	{
			self.initialize(null);
		}

		policies = (AuditPolicy[]) self.getAllInfo();
		copy = new AuditPolicy[policies.length];

         for( int i=0; i<policies.length; i++ )
		 {
         	// Each policy is cloned, so editing the returned array does not change the loaded
         	// policies until updateAuditPolicies saves them.
         	copy[i] = (AuditPolicy) policies[i].clone();
         }

      	return copy;
    }

	/**
	 * Saves the given audit policies.
	 */
	public static void updateAuditPolicies(AppSession session, AuditPolicy[] policies)
	{
	   	// A null array is ignored; every other entry is saved one by one, and a failure partway
	   	// leaves the earlier ones saved.
	   	if( policies == null )
    	{
	 	   return;
	   	}

		for( int i=0; i<policies.length; i++ )
		{
			self.saveInfo(session,policies[i]);
		}
	}

	/**
	for a given entityID info, determine it hasEnabledSetRule and if the sub type
	includes some setRule(s) that can be known to cause an audit to be recorded
	for any attribute in the given entity type
    @param targetInfo
	@return true if the audit policy of the entity type has an enabled set rule
	*/
	public static boolean hasEnabledSetRule(AppEntityInfo targetInfo)
	{
		// A missing type or type ID, audit switched off or no policy all give false.
		if( targetInfo == null || targetInfo.getID() == null )
		{
			return false;
		}
		
		AuditPolicy auditPolicy = getAuditPolicy (targetInfo.getID());
		
		if (auditPolicy == null)
			return false;
		
		return auditPolicy.hasEnabledSetRule(targetInfo, 0);
	}

	public static void setAudit(boolean flag)
	{
		audit = flag;
	}
	
	public static boolean getAudit()
	{
		return audit;
	}
	
	protected boolean mustBeSorted()
	{
		return false;
	}
}
