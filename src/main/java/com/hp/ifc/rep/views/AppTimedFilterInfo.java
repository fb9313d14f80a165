package com.hp.ifc.rep.views;

import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppFilterPageEnum;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppSession;

import java.util.Enumeration;

/**
 * <h3><em>Purpose</em></h3>
 * <p>
 * This class is one of the utility classes used to save information about filter
 * conditions for an object entities. It is made up of
 * timed conditions (stored in <code>AppTimedConditionInfo</code> object).
 * </p>
 */
public final class AppTimedFilterInfo extends AppFilterInfo
{
	/**
	 * This method constructs an <code>AppTimedFilterInfo</code> from the
	 * conditions of the specified <code>AppFilterInfo</code>.
	 * @param filter <code>AppFilterInfo</code> whose conditions are copied as timed conditions.
	 */
	public AppTimedFilterInfo(AppFilterInfo filter)
	{
		// The copy has no package ID, whatever package the source filter has.
		super(filter.getEntityID(), null);
		AppConditionInfo[] conditions = filter.getConditionInfo();
		AppTimedConditionInfo[] timedConditions = new AppTimedConditionInfo[conditions.length];
		for(int i=0; i < conditions.length; i++)
		{
			AppOID[] attribute = conditions[i].getAttribute();
			int operator = conditions[i].getOperator();
			Object[] values = conditions[i].getValues();
			// The value as it was typed gives every value of a list; a range gives its two values.
			Object typed = conditions[i].getValueOnly();
			Object value = typed != null ? typed : values != null ? (values.length >= 1 ? values[0] : null) : null;
			Object value2 = typed == null && values != null ? (values.length == 2 ? values[1] : null) : null;
			timedConditions[i] = new AppTimedConditionInfo(attribute, operator, value, value2);
			// The whole list is replaced on each pass, so after the loop it holds all converted
			// conditions. A filter with no conditions never calls the setter.
			setTimedConditionInfo(timedConditions);
		}
	}

	/**
	 * This method construct an <code>AppTimedFilterInfo</code>
	 * object for the object entity specified by the <code>entityID</code> parameter. 
	 * <p>
	 * @param entityID <code>AppOID</code> object that is the ID of the object entity for
	 * which this filter is constructed.
	 */
	public AppTimedFilterInfo(AppOID entityID)
	{
		this(entityID, null);
	}

	/**
	 * This method construct an empty <code>AppTimedFilterInfo</code>
	 * object for the object entity specified by the <code>entityID</code> parameter,
	 * that is within the package specified by the <code>pkgID</code> parameter. 
	 * <p>
	 * @param entityID <code>AppOID</code> object that is the ID of the object entity for
	 * which this filter is constructed.
	 * @param pkgID <code>AppOID</code> object that is the ID of the package
	 * for this info object.
	 */
	public AppTimedFilterInfo(AppOID entityID, AppOID pkgID)
	{
		super(entityID, pkgID);
	}

	/**
	 * This method construct an empty <code>AppTimedFilterInfo</code> object.
	 * To use it, it must first be downloaded from the repository server.
	 * <p>
	 */
	public AppTimedFilterInfo()
		{ /* "Take it with you" info object, e.g. for serialization */ }

	/**
	 * This method loads data using the values of the tags that are
	 * used by this object from the data stream <code>ds</code>
	 * that is specified by the caller.
	 * @param ds <code>IAppDataStream</code> object that streams
	 * the data to the object.
	 * @exception AppDataStreamException If the format of the data stream
	 * is invalid or a read operation on the stream produces an I/O error.
	 */
	public void load(IAppDataStream ds)
	{
		super.load(ds);
	}
    
	/**
	 * This method saves data using the values of the tags that are
	 * used by this object to the data stream <code>ds</code>
	 * that is specified by the caller.
	 * @param ds <code>IAppDataStream</code> object that streams
	 * the data from the object.
	 * @exception AppDataStreamException If the format of the data stream
	 * is invalid or a read operation on the stream produces an I/O error.
	 */
	public void save(IAppDataStream ds)
	{
		super.save(ds);
	}

