package com.hp.ifc.rep.views;

import com.hp.ifc.rep.AppException;

/** This class enumerates the various types of views supported by IFC.<BR><BR>
  */

public class AppViewTypeEnum {


    ////////////////////////////////////////////////////////////
    //                       Constants                        //
    ////////////////////////////////////////////////////////////

    
/** Defines a table view type.<BR>
  */
  
    public static final int vtTable = 1;

    
/** Defines a card view type.<BR>
  */
  
    public static final int vtCard = 2;

    
/** Defines an HTML view type.<BR>
  */
  
    public static final int vtHTML = 3;
    
    
/** Defines an explorer view type.<BR>
  */
  
    public static final int vtExplorer = 4;
    
    
/** Defines a chart view type.<BR>
  */
  
    public static final int vtChart = 5;
    
    
/** Defines a tree view type.<BR>
  */
  
    public static final int vtTree = 6;
    
    
/** Defines a project view type.<BR>
  */
  
    public static final int vtProject = 7;
    
    
/** Defines a system view type.<BR>
  */
  
    public static final int vtSystem = 8;
    

/** Defines a service page view type.<BR>
  */
  
    public static final int vtSPView = 9;
    

/** Defines a gantt view type.<BR>
  */
  
    public static final int vtGantt = 10;
    
/** Defines a system table view type.<BR>
  */
    
    public static final int vtSystemTable = 11;
        
    public static final String REVISION = "$Revision: 11 $";


    ////////////////////////////////////////////////////////////
    //                      Constructors                      //
    ////////////////////////////////////////////////////////////


    private AppViewTypeEnum() { }


    ////////////////////////////////////////////////////////////
    //                      Public Methods                    //
    ////////////////////////////////////////////////////////////

    /** Determines if specified enumerator is within the range of the values.<BR>
      *
      * @param enumVal The value to test.
      */
      
        public static boolean valid(int enumVal) {
            // The range check relies on the constants being contiguous from vtTable (1) to
            // vtSystemTable (11); a new type placed outside that range is rejected here and by
            // every caller that checks valid first.
            return (enumVal >= vtTable && enumVal <= vtSystemTable);
            }



    /** Returns an array containing all the currently supported view types.<BR>
      */
      
        public static int[] getAllTypes() {
            // Only six types are offered for general selection; project, system, service page,
            // gantt and system table views are left out of this list.
            return new int[] {vtTable,vtCard, vtHTML, vtExplorer, vtChart, vtTree};
            }
        
       
    /** Returns if the specified type is a system view type.
      * This is true of the Project and System view types.
      */
      
        public static boolean isSystemType(int nType) {
            // Only project and system views count as system types; vtSystemTable is not one of
            // them.
            switch (nType) {
                case AppViewTypeEnum.vtProject:
                case AppViewTypeEnum.vtSystem:
                    return true;
                default:
                    return false;
            }            
        }
    
        

    /** Returns a reference to the class used for view information of this type.<BR>
      * @param enumVal An enumerator from this class.
      */
      
        public static Class getViewInfoClass(int enumVal) {
            
            // A value outside the valid range throws, while a valid value with no case below, such
            // as vtSystem, returns null instead.
            if (valid(enumVal)) {
                switch (enumVal) {
                case vtTable:
                // System table views share the table view info class.
                case vtSystemTable:
                    return AppTableViewInfo.class;
                case vtCard:
                    return AppCardViewInfo.class;
                case vtHTML:
                    return AppHTMLViewInfo.class;
                case vtExplorer:
                    return AppExplorerViewInfo.class;
                case vtChart:
                    return AppChartViewInfo.class;
                case vtTree:
                    return AppTreeViewInfo.class;
                case vtProject:
                    // Each class is looked up once and cached in a static field. Unsynchronized
                    // concurrent calls may load it twice, but Class.forName returns the same class
                    // either way.
                    return (projectViewInfoClass == null) ? 
                           projectViewInfoClass = loadClass("com.hp.ifc.rep.views.AppProjectViewInfo") : 
                           projectViewInfoClass;
                case vtSPView:
                    return (spViewInfoClass == null) ? 
                           spViewInfoClass = loadClass("com.hp.ifc.rep.views.AppSPViewInfo") : 
                           spViewInfoClass;
                case vtGantt:
                    return (ganttViewInfoClass == null) ? 
                           ganttViewInfoClass = loadClass("com.hp.ifc.rep.views.AppGanttViewInfo") : 
                           ganttViewInfoClass;
                }
                return null;                    
            }
            
            throw new AppException("Invalid enumeration " + enumVal + " for class AppViewTypeEnum.");
        }


    /** Returns the display name of this particular enumerated type, or null if it is unknown.<BR>
      *
      * @param enumVal  The value to convert to a string.
      */
      
        public static String toString(int enumVal) {
        
            String ret = null;
            
            // Any value without a case leaves ret null, so unknown types yield null rather than an
            // exception.
            switch (enumVal) {
            case vtTable:
                ret = "Table";
                break;
            case vtCard:
                ret = "Card";
                break;
            case vtHTML:
                ret = "HTML";
                break;
            case vtExplorer:
                ret = "Explorer";
                break;
            case vtChart:
                ret = "Chart";
                break;
            case vtTree:
                ret = "Tree";
                break;
            case vtProject:
                ret = "Project";
                break;
            case vtSystem:
                ret = "System";
                break;
            case vtSPView:
                ret = "Service Pages";
                break;
            case vtGantt:
                ret = "Gantt";
                break;
            case vtSystemTable:
            	ret = "System Table";
            	break;
            }

            return ret;
        }
        
        
    ///////////////////////////////////////////////////////////
    //            Private and Protected Methods              //
    ///////////////////////////////////////////////////////////

           
        static Class loadClass(String clazzName) { 
            
            // A missing class is turned into an error, not a checked exception, so callers such as
            // getViewInfoClass never return null for a class that cannot be found.
            try { return Class.forName(clazzName); }
            catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
        }   
        
        static Class projectViewInfoClass;
        static Class spViewInfoClass;
        static Class ganttViewInfoClass;
}
