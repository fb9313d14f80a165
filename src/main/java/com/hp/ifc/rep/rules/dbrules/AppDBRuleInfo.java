package com.hp.ifc.rep.rules.dbrules;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.rep.rules.AppAbstractRuleInfo;
import com.hp.ifc.rep.rules.AppRuleConditionCompound;
import com.hp.ifc.rep.rules.actions.AppRuleActionRefInfo;
import com.hp.ifc.rep.rules.actions.AppRuleActionTypeEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppSession;

/**
 * Rule that is stored in the repository and evaluated on entity events, with persistence versioned
 * by CLASSVERSION.
 */
public class AppDBRuleInfo extends AppAbstractRuleInfo implements Cloneable
{

    private static final int CLASSVERSION = 4;

    public static final String REVISION = "$Revision: 5 $";
    
    /**
     * Default CTOR
     */
    public AppDBRuleInfo() {
    }
       
    /**
     * Primary CTOR
     * 
     * @param pName
     *            The name of the rule
     * @param pEntityID
     *            The entity for which the rule applies.
     * @param oCondition
     *            The condition of the rule.
     * @param oActions
     *            The one or more actions to take when the condition is
     *            satisfied.
     * @param oActionRefs
     *            Reference to action library items
     * @param bBlocked
     *            True if the rule is blocked (disabled).
     * @param iPriority
     *            The priority of the rule.
     * @param vEventTypes
     *            Vector of action events
     */
    public AppDBRuleInfo( String pName, AppOID pEntityID,
            AppRuleConditionCompound oCondition, IAppActionInfo[] oActions,
            AppRuleActionRefInfo[] oActionRefs, AppOID pID, boolean bBlocked,
            int iPriority, java.util.Vector vEventTypes )
    {
        super( pName, pEntityID, oCondition, oActions, oActionRefs,  pID, bBlocked, iPriority,
                vEventTypes );
    }

    /**
     * CTOR
     * 
     * @param pName
     *            The name of the rule
     * @param pEntityID
     *            The entity for which the rule applies.
     * @param oCondition
     *            The condition of the rule.
     * @param oActions
     *            The one or more actions to take when the condition is
     *            satisfied.
     * @param oActionRefs
     *            Reference to action library items
     * @param bBlocked
     *            True if the rule is blocked (disabled).
     * @param iPriority
     *            The priority of the rule.
     * @param iEventType
     *            The event on which to evaluate the rule
     */
    public AppDBRuleInfo( String pName, AppOID pEntityID,
            AppRuleConditionCompound oCondition, IAppActionInfo[] oActions,
            AppRuleActionRefInfo[] oActionRefs, AppOID pID, boolean bBlocked,
            int iPriority, int iEventType )
    {
        super( pName, pEntityID, oCondition, oActions, oActionRefs, pID, bBlocked, iPriority,
                iEventType );
    }

    public void load( com.hp.ifc.io.IAppDataStream pStream )
    {
        super.load( pStream );
        
        // The class version is written after the superclass data by save(), so it must be read
        // only after super.load() has consumed that data.
        int iClassVersion = pStream.readInt();
        // Version 1 and older streams kept the event type here rather than in the superclass data,
        // so it is read off the stream at this point.
        if(iClassVersion <= 1)
        {
           //Read off event type from super class 
           _iEventType = pStream.readInt();
        }
        
        // Only version 2 and older streams carry this flag; newer ones store nothing more after
        // the version number.
        if(iClassVersion <= 2)
        {
            boolean triggerOnAllAttributes = pStream.readBoolean();
            // The flag is dropped when the rule has no expression, but it is still read so the
            // stream stays aligned.
            if(this.getExpression() != null)
                setTriggerOnAllAttributes( this.getExpression(), triggerOnAllAttributes );
        }
        
        // Version 3 and older streams held one event type rather than a list, so it is copied into
        // the event list here; event type 6 expands into the two events 2 and 3.
        if( iClassVersion <= 3 )
        {
            // Older versions kept a single event type; move it into the event list
            switch ( _iEventType )
            {
                case 6 :
                    addEventType( 2 );
                    addEventType( 3 );
                    break;
                default :
                    addEventType( _iEventType );
            }
        }
    }
    
    
    public void save( com.hp.ifc.io.IAppDataStream pStream )
    {
        super.save( pStream );
        // Bump CLASSVERSION whenever fields are added after this point, and add a matching version
        // check in load() so older streams still read correctly.
        pStream.writeInt( CLASSVERSION );
    }