	/**
	 * This method returns the contained <code>AppFilterInfo</code>
	 * object.
	 */
	public AppFilterInfo getAppFilterInfo() { return this; }
	
	/**
	 * This method returns an <code>AppEntityInfo</code> object
	 * that is the object entity information object for a specified
	 * entity ID.
	 * @return <code>AppEntityInfo</code>.
	 */
	public AppEntityInfo getEntityInfo()
		{ return AppObjectModel.getEntityInfo(entityID); }

	/**
	 * This method returns an array of invalid <code>AppTimedConditionInfo</code> 
	 * type objects in this <code>AppTimedFilterInfo</code> object.
	 * An <code>AppFilterInfo</code> object, may have conditions that are no longer valid
	 * if the entity's data model has been changed e.g deleting an attribute while a condition 
	 * that uses the attribute is in this <code>AppFilterInfo</code> object.
	 * @return <code>AppTimedConditionInfo[]</code> that contains all the invalid conditions.
	 * If no invalid conditions are found, an empty AppTimedConditionInfo[] is returned. 
	 */
	public AppTimedConditionInfo[] getTimedInvalidConditionInfo(AppSession session)
	{
		AppList infoList = new AppList();
		// get all conditions in AppTimedFilterInfo
		AppTimedConditionInfo[] cInfo = getTimedConditionInfo();
		
		// if condition is invalid, add to list.
		for(int i=0; i < cInfo.length; i++)
			if(!cInfo[i].isValid(session))
				infoList.addItem(cInfo[i]);

		// Only conditions whose isValid returns false for the given session are returned. With
		// none, the array is empty.
		return (AppTimedConditionInfo[])infoList.getAllItems(AppTimedConditionInfo.class);
	}

	/**
	 * This method returns an array of the <code>AppTimedConditionInfo</code>
	 * type objects in this <code>AppTimedFilterInfo</code> object.
	 * @return <code>AppTimedConditionInfo[]</code> that contains all the conditions.
	 * If no conditions are found, an empty AppTimedConditionInfo[] is returned. 
	 */
	public AppTimedConditionInfo[] getTimedConditionInfo()
	{
	    // The cast needs every item in the list to be an AppTimedConditionInfo.
	    return (AppTimedConditionInfo [])conditionInfo.getAllItems(AppTimedConditionInfo.class);
	}
    
	/**
	 * This method replaces the contents of the <code>ConditionInfo</code>
	 * list in this <code>AppTimedFilterInfo</code> object with the contents of
	 * the <code>Array</code> supplied as a parameter.
	 * <p>
	 * @param timedConditionInfo <code>AppTimedConditionInfo[]</code> object (array) that contains the <code>AppTimedConditionInfo</code>
	 * objects to be set in the <code>AppTimedFilterInfo</code>.
	 * </p>
	 */
	public void setTimedConditionInfo(AppTimedConditionInfo[] timedConditionInfo)
	{
	    conditionInfo.setAllItems(timedConditionInfo);
	}

	/**  
	 * function getPageIndex
	 * <code>
	 * <p>
	 * public int getPageIndex(AppConditionInfo condition)</code>
	 * </p>
	 * </code>
	 * <h3><em>Description</em></h3>
	 * This method returns the integer equivalent of the page that is associated with the 
	 * specified condition. Page integer is equivalent to one of the values in AppFilterPageEnum
	 * By default, condition not on any page and returns the integer equivalent of AppNone(-1)
	 */
	public int getPageIndex(AppConditionInfo condition)
	{
		int page = -1; //default
		// Pages are keyed by condition ID. A condition with no entry, or a null condition, gives
		// -1.
		if(condition != null && htPages.get(condition.getID()) != null)
			page = ((Integer) htPages.get(condition.getID())).intValue();
		return page;
	}

