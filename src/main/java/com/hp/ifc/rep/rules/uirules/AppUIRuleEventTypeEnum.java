package com.hp.ifc.rep.rules.uirules;

import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.types.AppOID;

/**
 * The enumerated values for the various events that can trigger a rule. 
 * The following enumerated values indicate when rules should be evaluated.
 */
public final class AppUIRuleEventTypeEnum
{
    /**
     * valueChanged -- this is the event sent by all clients when a value
     * changes on a Panel.
     */
    public static final int VALUECHANGED = 0;

	
	/** 
	 * Indicates that a rule should be evaluated everytime an entity is opened.
	 */
	public final static int ONOPEN = 1;
	
	/** 
	 * Indicates that a rule should be evaluated when a new entity is opened.
	 */
	public final static int ONOPENNEW = 2;

	/** 
	 * Indicates that a rule should be evaluated whenever an existing entity
	 * is opened.
	 */
	public final static int ONOPENEXIST = 3;

   /** 
	 * Indicates that a rule should be evaluated whenever an entity is saved.
	 */

	public final static int ONSAVE = 4;
	
	/**
    * @param evt The event.
    * 
    * @return boolean True if the provided event type is a valid evt type.
    */
    static public boolean valid( int evt )
    {
        // The accepted range, 0 to 4, includes ONOPEN (1), though getEventTypes() does not list it.
        return ( evt >= AppUIRuleEventTypeEnum.VALUECHANGED && evt <= AppUIRuleEventTypeEnum.ONSAVE  );
    }
	
    static public int[] getEventTypes()
    {
        // ONOPEN is not offered, so this list and the name arrays below stay index-aligned with
        // four entries.
        return new int[] { AppUIRuleEventTypeEnum.VALUECHANGED												 
                   , AppUIRuleEventTypeEnum.ONOPENNEW
                   , AppUIRuleEventTypeEnum.ONOPENEXIST
                   , AppUIRuleEventTypeEnum.ONSAVE};
    }
	
	/**
	 * Returns the event types as an array of strings that can be
	 * shown in a UI.
	 * 
	 * @return java.lang.String[]
	 */
	static public String[] getEventTypeNames()
	{
		return new String[]
		{												  
		    toString(AppUIRuleEventTypeEnum.VALUECHANGED )											   
		  , toString(AppUIRuleEventTypeEnum.ONOPENNEW)
		  , toString(AppUIRuleEventTypeEnum.ONOPENEXIST)
		  , toString(AppUIRuleEventTypeEnum.ONSAVE)};
	}
	
	/**
	 * Returns the event types as an array of strings that can be
	 * shown in a UI.
	 * 
	 * @return java.lang.String[]
	 */
	static public String[] getEventTypeNames(AppOID entityID)
	{
		return new String[]
		{                                            
                 toString(AppUIRuleEventTypeEnum.VALUECHANGED, entityID)                                                         
               , toString(AppUIRuleEventTypeEnum.ONOPENNEW, entityID)
               , toString(AppUIRuleEventTypeEnum.ONOPENEXIST, entityID)
               , toString(AppUIRuleEventTypeEnum.ONSAVE, entityID)};
	}
	
	/**
	 * @return The localized name for the event.
	 */
	static public String toString( int evt )
	{
		AppDictionary dict = AppDictionary.getInstance();
		
		switch( evt )
		{
            case VALUECHANGED :
                return dict.getLabelText( 281478309281878L );
			case ONOPENNEW :
			    return dict.getLabelText( 281478309281874L );
				
			case ONOPENEXIST :
			    return dict.getLabelText( 281478309281872L );
			case ONSAVE :
			    return dict.getLabelText( 281478309281876L );
		}
		
		// Events that have no label, including ONOPEN, give null.
		return null;
	}	
	
	/**
	 * @return The localized name for the event.
	 */
	static public String toString( int evt, AppOID entityID )
	{
		AppDictionary dict = AppDictionary.getInstance();
		// The entity name is lowercased so that it reads naturally when placed inside the event
		// label.
		String entityName = dict.getEntityText(entityID).toLowerCase();
		
		switch( evt )
		{
            case VALUECHANGED :
                return dict.getLabelText( 281478309281878L, new String[] { entityName } );            
			case ONOPENNEW :
			    return dict.getLabelText( 281478309281874L, new String[] { entityName } );
				
			case ONOPENEXIST :
			    return dict.getLabelText( 281478309281872L, new String[] { entityName } );
			case ONSAVE :
			    return dict.getLabelText( 281478309281876L, new String[] { entityName } );
		}
		
		return null;
	}	
	
}