    /**
     * Checks whether any trigger attribute (or its aggregated attribute
     * value) is among the changed values.
     * 
     * @param updatedProperties
     *            The changed attribute values.
     * @return True if a trigger attribute changed or the rule has no trigger
     *         attributes.
     */
    public boolean triggerAttributesInChangedValues(
            com.hp.ifc.util.marshal.AppAttributeValues updatedProperties )
    {
        AppOID[][] triggerAttributes = getTriggerAttributes();

        // A rule with no trigger attributes fires on any change.
        if ( triggerAttributes == null || triggerAttributes.length == 0 )
            return true;

        for ( int i = 0; i < triggerAttributes.length; i++ )
        {
            AppOID[] triggerAttribute = triggerAttributes[i];
            // Each trigger attribute is a path of OIDs; its last element is the attribute that is
            // finally changed, so a direct hit on it is enough.
            AppOID currentAttrID = triggerAttribute[triggerAttribute.length - 1];
            if ( updatedProperties.containsKey( currentAttrID ) )
                return true;

            // For a path such as [parent, child], an aggregation parent carries its changes as
            // nested AppAttributeValues, so the child is looked up inside that value; any other
            // parent counts as changed if it appears directly.
            if ( triggerAttribute.length > 1 )
            {
                AppAttributeInfo ai = com.hp.ifc.rep.AppObjectModel
                        .getAttributeInfo( triggerAttribute[0] );
                if ( ai != null && ai.isAggregation() )
                {
                    Object value = updatedProperties
                            .getValue( triggerAttribute[0].longValue() );
                    if ( value instanceof com.hp.ifc.util.marshal.AppAttributeValues
                            && ( (com.hp.ifc.util.marshal.AppAttributeValues) value )
                                    .containsKey( triggerAttribute[1] ) )
                        return true;
                }
                else
                {
                    if ( updatedProperties.containsKey( triggerAttribute[0] ) )
                        return true;
                }
            }
        }
        return false;
    }

    
    public String getConditionsString( AppSession s )
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append( getEventTypesAsString( s ) );
        
        String conditionsStr = super.getConditionsString( s );
        if ( conditionsStr != null && conditionsStr.length() > 0 )
        {
            sb.append( "\r\n" )
              .append( AppDictionary.getInstance().getLabelText( 281479615610881L ) )
              .append( " " )
              .append( conditionsStr );
        }
        return sb.toString();
    }
    
    /**
     * Returns a string listing all the event types that the rule is associated
     * with.
     * 
     * @param session
     *            The session whose dictionary supplies the labels.
     * @return The event types, one per line.
     */
    public String getEventTypesAsString( AppSession session )
    {
        StringBuffer sb = new StringBuffer();

        for ( java.util.Enumeration e = eventTypes.elements(); e
                .hasMoreElements(); /* */)
        {
            // A separator label is placed before every event except the first, giving one event
            // per line.
            if ( sb.length() > 0 )
            {
                sb.append( " \r\n" );
                sb.append(
                        session.getDictionary()
                                .getLabelText( 281478306988136L )
                                .toUpperCase() )
                        .append( " " );
            }

            int eventType = ( (Integer) e.nextElement() ).intValue();
            sb.append( AppRuleEventTypeEnum.toString( eventType, iEntityID ) );
        }

        return sb.toString();
    }

    /**
     * @exception AppException
     *                If no actions or if the rule contains an action that does
     *                not apply to the on delete event.
     */
    public void validate()
    {
        AppDictionary defaultDict = AppDictionary.getInstance();

        // A rule must have at least one inline action or one action reference; the rule is
        // rejected only when both are null or empty.
        if ( ( oActions == null || oActions.length < 1 )
                && ( oActionRefs == null || oActionRefs.length < 1 ) )
            throw AppMsg.create( 281479176192049L );

        // Check if there is an action not allowed on the delete event
        boolean illegalDeleteActionFound = false;
        IAppActionInfo illegalDeleteAction = null;
        // Only actions of types 7 and 3 are refused for event 4, and only when they are enabled;
        // disabled actions and action references are not checked. The first match found stops the
        // search.
        if ( hasEventType( 4 ) && oActions != null )
        {
            for ( int i = 0; i < oActions.length; i++ )
            {
                if ( oActions[i] != null && oActions[i].isEnabled()
                        && ( oActions[i].getType() == 7
                        || oActions[i].getType() == 3 ) )
                {
                    illegalDeleteActionFound = true;
                    illegalDeleteAction = oActions[i];
                    break;
                }

            }
        }

        if ( illegalDeleteActionFound )
        {
            StringBuffer sb = new StringBuffer();

            sb.append( defaultDict.getMessageText(
                    633318803374611L, new String[] {
                            AppRuleEventTypeEnum.toString(
                                    4, iEntityID ),
                            AppRuleActionTypeEnum
                                    .toString( illegalDeleteAction.getType() ) } ) );
            throw new com.hp.ifc.rep.AppException( sb.toString() );
        }
    }

}
