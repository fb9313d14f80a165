package com.hp.ifc.rep.views;

import com.hp.ifc.rep.AppAbstractInfoManager;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.rep.IAppInfo;
import com.hp.ifc.sys.AppOIDFactory;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.AppIntList;
import com.hp.ifc.util.AppList;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.recordset.AppField;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppAudit;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;

import java.util.Hashtable;
import java.util.Vector;

/** This class provides server-side processing for views in an application profile, managing the
  * Views repository.<BR><BR>
  */

public final class AppViews extends AppAbstractInfoManager {


    ////////////////////////////////////////////////////////////
    //                       Constants                        //
    ////////////////////////////////////////////////////////////
  
  
    public static final String REVISION = "$Revision: 41 $";
    

    ////////////////////////////////////////////////////////////
    //                        Statics                         //
    ////////////////////////////////////////////////////////////
  
    private static AppViews self = new AppViews();

    
    ////////////////////////////////////////////////////////////
    //                      Attributes                        //
    ////////////////////////////////////////////////////////////
    
    private AppHashTable htViewTypes = new AppHashTable();



    ////////////////////////////////////////////////////////////
    //        "Injected" Methods From AppAbstractInfoManager  //
    ////////////////////////////////////////////////////////////
    
    
// Initializes the object with AppSession from which data is acquired.

     public synchronized void initialize(AppSession session) {
     
        super.initialize(session);
        
            // set up for stepping through the specific view kinds
        
        AppAttributeSelection sel = new AppAttributeSelection();
        
        // The same two attributes are read in this order, so field 0 below is the name and field 1
        // is the view ID.
        sel.putValue(AppRepEnum.LocalizableItemDefEnum.atText);
        sel.putValue(AppRepEnum.ViewTitleDefEnum.atViewInfo);
     
     
        AppRecordset rs = session.getEntityHome(new AppOID(AppRepEnum.ViewTitleDefEnum.enOid))
            .load(sel, null);

        int count = rs.getRecordCount();
        
        if (count > 0) { 
        
                // step through the records
        
            rs.moveFirst();
            IAppViewInfo vi;
            AppField fName = rs.getFields()[0];
            AppField fID = rs.getFields()[1];
            
            // Records whose ID matches no loaded view are skipped. Existing views take the name
            // from the record, so names in the record set win over names loaded from the file
            // store.
            for (int i = 0; i < count; i++) {
                    
                    // if the view exists, set the name, even if it's the existing one...
                    // we won't know whether it's changed until it gets resaved
                    
                if ((vi = getView(new AppOID(fID.getLong()))) != null) 
                    vi.setName(fName.getString());
                    
                rs.moveNext();
                }
            }
            
        // The record set is released even when it holds no records.
        rs.release();
        }
        
        
// Saves a specific information object.

