package com.hp.ifc.rep.views;

import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.types.AppOID;

/** The view that shows the records of an entity as an HTML page.<BR>
  */

public class AppHTMLViewInfo extends AppAbstractViewInfo {


/** The static data of HTML views; they have no viewer here.<BR>
  * @see AppViews#getViewTypeInfo(int)
  */

    public static class TypeInfo extends AppAbstractViewInfo.TypeInfo { }


    public static final String REVISION = "$Revision: 1 $";


/** Creates a view of the entity, with no fields and an empty filter.<BR>
  * @param idEntity The entity whose records the view shows.
  * @param idView The ID of the new view.
  * @param owner The role which owns the view; null for a public view.
  */

    public AppHTMLViewInfo(AppOID idEntity, AppOID idView, AppRoleInfo owner) {
        super(idEntity, idView, owner);
        setFields(new AppFieldInfo[0]);
        setFilterInfo(new AppFilterInfo(idEntity));
    }


/** Should be called from serialization only.<BR>
  */

    public AppHTMLViewInfo() { }


    public int getType() {
        return AppViewTypeEnum.vtHTML;
    }


/** Returns whether at least one field of the view is visible.<BR>
  */

    public boolean validate() {
        AppFieldInfo[] fields = getFields();
        for (int i = 0; fields != null && i < fields.length; i++)
            if (fields[i].getVisible())
                return true;
        return false;
    }
}