	/**  
	 * function setPageIndex
	 * <code>
	 * <p>
	 * public void setPageIndex(AppConditionInfo condition, int pageIndex)</code>
	 * </p>
	 * </code>
	 * <h3><em>Description</em></h3>
	 * Use this method to set the condition as belonging to the pageIndex. pageIndex
	 * equivalent to one of the values in AppFilterPageEnum
	 */
	public void setPageIndex(AppConditionInfo condition, int pageIndex)
	{
		// An invalid page index or a null condition is ignored without error, and any earlier page
		// for that condition is kept.
		if(AppFilterPageEnum.valid(pageIndex) && condition != null)
			htPages.put(condition.getID(), new Integer(pageIndex));
	}

	/**  
	 * function removeAll
	 * <code>
     * <p>
	 * void removeAll()</code>
	 * </p>
	 * </code>
	 * <h3><em>Description</em></h3>
	 * This method removes all the conditions in AppFilterInfo
	 * </p>
	 */
	public void removeAll()
	{
		conditionInfo.removeAllItems();
	}

	/**  
	 * function add
	 * <code>
	 * <p>
	 * void add(AppConditionInfo condition)</code>
	 * </p>
	 * </code>
	 * <h3><em>Description</em></h3>
	 * This method adds the specified condition to a list of previously set conditions
	 * in the <code>AppFilterInfo</code> object.
	 * <p>
	 * @param condition <code>AppConditionInfo</code> object that contains the condition
	 * to be added to  <code>AppFilterInfo</code>  list.
	 * </p>
	 */
	public void add(AppConditionInfo condition)
	{
		//add it
		conditionInfo.addItem(condition);
	}

	/**  
	 * function add
	 * <code>
	 * <p>
	 * void add(AppTimedConditionInfo timedCondition)</code>
	 * </p>
	 * </code>
	 * <h3><em>Description</em></h3>
	 * This method adds the specified timed conditionInfo to the a previously set
	 * condition list/tree.
	 * <p>
	 * @param timedCondition <code>AppTimedConditionInfo</code> object that
	 * contains the filter to be added.
	 * </p>
	 */
	public void add(AppTimedConditionInfo timedCondition)
	{
		conditionInfo.addItem(timedCondition);
	}

	/**  
	 * function add
	 * <code>
	 * <p>
	 * void add(AppTimedConditionInfo timedCondition, int pageIndex)</code>
	 * </p>
	 * </code>
	 * <h3><em>Description</em></h3>
	 * This method adds the specified condtion and associates the condition with the specified pageIndex
	 * <p>
	 * @param timedCondition an <code>AppTimedConditionInfo</code> object representing 
	 *        the  filter to be set.
	 * @param pageIndex an int equivalent of one of the values in AppFilterPageEnum identiying  
	 *        the page that the condition belongs to          
	 * </p>
	 */
	public void add(AppTimedConditionInfo timedCondition, int pageIndex)
	{
		add(timedCondition);
		// The condition is added before its page is set, so it stays in the list even when the
		// page index is rejected.
		setPageIndex(timedCondition, pageIndex);
	}

	/**
	 * This method removes any timed filter information attached to the specified comparison
	 * object.
	 * @param timedCondition <code>AppTimedConditionInfo</code> object whose filter information
	 * is to be removed from this <code>AppTimedFilterInfo</code> object.
	 */
	public void remove(AppTimedConditionInfo timedCondition)
	{
		conditionInfo.removeItem(timedCondition);
	}

	/**
	 * This method returns a <code>AppWhere</code> object constructed from the
	 * conditions in this <code>AppTimedFilterInfo</code> object.
	 * @param sess <code>AppSession</code> object representing the current authenticated
	 * user's session.
	 * @return <code>AppWhere</code> object.
	 */
	public final AppWhere getWhere(AppSession sess)
	{
		AppWhere criteria = new AppWhere();
		for(Enumeration oEnum = conditionInfo.getItemEnumerator(); oEnum.hasMoreElements();)
		{
			// Every criterium is put under key 1. Each is built against the entity info looked up
			// freshly for that condition.
			criteria.putValue(1, ((AppConditionInfo) oEnum.nextElement()).toCriterium(getEntityInfo(), sess));  
		}
		return criteria;
	}

	/**
	 * Basically a constant to indicate a version number.
	 */
	public static final String  REVISION  = "$Revision: 9 $";
}
