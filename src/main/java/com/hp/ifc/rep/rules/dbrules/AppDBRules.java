package com.hp.ifc.rep.rules.dbrules;

import com.hp.ifc.rep.AppAbstractInfoManager;
import com.hp.ifc.rep.AppCacheManager;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppSession;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class AppDBRules extends AppAbstractInfoManager
{

    private static AppDBRules self = new AppDBRules();

    public static final String REVISION = "$Revision: 6 $";

    private AppDBRules()
    {
        // Register this class with the cache manager.
        AppCacheManager.addListener( this );
    }

    public static AppAbstractInfoManager getSingleton()
    {
        return self;
    }

    public AppOID getEntityID()
    {
        return com.hp.ifc.util.AppOIDPool
                .getOID( AppRepEnum.DatabaseRuleDefEnum.enOid );
    }

    public String getFilename()
    {
        return "dbrules.rep";
    }

    public Class getInfoClass()
    {
        return AppDBRuleInfo.class;
    }

    /**
     * @return all the cached rules.
     */
    public static AppDBRuleInfo[] getRules()
    {
        return (AppDBRuleInfo[]) self.getAllInfo();
    }

    /**
     * Get an existing rule
     * 
     * @param pRuleID
     * @return The rule with the given ID.
     */
    public static AppDBRuleInfo getRule( AppOID pRuleID )
    {
        return (AppDBRuleInfo) self.getInfo( pRuleID );
    }

    /**
     * Returns the rule IDs for the specified entity.
     * 
     * @param entityID The entity to return the rules for
     * @return AppOID[] An array of AppOID rule IDs.
     */
    public static AppOID[] getRuleIDsFromAppEntity(
            com.hp.ifc.types.AppOID entityID )
    {
        AppDBRuleInfo[] rules = getRules();
        if ( rules != null )
        {
            // The cached array is sorted in a copy so the manager's own array keeps its order.
            rules = (AppDBRuleInfo[]) rules.clone();
            com.hp.ifc.util.AppArrays.sort( rules );
        }

        com.hp.ifc.util.AppList list = new com.hp.ifc.util.AppList();
        // No rules give an empty result.
        if ( rules != null )
            for ( int i = 0, cnt = rules.length; i < cnt; i++ )
                if ( rules[i] != null && rules[i].getEntityID().equals( entityID.longValue() ) )
                    list.addItem( rules[i].getID() );

        return (AppOID[]) list.getAllItems( AppOID.class );
    }

    /**
     * Save changes to a rule.
     * 
     * @param pRule
     *            The rule to be changed/added.
     */
    public static void saveRule( AppSession pSession, AppDBRuleInfo pRule )
    {
        self.saveInfo( pSession, pRule );
    }

    /**
     * Save changes to an array of rules
     * 
     * @param pRules
     *            The rules to be changed/added.
     */
    public static void saveRules( AppSession pSession, AppDBRuleInfo pRules[] )
    {
        for ( int i = 0; i < pRules.length; i++ )
        {
            saveRule( pSession, pRules[i] );
        }
    }

    /**
     * Remove a rule.
     * 
     * @param pRule
     *            The rule to remove.
     */
    public static void removeRule( AppSession pSession, AppDBRuleInfo pRule )
    {
        self.removeInfo( pSession, pRule );
    }

    protected boolean mustBeSorted()
    {
        return true;
    }

    /**
     * A rule is filed under one key per event type, in the form "entityID+event", so the same rule
     * can sit in several buckets.
     */
    private final void storeRule(
            Hashtable table, AppOID entityID, Vector events, AppDBRuleInfo rule )
    {
        String key = "";

        for ( int i = 0; i < events.size(); i++ )
        {
            key = entityID.toString() + "+" + events.elementAt( i );

            Vector v = (Vector) table.get( key );
            if ( v == null )
            {
                v = new Vector();
                table.put( key, v );
            }
            v.addElement( rule );
        }

    }

    private Hashtable indexHash = null;

    /**
     * Rebuilds the entity/event index each time the infos are replaced. Lookups see null while the
     * index is rebuilt, but both methods are synchronized, so lookups wait rather than see a
     * partial index.
     */
    public synchronized void setInfos( com.hp.ifc.rep.IAppInfo[] pInfos )
    {
        super.setInfos( pInfos );
        indexHash = null;

        Hashtable tmpIndexHash = new Hashtable();
        int length = 0;

        com.hp.ifc.rep.IAppInfo infos[] = this.getAllInfo();
        if ( infos != null )
        {
            for ( int i = 0; i < infos.length; i++ )
            {
                AppDBRuleInfo rule = (AppDBRuleInfo) infos[i];

                AppOID entityID = rule.getEntityID();
                storeRule( tmpIndexHash, entityID, rule.getEventTypes(), rule );

                length++;
            }
        }

        // Sized so that about length entries fit under the default 0.75 load factor; for example,
        // 6 rules give (24+4)/3 = 9.
        int tmpTableSize = ( ( 4 * length ) + 4 ) / 3;

        indexHash = new Hashtable( tmpTableSize );

        for ( Enumeration e = tmpIndexHash.keys(); e.hasMoreElements(); /* */)
        {
            String key = (String) e.nextElement();
            Vector v = (Vector) tmpIndexHash.get( key );

            // Convert to array and sort
            AppDBRuleInfo rules[] = new AppDBRuleInfo[v.size()];
            for ( int j = 0; j < rules.length; j++ )
                rules[j] = (AppDBRuleInfo) v.elementAt( j );

            // Each bucket is sorted so rules for one entity and event come back in a stable order.
            com.hp.ifc.util.AppArrays.sort( rules );

            indexHash.put( key, rules );
        }
    }

    private synchronized AppDBRuleInfo[] getInfosForEntityAndActionObj(
            AppOID pEntityID, int eventType )
    {
        // This key format must match the one built in storeRule.
        String key = pEntityID.toString() + "+" + eventType;

        // The rules are read on first use, which builds the index.
        if ( indexHash == null )
            getAllInfo();

        // Returns null when no rule exists for the pair.
        AppDBRuleInfo rules[] = (AppDBRuleInfo[]) indexHash.get( key );

        return rules;
    }

    public static AppDBRuleInfo[] getInfosForEntityAndAction(
            AppOID pEntityID, int eventType )
    {
        return self.getInfosForEntityAndActionObj( pEntityID, eventType );
    }
}
