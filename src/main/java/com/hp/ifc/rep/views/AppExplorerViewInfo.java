package com.hp.ifc.rep.views;

import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.types.AppOID;

/** The view that shows the records of an entity in an explorer; it holds what an HTML view
  * holds.<BR>
  */

public class AppExplorerViewInfo extends AppHTMLViewInfo {


/** The static data of explorer views; they have no viewer here.<BR>
  * @see AppViews#getViewTypeInfo(int)
  */

    public static class TypeInfo extends AppAbstractViewInfo.TypeInfo { }


    public static final String REVISION = "$Revision: 1 $";


/** Creates a view of the entity, with no fields and an empty filter.<BR>
  * @param idEntity The entity whose records the view shows.
  * @param idView The ID of the new view.
  * @param owner The role which owns the view; null for a public view.
  */

    public AppExplorerViewInfo(AppOID idEntity, AppOID idView, AppRoleInfo owner) {
        super(idEntity, idView, owner);
    }


/** Should be called from serialization only.<BR>
  */

    public AppExplorerViewInfo() { }


    public int getType() {
        return AppViewTypeEnum.vtExplorer;
    }
}
