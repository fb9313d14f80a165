package com.hp.idk.rep;

import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppCacheManager;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.AttributeDefEnum;
import com.hp.ifc.rep.AppRepEnum.AttributeValidationTypeDefEnum;
import com.hp.ifc.rep.AppRepEnum.CartridgeDefEnum;
import com.hp.ifc.rep.AppRepEnum.CustomCodeHierarchicalDefEnum;
import com.hp.ifc.rep.AppRepEnum.CustomCodeOrderedDefEnum;
import com.hp.ifc.rep.AppRepEnum.EntityInfoDefEnum;
import com.hp.ifc.rep.AppRepEnum.LabelDefEnum;
import com.hp.ifc.rep.AppRepEnum.LocalizableItemDefEnum;
import com.hp.ifc.rep.AppRepEnum.SystemActionDefEnum;
import com.hp.ifc.rep.AppRepEnum.TopEntityDefEnum;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppCompilerDirectives;
import com.hp.ifc.util.AppDebug;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.SpecificGet;
import com.hp.ifc.wf.SpecificGetWhere;
import com.hp.ifc.wf.SpecificSet;

import java.util.Vector;

/**
* <P>Implementation of the entity class definition entity.</P>
*
*/
public final class EntityInfo extends Entity
{
   /** $Revision: 21 $*/
   public static final String REVISION = "$Revision: 21 $";

   /**
    * Registers the specific setters, getters and where filters of this entity class
   */
   public void register()
   {
      super.register();
      registerSpecificSet(EntityInfoDefEnum.atCode,              
         new SpecificSet()
         {
            public void set(Object p_oValue)
            {
               setCode(p_oValue);
            }
         });

      registerSpecificSet(EntityInfoDefEnum.atNameLabel,
         new SpecificSet()
         {
            public void set (Object p_oValue)
            {
               setLabel(p_oValue);
            }
         });
      registerSpecificSet(EntityInfoDefEnum.atInheritedFrom,
         new SpecificSet()
         {
            public void set(Object p_oValue)
            {
               setInheritedFrom(p_oValue); 
            }
         });
      
      registerSpecificSet(EntityInfoDefEnum.atCached,
         new SpecificSet()
         {
            public void set(Object p_oValue)
            {
               setCached(p_oValue); 
            }
         });
      
      registerSpecificGet(EntityInfoDefEnum.atName,
         new SpecificGet()
         {
            /**
             * do retrieve a value of this entity class
             *
             * @return the retrieved value
            */
            public Object get()
            {
               return getName();
            }
         });
      registerSpecificGetWhere
      (
         EntityInfoDefEnum.atInheritedFrom,
         new SpecificGetWhere()
         {
            
            public void get(AppWhere where)
            {
               getWhereSuperEntity(where);
            }
         }      
      );
      
      registerSpecificGetWhere
      (
         EntityInfoDefEnum.atNameLabel,
         new SpecificGetWhere()
         {
            public void get(AppWhere where)
            {
               //Filter for label attribute of a module
               //restrict proposal choices
               getWhereLabel(where);
            }
         }      
      );
      registerSpecificGetWhere
      (
         EntityInfoDefEnum.atCartridge,
         new SpecificGetWhere()
         {
            public void get(AppWhere where)
            {
               //restrict proposal choices
               getWhereCartridge(where);
            }
         }      
      );
      
      registerSpecificGetWhere
      (
         EntityInfoDefEnum.atParentAttribute,
         new SpecificGetWhere()
         {
            public void get(AppWhere where)
            {
               //restrict proposal choices
               getWhereParentAttribute(where);
            }
         }
      );
      registerSpecificGetWhere
      (
         EntityInfoDefEnum.atSearchAttribute,
         new SpecificGetWhere()
         {
            public void get(AppWhere where)
            {
               //restrict proposal choices
               getWhereSearchAttribute(where);
            }
         }
      );
   }

   //Getter
   /**
    * returns the name of the entity class
    *
    * @return the name
   */
   protected Object getName()
   {
      // The text from the object model wins; the label's dictionary text is only a fallback for
      // classes not yet known to the model or without text.
      AppEntityInfo infoCurrent = AppObjectModel.getEntityInfo(getID());
      String sName = infoCurrent != null ? infoCurrent.getText() : null;

      if (sName == null)
      {
         AppOID idLabelRef = getSubOID(EntityInfoDefEnum.atNameLabel);
         if (idLabelRef != null)
         {
            sName = AppUtilities.toCaptionWithoutAmpersand(AppDictionary.getInstance().getLabelText(idLabelRef));
         }
      }
      return sName;
   }

