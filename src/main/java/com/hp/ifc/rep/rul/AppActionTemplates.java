package com.hp.ifc.rep.rul;

import com.hp.ifc.rep.AppAbstractInfoManager;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.wf.AppSession;

/**
 * All action templates within the application.
 * @see    com.hp.ifc.rep.rul.AppActionTemplateInfo AppActionTemplateInfo
 * @see    com.hp.ifc.rep.views.AppTimedConditionInfo AppTimedConditionInfo
 * @see    com.hp.ifc.rep.rul.AppEmailTemplateInfo AppEmailTemplateInfo
 * @see    com.hp.ifc.rep.AppAbstractInfo AppAbstractInfo
 * @see    com.hp.ifc.util.AppOIDPool AppOIDPool
 * @see    com.hp.ifc.rep.AppAbstractInfoManager AppAbstractInfoManager
 */
public class AppActionTemplates extends AppAbstractInfoManager {

   ///////////////////////////////////////////////////////////////////// variable declaration
   // the one and only instance of AppActionTemplates
   private static AppActionTemplates _self = new AppActionTemplates();

   /** Source revision of this class. */
   public static final String REVISION = "$Revision: 5 $";

   /**
    * Returns the only instance of AppActionTemplates.
    * @return  AppActionTemplates the only instance of AppActionTemplates
    */
   public static AppAbstractInfoManager getSingleton() {
      return _self;
   }


   /** Return the AppActionTemplateInfo class.
    * @see AppAbstractInfoManager#getInfoClass
    */
   public Class getInfoClass() {
      return AppActionTemplateInfo.class;
	} 
   /**
    * @see AppAbstractInfoManager#getEntityID
    */
   public AppOID getEntityID( ) {
   	// Fixed OID that identifies this manager's entity; it must stay stable across releases, since
   	// stored data is keyed by it.
   	return AppOIDPool.getOID( AppRepEnum.ActionTemplateDefEnum.enOid );
   }
   
   /**
    * @see AppAbstractInfoManager#getFilename
    */
   public String getFilename() {
   	// Name of the repository file this manager reads and writes; renaming it leaves existing
   	// stored templates unread.
   	return "acttempl.rep";
   }

   /**
    * Returns all action templates in the repository.
    * @return AppActionTemplateInfo[] all action templates in the repository
    */
   public static AppActionTemplateInfo[] getActionTemplates() {
      // The cast succeeds only if getAllInfo builds its array with the component type from
      // getInfoClass; an Object[] here would throw ClassCastException.
      return (AppActionTemplateInfo[])(_self.getAllInfo());
   }

   /**
    * Returns the AppActionTemplateInfo object for the given ID.
    * @param  anID OID of the AppActionTemplateInfo object
    * @return AppActionTemplateInfo the AppActionTemplateInfo object for the given ID
    */
   public static AppActionTemplateInfo getActionTemplate(AppOID anID) {
      return (AppActionTemplateInfo)_self.getInfo(anID);
   }

   /**
    * Adds the given action template to the repository if it was not added before.
    * Changes the action template in the repository if the template was already there.
    * @param  theSession session from which this method is called.
    * @param  templInst action template to be added or changed
    */
   public static void saveActionTemplate(AppSession theSession, AppActionTemplateInfo templInst) {
      _self.saveInfo(theSession, templInst);
   }

   /**
    * Adds the given action templates to the repository if they were not added before.
    * Changes the action templates in the repository if they were already there.
    * @param  theSession session from which this method is called.
    * @param  templates  array of action templates to be added or changed
    */
   public static void saveActionTemplates(AppSession theSession, AppActionTemplateInfo[] templates) {
   	// A null array throws NullPointerException; each template is saved on its own, so a failure
   	// partway leaves the earlier ones saved.
   	for (int i=0; i<templates.length; i++) {
         saveActionTemplate(theSession, templates[i]);
      }
   }

   /**
    * Removes the action template from the repository.
    * @param  theSession session from which this method is called.
    * @param  templInst  action template to be removed
    */
   public static void removeActionTemplate(AppSession theSession, AppActionTemplateInfo templInst) {
      _self.removeInfo(theSession, templInst);
   }

   /**
    * Initialize repository.
    */
   public static final void init(AppSession theSession) {
      // Goes through getSingleton, which returns the eagerly created instance, so init never sees
      // null.
      getSingleton().initialize(theSession);
   }
	
	/**
	 * Tells the base manager to keep the templates sorted, so the order from getActionTemplates is
	 * defined by that sort.
	 */
	protected boolean mustBeSorted() {
		return true;
	}
   
}
