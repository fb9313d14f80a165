package com.hp.ifc.rep.views;

import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.types.AppOID;

/** This class extends AppAbstractViewInfo to define the UI characteristics of a Tree view.<BR>
  */

public class AppTreeViewInfo extends AppAbstractViewInfo {

    
    ////////////////////////////////////////////////////////////
    //                     Inner Classes                      //
    ////////////////////////////////////////////////////////////


/** This inner class adds the ability of an AppAbstractInfo to generate a viewer for 
  * itself.<BR><BR>
  *
  * @see AppViewTypeEnum#getViewInfoClass(int)
  */

    public static class TypeInfo extends AppAbstractViewInfo.TypeInfo {


    ////////////////////////////////////////////////////////////
    //                      Public Methods                    //
    ////////////////////////////////////////////////////////////


    /** Returns the class used to create views of this type.
      * @return The viewer class, or null if it cannot be loaded.
      */
        
        public Class getViewerClass() { 
 
            // The viewer class is resolved by name at run time, so a build without the UI package
            // still loads this type info and simply gets null here.
            try { return Class.forName("com.hp.ifc.ui.AppTreeView"); }
            catch (ClassNotFoundException e) { return null; }
        }

    }
    
    
    ////////////////////////////////////////////////////////////
    //                       Constants                        //
    ////////////////////////////////////////////////////////////


    public static final String REVISION = "$Revision: 12 $";
    
        
    ////////////////////////////////////////////////////////////
    //                      Attributes                        //
    ////////////////////////////////////////////////////////////

    private boolean bIncludeTopNode = false;
    private boolean bAutoSort = true;
    private boolean bExpandTree = true;


    ////////////////////////////////////////////////////////////
    //                     Constructors                       //
    ////////////////////////////////////////////////////////////


/** Creates a new instance of AppTreeViewInfo associated with the specified entity and owned by
  * the specified owner.<BR>
  * @param idEntity The ID of the entity to which to attach the view.
  * @param idOwner The ID of the data designer who created the view.
  * @param role The role which owns this view. A null reference infers a public view.
  */

    
    public AppTreeViewInfo(AppOID idEntity, AppOID idOwner, AppRoleInfo role) {
        
        // The superclass is set up first, because setFields and setFilterInfo below act on state
        // it owns.
        super(idEntity, idOwner, role);

        if (idEntity != null) {
        
        // get the default show attribute and use it to create a single field
            AppEntityInfo ein = AppObjectModel.getEntityInfo(idEntity);
            // An entity without a default show attribute gets an empty field list, which makes
            // validate return false until a visible field is added.
            if (ein.getDefaultShowAttributeID() != null) {
                AppFieldInfo fi = new AppFieldInfo(new AppOID[] {ein.getDefaultShowAttributeID()});
                setFields(new AppFieldInfo[] {fi});
            }
            else setFields(new AppFieldInfo[0]);

        }
        
        // The filter is created even when idEntity is null, so every instance built with this
        // constructor has a filter.
        setFilterInfo(new AppFilterInfo(idEntity));
    }

        
/** Creates a new empty instance of AppTreeViewInfo.<BR>
  */

    
    public AppTreeViewInfo() { }


    ////////////////////////////////////////////////////////////
    //                      Public Methods                    //
    ////////////////////////////////////////////////////////////

/** Loads state for the tree-view abstraction from the provided data stream.<BR>
  * @param stream The stream from which the attributes will be loaded.
  */


    public void load(IAppDataStream stream) {

        super.load(stream);
        
        // The version tag gates optional fields: version 1 streams carry none of the flags,
        // version 2 adds top node and auto sort, version 3 adds expand tree. Fields absent from an
        // older stream keep their initialized defaults.
        int version = stream.readInt();
        if (version > 1) {
            bIncludeTopNode = stream.readBoolean();
            bAutoSort = stream.readBoolean();
        }
        if (version > 2) {
            bExpandTree = stream.readBoolean();
        }
    }


/** Saves state for the tree-view abstraction to the provided data stream.<BR>
  * @param stream The destination stream for the saved attributes.
  */


    public void save(IAppDataStream stream) {

        super.save(stream);
        
        // Must stay equal to the highest version handled in load, and the three booleans must be
        // written in the same order load reads them.
        stream.writeInt(3);
        stream.writeBoolean(bIncludeTopNode);
        stream.writeBoolean(bAutoSort);
    	stream.writeBoolean(bExpandTree);
    }
    
/** Returns an indication of the kind of view of which this object is an abstract 
  * representation.<BR>
  * @return Identification of the view type.
  */
      
    public int getType() {
        return AppViewTypeEnum.vtTree;
    }
    

/** Validates the information represented by this view object.<BR>
  *
  * Verifies these invariants:
  *     -At least one field must be visible.
  *
  * @return Whether or not the view object successfully validated.
  */
    
    public boolean validate() {
        
        AppFieldInfo[] fa = getFields();
        
        // A null or empty field array, or one with no visible field, fails validation.
        if (fa != null) {
            for (int i = 0; i < fa.length; i++)
                if (fa[i].getVisible()) return true;
                
            return false;
            }
            
        return false;
        }


    public void setIncludeTopNode(boolean flag) {
        bIncludeTopNode = flag;
    }
    
    
    public boolean getIncludeTopNode() {
        return bIncludeTopNode;
    }
    
    
    public void setAutoSort(boolean flag) {
        bAutoSort = flag;
    }
    
    
    public boolean getAutoSort() {
        return bAutoSort;
    }


    public void setExpandTree(boolean flag) {
    	bExpandTree = flag;
    }
    
    
    public boolean getExpandTree() {
    	return bExpandTree;
    }
}
