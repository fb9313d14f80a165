/*
 * Decides which custom fields are editable for each category. A static table mapping category IDs
 * to lists of attribute IDs is loaded lazily by getDefs from the repository. cacheUpdate drops it
 * when the category-definition repository changes, so the next reader reloads it.
 * enableCustomFields and isEnabled consult that table. getCategoryEntity and getCategories query
 * records through a session to list the active categories, each flagged by whether a given
 * attribute is enabled for it.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppCacheManager;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.AttributesPerCategorieDefEnum;
import com.hp.ifc.rep.AppRepEnum.KernelCodeDefEnum;
import com.hp.ifc.rep.AppRepository;
import com.hp.ifc.rep.IAppCacheUpdateListener;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.AppLongList;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppField;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;

import java.util.Hashtable;
import java.util.Vector;

public final class WFAttributesPerCategory
        extends Entity
        implements IAppCacheUpdateListener
{
    public static final String REVISION = "$Revision: 35 $";

    /**
     * Null means not loaded or invalidated. Keys are category OIDs and values are AppLongList
     * objects of attribute IDs, as read in isEnabled.
     */
    private static AppHashTable attributesPerCategoryDefs = null;

    /**
     * Registers a throwaway instance as a cache listener when the class is initialized. Failures
     * are only logged, so class loading still succeeds, but the table would then not be
     * invalidated.
     */
    static
    {
        try
        {
            AppCacheManager.addListener(new WFAttributesPerCategory());
        } catch (Throwable exc)
        {
            AppLog.log(exc);
        }
    }

    public void cacheUpdate(AppOID repOID, Object changed)
    {
        if (repOID.equals(AttributesPerCategorieDefEnum.enOid))
        {
            attributesPerCategoryDefs = null;
        }
    }

    /*
     * Sets every non-computed custom field read-only, unless the role may modify it
     * and it is enabled for the given category.
     */
    public static void enableCustomFields(AppEntity entity,
                                          Object entityCategory, AppSession appSession)
    {
        // Loads the table once up front; the getDefs calls inside isEnabled then return at once
        // while the table is set.
        WFAttributesPerCategory.getDefs(false);
        AppAttributeInfo[] attributes =
                entity.getEntityInfo().getAttributes();

        for (int i = 0; i < attributes.length; i++)
        {
            // only consider non-computed custom fields
            if (attributes[i].isCustomField() &&
                !attributes[i].isComputed())
            {
                // Fields the role may not modify stay read-only whatever the category; fields that
                // pass both checks become writable.
                boolean isModifiable = false;
                if (appSession.getRoleInfo().modifyAllowed(entity.getEntityInfo(),
                        attributes[i]))
                {
                    // get the respective information
                    isModifiable = WFAttributesPerCategory.isEnabled(
                            attributes[i].getID(),
                            entityCategory);
                }
                // Every such field is set explicitly either way, so a field made read-only earlier
                // becomes writable again when it now qualifies.
                entity.setReadOnly(attributes[i].getID(), !isModifiable);
            }
        }
    }

    /**
     * Fields enabled for all categories return true without reading the table. Otherwise the
     * category is taken from an AppOID, or from an entity's ID, and any other value gives false.
     * Example: category 7 mapped to [101, 102] gives true for attribute 101, and false for 103 or
     * for an unmapped category.
     */
    public static boolean isEnabled(AppOID attrID, Object entityCategory)
    {
        boolean enabled = AppObjectModel.getAttributeInfo(attrID).isEnabledCustomFieldForAllCategories();
        // determine respective category for comparison!
        AppOID categoryID = null;
        if (enabled)
        {
            return true;
        }
        else
        {
            if (entityCategory instanceof AppOID)
            {
                // parameter was already the category: use it!
                categoryID = (AppOID) entityCategory;
            }
            else if (entityCategory instanceof IAppEntity)
            {
                categoryID = ((AppEntity) entityCategory).getID();
            }
            // else, entityCategory is irrelevant and cannot have any ID - categoryID = null
        }

        WFAttributesPerCategory.getDefs(false);
        boolean containsCategory = categoryID != null && ((Hashtable)attributesPerCategoryDefs).containsKey(categoryID);
        if (containsCategory)
        {
            AppLongList attributeList = (AppLongList) attributesPerCategoryDefs.get(categoryID);
            return (attributeList == null) ? false : attributeList.containsItem(attrID.longValue());
        }
        return false; // not restricted to any custom field!
    }

    public static void getDefs(boolean forceRefresh)
    {
        // Reloads only when forced or when the table is null; the loaded table replaces the static
        // reference in a single assignment.
        if (!forceRefresh &&
            attributesPerCategoryDefs != null)
        {
            return;
        }
        attributesPerCategoryDefs =
                (AppHashTable) AppRepository.refresh(AttributesPerCategorieDefEnum.enOid,
                "attrpercat.rep", "com.hp.ifc.bus.AppSrvRepository",
                "loadCategoryDefinitions", null);
    }

    /**
     * Returns the entity that the given entity's category attribute references. Returns null when
     * the ID is null or unknown, when there is no category attribute, or when that attribute
     * references no entity.
     */
    public static AppOID getCategoryEntity(AppSession session, AppOID entityID)
    {
        if ((entityID != null) &&
            com.hp.ifc.rep.AppObjectModel.getEntityInfo(entityID) != null)
        {
            AppOID categoryAttributeID = session.getEntityHome(entityID).getCategoryAttributeID();
            if (categoryAttributeID != null)
            {
                AppAttributeInfo categoryAttrInfo =
                        AppObjectModel.getAttributeInfo(categoryAttributeID);

                if ((categoryAttrInfo != null) &&
                    (categoryAttrInfo.getEntityToInfo() != null))
                {
                    return categoryAttrInfo.getEntityToInfo().getID();
                }
            }
        }
        return null;
    }

    /**
     * Returns null for a null attribute, for an entity without a category entity, or when no
     * category records are loaded. Otherwise it returns every category value whose atCodeDisabled
     * is false, each flagged by whether an attributes-per-category row links it to attributeID.
     */
    public static AttributePerCategory[] getCategories(AppSession session,
                                                       AppEntityInfo entityInfo, AppOID attributeID)
    {
        if (attributeID == null)
        {
            return null;
        }
        
        AppOID categoryEntityID =
                getCategoryEntity(session,
                                  entityInfo.getID());

        if (categoryEntityID == null)
        {
            // no category entity for entityInfo, thus no category dependency at all
            return null;
        }

        AppEntityInfo categoryEntityInfo = AppObjectModel.getEntityInfo(categoryEntityID);

        AppAttributeSelection select = new AppAttributeSelection();

        // The order matters: the primary key becomes field 0 and the display attribute field 1,
        // read below with getField(0) and getField(1).
        select.putValue(categoryEntityInfo.getPrimaryKeyID());
        select.putValue(categoryEntityInfo.getDefaultShowAttributeID());

        // only category values whose flag attribute is false
        AppWhere where = new AppWhere(KernelCodeDefEnum.atCodeDisabled,
                               Boolean.FALSE);

        AppRecordset recordset = session.getEntityHome(categoryEntityID).load(select,
                                       where);

        if ((recordset == null) ||
            recordset.getRecordCount() <= 0)
        {
            // empty category list
            return null;
        }
        
        // Get categories from recordset
        Vector categories = new Vector();

        recordset.moveFirst();
       
        AppField idField = recordset.getField(0);
        AppField nameField = recordset.getField(1);

        while (!recordset.getEOF())
        {
            AppOID oid = new AppOID(idField.getLong());

            categories.addElement(new AttributePerCategory(nameField.getString(),
                    oid,
                    false /* false by default */
            ));

            recordset.moveNext();
        }
        
        AttributePerCategory[] categoryArray =
                new AttributePerCategory[categories.size()];

        categories.copyInto(categoryArray);

        // for a given attribute identifier, get the applicable categories
        select = new AppAttributeSelection();

        select.putValue(AttributesPerCategorieDefEnum.atCategory);

        where = new AppWhere(
                AttributesPerCategorieDefEnum.atAttribute,
                attributeID);

        AppOID entityID = AppOIDPool.getOID(AttributesPerCategorieDefEnum.enOid);

        recordset = session.getEntityHome(entityID).load(select,
                where);

        if ((recordset == null) ||
            recordset.getRecordCount() <= 0)
        {
            // With no linking rows, every entry keeps enabled set to false.
            return categoryArray; // no entry found!
        }

        Vector enabledCategories = new Vector();

        recordset.moveFirst();

        idField = recordset.getField(0);
        while (!recordset.getEOF())
        {
            enabledCategories.addElement(new AppOID(idField.getLong()));
            recordset.moveNext();
        }

        // check which categories are enabled for the given custom field
        for (int i = 0; i < categoryArray.length; i++)
        {
            // Vector.contains compares with equals; for example, categories A, B and C with a row
            // only for B give false, true, false.
            categoryArray[i].enabled =
                    enabledCategories.contains(categoryArray[i].oid);
        }

        return categoryArray;
    }

    /**
     * Holds one category value for display. toString returns its text so it can be shown directly,
     * and enabled is the only mutable field, set by getCategories.
     */
    public static class AttributePerCategory
    {
        public final String categoryText;
        public final AppOID oid;
        public boolean enabled;

        public AttributePerCategory(String categoryText, AppOID oid,
                                    boolean enabled)
        {
            this.categoryText = categoryText;
            this.oid = oid;
            this.enabled = enabled;
        }

        public String toString()
        {
            return this.categoryText;
        }
    }
}
