/*
 * Converts legacy rules read from AppRules into AppDBRuleInfo objects and stores them in
 * AppDBRules. convertRules loops over the legacy rules and calls convert, which builds the
 * condition list through convertConditionInfos and convertConditionInfo, and the action list
 * through convertActionInfos. convertActionInfos in turn uses convertParameterInfos and
 * convertUpdateInfos. Each level catches Throwable, logs it through AppLog and then returns null
 * or leaves a null array slot, so a broken piece does not stop its siblings from converting. A
 * rule that converts is saved to AppDBRules, then flagged as converted and saved back to AppRules.
 */
package com.hp.ifc.rep.rul;

import com.hp.ifc.rep.actions.AppSmartLinkParameterInfo;
import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.rep.functions.AppValueContainer;
import com.hp.ifc.rep.functions.AppValueFunction;
import com.hp.ifc.rep.functions.AppValueFunctionEnum;
import com.hp.ifc.rep.functions.AppValueFunctionInfo;
import com.hp.ifc.rep.rules.AppRuleConditionCompound;
import com.hp.ifc.rep.rules.AppRuleConditionInfo;
import com.hp.ifc.rep.rules.actions.AppRuleCmdExecInfo;
import com.hp.ifc.rep.rules.actions.AppRuleDataUpdatesInfo;
import com.hp.ifc.rep.rules.actions.AppRuleEmailInfo;
import com.hp.ifc.rep.rules.actions.AppRuleParameterInfo;
import com.hp.ifc.rep.rules.actions.AppRuleUpdateDataInfo;
import com.hp.ifc.rep.rules.dbrules.AppDBRuleInfo;
import com.hp.ifc.rep.rules.dbrules.AppDBRules;
import com.hp.ifc.rep.views.AppTimedConditionInfo;
import com.hp.ifc.rep.views.AppTimedFilterInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppDebug;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.marshal.AppCriteriumOperatorEnum;
import com.hp.ifc.wf.AppSession;

import java.util.Vector;

/**
 * Every method is static and the class keeps no state between calls, so the methods can be called
 * on their own, for example to convert a single filter or action list.
 */