   //Setter
   /**
    * Sets the super entity and takes over its cached and track version flags
    *
    * @param p_oValue the super entity to use
   */
   final void setInheritedFrom(Object p_oValue)
   {
      // The value is stored before it is read back, so getSubOID below sees the new super entity;
      // a null or unknown super entity leaves the cached and track-version flags as they were.
      this.standardSetValue(EntityInfoDefEnum.atInheritedFrom,p_oValue);
      
      AppOID idInheritedFrom =
         getValue(EntityInfoDefEnum.atInheritedFrom) != null ? getSubOID(EntityInfoDefEnum.atInheritedFrom): null;
      
      if(idInheritedFrom != null)
      {
         AppEntityInfo entityInfo =
            AppObjectModel.getEntityInfo(idInheritedFrom);
         if(entityInfo != null)
         {
            // Setting through setCached keeps its rule that a cached class also tracks its
            // version, so a cached super entity forces both flags to true here.
            if(entityInfo.isCached())
               setCached(new Boolean(true));
            else
               setCached(new Boolean(false));
               
            if(entityInfo.trackVersion())
               standardSetValue(EntityInfoDefEnum.atTrackVersion,new Boolean(true));
            else
               standardSetValue(EntityInfoDefEnum.atTrackVersion,new Boolean(false));
         }
      }
   }   
   
   final void setCached(Object p_oValue)
   {
      // Only a Boolean true also switches on version tracking; false, null or a non-Boolean value
      // leaves the track-version flag unchanged.
      this.standardSetValue(EntityInfoDefEnum.atCached,p_oValue);     
      //a cached entity class also tracks its version
      if((p_oValue instanceof Boolean) && (((Boolean)p_oValue).booleanValue()))
      {
         this.standardSetValue(EntityInfoDefEnum.atTrackVersion,p_oValue);
      }
   }
   
   
   
   //GetWhere
   
   /**
    * Filter only Entityies in the valid module
    * @param where filter to apply to the query
   */
   final void getWhereSuperEntity(AppWhere where)
   {
      //exclude the entity class itself
      AppCriterium criterium = new AppCriterium(TopEntityDefEnum.atObjectId,getID());
      // Negating the criterium keeps the class itself out of the proposals, so it can never be
      // chosen as its own super entity.
      criterium.setNegator(true);
      where.putValue(1, criterium);
      
      //The check is only performed if the module is already set
      if(getSubOID(EntityInfoDefEnum.atModule) != null)
      {
         //only entity classes from valid modules
         where.putValue(1,
                        new AppCriterium
                        (
                           EntityInfoDefEnum.atModule,
                           ModuleHome.getValidModules(getSession(),getSubOID(EntityInfoDefEnum.atModule)))
                           );
      }
   }

   //GetWhere
   /**
   * Filter only labels of the valid modules
   * @param where filter to apply to the query
   */
   final void getWhereLabel(AppWhere where)
   {
      where.putValue(1,
                                new AppCriterium
                                (
                                   LabelDefEnum.atModule,
                                   ModuleHome.getValidModules(getSession(),getSubOID(EntityInfoDefEnum.atModule))));
   }

   /**
   * Filter only cartridges of the valid modules
   *
   * @param where filter to apply to the query
   */
   final void getWhereCartridge(AppWhere where)
   {
      where.putValue(1,
         new AppCriterium
         (
            CartridgeDefEnum.atModule,
            ModuleHome.getValidModules(getSession(),getSubOID(EntityInfoDefEnum.atModule))));
   }
   
   /**
    * Filter only attributes of this entity class with certain reference types
    * @param where filter to apply to the query
   */
   final void getWhereParentAttribute(AppWhere where)
   {
      where.putValue(1, new AppCriterium(AttributeDefEnum.atEntity,getID()));
      
      //Filter for certain types
      where.putValue(1,
                                new AppCriterium
                                (
                                   new AppOID[]{AppOIDPool.getOID(AttributeDefEnum.atValidationType),AppOIDPool.getOID(AttributeValidationTypeDefEnum.atSystemType)},
                                   new AppOID[]{AppOIDPool.getOID(372965377L),AppOIDPool.getOID(372965378L)}));
   }


