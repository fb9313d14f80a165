package com.hp.ifc.rep.views;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppWorkflowManager;

/** The base of the views: the entity, the fields, groups, sort keys, format conditions, filter
  * and name of a view.<BR>
  */

public abstract class AppAbstractViewInfo extends AppAbstractInfo implements IAppViewInfo, Cloneable {


/** The static data of a kind of view; each kind has its TypeInfo.<BR>
  */

    public static class TypeInfo implements IAppViewTypeInfo {

        public Class getViewerClass() {
            return null;
        }

        public boolean getNavigation() {
            return true;
        }
    }


    public static final String REVISION = "$Revision: 1 $";

    private AppOID idEntity;
    private String name;
    private AppFieldInfo[] fields;
    private AppOrderInfo[] groups;
    private AppOrderInfo[] sortKeys;
    private AppFormatInfo[] fmtConditions;
    private AppFilterInfo filterInfo;
    /** false when the view must be validated again */
    private transient boolean checked;


/** Creates a view of the entity.<BR>
  * @param idEntity The entity whose records the view shows.
  * @param idView The ID of the new view.
  * @param owner The role which owns the view; null for a public view.
  */

    public AppAbstractViewInfo(AppOID idEntity, AppOID idView, AppRoleInfo owner) {
        this.idEntity = idEntity;
        setID(idView);
    }


/** Should be called from serialization only.<BR>
  */

    public AppAbstractViewInfo() { }


    public void load(IAppDataStream stream) {
        super.load(stream);
        if (stream.readInt() != 1)
            throw new AppClassVersionException();
        idEntity = AppStreamer.readOID(stream);
        name = AppStreamer.readUTF(stream);
        fields = (AppFieldInfo[]) AppStreamer.readValue(stream);
        groups = (AppOrderInfo[]) AppStreamer.readValue(stream);
        sortKeys = (AppOrderInfo[]) AppStreamer.readValue(stream);
        fmtConditions = (AppFormatInfo[]) AppStreamer.readValue(stream);
        filterInfo = (AppFilterInfo) AppStreamer.readValue(stream);
    }


    public void save(IAppDataStream stream) {
        super.save(stream);
        stream.writeInt(1);
        AppStreamer.writeOID(stream, idEntity);
        AppStreamer.writeUTF(stream, name);
        AppStreamer.writeValue(stream, fields);
        AppStreamer.writeValue(stream, groups);
        AppStreamer.writeValue(stream, sortKeys);
        AppStreamer.writeValue(stream, fmtConditions);
        AppStreamer.writeValue(stream, filterInfo);
    }


/** Validates the view; an invalid view should not be saved.<BR>
  */

    public abstract boolean validate();


/** Makes the view the search view of its entity; the subclasses set what that needs.<BR>
  */

    public void setSearchView() { }


/** Returns the attributes that the fields of the view show.<BR>
  */

    public AppAttributeSelection toAttributeSelection() {
        return AppFieldInfo.toAttributeSelection(getFields());
    }


/** Returns a copy of the view with a new ID: a new view.<BR>
  */

    public Object clone() throws CloneNotSupportedException {
        AppAbstractViewInfo copy = (AppAbstractViewInfo) super.clone();
        copy.setNewID();
        return copy;
    }


/** Returns whether the role of the current session may see the attribute that the path leads
  * to; false for no path.<BR>
  */

    public boolean viewAllowed(AppOID[] path) {
        AppAttributeInfo attribute = path == null ? null : AppObjectModel.getAttributeInfo(path[path.length - 1]);
        return attribute != null && AppWorkflowManager.getCurrentSession().getRoleInfo()
            .viewAllowed(attribute.getEntityInfo(), attribute);
    }


    public AppEntityInfo getEntityInfo() {
        return AppObjectModel.getEntityInfo(idEntity);
    }

    public void setName(String name) {
        this.name = name;
    }

/** Returns the name of the view.<BR>
  */

    public String toString() {
        return name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public AppFieldInfo[] getFields() {
        return fields;
    }

    public void setFields(AppFieldInfo[] fields) {
        this.fields = fields;
    }

    public AppOrderInfo[] getGroups() {
        return groups;
    }

    public void setGroups(AppOrderInfo[] groups) {
        this.groups = groups;
    }

    public AppOrderInfo[] getSortKeys() {
        return sortKeys;
    }

    public void setSortKeys(AppOrderInfo[] sortKeys) {
        this.sortKeys = sortKeys;
    }

    public AppFormatInfo[] getFmtConditions() {
        return fmtConditions;
    }

    public void setFmtConditions(AppFormatInfo[] fmtConditions) {
        this.fmtConditions = fmtConditions;
    }

    public AppFilterInfo getFilterInfo() {
        return filterInfo;
    }

    public void setFilterInfo(AppFilterInfo filterInfo) {
        this.filterInfo = filterInfo;
    }
}