    public synchronized boolean saveInfo(
        AppSession session, 
        IAppInfo iinfo) {
        
        // The record is written only after the base manager has saved the info successfully. When
        // the base save fails, or the info is not a view, the method returns false.
        if (super.saveInfo(session, iinfo)) {
        
            IAppViewInfo viewInfo;
        
            if (iinfo instanceof IAppViewInfo) {
                viewInfo = (IAppViewInfo)iinfo;
                
                AppEntityHome home = session.getEntityHome(new AppOID(AppRepEnum.ViewTitleDefEnum.enOid));
                IAppEntity entity = null;
                
                AppAttributeSelection sel = new AppAttributeSelection();
        
                sel.putValue(AppRepEnum.LocalizableItemDefEnum.atText);
                sel.putValue(AppRepEnum.ViewTitleDefEnum.atViewInfo);
                sel.putValue(AppRepEnum.ViewTitleDefEnum.atEntity);
        
                // Opening the existing record and clearing its ID attribute before writing makes
                // the new values register as a change. Any failure to open falls back to creating
                // a new record.
                try {
                
                // try to open the existing record for this view; if that fails,
                // a new record is created below
                
                    entity = home.open(iinfo.getID(), sel);
                    entity.beginEdit(); 
                    entity.setValue(AppRepEnum.ViewTitleDefEnum.atViewInfo, null);
                    }
                catch (Throwable t) {
                
                // this view does not exist so create this new record w/ selection
                
                    entity = home.openNew(sel);
                    }
                    
                entity.setValue(AppRepEnum.TopEntityDefEnum.atObjectId, iinfo.getID());
                entity.setValue(AppRepEnum.ViewTitleDefEnum.atViewInfo, iinfo.getID());
                entity.setValue(AppRepEnum.LocalizableItemDefEnum.atText, viewInfo.toString());
                entity.setValue(AppRepEnum.ViewTitleDefEnum.atEntity, viewInfo.getEntityInfo().getID());
                
                // An unchanged record is not saved, and the method then returns false even though
                // the base save succeeded.
                if (entity.isChanged()) {
                	// The audit label and setting are shared static state. They are set just
                	// before the save and cleared after it, also when it fails, which is why this
                	// method is synchronized.
                	AppAudit.FIELD.put(new AppOID(AppRepEnum.LocalizableItemDefEnum.atText), AppViews.getLabelText(20L, session));	
                	AppAudit.FIELD.put(new AppOID(AppRepEnum.ViewTitleDefEnum.enOid), 
                						(viewInfo.getType() == AppViewTypeEnum.vtSPView? "SP " : "") +  viewInfo.getEntityInfo().getText() + " View");
                	
                	// Service page views are audited under their own setting; all other views use
                	// the view entity's setting.
                	if (viewInfo.getType() == AppViewTypeEnum.vtSPView)
                		AppAudit.setting = AppAudit.SPViewSetting;
                	else
                		AppAudit.setting = new AppOID(AppRepEnum.ViewTitleDefEnum.enOid);
                	
                	try {
                		entity.saveEdit();
                	} finally {
                		((Hashtable)AppAudit.FIELD).remove(new AppOID(AppRepEnum.LocalizableItemDefEnum.atText));	
                		((Hashtable)AppAudit.FIELD).remove(new AppOID(AppRepEnum.ViewTitleDefEnum.enOid));
                
                		AppAudit.setting = null;
                	}
                	return true;
                }
            }
            
        }

        return false;
        }

// Removes a specific information object.

     public synchronized void removeInfo(
        AppSession session,
        IAppInfo info) {
                
        // Info that is not a view is not removed at all, because the call to the superclass
        // happens only inside this branch.
        if (info instanceof IAppViewInfo) {
        	AppAudit.FIELD.put(new AppOID(AppRepEnum.LocalizableItemDefEnum.atText), AppViews.getLabelText(20L, session));	
        	AppAudit.FIELD.put(new AppOID(AppRepEnum.ViewTitleDefEnum.enOid), 
   						(((IAppViewInfo) info).getType() == AppViewTypeEnum.vtSPView? "SP " : "") + ((IAppViewInfo) info).getEntityInfo().getText() + " View");
        	
        	if (((IAppViewInfo) info).getType() == AppViewTypeEnum.vtSPView)
        		AppAudit.setting = AppAudit.SPViewSetting;
        	else 
        		AppAudit.setting = new AppOID(AppRepEnum.ViewTitleDefEnum.enOid);
        	
            // The audit entries must be in place before the removal so that the removal is audited
            // with the view's label and entity text.
            try {
                super.removeInfo(session, info);
                // The title record that saveInfo wrote goes with the view.
                try {
                    session.getEntityHome(new AppOID(AppRepEnum.ViewTitleDefEnum.enOid)).open(info.getID(), null).destroy();
                }
                catch (AppException e) { }
            } finally {
                ((Hashtable)AppAudit.FIELD).remove(new AppOID(AppRepEnum.LocalizableItemDefEnum.atText));	
                ((Hashtable)AppAudit.FIELD).remove(new AppOID(AppRepEnum.ViewTitleDefEnum.enOid));
                AppAudit.setting = null;
            }
        }

        }

    ////////////////////////////////////////////////////////////
    //        "Injected" Methods From AppAbstractInfoManager  //
    ////////////////////////////////////////////////////////////
    
    
// Returns a static singleton instance of the repository.