   /**
    * Filter only attributes of this entity class and its super entities
    * with certain types
    * @param  where filter to apply to the query
   */
   final void getWhereSearchAttribute(AppWhere where)
   {
      // Holds this class first and then each super entity in order, ending when a class has no
      // super entity or is unknown to the object model.
      Vector vEntity = new Vector();
      
      //collect this entity class and all its super entities
      AppOID idEntityCurrent =  getID();
      // The walk has no limit of its own; it ends only because the chain ends in a null super
      // entity or an unknown class.
      while(idEntityCurrent != null)
      {
         vEntity.addElement(idEntityCurrent);
         AppEntityInfo infoCurrent = AppObjectModel.getEntityInfo(idEntityCurrent);
         if(infoCurrent != null)
         {
            AppAbstractInfo infoSuper = infoCurrent.getInheritedFromInfo();
            idEntityCurrent = infoSuper == null ? null : infoSuper.getID();
         }
         else
         {
            idEntityCurrent = null;
         }
      }
      
      // The criterium needs an array; with a non-null ID the array holds at least this class
      // itself.
      AppOID[] aidEntity = new AppOID[vEntity.size()];
      vEntity.copyInto(aidEntity);
      where.putValue(1, new AppCriterium(AttributeDefEnum.atEntity,aidEntity));
      
      //Filter for certain types
      where.putValue(1,
                                new AppCriterium
                                (
                                   new AppOID[]{AppOIDPool.getOID(AttributeDefEnum.atValidationType),AppOIDPool.getOID(AttributeValidationTypeDefEnum.atSystemType)},
                                   new AppOID[]{AppOIDPool.getOID(372965383L), AppOIDPool.getOID(372965384L)}));
      where.putValue(1,
                                new AppCriterium
                                (
                                   new AppOID[]{AppOIDPool.getOID(AttributeDefEnum.atValidationType),AppOIDPool.getOID(AttributeValidationTypeDefEnum.atPrimitiveType)},
                                   AppOIDPool.getOID(2L)));
      
      
      where.putValue(1,
                                new AppCriterium
                                (
                                   new AppOID[]{AppOIDPool.getOID(AttributeDefEnum.atValidationType),AppOIDPool.getOID(AttributeValidationTypeDefEnum.atColumnLength)},
                                   new Integer(0),
                                   new Integer(256)));
   }
   
   
   /**
    * insert an initialization hook for the entity after a create
   */
   public void initialize()
   {
      super.initialize();

      //only concrete entity classes with a template attribute
      setEnabled(EntityInfoDefEnum.atTemplates,
                 getID() != null &&
                 AppObjectModel.getEntityInfo(getID()) != null &&
                 !AppObjectModel.getEntityInfo(getID()).isAbstract() &&
                 AppObjectModel.getEntityInfo(getID()).getTemplateAttributeID() != null);
      
      

      //Activate editing of these attributes only if this entity class is not a detail
      AppEntityInfo info = AppObjectModel.getEntityInfo(getID());
      // An unknown class counts as not being a detail, so its attributes stay editable.
      boolean bOnlyDetail = info != null && info.isOnlyDetail();
      setEnabled(EntityInfoDefEnum.atQueryRestriction,!bOnlyDetail);
      setEnabled(EntityInfoDefEnum.atQueryRestrictionDirection,!bOnlyDetail);
      //the kernel designer may always edit it
      setEnabled(EntityInfoDefEnum.atStandardSearchSelection,!bOnlyDetail || AppRoleInfo.isKernelDesigner());
      
      
      setEnabled(EntityInfoDefEnum.atFindTableView,!bOnlyDetail);
      setEnabled(EntityInfoDefEnum.atSearchAttribute, !bOnlyDetail);
      setReadOnly(EntityInfoDefEnum.atName,true);//Name is a get only expression
      
      //Determine if entity is a custom code entity
      setEnabled(EntityInfoDefEnum.atShowInCodeScreen,getValueAsBoolean(EntityInfoDefEnum.atCode));

      // Deletion is open to the application designer and, for anyone else, only to custom code
      // classes; verifyCustomCode checks the system administrator again on delete.
      boolean bDeleteable = AppRoleInfo.isApplicationDesigner() || isCustomCode();
      
      getProperties().setDeleteAllowed(bDeleteable);
      // Outside a system designer build, inserting into that home is switched off for the whole
      // session, not only for this entity.
      if(!AppCompilerDirectives.SYSTEMDESIGNER)
      {
         getSession().getEntityHome(AppOIDPool.getOID(SystemActionDefEnum.enOid)).setInsertAllowed(false);
      }
   }

