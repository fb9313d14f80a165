/*
 * Keeps one merged history line per attached item that describes the net classification adds and
 * removals made to its classification set. audit() receives set change events, checks the audit
 * policy through checkAudit, records each code in the codes map as added or removed, and calls
 * writeHistoryLine. writeHistoryLine replaces the previously cached line with a fresh one that
 * AttachmentClassificationHistoryLineBuilder builds from the whole map. removeHistoryLine
 * withdraws that line, either on a rewrite or when the attached item itself is deleted while new,
 * and picks its deletion path from the inSaving flag set through setInSaving.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.AttachedItemDefEnum;
import com.hp.ifc.rep.AppRepEnum.AttachmentClassificationDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppCompilerDirectives;
import com.hp.ifc.util.AppDebug;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.wf.AppCodes;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppWorkflowManager;
import com.hp.ifc.wf.HistoryLineBuilder;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.IAppEntitySetListener;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Listens this AttachedItem changing plus adding or deleting Attachment
 * Classification stored in the Attachment Classification Set and built the
 * merged description for their adding or/and deleting.
 *
 */
public class AttachmentClassificationSetAuditor extends AbsSpecificSetAuditor
{
    /**
     * Chooses how removeHistoryLine deletes a stale line: through an open, destroy and saveEdit
     * cycle when true, or by deleting it from the set otherwise; it changes only through
     * setInSaving.
     */
    private boolean inSaving;

    /**
     * Cached instances of the history line for the object. That makes it easier
     * to effectively get the last audit line as the entitysetauditor can only really
     * reference the forward entitysetlistener.
     */
    private Hashtable cachedLines = new Hashtable();

    /**
     * The reference to the containing AttachedItem.
     */
    private IAppEntity attachedItem;

    /**
     * The classification code. AppOID -> Integer(operation) Operation is 1:ADD
     * 2:REMOVE
     */
    private Hashtable codes = new Hashtable();

    /**
     * The ID of the audited set attribute.
     */
    private static final AppOID ATTR_ID = AppOIDPool.getOID( AttachedItemDefEnum.atAttachmentClassification );

    /**
     * Initialize the auditor.
     */
    public AttachmentClassificationSetAuditor( IAppEntitySet newSource, final IAppEntity attachedItem )
    {
        super( newSource );

        this.attachedItem = attachedItem;

        // The attached item's parent is expected to be the set that holds it; listening on that
        // set is how this auditor learns that the attached item itself was removed.
        Object source = this.attachedItem.getParent();

        if (source != null && source instanceof IAppEntitySet)
        {
            (( IAppEntitySet )source).addEntitySetListener( new IAppEntitySetListener()
            {
                public void entitySetEvent( IAppEntitySet set, int reason, Object arg )
                {
                    // Reason 2 with the attached item's own ID means this attached item left its
                    // set. Only then, and only when the removed entity reports isNew(), is its
                    // pending history line withdrawn, so no line is left describing
                    // classifications of a removed new item.
                    if (reason == 2 && arg != null && arg.equals( attachedItem.getID() ))
                    {
                        if (AppCompilerDirectives.DEBUG)
                        {
                            AppDebug.println( "[" + this + "] entitySetEvent - " + reason + ", " + "arg" );
                            AppDebug.println( "[" + this + "] entitySetEvent - entity contained? " + set.containsOID( ( AppOID )arg ) );
                        }
                        if (getDeletedItem( ( IAppEntitySet )source, ( AppOID )arg ).isNew())
                        {
                            removeHistoryLine();
                        }
                    }
                }
            } );
        }
    }

    /**
	 * Checks whether changes to the given entity are audited.
	 */
    public boolean isAudit( IAppEntity source )
    {
        // Delegates to the static checkAudit, so the same test also serves callers that have no
        // auditor instance.
        return checkAudit( source );
    }

