package com.hp.ifc.rep.views;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.rules.AppRuleConditionCompound;
import com.hp.ifc.rep.rules.AppRuleConditionInfo;
import com.hp.ifc.rep.rules.IRuleExpression;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppCriteriumOperatorEnum;
import com.hp.ifc.wf.AppCodes;
import com.hp.ifc.wf.AppWorkflowManager;

import java.lang.reflect.Method;

/**
 * <h3><em>Purpose</em></h3>
 * AppFilterUtil is a Utility class that helps in the conversion of an AppList of
 * simple conditions into an executable <code>IRuleExpression</code>, using the
 * <code>AppFilterInfo</code> passed as one of the
 * arguments. The conversion depends on the information found about each condition.
 */
public class AppFilterUtil
{
	/**
	 * function convert
	 * <code>
	 * <p>
	 * public static final AppRuleConditionCompound
	 * convert(AppList      conditionList,
	 *         AppFilterInfo info)
	 * </p>
	 * </code>
	 * <h3><em>Description</em></h3>
	 * Use this method to convert an AppList of simple conditions into an executable
	 * <code>IRuleExpression</code>, using the <code>AppFilterInfo</code> passed as one of
	 * the arguments.
	 * <p>
	 * @param conditionList  Expects an AppList of valid conditions
	 * @param info           Expects an valid AppFilterInfo
	 * @return               The conditions in the AppFilterInfo converted to
	 *                       an AppRuleConditionCompound executable expression. 
	 * </p>
	 */	  
	public static final AppRuleConditionCompound convert(AppList conditionList, AppFilterInfo info)
	{  
		AppConditionInfo         oCondition = null;
		AppList                  oAdvancedExprList = new AppList();
		AppList				     oStandardAttributes = new AppList();
		AppList				     oMoreChoicesAttributes = new AppList();
		AppRuleConditionCompound oCompoundCondition = new AppRuleConditionCompound();
		
		// getAllItems needs the element class so the returned array can be cast to
		// AppConditionInfo[].
		AppConditionInfo[] oSimpleExpressions = (AppConditionInfo []) conditionList.getAllItems(AppConditionInfo.class);
		
		try
		{ 
			int          currentPageIndex;
			AppEntityInfo eInfo;
			// Each condition is placed on at most one page, tried in this order: standard, more
			// choices, advanced. Only the attribute is recorded for the first two. Only advanced
			// conditions become expressions in the returned compound.
			for (int i=0; i < oSimpleExpressions.length; i++)
			{ 
			    oCondition = oSimpleExpressions[i];
  				currentPageIndex = info.getPageIndex(oSimpleExpressions[i]);
  				// The entity is looked up again on every pass, though the entity ID is the same
  				// each time.
  				eInfo = AppObjectModel.getEntityInfo(info.getEntityID());
  				// The first standard condition for an attribute claims it. A later condition on
  				// the same attribute falls through to the more choices test and then the advanced
  				// test.
  				if (!oStandardAttributes.containsItem(oSimpleExpressions[i].getAttribute()) && getConditionIsApplicableToStandardPage(eInfo, oSimpleExpressions[i], currentPageIndex))
				{
				    oStandardAttributes.addItem(oSimpleExpressions[i].getAttribute());
				} 
				else if (!oMoreChoicesAttributes.containsItem(oSimpleExpressions[i].getAttribute()) && getConditionIsApplicableToMoreChoicesPage(eInfo, oSimpleExpressions[i], currentPageIndex))
				{
				    oMoreChoicesAttributes.addItem(oSimpleExpressions[i].getAttribute());
				}
				else if (getConditionIsApplicableToAdvancedPage(oSimpleExpressions[i], currentPageIndex))
				{
					// Advanced conditions are converted to rule conditions with an empty OID
					// array. Their value is then reset from getValueOnly of the source condition.
					AppConditionInfo cCondition = AppRuleConditionInfo.toRuleConditionInfo(oSimpleExpressions[i], new AppOID[0]);
					cCondition.setValue((oSimpleExpressions[i]).getValueOnly());
				    oAdvancedExprList.addItem(cCondition);
				}
			}
		}
 		catch (Throwable e) { AppLog.error("Query Error occurred in conversion of filter - " + (oCondition == null ? "Dummy" : oCondition.toString(null, false)) + " with exception: " + e); }
		
		// Any Throwable inside the loop ends it, and the catch only logs it. The conditions
		// converted before the failure are still set here. The log names the current condition, or
		// "Dummy" if none was reached.
		oCompoundCondition.setExpressions((IRuleExpression [])oAdvancedExprList.getAllItems(AppRuleConditionInfo.class));
		
		return oCompoundCondition;
	}
	/**
	 * function getConditionIsApplicableToStandardPage
	 * <code>
	 * <p>
	 * public static final boolean
	 * getConditionIsApplicableToStandardPage(AppEntityInfo   eInfo,
     *                                        AppConditionInfo cond,
     *                                        int              page)
	 * </p>
	 * </code>
	 * <h3><em>Description</em></h3>
	 * Use this method to check whether the specified <code>AppConditionInfo</code> object is applicable to
	 * perform a standard query.
	 * <p>
	 * @param cond An <code>AppConditionInfo</code> object whose standard plug-in interface
	 *             is being tested.
	 * @return <code>true</code> if the <code>AppConditionInfo</code> object can be used in a
	 *         standard query.
	 * </p>
	 */	  
	public static final boolean getConditionIsApplicableToStandardPage(AppEntityInfo eInfo, AppConditionInfo cond, int page)
	{  
		boolean bIsApplicable = false;
		
		// Only page 0 and page -1 qualify; -1 is the index a condition gets when it has no page.
		// Conditions whose first value equals the special condition value are left to the more
		// choices page.
		if ((cond != null) && (page == 0 || page == -1) &&
			!AppUtilities.equals(cond.getValue(0), AppFilterInfo.getSpecialConditionValue())) // conditions holding the special condition value are excluded
		{
			if(getAttributeInStandardSearchSelection(eInfo, cond.getAttribute()))
			{
			    int rgOperators[] = null;
			    AppAttributeInfo attrInfo = null;
			    
				attrInfo = cond.getAttributeInfo();
		        if(null != attrInfo)
		        {
	    			// The condition's operator must be one of the standard operators for the
	    			// attribute's primitive type and ordered-code flag. A missing attribute info
	    			// or a null operator list gives false.
	    			rgOperators  = 
						AppCriteriumOperatorEnum.getStandardOperators(attrInfo.getPrimitiveType(),
																      AppCodes.isOrderedCode(attrInfo)); 
				
					if(rgOperators != null)
						for(int i=0; i < rgOperators.length; i++) 
							if(cond.getOperator() == rgOperators[i])
								return true;
				}
			}
		}
		return bIsApplicable;
	}
	