   //Setter
   /**
    * Sets the code and enables the custom code prefix accordingly
    *
    * @param p_oValue to use
   */
   final void setCode(Object p_oValue)
   {
      this.standardSetValue(EntityInfoDefEnum.atCode,p_oValue);
      
      //If the entity is a custom code entity then an additional prefix code is required
      setEnabled(EntityInfoDefEnum.atShowInCodeScreen,getValueAsBoolean(EntityInfoDefEnum.atCode));
   }

   //Setter
   /**
    * Sets the label and updates the searchcode attribute
    *
    * @param p_oValue to use
   */
   final void setLabel(Object p_oValue)
   {
      this.standardSetValue(EntityInfoDefEnum.atNameLabel,p_oValue);
      setSearchcode();
      
   }

   /**
   * Updates the searchcode attribute according to the proposed search code
   * of the label
   */
   private void setSearchcode()
   {
      // Without a label, or when the label has no proposed search code, the existing search code
      // is kept.
      IAppEntity entityText = getValueAsEntity(EntityInfoDefEnum.atNameLabel);
      if (entityText != null)
      {
         //Get the searchcode from the label
         String strSearchcode = entityText.getValueAsString(LocalizableItemDefEnum.atText);
         
         if (strSearchcode != null)
         {
            // Called from setLabel, beforeUpdate and beforeInsert, so a stored row always carries
            // the label's search code when one exists.
            setValue(EntityInfoDefEnum.atSearchcode, strSearchcode, false);
         }
      }
   }

   /**
    * Verifies the creation or deletion of custom code
    *
    * @exception AppException No permission to create or destroy this entity class
   */
   private void verifyCustomCode()
   {
      // A system administrator who is not an application designer may only create or destroy
      // custom code classes; every other role passes this check.
      if
      (
         getSession().getRoleInfo().isSystemAdministrator() &&
         !AppRoleInfo.isApplicationDesigner() &&
         !isCustomCode()
      )
      {
       
       //System administrator is only allowed to create or destroy custom code
       StringBuffer message = new StringBuffer("Program error, you are not allowed to create or destroy ") ;
       message.append(getEntityInfo().getName()).append("[ID='").append(getID()).append(",Name='").append(getValue(EntityInfoDefEnum.atName)).append("']");
       throw new AppException(message.toString());
      }
   }

   /**
    * Clears all custom code entries
    * Is performed before deleting the custom code row
   */
   private void beforeCustomCodeDelete()
   {
      AppOID idEntityInfo = getID();
      AppEntityInfo infoCurrent = AppObjectModel.getEntityInfo(idEntityInfo);
      // Values are removed only while no other class uses this custom code class, so shared custom
      // code rows survive.
      if(infoCurrent != null &&
         infoCurrent.isCustomCode() &&
         infoCurrent.getUsedBy().length == 0)
      {
         AppDebug.println("Remove Custom Code values for " + idEntityInfo);
         IAppEntitySet crSet = getSession().getEntityHome(idEntityInfo).find(
            new AppAttributeSelection(),
            new AppWhere(),
            false);
         // Each row is deleted by ID and saved once at the end, and only when something changed.
         AppOID[] idsCurrent = crSet.getIdList();
         for(int i = 0;i < idsCurrent.length;i++)
         {
            crSet.delete(idsCurrent[i],false);
         }
         if(crSet.isChanged())
            crSet.saveChanges();                                         
      }
   }

