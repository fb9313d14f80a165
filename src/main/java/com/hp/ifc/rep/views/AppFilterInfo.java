package com.hp.ifc.rep.views;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppFilterPageEnum;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.rules.AppRuleConditionCompound;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.AppList;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppSession;

import java.util.Enumeration;

/**
 * A filter defines the selection of a resultset
 * based on the specified conditions.
 * 
 * <p><b><i>Considerations:<br></i></b>
 * If the conditions are invalid (e.g. attribute is null)
 * the resultset may be empty<br>
 *
 * <br>
 * 
 * @see com.hp.ifc.rep.AppAbstractInfo
 */

public class AppFilterInfo extends AppAbstractInfo {

  // attributes of the filter
  /**
   * ID of entity for which the filter is defined
   */
  AppOID entityID;
  /**
   * list of conditions for the filter
   */
  AppList conditionInfo;
  /**
   * table with pages for the conditions
   */
  AppHashTable htPages;
  /**
   * case sensitive or not?
   */
  boolean matchCase = true;
    
  /**
   * Filter condition attributes
   */
  AppRuleConditionCompound compound;
  
  public final static String REVISION = "$Revision: 23 $";
  
  /*
   * Constructor
   */
  public AppFilterInfo(AppOID entityID) {
    this(entityID, null);
  }

  /*
   * Constructor
   */
  public AppFilterInfo(AppOID entityID, AppOID id) {
		//invoke the base class constructor first
		if (id != null)
    	super.setID(id);
		// entityID may be null; getEntityInfo then looks up a null id.
		this.entityID = entityID;
		conditionInfo = new AppList();
		// table with 2 columns. 1. is the condition id, 2. is the page no.
		htPages = new AppHashTable();
		
        // initialization of filter conditions
       	compound = new AppRuleConditionCompound();
	}

  /*
   * Should be called from serialization only
   */
  public AppFilterInfo(){
  }

  /**
   * Loads the object from the passed stream
   * @param is input stream
   */
  public void
  load(IAppDataStream is)
  {
      super.load(is);

      int version = is.readInt();
      
      entityID = AppStreamer.readOID(is);
      Object[] conditAr = null;
      AppHashTable htTemp = new AppHashTable();

      // Version 1 wrote the conditions as a typed array, later versions as a value.
      if ( version == 1 ) {
        conditAr = AppStreamer.readArray(is, AppConditionInfo.class);
      } else {
          conditAr = (Object [])AppStreamer.readValue(is);
      }
      conditionInfo = new AppList(conditAr);

      // Streams before version 3 have no page table, so all pages start empty and getPageIndex
      // gives -1.
      if (version >= 3) 
      	htTemp.load(is);

      htPages = htTemp;
        
      // Before version 4 matchCase keeps its default of true.
      if (version >= 4) 
        matchCase = is.readBoolean();

      if (version >= 5 ) {
          // An object built by the no-argument constructor has no compound yet, so one is made
          // before loading into it.
          if ( null == compound ) {
              compound = new AppRuleConditionCompound();
          }
    	
          compound.load(is);

          return;
      }

        // convert the conditions of older versions into a compound
        if ( version < 5 ) {
            compound = AppFilterUtil.convert( conditionInfo, this );
        }        
        
        return;
  }

    /**
     * Streamer.serialize
     */
    public void
    save( IAppDataStream os )
    {
        super.save(os);

        // insert the version number here.
        // - this is incremented whenever the structure of the save is
        // changed
        // - version 2: the conditions are written as value
        // - version 3: page table
        // - version 4: match case
        // - version 5: rules
        os.writeInt(5);

        AppStreamer.writeOID(os,entityID);
        AppStreamer.writeValue(os, getConditionInfo());
        
        htPages.save(os);
        
        os.writeBoolean(matchCase);

        compound.save(os);

    } /* serialize */  
    

  /**
   * Returns the id of the entity of the filter
   * @return AppOID entityid of filter
   */
  public AppOID getEntityID(){
  	return entityID;
  }
  
  /**
   * Returns the entity info object of the underlying entity
   * @return entityinfo
   */
  public AppEntityInfo getEntityInfo() {
    return AppObjectModel.getEntityInfo( entityID );
  }
    

  /**
   * Returns the condition info objects that are not valid
   * for the given session
   * @param sessionInfo session
   * @return invalid conditions
   */
  public AppConditionInfo[]
  getInvalidConditionInfo( AppSession sessionInfo )
  {
      AppList alIllegalConditions = new AppList();
      
      AppConditionInfo[] conditAr = getConditionInfo();
      for ( int i = 0; i < conditAr.length; i++ )
      {
          if ( !conditAr[i].isValid(sessionInfo) )
          {
              alIllegalConditions.addItem( conditAr[i] );
          }
      }
      
      return (AppConditionInfo[])alIllegalConditions.getAllItems( AppConditionInfo.class );
  } /* getInvalidConditionInfo */
  

  /**
   * Returns all condition info objects from the filter
   * @return conditioninfo
   */
  public AppConditionInfo[] getConditionInfo() {
    return (AppConditionInfo[]) conditionInfo.getAllItems(AppConditionInfo.class);
  }