    public static boolean checkAudit( IAppEntity source )
    {

        if (AppCompilerDirectives.DEBUG)
        {
            AppDebug.println( "[AttachedItem] audit - source is " + source.getValueAsString( AttachedItemDefEnum.atBaseName ) );
        }

        Object parent = source.getParent();

        //to check Attachment History of Attached Item.
        if (AppCompilerDirectives.DEBUG)
        {
            AppDebug.println( "[" + "AttachmentClassificationAuditor" + "] audit - entity type is " + source.getEntityInfo() );
            AppDebug.println( "[" + "AttachmentClassificationAuditor" + "] audit - parent is " + parent );
        }


        // Walks two levels up: the attached item's parent must be an entity set, that set's parent
        // is the owning item, and that item's parent is the entity whose audit policy decides. A
        // null parent, a parent that is not a set, or a set without a parent returns false.
        if (parent != null)
        {
            if (parent instanceof IAppEntitySet)
            {
                IAppEntity parentItem = ( ( IAppEntitySet ) parent ).getParent();
                if (parentItem != null)
                {
                    parent = parentItem.getParent();

                    // The policy key is derived from the attribute under which the owning item is
                    // held, so the answer can differ per attribute for the same entity type.
                    int dispatch =
                            AppUtilities.hash( 0, parentItem.getParentAttribute().hashCode() );

                    // AuditPolicies.audit returns false when auditing is switched off globally or
                    // when the entity type has no policy.
                    return AuditPolicies.audit(( (IAppEntity) parent).getEntity(), dispatch);
                }
            }
            else
            {
                if (AppCompilerDirectives.DEBUG)
                {
                    AppDebug.println( "[" + "AttachmentClassificationAuditor" + "] audit - parent is " + ( ( IAppEntity ) parent ).getEntityInfo() );
                }
            }
        }
        return false;
    }

    /**
     * Clear internal info.
     */
    public void clear()
    {
        // Drops the cached line reference and the pending codes, but leaves any history line
        // already added to the set in place.
        cachedLines.clear();
        codes.clear();
    }

    /**
     * Process the Attachment Classification and generate the conglomerated
     * history line description.
     *
     * @param source the source entity set that is changed.
     * @param reason the type of change.
     * @param arg the ID of the added or deleted entity.
     */
    public void audit( IAppEntitySet source, int reason, Object arg )
    {
        // Only adds (1) and deletes (2) are handled, and only when the attached item that owns the
        // set passes checkAudit; every other reason is ignored.
        if (!(reason == 1 || reason == 2) || !isAudit( source.getParent() ))
        {
            return;
        }

        if( AppCompilerDirectives.DEBUG )
        {
            AppDebug.printStackTrace( new Throwable() );
        }

        IAppEntity classification = null;

        // An added entity can still be opened from the set by its ID, while a deleted one is gone
        // and is fetched through the inherited getDeletedItem.
        if (reason == 1)
        {
            if( AppCompilerDirectives.DEBUG )
            {
                    AppDebug.println( "[AttachmentClassificationSetAudit] added new item" );
            }
        	classification = source.open(( AppOID )arg);
        }
        else
        {
            classification = getDeletedItem( source, ( AppOID )arg );
            if( AppCompilerDirectives.DEBUG )
            {
                    AppDebug.println( "[AttachmentClassificationSetAudit] deleted an item" );
            }
        }
        if( AppCompilerDirectives.DEBUG )
        {
                AppDebug.println( "[AttachmentClassificationSetAuditor:" + hashCode() + "] entitySetEntity - get Classification " + classification.getID() );
        }

        if (classification != null)
        {
            AppOID oid = ( AppOID )classification.getValue( AttachmentClassificationDefEnum.atAttachmentClassificationCode );

            if (oid != null)
            {
                if( AppCompilerDirectives.DEBUG )
                {
                    AppDebug.println( "[AttachmentClassificationSetAuditor:" + hashCode() + "] code is " + oid );
                    AppCodes.Code code = AppCodes.getCode( AppWorkflowManager.getCurrentSession(), AppObjectModel.getAttributeInfo( AttachmentClassificationDefEnum.atAttachmentClassificationCode ), oid );

                    AppDebug.println( "[AttachmentClassificationSetAuditor:" + hashCode() + "] to audit - get Code " + oid + ", text:" + ( code == null ? "NULL" : code.getText() ) + ", reason:" + reason );
                }
                // A code seen for the first time is stored with its reason, and a second event for
                // the same code cancels the first. Adding A then B gives {A:1, B:1}; deleting A
                // then leaves {B:1}, and the line is rebuilt to mention only B. If adding and
                // deleting A cancel out to an empty map, writeHistoryLine only removes the old
                // line.
                if (!codes.containsKey( oid ))
                {
                    codes.put( oid, new Integer( reason ) );
                    writeHistoryLine( source.getParentAttribute() );
                }
                else
                {
                    codes.remove( oid );

                    writeHistoryLine( source.getParentAttribute() );
                }
            }
        }
    }