public class ConvertToAppDBRuleInfo {

// any rules that are on the system beforehand (rules.rep) will be converted 
// to the new format.  the data will also be kept.

/** Source revision of this class. */
public static final String REVISION = "$Revision: 11 $";

/**
 * Conversion is all-or-nothing per run: it happens only while AppDBRules is empty, so once any
 * database rule exists, later calls do nothing even for legacy rules that never converted.
 */
public static void convertRules( AppSession theSession ) {
   try {

      AppDBRuleInfo theDbRule;
      AppDBRuleInfo[] theDbRules = AppDBRules.getRules();
      // For example, with one rule already in AppDBRules and ten in AppRules, none of the ten are
      // looked at.
      if(theDbRules.length == 0) {
         AppRuleInfo aRule;
         AppRuleInfo[] theRules = AppRules.getRules();

         for(int i = 0; i < theRules.length; i++) {
            aRule = theRules[i];
            theDbRule = null;

            try {
               theDbRule = convert(aRule);
               
            } catch (Throwable anyException) {
               AppLog.log(anyException);
            } finally {
               // Runs even when convert failed; a rule that did not convert is neither saved nor
               // marked converted.
               try {
                  if (theDbRule != null) {
                     // The new rule is saved before the legacy one is flagged, so if this save
                     // throws, the legacy rule keeps its unconverted state.
                     AppDBRules.saveRule(theSession, theDbRule);
                     aRule.setConvertedToAppDBRuleInfo(true);
                     AppRules.saveRule(theSession, aRule);
                  }
               } catch (Throwable anyException) {
                  AppLog.log(anyException);
               } 
            }            
         }
      }
   } catch (Throwable anyException) {
      AppLog.log(anyException);
   } 
}

/**
 * Conditions and actions are converted in separate try blocks. If the condition part fails,
 * theExpressions stays null and the rule is still built without expressions. If the action part or
 * the constructor fails, null is returned and convertRules saves nothing for this rule.
 */
public static AppDBRuleInfo convert(AppRuleInfo theRuleInfo) {
   AppDBRuleInfo theDbRule = null;
   AppRuleConditionInfo[] theExpressions = null;
   AppRuleParameterInfo[] theBodyParams = null;

   AppLog.log("System", "Converting rule:" + theRuleInfo.getName());
   AppDebug.println(theRuleInfo.getName());
   AppDebug.println(theRuleInfo.getDescription());

   AppTimedFilterInfo theFilterInfo;
   try {
      // The timed filter is preferred; when it is absent, the plain filter is wrapped in a new
      // AppTimedFilterInfo so the same conversion path serves both.
      theFilterInfo = theRuleInfo.getTimedFilterInfo();
      if (theFilterInfo == null)
         theFilterInfo = new AppTimedFilterInfo(theRuleInfo.getFilterInfo());
      theExpressions = convertConditionInfos(theFilterInfo);

   } catch (Throwable anyException) {
      AppLog.log(anyException);
   }

   try {
      AppActionTemplateInfo[] theTemplateInfos = theRuleInfo.getActions();
      IAppActionInfo[] theActions = convertActionInfos(theTemplateInfos);
      AppRuleConditionCompound theExpression = new AppRuleConditionCompound();
      theExpression.setExpressions(theExpressions);

      Vector theEventTypes = new Vector();
      // The legacy event type becomes the only event type of the new rule.
      theEventTypes.addElement(new Integer(theRuleInfo.getEventType()));

      // The legacy enabled flag is inverted into the new rule's disabled argument, and the name,
      // entity and sort order are carried over unchanged.
      theDbRule = new AppDBRuleInfo(theRuleInfo.getName(), theRuleInfo.getEntityID(), 
                                    theExpression, theActions, null, null, !theRuleInfo.isEnabled(), 
                                    theRuleInfo.getSortOrder(), theEventTypes);
   } catch (Throwable anyException) {
      AppLog.log(anyException);
   }

   return theDbRule;
}

/**
 * Chooses between three shapes. A value array with a non-contains operator is passed whole. A
 * contains operator gets one value, joined into a string if it is an array. Any other case gets up
 * to two single values. Any exception yields null.
 */
public static AppRuleConditionInfo convertConditionInfo(AppTimedConditionInfo theConditionInfo) {
   AppRuleConditionInfo theDbCondition = null;

   try {
      Object[] theValues = theConditionInfo.getValues();
      // the contains operators take a list of values
      boolean hasMultiConditions = 
         theConditionInfo.getOperator() == AppCriteriumOperatorEnum.opContains || 
         theConditionInfo.getOperator() == AppCriteriumOperatorEnum.opContainsOr;

      // Array form applies only when getValues returns non-null and the operator is not one of the
      // two contains operators.
      if ((theValues != null) && (!hasMultiConditions)) {
         theDbCondition = new AppRuleConditionInfo(
                      theConditionInfo.getAttribute(), theConditionInfo.getOperator(),
                      theValues, null, theConditionInfo.getWhen(), 
                      theConditionInfo.getTimedAttributes());

      } else {
         Object v1, v2;

         if (hasMultiConditions) {
            v1 = theConditionInfo.getValue();

            if (v1 != null && v1.getClass().isArray()) {
               Object[] values = (Object[])v1;
               String s = new String();

               // Each element is cast to String and followed by a space, and the result is
               // trimmed: values {"a","b"} become "a b". A non-String element throws here, so the
               // method returns null.
               for(int j = 0; j < values.length; j++) {
                  s+= ((String)values[j]) + " ";
               }

               v1 = s.trim();
            }
            v2 = null;
         } else {
            // The first value comes from index 0, falling back to getValue() when index 0 is null;
            // the second is index 1 or stays null.
            if (theConditionInfo.getValue(0) == null) {
               v1 = theConditionInfo.getValue();
            } else {
               v1 = theConditionInfo.getValue(0);
            }
            v2 = null;

            if (theConditionInfo.getValue(1) != null) {
               v2 = theConditionInfo.getValue(1);
            }
         }

         theDbCondition = new AppRuleConditionInfo(
                      theConditionInfo.getAttribute(),
                      theConditionInfo.getOperator(), 
                      v1, 
                      v2, 
                      null, 
                      theConditionInfo.getWhen(), 
                      theConditionInfo.getTimedAttributes());
      }

   } catch (Throwable anyException) {
      AppLog.log(anyException);
   }

   return theDbCondition;
}

/**
 * Produces one slot per timed condition in the same order; a condition that fails to convert
 * leaves a null slot. A null filter gives a null array.
 */
public static AppRuleConditionInfo[] convertConditionInfos(AppTimedFilterInfo theFilterInfo) {
   AppRuleConditionInfo[] theConditions = null;
   if (theFilterInfo != null) {
      try {
         AppTimedConditionInfo[] theConditionInfos = theFilterInfo.getTimedConditionInfo();
         theConditions = new AppRuleConditionInfo[theConditionInfos.length];

         for(int i = 0; i < theConditionInfos.length; i++) {
            theConditions[i] = convertConditionInfo(theConditionInfos[i]);
         }

      } catch (Throwable anyException) {
         AppLog.log(anyException);
      }
   }

   return theConditions;
}

/**
 * The result has the same length and order as the templates, so action i always comes from
 * template i, null or not.
 */
public static IAppActionInfo[] convertActionInfos(AppActionTemplateInfo[] theTemplateInfos) {
   IAppActionInfo[] theActions = null;
   if (theTemplateInfos != null) {
      try {
         theActions = new IAppActionInfo[theTemplateInfos.length];
         AppActionTemplateInfo theActionTemplateInfo;
         AppRuleParameterInfo[] theParams;
         AppRuleParameterInfo[] theExecIPParams;
         for (int i=0; i<theTemplateInfos.length; i++) {
            theActionTemplateInfo = theTemplateInfos[i];
            // Template types 1, 2 and 3 are converted; any other type, or a template that fails,
            // leaves a null slot, and the templates after it are still converted.
            try {
            switch (theActionTemplateInfo.getActionTemplateType()) {
               case 1 : // command execution
                  // When the extended host parameters convert to null, meaning they were null or
                  // empty, a plain host name becomes a single parameter with ordering 1.
                  theExecIPParams = convertParameterInfos(theActionTemplateInfo.getHostNameEx());
                  if (theExecIPParams == null && theActionTemplateInfo.getHostName() != null) {
                     theExecIPParams = new AppRuleParameterInfo[1];
                     theExecIPParams[0] = new AppRuleParameterInfo(1, theActionTemplateInfo.getHostName(), null);
                  }					
                  theParams = convertParameterInfos(theActionTemplateInfo.getParams());
                  // As with rules, the template's enabled flag is inverted into the action's
                  // disabled argument.
                  theActions[i] = new AppRuleCmdExecInfo(theActionTemplateInfo.getName(), 
                                                         !theActionTemplateInfo.getEnabled(), 
                                                         theActionTemplateInfo.getApplication(), 
                                                         theActionTemplateInfo.getDescription(), 
                                                         theExecIPParams, theParams);
                  break;

               case 2 : // email
                  // The to, subject and body parameter lists are each converted on their own, so
                  // any of them can be null in the resulting email action.
                  AppEmailTemplateInfo anEmailTemplateInfo = theActionTemplateInfo.getEmailTemplateInfo();
                  AppRuleParameterInfo[] theEmailToParams = convertParameterInfos(anEmailTemplateInfo.getToParams());
                  AppRuleParameterInfo[] theSubjectParams = convertParameterInfos(anEmailTemplateInfo.getSubjectParams());
                  AppRuleParameterInfo[] theEmailBodyParms = convertParameterInfos(anEmailTemplateInfo.getBodyParams());
                  theActions[i] = new AppRuleEmailInfo(theActionTemplateInfo.getName(), 
                                                       !theActionTemplateInfo.getEnabled(), 
                                                       theEmailToParams, theSubjectParams, 
                                                       theEmailBodyParms, anEmailTemplateInfo.getPriority());
                  break;

               case 3 : // data update
                  AppRuleUpdateDataInfo[] theUpdateDataParams = 
                     convertUpdateInfos(theActionTemplateInfo.getUpdateDataTemplateInfos());
                  theActions[i] = new AppRuleDataUpdatesInfo(theActionTemplateInfo.getName(), 
                                                             !theActionTemplateInfo.getEnabled(), 
                                                             theUpdateDataParams);

                  break;
            }
            } catch (Throwable anyException) {
               AppLog.log(anyException);
            }
         }
      } catch (Throwable anyException) {
         AppLog.log(anyException);
      }
   }
   return theActions;
}

/**
 * Each link parameter becomes a rule parameter whose text is the previous parameter's post-text
 * plus a space, followed by its own pre-text. Non-blank post-text on the last parameter adds one
 * more parameter. Null or empty input returns null.
 */
public static AppRuleParameterInfo[] convertParameterInfos(AppSmartLinkParameterInfo[] theLinkParams) {
   AppRuleParameterInfo[] theValueParams = null;
   if(theLinkParams != null && theLinkParams.length > 0) {
      try {
         AppSmartLinkParameterInfo aLinkParamInfo;
         int iCount = theLinkParams.length;
         boolean hasPostArg = false;
         // Only the last parameter's post-text decides the extra slot, because every earlier
         // post-text is folded into the following parameter.
         if (theLinkParams[theLinkParams.length-1].getPostText() != null && theLinkParams[theLinkParams.length-1].getPostText().trim().length() > 0) {
            iCount++;
            hasPostArg = true;
         } 

         theValueParams = new AppRuleParameterInfo[iCount];
         AppRuleParameterInfo aValueParamInfo;
         String thePaddedValue = "";
         for (int i=0; i<theLinkParams.length; i++) {
            aLinkParamInfo = theLinkParams[i];
            aValueParamInfo = new AppRuleParameterInfo(aLinkParamInfo.getOrdering(), 
                                                       thePaddedValue + aLinkParamInfo.getPreText(), 
                                                       aLinkParamInfo.getAttribute());
            // For example, with pre-texts "A","B" and post-texts "x","y", parameter 0 gets "A" and
            // parameter 1 gets "x B". "y " is carried over for the extra parameter.
            thePaddedValue = aLinkParamInfo.getPostText() == null ? "" : aLinkParamInfo.getPostText() + " ";
            theValueParams[i] = aValueParamInfo;
         }

         if(hasPostArg) {
            // The extra parameter's ordering is the array length, so in the example above it is 3
            // and its text is "y ".
            aValueParamInfo = new AppRuleParameterInfo(iCount, thePaddedValue, null);
            theValueParams[iCount - 1] = aValueParamInfo;
         } 
      } catch (Throwable anyException) {
         AppLog.log(anyException);
      }
   }

   return theValueParams;
}

/**
 * Each legacy update becomes a nested value: the raw value is bound to the attribute ID, wrapped
 * in a function mapped from the old operator, and that function is wrapped in a second container
 * for the same attribute. Slots stay aligned with the input.
 */
public static AppRuleUpdateDataInfo[] convertUpdateInfos(AppUpdateDataTemplateInfo[] theUpdates) {
   AppRuleUpdateDataInfo[] theDbUpdates = null;
   if (theUpdates != null) {
      try {
         theDbUpdates = new AppRuleUpdateDataInfo[theUpdates.length];
         
         for (int i = 0; i<theUpdates.length; i++) {
            try {
               int iOldOperator = theUpdates[i].getUpdateOperator();
               Object oValue = theUpdates[i].getValue();
               // convertOldFunction maps the legacy numeric operator onto the new value-function
               // model.
               AppValueFunction nFunction = AppValueFunctionEnum.convertOldFunction(iOldOperator);
               // Uses the last attribute OID's info; an unresolved attribute throws, and the catch
               // then leaves this slot null while the others are still converted.
               AppOID attributeID = (theUpdates[i].getAttributeInfo()).getID();
               AppValueContainer nValueContainer1 = new AppValueContainer(oValue,attributeID);
               AppValueFunctionInfo nFunctionInfo = new AppValueFunctionInfo(nValueContainer1, nFunction, null, null);
               AppValueContainer nValueContainer2 = new AppValueContainer(nFunctionInfo,attributeID);

               // All attribute OIDs and the sort order are carried over; the other arguments are
               // passed as nulls and zeros.
               theDbUpdates[i] = new AppRuleUpdateDataInfo(theUpdates[i].getAttribOIDs(), null, null, 0, 0, 
                                                           theUpdates[i].getSortOrder(), nValueContainer2);
            } catch (Throwable anyException) {
               AppLog.log(anyException);
            }
         }

      } catch (Throwable anyException) {
         AppLog.log(anyException);
      }
   }

   return theDbUpdates;
}

}