    public static AppAbstractInfoManager getSingleton() {
        return self;
    }
    
    
// Views in this repository are kept sorted.
    
    protected boolean mustBeSorted() {
        return true;
    }
    

/** Returns the entity ID that stores information represented by this repository.<BR>
  * @return The ID of the entity used.
  */
    
    public AppOID getEntityID() {
        return new AppOID(AppRepEnum.ViewInfoDefEnum.enOid);
    }
    
    
/** Returns the filename for the filestore where this repository stores its data.<BR>
  * @return The filename of where information represented by this manager will be kept.
  */
  
    public String getFilename() {
        return "views.rep";
    }
    
    
/** Returns the class reference for the type of information stored by this repository.<BR>
  * @return The class type stored in this manager.
  */
  
    public Class getInfoClass() {
        
        return IAppViewInfo.class;
    }


    ////////////////////////////////////////////////////////////
    //                      Public Methods                    //
    ////////////////////////////////////////////////////////////


/** Returns all local views available, regardless of entity.<BR>
  */
  
 
    public static IAppViewInfo[] getViews() {
        
        // The cast relies on the base manager keeping its array typed as IAppViewInfo, which
        // addView ensures by building an IAppViewInfo array.
        return (IAppViewInfo[])self.getAllInfo();
        }
   
        
/** Returns the specified local view.<BR>
  *
  * @param ID  The ID of the view for which to search.
  */
  
        
    public static IAppViewInfo getView(AppOID ID) {

        return (IAppViewInfo)self.getInfo(ID);
        }
    
  
/** Returns local views associated with a specific entity.<BR>
  *
  * @param idEntity  The entity to which the view is attached.
  */
  
        
    public static IAppViewInfo[] getEntityViews(AppOID idEntity) {
    
        IAppViewInfo[] vi = getViews();
        AppList list = new AppList(10);
        
        for (int i = 0; i < vi.length; i++) {
            
            // Null entries and views without an entity are skipped rather than failing the scan.
            if (vi[i] != null && vi[i].getEntityInfo() != null && 
                vi[i].getEntityInfo().getID().equals(idEntity)) 
                    list.addItem(vi[i]);
            }
            
        return (IAppViewInfo[])list.getAllItems(IAppViewInfo.class);
            
        }
        
        
/** Returns the OID's of views associated with a specific entity, and limited to a specific list of type.<BR>
  *
  * @param idEntity  The entity to which the views are limited.
  * @param typesArray  The types of views to return; any type not in the array will be excluded.
  */
  