   /**
    * Remove the custom code label
    * if it is no longer referenced
   */
   private void afterCustomCodeDelete()
   {
      
      // Runs after the delete, so the counts below no longer include the row just removed.
      if(!AppRoleInfo.isApplicationDesigner() &&
         getSession().getRoleInfo().isSystemAdministrator() &&
         isCustomCode())
      {
         AppOID idEntityLabel = getSubOID(EntityInfoDefEnum.atNameLabel); 
         int iCount = getSession().getEntityHome(EntityInfoDefEnum.enOid).count(new AppWhere(EntityInfoDefEnum.atNameLabel,idEntityLabel),false);
         int iCountTemplate = getSession().getEntityHome(AttributeDefEnum.enOid).count(new AppWhere(AttributeDefEnum.atNameLabel,idEntityLabel),false);
         // The label is destroyed only when neither home still refers to it; a single remaining
         // reference keeps it.
         if(iCount + iCountTemplate == 0)
         {
            AppDebug.println("Remove label for Custom Code[id= " + getID() + "]");
            getSession().getEntityHome(LabelDefEnum.enOid).open(idEntityLabel,new AppAttributeSelection(),false).destroy(false); 
         }
      }

   }

   /**
    * Returns true if this entity class stores custom codes
    *
    * @return true if this entity class stores custom codes
   */
   private boolean isCustomCode()
   {
      // A class is custom code only when its super entity is exactly one of these two IDs; with no
      // super entity it never is.
      AppOID idEntity = getSubOID(EntityInfoDefEnum.atInheritedFrom);
      if(idEntity != null)
         if(idEntity.equals(CustomCodeHierarchicalDefEnum.enOid)||
            idEntity.equals(CustomCodeOrderedDefEnum.enOid))
         {      
            return true;
         }     
      return false;
   }

   
   protected void beforeUpdate()
   {
      super.beforeUpdate();
      //update searchcode
      setSearchcode();
   }

   
   /**
    * Updates the searchcode and verifies the permission to create custom code
   */
   protected void beforeInsert()
   {
      super.beforeInsert();
      //update searchcode
      setSearchcode();
      //verify correct user must follow role model
      verifyCustomCode();
   }

   
   protected void beforeDelete()
   {
      super.beforeDelete();
      // The permission check runs before any custom code values are removed, so a refused delete
      // leaves them untouched.
      verifyCustomCode();
      //Remove the custom code values (only if custom code is no longer used any where)
      beforeCustomCodeDelete();
   }

   protected void afterCreate()
   {
      super.afterCreate();
      //Default query restriction
      setValue(EntityInfoDefEnum.atQueryRestriction, new Integer(-1), false);
      
      //By default inherit from the base entity class
      setValue(EntityInfoDefEnum.atInheritedFrom, AppOIDPool.getOID(TopEntityDefEnum.enOid),false);
      
      setValue(EntityInfoDefEnum.atUsedByApi,Boolean.TRUE, false);
   }
   
   
   protected void afterUpdate()
   {
      super.afterUpdate();
      AppEntityInfo infoCurrent = AppObjectModel.getEntityInfo(getID());
      if(infoCurrent != null)
      {
         // A missing query restriction leaves the model's value as it is; the other three values
         // are copied even when null.
         Integer iQueryRestriction =(Integer)getValue(EntityInfoDefEnum.atQueryRestriction);      
         if(iQueryRestriction != null)
         {
            infoCurrent.setQueryRestriction(iQueryRestriction);
         }
         infoCurrent.setSearchAttributeID(getSubOID(EntityInfoDefEnum.atSearchAttribute));
         infoCurrent.setFindTableViewID(getSubOID(EntityInfoDefEnum.atFindTableView));
         infoCurrent.setIconName(getValueAsString(EntityInfoDefEnum.atIcon));
      }
   }

   
   protected void afterInsert()
   {
      if
      (
         getSession().getRoleInfo().isSystemAdministrator() &&
         !AppRoleInfo.isApplicationDesigner() &&
         isCustomCode()
      )
      {
         IAppEntity entityText = getValueAsEntity(EntityInfoDefEnum.atNameLabel);
         if (entityText != null)
         {
            String strDescription = entityText.getValueAsString(LocalizableItemDefEnum.atText);
            getSession().getDictionary().putLabelText
            (
               entityText.getID(),
               strDescription
            );
         }
         AppCacheManager.setAsUnFresh(LabelDefEnum.enOid);
      }
   }
   
   /**
    * Removes the custom code label if it is no longer used
   */
   protected void afterDelete()
   {
      super.afterDelete();
      //Remove the custom code label 
      //(only during delete if custom code is no longer used any where)
      afterCustomCodeDelete();
   }
}
