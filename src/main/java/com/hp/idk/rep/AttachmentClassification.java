package com.hp.idk.rep;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.AttachedItemDefEnum;
import com.hp.ifc.rep.AppRepEnum.AttachmentClassificationDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.HistoryLineBuilder;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.SpecificSet;

import java.util.Hashtable;

/**
 * Implements logic for entity: AttachmentClassification [AttachmentClassification]
 *
 */
public class AttachmentClassification extends Entity
{


    //Embedded class
    /**
     * Web API audit support for attachment classification changes.
     */
    protected abstract class AttachmentClassificationWebApiAuditor extends BaseAttachmentWebApiAuditor
    {
    /**
     * Parent and top entity info are looked up once and kept for the life of the auditor, so a
     * later change of the attachment reference is not picked up.
     */
    private IAppEntity cachedParentEntity;
    private AppEntityInfo cachedTopEntityInfo;

    /**
     * Adds one history line built by getBuilder to the top entity's history set and saves it only
     * when the set reports changes; does nothing when no history set is reachable.
     */
    public void audit()
    {
        IAppEntitySet hSet = getHistoryLineSet();

        if (hSet != null)
        {

            IAppEntity historyLine = hSet.addNew( null, false );
            HistoryLineBuilder hb = getBuilder();

            hb.buildHistoryLine( historyLine ).transferChanges();

            if (hSet.isChanged())
            {
                hSet.saveChanges();
            }
        }
    }

    /**
     * Returns null when the top entity type, the parent item or history viewing permission is
     * missing, which makes audit a no-op.
     */
    public WFHistoryLineSet getHistoryLineSet()
    {
        AppEntityInfo topEntityInfo = getTopEntityInfo();

        if (topEntityInfo == null)
        {
            return null;
        }

        AppEntityHome eHome = getSession().getEntityHome( topEntityInfo.getID() );

        
	IAppEntity parent = getParentEntity();

        if (parent == null)
        {
            return null;
        }

        // The parent is cast to AttachedItem, so the attachment reference must point at an
        // AttachedItem or this throws ClassCastException.
        AppEntity topEntity = ( AppEntity )eHome.open( ( (AttachedItem) parent).getParentEntityID(), new AppAttributeSelection(), false );

        if (AttachedItemSetAuditor.historyLineViewAllowed( topEntity, getSession() ))
        {
            IAppEntitySet hSet = topEntity.getValueAsSet( topEntityInfo.getHistoryLineAttributeID().longValue() );

            return ( WFHistoryLineSet )hSet;
        }
        return null;
    }

    /**
     * Opens the referenced attachment with a two-attribute selection; the result is cached only
     * when non-null, so a failed open is retried on the next call.
     */
    protected IAppEntity getParentEntity()
    {
        if (cachedParentEntity == null)
        {
        	AppEntityHome eHome = getSession().getEntityHome(AttachedItemDefEnum.enOid);
            AppAttributeSelection sel = new AppAttributeSelection();

            sel.putValue( AttachedItemDefEnum.atAttachment );
            sel.putValue( AttachedItemDefEnum.atParentEntityType );
            // A null attachment reference is passed straight to open.
            cachedParentEntity = eHome.open( ( AppOID )AttachmentClassification.this.getValue( AttachmentClassificationDefEnum.atAttachment ), sel );
        }
        return cachedParentEntity;
    }

    protected AppSession getSession()
    {
        return AttachmentClassification.this.getSession();
    }

    /**
     * Derives the entity type of the top entity from the parent item's parent ID; null when the
     * parent cannot be opened.
     */
    protected AppEntityInfo getTopEntityInfo()
    {
        if (cachedTopEntityInfo == null)
        {
            IAppEntity parent = getParentEntity();

            if (parent == null)
            {
                return null;
            }
            cachedTopEntityInfo = AppObjectModel.getEntityInfo(( (AttachedItem) parent).getParentID() );

        }
        return cachedTopEntityInfo;
    }
}


/**
 * Creates an instance of AttachmentClassification.
 */
    public AttachmentClassification()
    {
        super();
    }


    /**
     * Routes writes of the classification code and the attachment reference through the setters
     * below so that each write can trigger an audit.
     */
    public void register()
    {
        registerSpecificSet(AttachmentClassificationDefEnum.atAttachmentClassificationCode,
            new SpecificSet()
            {
                public void set(Object newValue) { setClassificationCode(newValue); }
            });
        registerSpecificSet(AttachmentClassificationDefEnum.atAttachment,
            new SpecificSet()
            {
                public void set(Object newValue) { setAttachment(newValue); }
            });
    }

    /**
     * Web API audit support for adding a classification.
     */
    private WebApiAuditor auditorForAdding = new AttachmentClassificationWebApiAuditor()
    {
        /**
         * Gets the history line builder that creates the history line for this entity.
         */
        public HistoryLineBuilder getBuilder()
        {
            // The table in the entity history entry.
            Hashtable codes = new Hashtable();

            // Put this classification into the hashtable of classifications.
            codes.put( AttachmentClassification.this.getValue( AttachmentClassificationDefEnum.atAttachmentClassificationCode ), new Integer( 1 ) );

            return new AttachmentClassificationSetAuditor.AttachmentClassificationHistoryLineBuilder( getParentEntity(), codes );
        }


        public boolean readyToAudit()
        {
            // Both the attachment and the code must be set before a line is written, so whichever
            // setter runs last produces the single add line; the setters write none when the
            // field they set held a value already.
            return (fromWebAPI() &&
                    null != AttachmentClassification.this.getValue( AttachmentClassificationDefEnum.atAttachment ) &&
                    null != AttachmentClassification.this.getValue( AttachmentClassificationDefEnum.atAttachmentClassificationCode ) &&
                    isAudit());
        }

    };

    /**
     * Web API audit support for deleting a classification.
     */
    private WebApiAuditor auditorForDeleting = new AttachmentClassificationWebApiAuditor()
    {
        /**
         * Gets the history line builder that creates the history line for this entity.
         */
        public HistoryLineBuilder getBuilder()
        {
            // The table in the entity history entry.
            Hashtable codes = new Hashtable();

            // Put this classification into the hashtable of classifications.
            codes.put( AttachmentClassification.this.getValue( AttachmentClassificationDefEnum.atAttachmentClassificationCode ), new Integer( 2 ) );

            return new AttachmentClassificationSetAuditor.AttachmentClassificationHistoryLineBuilder( getParentEntity(), codes );
        }


        public boolean readyToAudit()
        {
            // Unlike adding, no field check is made, since the values are read from the deleted
            // entity.
            return (fromWebAPI() && isAudit());
        }

    };

    protected void afterDelete()
    {
        // The base delete handling runs before the removal is audited.
        super.afterDelete();

        if (auditorForDeleting.readyToAudit())
        {
            auditorForDeleting.audit();
        }
    }

    protected void setAttachment(Object newValue)
    {
        boolean adding = null == getValue(AttachmentClassificationDefEnum.atAttachment);
        // The value is stored first so that readyToAudit sees it.
        standardSetValue(AttachmentClassificationDefEnum.atAttachment, newValue);

        if (adding && auditorForAdding.readyToAudit())
        {
            auditorForAdding.audit();
        }
    }

    protected void setClassificationCode(Object newValue)
    {
        boolean adding = null == getValue(AttachmentClassificationDefEnum.atAttachmentClassificationCode);
        standardSetValue(AttachmentClassificationDefEnum.atAttachmentClassificationCode, newValue);

        if (adding && auditorForAdding.readyToAudit())
        {
            auditorForAdding.audit();
        }
    }
}

/* End of AttachmentClassification.java */