    /**
     * Necessary to place in contained history line set. Auditors will be used in
     * multiple contexts.
     */
    public boolean equals( Object obj )
    {
        if (this == obj)
        {
            return true;
        }

        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }

        AttachmentClassificationSetAuditor rhs =
                ( AttachmentClassificationSetAuditor )obj;

        // Two auditors are equal when they watch the same attached item, which matches hashCode,
        // so a hashed collection keeps at most one auditor per attached item.
        return attachedItem.getID().equals( rhs.attachedItem.getID() );
    }

    /**
     * This is necessary to make it safe to place the auditor in a hashed
     * collection. Auditors will be used in multiple contexts.
     */
    public int hashCode()
    {
        return attachedItem.getID().hashCode();
    }

    /**
     * Create or update the history line.
     */
    private void writeHistoryLine( AppOID hLineID )
    {
        if (AppCompilerDirectives.DEBUG)
        {
            AppDebug.println( "[AttachmentClassificationSetAudit] writeHitoryLine" );
        }
        try
        {
            // The previous line is removed first, so each call leaves at most one line for this
            // attached item; a failure is logged and rethrown unchanged.
            removeHistoryLine();
        }
        catch (RuntimeException e)
        {
            AppDebug.printStackTrace( e );
            throw e;
        }

	
        // An empty map means every change cancelled out, so no new line is written.
        if (codes.size() != 0)
        {
            AppEntity historyLine = ( WFHistoryLine )getHistoryLineSet().addNew( null, false );
            // The builder receives the live codes map, not a copy, and reads it during
            // buildHistoryLine below.
            HistoryLineBuilder hb = new AttachmentClassificationHistoryLineBuilder( attachedItem, codes );

            historyLine.beginEdit();
            try
            {
                hb.buildHistoryLine( historyLine ).transferChanges();
            }
            catch (RuntimeException e)
            {
                AppDebug.printStackTrace( e );
                throw e;
            }
            // Caching the line under the attached item's ID is what lets the next writeHistoryLine
            // call or the delete listener find it and remove it.
            cachedLines.put( attachedItem.getID(), historyLine );
        }
    }

    /**
     * Remove the history line from the transaction history.
     */
    private void removeHistoryLine()
    {
        if( AppCompilerDirectives.DEBUG )
        {
                AppDebug.println( "[AttachmentClassificationSetAudit] removeHistoryLine entry" );
        }

        // Only one key is ever used, the attached item's ID, since every put and remove on
        // cachedLines uses it.
        IAppEntity historyLine = ( IAppEntity )cachedLines.get( attachedItem.getID() );

        if (historyLine != null)
        {
            AppOID id = historyLine.getID();

            // The line may already have left the set; in that case only the cache entry is
            // dropped.
            if (getHistoryLineSet().containsOID( id ))
            {
                if( AppCompilerDirectives.DEBUG )
                {
                        AppDebug.println( "[AttachmentClassificationSetAuditor] removeHistoryLine - deleted an historyline" );
                }
                // While saving, the line is opened and destroyed inside its own edit cycle instead
                // of being deleted through the set.
                if (inSaving)
                {

                    IAppEntity iAE = getHistoryLineSet().open( id );

                    iAE.beginEdit();
                    iAE.destroy();
                    iAE.saveEdit();
                }
                else
                {
                    getHistoryLineSet().delete( id, false );
                }
            }

            cachedLines.remove( attachedItem.getID() );
        }
        if( AppCompilerDirectives.DEBUG )
        {
                AppDebug.println( "[AttachmentClassificationSetAudit] removeHistoryLine exit" );
        }
    }

    /**
     * Returns the ID of the audited set attribute.
     */
    public AppOID getSetAttributeID()
    {
        // Identifies the AttachedItem classification set attribute that this auditor watches; it
        // is resolved once through AppOIDPool.
        return ATTR_ID;
    }

    public void setInSaving( boolean inSaving )
    {
        this.inSaving = inSaving;
    }

    /**
     * Builds the history line describing added and removed classifications.
     */
    static class AttachmentClassificationHistoryLineBuilder implements HistoryLineBuilder
    {

        /**
         * The attached item.
         */
        private IAppEntity attachedItem;
        /**
         * The classification code text. AppOID -> Integer(operation) Operation
         * is 1:ADD 2:REMOVE
         */
        private Hashtable codes;

        /**
         * Label text resolved from the dictionary once per builder; it opens the body line.
         */
        private String classificationLabel = AppDictionary.getInstance().getLabelText( 633318816154153L );

        /**
         * Initialize the instance.
         *
         * @param attachedItem the attached item the classifications belong to.
         * @param codes the classification codes mapped to their operation.
         */
        public AttachmentClassificationHistoryLineBuilder( IAppEntity attachedItem, Hashtable codes )
        {
            this.attachedItem = attachedItem;
            this.codes = codes;
        }

        /**
         * Assemble the pieces of the different audit lines into a complete
         * unit.
         */
        public IAppEntity buildHistoryLine( IAppEntity line )
        {
            // The subject embeds the attached item's base name and its last-modified time,
            // formatted through dictionary label templates.
            String date = ( ( AttachedItem )attachedItem ).getLastModified();
            String dateTimeStamp = AppDictionary.getInstance().getLabelText( 633318816154162L, new String[] { date } );

            String subject = AppDictionary.getInstance().getLabelText( 633318816154177L,
                    new String[] {
                            AppDictionary.getInstance().getLabelText( 633318816154180L ),
                            attachedItem.getValueAsString( AttachedItemDefEnum.atBaseName ), dateTimeStamp, ""
            } );

            StringBuffer addedClassifications = new StringBuffer();
            StringBuffer deletedClassifications = new StringBuffer();
            boolean added = false;
            boolean deleted = false;
            AppSession session = AppWorkflowManager.getCurrentSession();
            AppAttributeInfo attributeInfo = AppObjectModel.getAttributeInfo( AttachmentClassificationDefEnum.atAttachmentClassificationCode );

            if( AppCompilerDirectives.DEBUG )
            {
                    AppDebug.println( "[AttachmentClassificationSetAudit] toBuildHistoryContent" );
            }

            // Hashtable enumeration order is unspecified, so the order of codes within each list
            // can vary.
            Enumeration keys = codes.keys();

            while (keys.hasMoreElements())
            {
                AppOID oid = ( AppOID )keys.nextElement();
                AppCodes.Code code = AppCodes.getCode( session, attributeInfo, oid );
                String content = code.getText();

                // Only the value 1 counts as an add; every other value is listed as a removal.
                // Each entry ends with a space and entries are joined by commas, so codes A and B
                // added and C removed give "A ,B " and "C ", in whichever order enumeration yields
                // them.
                if (( ( Integer )codes.get( oid ) ).intValue() == 1)
                {
                    if (added)
                    {
                        addedClassifications.append( ',' );
                    }

                    addedClassifications.append( content ).append( ' ' );
                    added = true;
                }
                else
                {
                    if (deleted)
                    {
                        deletedClassifications.append( ',' );
                    }

                    deletedClassifications.append( content ).append( ' ' );
                    deleted = true;
                }
            }

            // The body is the classification label, then the added list with its label text and ";
            // ", then the removed list with its label; a list with no entries is left out
            // entirely.
            StringBuffer bodyContent = new StringBuffer( classificationLabel );
            if (addedClassifications.length() != 0)
            {
                bodyContent.append( addedClassifications )
                    .append( AppDictionary.getInstance().getLabelText( 633318816154183L ) )
                    .append( "; " );
            }

            if (deletedClassifications.length() != 0)
            {
                bodyContent.append( deletedClassifications )
                    .append( AppDictionary.getInstance().getLabelText( 633318816154186L ) );
            }

            // PrintWriter.println ends each line with the platform line separator, so the stored
            // description holds the subject line followed by the body line.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter( stringWriter );

            printWriter.println( subject );
            printWriter.println( bodyContent.toString() );
            printWriter.flush();

            // Setup the history line entry.
            ( ( WFHistoryLine )line ).setValues( subject,
                null,
                attributeInfo.getID(),
                null,
                null,
                stringWriter.toString() );

            return line;
        }
    }
}

/* End of AttachmentClassificationSetAuditor.java */
