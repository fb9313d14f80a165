/*
 * Shared base for auditors of attachment changes, with subclasses supplying the session, the top
 * entity info and the history-line pieces. isAudit forms the root-level key for the attachment
 * attribute and asks AuditPolicies whether it is enabled for the top entity. fromWebAPI reads a
 * session flag.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppRepEnum.LifeCycleObjectDefEnum;
import com.hp.ifc.util.AppCompilerDirectives;
import com.hp.ifc.util.AppDebug;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.HistoryLineBuilder;

abstract class BaseAttachmentWebApiAuditor implements WebApiAuditor
{
    // -- Audit management
    
    /**
     * {@inheritDoc}
     */
    public boolean isAudit()
    {
        // Starting the hash at 0 gives the key of an attribute sitting directly on the top entity,
        // the same form AuditPolicy builds from a zero start.
        int primaryHash = AppUtilities.hash(0, AppOIDPool.getOID(LifeCycleObjectDefEnum.atAttachment).hashCode());
        
        // With no top entity there is no policy to consult, so nothing is audited.
        if (getTopEntityInfo() == null) return false;
        
        return AuditPolicies.audit( getTopEntityInfo().getID(), primaryHash );
    }

    /**
     * {@inheritDoc}
     */
    public boolean fromWebAPI()
    {
        Object underScope = getSession().getProperty("FROM_WEB_API");
        if (AppCompilerDirectives.DEBUG)
            AppDebug.println("[BaseatachmentWebApiAuditor] underScope - " + underScope);
        // A missing property means false, and a non-Boolean value would fail the cast.
        return (null != underScope && ((Boolean)underScope).booleanValue());
    }
    
    // -- Abstract methods
    
    protected abstract AppSession getSession();
    protected abstract AppEntityInfo getTopEntityInfo();
    
    public abstract boolean readyToAudit();    
    public abstract WFHistoryLineSet getHistoryLineSet();
    public abstract HistoryLineBuilder getBuilder();
    public abstract void audit();
}