  /**
   * convert the given conditionInfo array to a list and assign
   * it to the internal conditionInfo array
   * @param newCI new condition info array to be replaced
   */
  public void setConditionInfo(AppConditionInfo[] newCI) {
      // Replaces the list contents in place; page entries of removed conditions stay in htPages.
      conditionInfo.setAllItems(newCI);
  }

 
   /**
    * gibt den Seitenindex zu einer gegebenen Bedingung zurück.
    */
   public int getPageIndex(AppConditionInfo condit)
   {
    int pageIndex = -1;
   	// Conditions without a page entry, and null, give -1.
   	if (condit != null && this.htPages.get(condit.getID()) != null)
   		pageIndex = ((Integer)this.htPages.get(condit.getID())).intValue();
   	return pageIndex;
   }

    /**
     * Setzt den Seitenindex zu einer gegebenen Bedingung/Seite.
     * @param condit AppConditionInfo
     * @param pageIndex int
     */
    private void setPageIndex(AppConditionInfo condit, int pageIndex)
    {
        // Invalid page numbers and null conditions are dropped silently, so the condition is still
        // added but has no page.
        if (!AppFilterPageEnum.valid(pageIndex) || condit == null)
            return;

        this.htPages.put(condit.getID(), new Integer(pageIndex));
    }

    /**
     * Remove all conditions from the filter
     */
    public void
    removeAll()
    {
        this.conditionInfo.removeAllItems();
    } /* removeAll( ) */  


    /**
     * Adds a condition to the filter
     */
    public void
    add(AppConditionInfo condit )
    {
        this.conditionInfo.addItem(condit);
    } /* add( ... ) */


    /**
     * Adds a condition to the filter on the given page
     */
    public void
    add(AppConditionInfo condit, int pageIndex )
    {
        this.add(condit);
        setPageIndex(condit, pageIndex);
    }  /* add( ..,idx) */


    /**
     * Removes a condition from the filter
     */
    public void
    remove(AppConditionInfo condit )
    {
        // Only the list entry is removed; its page entry stays in htPages.
        this.conditionInfo.removeItem(condit);
    } /* remove( ... ) */


    
    /**
     * Returns the where-object which reflects all condition info objects
     * @param sessionInfo sessionInfo
     * @return resulting where clause
     */
    public AppWhere getWhere( AppSession sessionInfo )
    {
        AppWhere where = new AppWhere();
        
        // create a where clause out of the condition info objects
        // add these where clause objects to the corresponding list
        Enumeration 				e;             // pointer
        AppConditionInfo				cobTemp;       // condition info
        // Each condition becomes one criterion under key 1, followed by a single criterion that
        // wraps the whole rules clause.
        for ( e = conditionInfo.getItemEnumerator(); e.hasMoreElements(); ) {
            cobTemp = (AppConditionInfo) e.nextElement();
            AppCriterium critTemp = 
                    cobTemp.toCriterium(this.getEntityInfo(), sessionInfo);
            where.putValue( 
                1, 
                critTemp );
        }

        // Add the rules where information
        AppWhere rulesWhere = compound.getWhere( 
                this.getEntityInfo(), 
                sessionInfo );
        
        // If it's or should be added
        if ( rulesWhere != null && !rulesWhere.isEmpty() ) {
            AppCriterium critTemp = 
                new AppCriterium( rulesWhere );

            where.putValue( 
                1, 
                critTemp );
        }

        // case sens or not
        where.setMatchCase( getMatchCase() );

        return where;
    }

   
    /**
     * set matchcase for this filter
     * @param bMatchCase boolean
     */
    public void 
    setMatchCase(
        boolean bMatchCase
        )
	{
          matchCase = bMatchCase;
	}


   /**
    * get matchcase from this filter
    * @return boolean
    */
    public boolean 
    getMatchCase()
    {
        return matchCase;
    }



   /**
    * @param arCompound AppRuleConditionCompound
    */
    public void 
    setConditionCompound( 
        AppRuleConditionCompound arCompound
        )
   {
       this.compound = arCompound;
   }


   /**
    * @return AppRuleConditionCompound
    */
   public AppRuleConditionCompound 
   getConditionCompound()
   {
       return this.compound;
   }


   /**
    *@return AppOID
    */
   public static final AppOID 
   getSpecialConditionValue()
   {
   		// -1 is taken from the pool, so callers can compare the result with other pooled ids.
   		return AppOIDPool.getOID(-1L);
   }


  /**
   * An attribute chain with its display text
   */
  public static class AttributeItem {
    private String text;
    private AppOID attr[];
    private int imageIndex = -1;
    public AttributeItem(String text, AppOID attr[]){
      this.text = text;
      this.attr = attr;
    }
    public String toString(){
    	return text;
    }
    public AppOID[] getAttribute(){
    	return attr;
    }
    public String getText(){
    	return text;
    }
  }


    /**
     * @return the string representation of the class
     */
    public String 
    toStringEx()
    {
        StringBuffer buffer = new StringBuffer(  );
        buffer.append(super.toStringEx());
        buffer.append(", matchCase=" + matchCase);
        // Without conditions the page table and compound are not printed, even if compound holds
        // rules.
        if ( conditionInfo == null || conditionInfo.getSize() == 0 )
        {
            return buffer.toString();
        }

        buffer.append(", conditionInfo=");
        buffer.append( conditionInfo.toString( ) );
        buffer.append(", htPages=");
        buffer.append(htPages.toString());
        buffer.append(", compound=");
        buffer.append(compound.toString());

        return buffer.toString();
    } /* end toStringEx */

}