	/**
	 * function getAttributeInStandardSearchSelection
	 * <code>
	 * <p>
	 * public static final boolean
	 * getAttributeInStandardSearchSelection(AppEntityInfo   eInfo,
     *                                       AppOID[]        pAttribute)
	 * </p>
	 * </code>
	 * <h3><em>Description</em></h3>
	 * Use this method to check whether the specified Attribute object is in the EntityInfo's
	 * standard selection.
	 * <p>
	 * @param eInfo <code>AppEntityInfo</code> object that the Attribute belongs to.
	 * @param pAttribute The <code>AppOID</code> object representing the attribute being tested 
	 *                   for the standard selection of the EntityInfo.
	 * @return <code>true</code> if the <code>AppOID</code> object is in the standard selection
	 *         of the EntityInfo object.
	 * </p>
	 */
	public static final boolean getAttributeInStandardSearchSelection(AppEntityInfo eInfo, AppOID[] pAttribute)
	{
	    // only the first 8 attribute sets of the standard search selection are checked
		if(pAttribute != null && eInfo != null)
		{
			// Only the first 8 attribute sets count. An attribute that appears only in set 9 or
			// later is not standard.
			AppOID[][] attribsSet = eInfo.getStandardSearchSelection().getAttribsSet();
			if(attribsSet != null && containsBelowIndex(attribsSet, pAttribute, 8))
			{
			    // On a 3-tier client, the session role must also allow viewing. Only the first OID
			    // of the attribute path is checked for this.
			    if (!AppSystem.is3TierClient() || 
			        (AppSystem.is3TierClient() && 
			         AppWorkflowManager.getCurrentSession().getRoleInfo().viewAllowed(eInfo, 
			                AppObjectModel.getAttributeInfo(pAttribute[0]))))
				    return true;
			}
		}
		return false;
	}
	