    public static AppOID[] getEntityViewIDs(AppOID idEntity, int[] typesArray) {
        
        IAppViewInfo[] ea = getEntityViews(idEntity);
        Vector vecViewIDs = new Vector();
        
        for (int i = 0; i < ea.length; i++) {
        
            int type = ea[i].getType();
            
            // Each view is added at most once, even if its type appears several times in
            // typesArray.
            for (int j = 0; j < typesArray.length; j++) {
                if (typesArray[j] == type) {
                    vecViewIDs.addElement(ea[i].getID());
                    break;
                }
            }   
        }
            
    // convert the vector to an array...
            
    AppOID[] idArray = new AppOID[vecViewIDs.size()];
    vecViewIDs.copyInto(idArray);
    
    return idArray;
    
    }


/** Creates a new view information object of the given type for the specified entity and owner role.
  * Returns null if the object cannot be created.<BR>
  *
  * @param vt  A value from the view type enumeration to indicate what kind of view to create.
  * @param eiEntity  The entity to which the new view is attached.
  * @param riOwner  The role which owns the new view.
  */
      
   
    public final static IAppViewInfo create(int vt, AppEntityInfo eiEntity, AppRoleInfo riOwner) {
        
        // Invalid types throw, while valid types with no info class or no matching constructor
        // return null.
        if (AppViewTypeEnum.valid(vt)) { 
        
            AppOID idNewView = AppOIDFactory.create();
        
            Class clazz = AppViewTypeEnum.getViewInfoClass(vt);
            
            if (clazz != null) {
                
                // The order must match the (idEntity, idOwner, role) constructor of each view info
                // class. Here the new view's ID is passed in the owner position.
                Class[] typeArray = new Class[] {AppOID.class,  
                            AppOID.class,
                            AppRoleInfo.class};
                            
                java.lang.reflect.Constructor cons;
                
                try {
                
                    cons = clazz.getConstructor(typeArray);
                    
                    Object[] obj = new Object[] {eiEntity.getID(), idNewView, riOwner};
                    
                    return (IAppViewInfo)cons.newInstance(obj);
                }
                catch (Exception e) { }
                
                return null;
            }
                
            return null;

        }
        
        throw new AppException("Invalid enumeration " + vt + " for class AppViewTypeEnum.");

    }
    

/** Returns the types of views allowed for a given entity. This method returns its results as an integer
  * array, but those values are valid view types as defined in the AppViewTypeEnum class.<BR>
  *
  * @param ei  The EntityInfo object for which allowed views should be returned.
  */
 
    
    public static int[] getAllowedViewTypes(AppEntityInfo ei) {
 
        AppIntList il = new AppIntList(AppViewTypeEnum.getAllTypes());
        
        if (ei != null) {
            
            // Abstract entities may not have chart views. Removing an item while indexing forward
            // would skip the next element, but the list of all types holds vtChart only once.
            for (int i = 0; i < il.size(); i++) {
            
                if (ei.isAbstract() && il.getAt(i) == AppViewTypeEnum.vtChart)
                    il.removeAt(i);
            }
            
            return il.toIntArray();
        }

        // A null entity gives null, not the full list.
        return null;            
    }
           

    

    
/** Returns an object holding static type data for a kind of view.<BR>
  *
  * @param viewType The kind of view for the type data to return.
  */     
    
    public static IAppViewTypeInfo getViewTypeInfo(int viewType) {
        
        if (AppViewTypeEnum.valid(viewType)) {
        
            Class clazz = AppViewTypeEnum.getViewInfoClass(viewType);
            IAppViewTypeInfo vti = null;

            if (clazz != null) {
                // Type info objects are cached per view info class, so each one is created at most
                // once when it builds successfully; a failed creation is retried on the next call.
                vti = (IAppViewTypeInfo )self.htViewTypes.get(clazz);
                
                if (vti == null) { // not found in hash - create
                
                    try { 
                        // Relies on each view info class declaring a public static nested class
                        // named TypeInfo with a public no-argument constructor, as AppTreeViewInfo
                        // does.
                        vti = (IAppViewTypeInfo)Class.forName(clazz.getName() + "$TypeInfo")
                            .getConstructor(null).newInstance((Object[])null);
                            
                        self.htViewTypes.put(clazz, vti);
                        }
                    catch (Exception e) { 
                        }
                    }
            }
            
            return vti;
        }
        
        throw new AppException("Invalid enumeration " + viewType + " for class AppViewTypeEnum.");
    }
        
    
/** Adds a view to the views available to be selected by the user.<BR>
  *
  * @param vi  The ViewInfo object to add to this repository.
  */
  
        
    public static void addView(IAppViewInfo vi) {
    
            // only the view ID must be unique; view names are not checked
            
        IAppInfo[] ii = getSingleton().getAllInfo();
        
        // Only the ID must be unique, so a view whose ID is already present is ignored without
        // notice.
        if (getSingleton().getInfo(vi.getID()) == null) {
        
            IAppViewInfo[] aa = new IAppViewInfo[ii.length + 1];
            
            for (int i = 0; i < ii.length; i++)
                aa[i] = (IAppViewInfo)ii[i];
                
            aa[ii.length] = vi;
            
            getSingleton().setInfos(aa);
        }
    }        

/** Returns the text for the specified label id in the currently selected locale, without ampersands. <BR>
*/    
    private static String getLabelText(long id, AppSession session) {
		return AppAudit.removeAmpersand(session.getDictionary().getLabelText(id));
	}

}
