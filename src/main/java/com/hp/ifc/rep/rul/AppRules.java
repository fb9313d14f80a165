package com.hp.ifc.rep.rul;

import com.hp.ifc.rep.AppAbstractInfoManager;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.wf.AppSession;

/**
 * All rules within the application.
 * @see    com.hp.ifc.rep.rul.AppRuleInfo AppRuleInfo
 * @see    com.hp.ifc.util.AppOIDPool AppOIDPool
 * @see    com.hp.ifc.rep.AppAbstractInfoManager AppAbstractInfoManager
 */
public final class AppRules extends AppAbstractInfoManager {

  ///////////////////////////////////////////////////////////////////// variable declaration
  // the one and only instance of AppRules
  private static AppRules self = new AppRules();

  /** Source revision of this class. */
  public static final String REVISION = "$Revision: 5 $";

  /**
   * Returns the only instance of AppRules.
   * @return  AppRules the only instance of AppRules
   */
  public static AppAbstractInfoManager getSingleton() {
  	return self;
  }
  
 /**
  * @see AppAbstractInfoManager#getEntityID
  */
 public AppOID getEntityID( ) {
	// Fixed entity OID for the rules manager; stored data depends on this value staying the same.
	return AppOIDPool.getOID( AppRepEnum.RuleDefEnum.enOid );
 }
  
  /**
   * @see AppAbstractInfoManager#getFilename
   */
  public String getFilename() {
  	// Repository file holding the rules; ConvertToAppDBRuleInfo reads the rules stored here.
  	return "rules.rep";
  }

  public Class getInfoClass() {
     return AppRuleInfo.class;
   } 

  /**
   * Returns all rules in the repository.
   * @return AppRuleInfo[] all rules in the repository
   */
  public static AppRuleInfo[] getRules() {
  	// The cast relies on getAllInfo returning an array typed from getInfoClass.
  	return (AppRuleInfo[])self.getAllInfo();
  }

  /**
   * Returns the AppRuleInfo object for the given ID.
   * @param  anID OID of the AppRuleInfo object
   * @return AppRuleInfo the AppRuleInfo object for the given ID
   */
  public static AppRuleInfo getRule(AppOID anID) {
    return (AppRuleInfo)self.getInfo(anID);
  }

  /**
   * Returns the IDs of all rules defined on the given entity.
   */
  public static AppOID[] getRuleIDsFromAppEntity( AppOID anAppEntityID) {
  	// Linear scan over all rules; the cost grows with the total rule count, not with the number of
  	// matches.
  	AppRuleInfo[] theRules = getRules();
  	AppList ruleList = new AppList();
  	for (int i=0; i < theRules.length; i++) {
  		// Compares the rule's entity OID with the raw long value of the argument, so this relies
  		// on AppOID.equals accepting a long. A null argument throws.
  		if (theRules[i].getEntityID().equals( anAppEntityID.longValue())) 
  			ruleList.addItem(theRules[i].getID());
  	}
   	// Copies into an exact-size array; with no matches the result is empty, not null.
   	AppOID[] ruleIDs = new AppOID[ ruleList.getSize()];
  	for ( int j=0; j < ruleList.getSize(); j++) {
  		ruleIDs[j] = (AppOID)ruleList.getItem(j);
  	}
  	return ruleIDs;
  }
  	
  /**
   * Adds the given rule to the repository if it was not added before.
   * Changes the rule in the repository if the rule was already there.
   * @param  theSession session from which this method is called.
   * @param  rule       rule to be added or changed
   */
  public static void saveRule(AppSession theSession, AppRuleInfo rule) {
    self.saveInfo(theSession, rule);
  }

  /**
   * Adds the given rules to the repository if they were not added before.
   * Changes the rules in the repository if they were already there.
   * @param  theSession session from which this method is called.
   * @param  rules      array of rules to be added or changed
   */
  public static void saveRules(AppSession theSession, AppRuleInfo[] rules) {
    // Rules are saved one by one in array order; an exception stops the loop and leaves the
    // earlier rules saved.
    for (int i=0; i<rules.length; i++) saveRule(theSession, rules[i]);
   }


  /**
   * Removes the rule from the repository.
   * @param  theSession session from which this method is called.
   * @param  rule    rule to be removed
   */
  public static void removeRule(AppSession theSession, AppRuleInfo rule) {
    self.removeInfo(theSession, rule);
  }

  /**
   * Initialize repository.
   */
  public static final void init(AppSession theSession) {
    // Initializes the shared instance with the given session.
    getSingleton().initialize(theSession);
  }
	
	/**
	 * Asks the base manager to keep rules sorted.
	 */
	protected boolean mustBeSorted() {
		return true;
	}
}