	/**
	 * function containsBelowIndex
	 * <code>
	 * <p>
	 * private static boolean 
	 * containsBelowIndex(AppOID[][] s, AppOID[] list, int maxIndex)
	 * </p>
	 * </code>
	 * <h3><em>Description</em></h3>
	 * Compares the specified array with the elements of the specified Array below maxIndex.
	 * <p>
	 * @param s  <code>AppOID[][]</code> Array to compare against.
	 * @param list  <code>AppOID[]</code> to compare with an element in the Array.
	 * @param maxIndex  The number of leading elements of the Array to check.
	 * @return <code>true</code>, if the specified object is found in the Array.
	 * </p>
	 */
	private static boolean containsBelowIndex(AppOID[][] s, AppOID[] list, int maxIndex)
	{
	    // Sets are compared element by element with arraysEqual. A maxIndex of 0 or less always
	    // gives false.
	    for (int i = 0; i < s.length && i < maxIndex; i++)
		{
			if (AppUtilities.arraysEqual(s[i], list))
		    {
				return true;
			}
		}
	    return false;
	}	

    public static final boolean getConditionIsApplicableToAdvancedPage(AppConditionInfo cond, int page)
	{  
		boolean bIsApplicable = false;

		// Pages 0, 9 and -1 qualify. There is no operator or attribute check, so this acts as the
		// catch-all for the remaining conditions.
		if ((cond != null) && 
		    ((page == 0) || (page == 9) || (page == -1)) &&
			!AppUtilities.equals(cond.getValue(0), AppFilterInfo.getSpecialConditionValue())) // conditions holding the special condition value are excluded
		{
			bIsApplicable = true;
		}
		
		return bIsApplicable;
	}
	
	
	/**
	 * function getConditionIsApplicableToMoreChoicesPage
	 * <code>
	 * <p>
	 * public static final boolean
	 * getConditionIsApplicableToMoreChoicesPage(AppEntityInfo   eInfo,
     *                                        AppConditionInfo cond,
     *                                        int              page)
	 * </p>
	 * </code>
	 * <h3><em>Description</em></h3>
	 * Use this method to check whether the specified <code>AppConditionInfo</code> object is applicable to
	 * perform a more choices query.
	 * <p>
	 * @param cond An <code>AppConditionInfo</code> object whose more choices plug-in interface
	 *             is being tested.
	 * @return <code>true</code> if the <code>AppConditionInfo</code> object can be used in a
	 *         more choices query.
	 * </p>
	 */	  
	public static final boolean getConditionIsApplicableToMoreChoicesPage(AppEntityInfo eInfo, AppConditionInfo cond, int page)
	{  
		boolean bIsApplicable = false;
		AppFilterInfo.AttributeItem []moreChoicesAttributes = null;
		try
		{
			// The lookup is done by reflection on every call. If the class or method is absent, or
			// the call fails, the error is logged and moreChoicesAttributes stays null. The method
			// then returns false.
			Class oITSMUtilities = Class.forName("com.hp.itsm.common.cl.ITSMUtilities");
			Method getSpecialSearchFields = oITSMUtilities.getMethod("getSpecialSearchFields", new Class[] { AppEntityInfo.class });
			moreChoicesAttributes = (AppFilterInfo.AttributeItem[]) getSpecialSearchFields.invoke(oITSMUtilities, new Object [] { eInfo });

		}
		catch (Throwable e) { AppLog.log(e); }

		// Pages 0, 5 and -1 qualify. Unlike the standard and advanced tests, this test requires
		// the first value to equal the special condition value.
		if ((cond != null) && (page == 0 || page == 5 || page == -1))
		{
		    Object val = cond.getValue(0);
			if (val != null && val.equals(AppFilterInfo.getSpecialConditionValue()) && moreChoicesAttributes != null)
			{
    			for (int i=0; i<moreChoicesAttributes.length; i++)
    			{
    			    // The instanceof test also skips null entries in the returned array.
    			    if (moreChoicesAttributes[i] instanceof AppFilterInfo.AttributeItem &&
    			        AppUtilities.equals(moreChoicesAttributes[i].getAttribute(), cond.getAttribute()))
    			        return true;
    			}
    		}
		}
		return bIsApplicable;
	}
}
