/*
 * Holds the editing rules for one attribute record in the repository model. register maps
 * attribute keys to handlers: setters that cascade into related fields, computed getters, and
 * where-filters that narrow lookup choices to the owning module or to the values allowed by the
 * attribute's type. Setting the validation type clears the UI item, the range and the display
 * format, picks a default UI item and re-derives the enabled, required and read-only state of
 * dependent fields. initialize re-runs the same derivation for loaded records. The insert and
 * update hooks keep the search code in sync and push changes into the cached object model. When
 * applyCustomFieldLimitations holds, entity, target entity, type and UI item are limited to two
 * static lists built once from AppObjectModel and to lists derived per call.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppAttributeTypeInfo;
import com.hp.ifc.rep.AppCacheManager;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppDisplayFormat;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.AttributeDefEnum;
import com.hp.ifc.rep.AppRepEnum.AttributeTypeDefEnum;
import com.hp.ifc.rep.AppRepEnum.AttributeUiItemDefEnum;
import com.hp.ifc.rep.AppRepEnum.AttributeValidationTypeDefEnum;
import com.hp.ifc.rep.AppRepEnum.CustomCodeHierarchicalDefEnum;
import com.hp.ifc.rep.AppRepEnum.CustomCodeOrderedDefEnum;
import com.hp.ifc.rep.AppRepEnum.DisplayFormatDefEnum;
import com.hp.ifc.rep.AppRepEnum.EntityInfoDefEnum;
import com.hp.ifc.rep.AppRepEnum.LabelDefEnum;
import com.hp.ifc.rep.AppRepEnum.LocalizableItemDefEnum;
import com.hp.ifc.rep.AppRepEnum.TopEntityDefEnum;
import com.hp.ifc.rep.AppRepEnum.WhatsThisHelpTextDefEnum;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.rep.AppUIItemInfo;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppCurrency;
import com.hp.ifc.types.AppDuration;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.types.AppSecundaryCurrency;
import com.hp.ifc.util.AppCompilerDirectives;
import com.hp.ifc.util.AppDebug;
import com.hp.ifc.util.AppList;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.SpecificGet;
import com.hp.ifc.wf.SpecificGetWhere;
import com.hp.ifc.wf.SpecificSet;

import java.util.Vector;

/** Unterklasse, die das Attribut-Objekt repräsentiert. */
public class Attribute extends Entity
{
   /**
    * Built once when the class is initialized, from every entity whose info reports isMaster, so
    * AppObjectModel must already be loaded at that point. getWhereEntity offers only these IDs as
    * owners of a new custom field.
    */
   private static AppOID[] masterEntityIDs = getMasterEntities();
   /**
    * Built once at class initialization: every attribute type accepted by
    * isSimpleCustomFieldDataType, plus OID 19. getWhereType offers this list and
    * verifyCustomFieldValues checks against it.
    */
   private static AppOID[] customFieldValidationTypes = getCustomFieldValidationTypes();
   public final static String REVISION = "$Revision: 85 $";

   public Attribute()
   {
   }

   /**
    * Each registration ties an attribute key to a handler. A SpecificSet takes over writes to that
    * key, a SpecificGet computes the value returned on read, and a SpecificGetWhere adds a
    * criterium to the where expression used when choices for that key are looked up.
    * super.register is called first, so these registrations come after the base class's own.
    */
   public void register()
   {
      super.register();
      // Writes to atEntity go through setItem. For a new custom field, that can clear atEntityTo
      // before the new entity is stored.
      registerSpecificSet(AttributeDefEnum.atEntity,
            new SpecificSet()
            {
               public void set(Object item) { setItem(item); }
            });
      //registrieren der setType() Funktion
      registerSpecificSet(AttributeDefEnum.atValidationType,
            new SpecificSet()
            {
               public void set(Object type) { setType(type); }
            });
      registerSpecificSet(AttributeDefEnum.atNameLabel,
            new SpecificSet()
            {
               public void set(Object label) { setLabel(label); }
            });
      registerSpecificSet(AttributeDefEnum.atDefaultShowAttribute,
            new SpecificSet()
            {
               public void set(Object value) { setDefaultShowAttribute(value); }
            });
      registerSpecificSet(AttributeDefEnum.atOrdering,
            new SpecificSet()
            {
               public void set(Object value) { setDefaultOrdering(value); }
            });
      registerSpecificSet(AttributeDefEnum.atFromValue,
            new SpecificSet()
            {
               public void set(Object value) { setMinValue(value); }
            });
      registerSpecificSet(AttributeDefEnum.atToValue,
            new SpecificSet()
            {
               public void set(Object value) { setMaxValue(value); }
            });
      registerSpecificSet(AttributeDefEnum.atWholePart,
            new SpecificSet()
            {
               public void set(Object value) { setWholePart(value); }
            });
      registerSpecificSet(AttributeDefEnum.atEntityTo,
            new SpecificSet()
            {
               public void set(Object value) { setEntityTo(value); }
            });
      // Reading atAlwaysRequired also re-evaluates whether the default-show checkbox is enabled,
      // and can clear it. The stored flag is returned unchanged.
      registerSpecificGet(AttributeDefEnum.atAlwaysRequired,
            new SpecificGet()
            {
               public Object get() { return enableDisableDefaultShow(); }
            });

      // Reading atCustomField enables or disables the activate and all-categories flags as a side
      // effect. The stored value is returned unchanged.
      registerSpecificGet(AttributeDefEnum.atCustomField,
            new SpecificGet()
            {
               public Object get() { return enableDisableActivate(); }
            });
      
      // atName is never read from storage; getName resolves it from the label each time.
      registerSpecificGet(AttributeDefEnum.atName,
            new SpecificGet()
            {
               public Object get() { return getName(); }
            });

      // Every where handler adds its criterium at index 1 of the where expression it is given. A
      // handler whose conditions are not met leaves the expression untouched.
      registerSpecificGetWhere(AttributeDefEnum.atEntityTo, new SpecificGetWhere()
         {
            public void get(AppWhere where) { getWhereEntityTo(where); }
         });

      registerSpecificGetWhere(AttributeDefEnum.atRelationToParent, new SpecificGetWhere()
         {
            public void get(AppWhere where) { getWhereRelationToParent(where); }
         });
      
      registerSpecificGetWhere(AttributeDefEnum.atUiItem, new SpecificGetWhere()
         {
            public void get(AppWhere where) { getWhereUIType(where); }
         });
      
      registerSpecificGetWhere(AttributeDefEnum.atValidationType, new SpecificGetWhere()
         {
            public void get(AppWhere where) { getWhereType(where); }
         });

      registerSpecificGetWhere(AttributeDefEnum.atNameLabel, new SpecificGetWhere()
         {
            public void get(AppWhere where) { getWhereLabel(where); }
         });

      registerSpecificGetWhere(AttributeDefEnum.atWhatsThisHelp, new SpecificGetWhere()
         {
            public void get(AppWhere where) { getWhereWhatsThisHelp(where); }
         });

      registerSpecificGetWhere(AttributeDefEnum.atDisplayFormat, new SpecificGetWhere()
         {
            public void get(AppWhere where) { getWhereDisplayFormat(where); }
         });

      registerSpecificGetWhere(AttributeDefEnum.atComputedFieldBasedOn, new SpecificGetWhere()
            {
               public void get (AppWhere where) { getWhereBasedOn(where); }
            });

      registerSpecificGetWhere( AttributeDefEnum.atOperator, new SpecificGetWhere()
            {
               public void get (AppWhere where) { getWhereOperator(where); }
            });

      registerSpecificGetWhere( AttributeDefEnum.atEntity, new SpecificGetWhere()
            {
               public void get (AppWhere where) { getWhereEntity(where); }
            });
   }

   public void initialize()
   {
      // The enable/disable helpers otherwise run only from setters, so a record loaded from
      // storage needs them here to match its stored validation type.
      super.initialize();
      // Enable/Disable Associations and 'fromTo' values
      enableDisableAssociations();
      enableDisableFromToValue();
      enableDisableDefaultShow();
      enableDisableUIItem();

      // Null when the object model has no info for this ID. In that case atOperator and
      // atCalculationValue keep whatever enabled state they had.
      AppAttributeInfo ai = AppObjectModel.getAttributeInfo(getID());
      if(ai != null)
      {
          setEnabled(AttributeDefEnum.atOperator, 
                    !ai.getTypeClass().equals(AppSecundaryCurrency.class));
          setEnabled(AttributeDefEnum.atCalculationValue, 
                    !ai.getTypeClass().equals(AppSecundaryCurrency.class));
      }

      // The name is always derived from the label in getName, so it is never edited directly.
      setReadOnly(AttributeDefEnum.atName, true);
   }

   //Neue getName Methode, die am Attribut den Namen bereitstellt.
   protected Object getName()
   {
      // Resolution order: text from the object model's attribute info, then the dictionary text
      // for the label OID with ampersands removed, then the atText of the label entity. The result
      // is null only if all three give nothing.
      super.afterQuery();

      //the label may have changed, so take the current text from the attribute info
      String label = null;
      AppAttributeInfo attrInfo = AppObjectModel.getAttributeInfo(getID());
      if (attrInfo != null)
      {
         label = attrInfo.getText();
      }

      if (label == null)
      {
         AppOID labelID = getSubOID(AttributeDefEnum.atNameLabel);
         if (labelID != null)
            label = AppUtilities.toCaptionWithoutAmpersand(AppDictionary.getInstance().getLabelText(labelID));

         if (label == null)
         {
            IAppEntity tempAppEntity = getValueAsEntity(AttributeDefEnum.atNameLabel);
            if (tempAppEntity != null)
               label = tempAppEntity.getValueAsString(LocalizableItemDefEnum.atText);
         }
      }
      return label;
   }

   /** Beschraenkt die Labels auf die fuer das Modul gueltigen Module.
    */
   final void getWhereLabel(AppWhere where)
   {
      //Module aus Module holen
      if (getParent() instanceof IAppEntitySet && ((IAppEntitySet)getParent()).getParent() != null)
      {
         // The attribute's parent set belongs to the owning entity-info record, and that record's
         // module is expanded into the list of valid modules. If the attribute is not in such a
         // set, or the set has no owner, no module criterium is added.
         AppOID moduleId =
            ((IAppEntitySet)getParent()).getParent().getSubOID(EntityInfoDefEnum.atModule);
         where.putValue(1,
            new AppCriterium(LabelDefEnum.atModule, ModuleHome.getValidModules(getSession(), moduleId)));
      }
   }

   //WhatsThisHelp muss auch einen Modulebenenscope haben.
   final void getWhereWhatsThisHelp(AppWhere where)
   {
      //Module aus Module holen
      if (getParent() instanceof IAppEntitySet && ((IAppEntitySet)getParent()).getParent() != null)
      {
         // Same module scoping as getWhereLabel, applied to the module attribute of help texts.
         AppOID moduleId =
            ((IAppEntitySet)getParent()).getParent().getSubOID(EntityInfoDefEnum.atModule);
         where.putValue(1,
            new AppCriterium(WhatsThisHelpTextDefEnum.atModule, ModuleHome.getValidModules(getSession(), moduleId)));
      }
   }

   /** Beschraenkt die Attributstypen: fuer neue Custom Fields auf die
   * unterstuetzten Typen, sonst auf die gueltigen Module.
   * @param where Where expression der Attributstypen
   */
   final void getWhereType(AppWhere where)
   {
      //Custom field support
      if(applyCustomFieldLimitations())
         where.putValue(1, new AppCriterium(TopEntityDefEnum.atObjectId, customFieldValidationTypes));
      else
      {
         //Module aus Module holen
         if(getParent() instanceof IAppEntitySet && ((IAppEntitySet)getParent()).getParent() != null)
         {
            // Reached only when the custom-field limitations do not apply. Those limitations take
            // precedence over module scoping.
            AppOID moduleId =
               ((IAppEntitySet)getParent()).getParent().getSubOID(EntityInfoDefEnum.atModule);
            where.putValue(1,
               new AppCriterium(AttributeValidationTypeDefEnum.atModule, ModuleHome.getValidModules(getSession(), moduleId)));
         }
      }
   }

   /** Beschraenkt die UI Items auf die fuer den Attributstyp erlaubten
       und auf die gueltigen Module.
       @param where von AppEntityHome übergeben.
    */
   final void getWhereUIType(AppWhere where)
   {
      //holt den ValidationType des Attributs
      AppOID validationId = getSubOID(AttributeDefEnum.atValidationType);
      // The attribute-type records are loaded with a single selected column, atUiItem, so field 0
      // of each row holds a UI item ID. For example, three matching rows yield a three-element
      // criterium.
      if (validationId != null)
      {
         //sucht jetzt alle passenden UI Elementen raus und setzt diese in
         // dem Where-Clause
         AppRecordset rs;

         rs = getSession().getEntityHome(AppOIDPool.getOID(AttributeTypeDefEnum.enOid))
               .load(new AppAttributeSelection(AttributeTypeDefEnum.atUiItem), 
                     new AppWhere(AttributeTypeDefEnum.atValidationType, validationId));
         Vector validAttrUITypeIDs = new Vector();
         // The index counts the rows, and moveNext advances the cursor, so each pass reads the
         // current row.
         for (int i = 0; i < rs.getRecordCount(); i++)
         {
            //ermittle die entsprechenden IDs
            AppOID oid = AppOIDPool.getOID(rs.getField(0).getLong());
            validAttrUITypeIDs.addElement(oid);
            rs.moveNext();
         }
         //kopiert dies in das OID-Array
         AppOID[] attrUITypeIDs = new AppOID[validAttrUITypeIDs.size()];
         validAttrUITypeIDs.copyInto(attrUITypeIDs);

         where.putValue(1, new AppCriterium(TopEntityDefEnum.atObjectId, attrUITypeIDs));
      } //ohne Validation Type wird nichts angeboten.
      //Default-Wert ist hier -1.
      else
         where.putValue(1, new AppCriterium(TopEntityDefEnum.atObjectId, AppOIDPool.getOID(-1)));

      //Module aus Module uebernehmen
      if (getParent() instanceof IAppEntitySet && ((IAppEntitySet)getParent()).getParent() != null)
      {
         // This module criterium is put at the same index 1 as the type criterium above, on the
         // same where expression.
         AppOID moduleId =
            ((IAppEntitySet)getParent()).getParent().getSubOID(EntityInfoDefEnum.atModule);
         where.putValue(1,
            new AppCriterium(AttributeUiItemDefEnum.atModule, ModuleHome.getValidModules(getSession(), moduleId)));
      }
   }

   /** Beschraenkt die Display Formats auf die des Attributstyps.
    */
   final void getWhereDisplayFormat(AppWhere where)
   {
      // With no validation type set, the where expression is left unrestricted. With a type set,
      // the type info is taken from the object model and each display format index becomes an OID
      // matched against atID. For example, indexes 0 and 2 become OIDs 0 and 2.
      AppOID validationId = getSubOID(AttributeDefEnum.atValidationType);
      if (validationId != null)
      {
         AppAttributeTypeInfo attrType = AppObjectModel.getAttributeTypeInfo(validationId);

         AppDisplayFormat[] displayFormats = attrType.getDisplayFormats();
         AppOID[] result = new AppOID[displayFormats.length];
         for (int i = 0; i < displayFormats.length; i++)
            result[i] = new AppOID(displayFormats[i].getIndex());
         where.putValue(1, new AppCriterium(DisplayFormatDefEnum.atID, result));
      }
   }

   /** Setzt das Label und den Searchcode.
   */
   final void setLabel(Object input)
   {
      // The label is stored first, so setSearchcode reads the new label entity.
      standardSetValue(AttributeDefEnum.atNameLabel, input);
      setSearchcode();
   }

   /** Der Searchcode wird direkt aus dem Language-Attribut gebildet.
    */
   private void setSearchcode()
   {
      // The search code is overwritten only when a label entity with non-null text exists.
      // Clearing the label keeps the previous search code.
      IAppEntity label = getValueAsEntity(AttributeDefEnum.atNameLabel);
      if (label != null)
      {
         String basedOn = label.getValueAsString(LocalizableItemDefEnum.atText);
         if (basedOn != null)
            setValue(AttributeDefEnum.atSearchcode, basedOn, false);
      }
   }

   /**
    * Recomputed on every update, so edits to the label text reach the search code even when
    * atNameLabel itself did not change.
    */
   protected void beforeUpdate()
   {
      super.beforeUpdate();
      
      setSearchcode();
   }
   
   /**
    * The search code is set before verification. An AppException from verifyCustomFieldValues
    * propagates out of beforeInsert.
    */
   protected void beforeInsert()
   {
      super.beforeInsert();
      setSearchcode();

      //Custom field support
      verifyCustomFieldValues();
   }

   /** Prueft EntityTo und Attributstyp eines neuen Custom Fields.
   */
   private void verifyCustomFieldValues()
   {
      // Only for a new custom field under the limitations. It forces show-in-selector on and
      // always-required off, then checks atEntityTo and the validation type against the allowed
      // lists by comparing long values. For example, entityTo 500 passes when the allowed list
      // contains 500.
      if(applyCustomFieldLimitations())
      {
         setValue(AttributeDefEnum.atShowInFieldSelector, Boolean.TRUE);
         setValue(AttributeDefEnum.atAlwaysRequired, Boolean.FALSE);
         AppOID erp = getSubOID(AttributeDefEnum.atEntityTo);
         if(erp != null)
         {
            // The allowed targets are derived from the owning entity stored in atEntity, not from
            // the target itself.
            AppOID masterErps[] = getCustomFieldEntityTos(getSubOID(AttributeDefEnum.atEntity));
            boolean valid = false;
            for (int i = 0; i < masterErps.length; i++)
            {
               if (erp.longValue() == masterErps[i].longValue())
               {
                  valid = true;
                  break;
               }
            }
            if(!valid)
               throw new AppException("Program error, wrong entityTo value:" + erp + " is set for this custom field.");
         }
         AppOID typeID = getSubOID(AttributeDefEnum.atValidationType);
         if(typeID != null)
         {
            boolean valid = false;
            for (int i = 0; i < customFieldValidationTypes.length; i++)
            {
               if (typeID.longValue() == customFieldValidationTypes[i].longValue())
               {
                  valid = true;
                  break;
               }
            }
            if(!valid)
               throw new AppException("Program error, attribute validation type value:" + typeID + " is not supported for a custom field.");
         }
      }
   }

   // Custom field: refresh labels and object model on the client
   protected void afterInsert()
   {
      // Only for a non-computed custom field on the client. The label text is written into the
      // global dictionary, and also into the session dictionary when that is a separate instance.
      // Then the label and entity-info caches are marked stale and the object model is refreshed,
      // so the new attribute and its caption can be resolved without a reload.
      super.afterInsert();
      if(isCustomField() && AppSystem.isClient())
      {
         if(AppCompilerDirectives.DEBUG)
            AppLog.debug("++++++++++++++++ Start Refreshing object model ++++++++++++++++++++++");
         IAppEntity label = getValueAsEntity(AttributeDefEnum.atNameLabel);
         if(label != null)
         {
            String text = label.getValueAsString(LocalizableItemDefEnum.atText);
            AppDictionary.getInstance().putLabelText(label.getID(), text);
            if(AppDictionary.getInstance() != getSession().getDictionary())
               getSession().getDictionary().putLabelText(label.getID(), text);
         }
         AppCacheManager.setAsUnFresh(new AppOID(LabelDefEnum.enOid), false);
         AppCacheManager.setAsUnFresh(new AppOID(EntityInfoDefEnum.enOid), false);
         AppObjectModel.refresh();
         if(AppCompilerDirectives.DEBUG)
            AppLog.debug("++++++++++++++++ Refreshing object model finished ++++++++++++++++++++");
      }
   }

   protected void validateRecord()
   {
      // Runs after the base validation. setRequiredTrue can only turn atAlwaysRequired on, never
      // off.
      super.validateRecord();
      //bei bestimmten UIItem-Typen muss dieser zwingend
      //den Bool-Wert Required um seine Feld-Daten behalten
      setRequiredTrue();
   }

   /** Verfiy the item value.
   */
   final void setItem(Object input)
   {
      //Custom field support
      if(applyCustomFieldLimitations() && input != null)
      {
         // The current target entity is checked against the targets allowed for the incoming
         // entity, which may be passed as an entity or as an AppOID. If the target is not in that
         // list, or the incoming ID is null, atEntityTo is cleared.
         AppOID erp = getSubOID(AttributeDefEnum.atEntityTo);
         if(erp != null){
            AppOID newEntityTo = null;
            if(input instanceof IAppEntity)
               newEntityTo =  ((IAppEntity)input).getID();
            else
               newEntityTo = (AppOID)input;
            boolean valid = false;
            if(newEntityTo != null){
               AppOID masterErps[] = getCustomFieldEntityTos(newEntityTo);
               for (int i = 0; i < masterErps.length; i++)
               {
                  if (erp.longValue() == masterErps[i].longValue())
                  {
                     valid = true;
                     break;
                  }
               }
            }
            if(!valid)
               setValue(AttributeDefEnum.atEntityTo, null, false);
         }
      }
      
      // Stored after the check, so the check above compared against the new entity rather than the
      // old one.
      standardSetValue(AttributeDefEnum.atEntity, input);
   }

   /** Setzt den Attributstyp.
   */
   //Validation Type toggeln und evtl. das default UI Item setzen.
   final void setType(Object input)
   {
      // The type is stored first, because every step below reads it back through getSubOID or
      // getSystemType.
      standardSetValue(AttributeDefEnum.atValidationType, input);
      // Reset the UI item
      setValue(AttributeDefEnum.atUiItem, null, false);
		// Read back after storing, so typeID is the stored OID rather than the raw input object.
		AppOID typeID = getSubOID(AttributeDefEnum.atValidationType);
      //for this validation type the required flag is set by default
      if (typeID != null && typeID.longValue() == 6L)
         setValue(AttributeDefEnum.atAlwaysRequired, Boolean.TRUE);
      //set Required
      setRequiredTrue();
      // Associations
      enableDisableAssociations();
      // These must run after the new type is stored. They read the system type and primitive type
      // of that new type.
      enableDisableFromToValue();
      enableDisableDefaultShow();
      enableDisableUIItem();
      // Reset min value max value.
      standardSetValue(AttributeDefEnum.atFromValue, null);
      standardSetValue(AttributeDefEnum.atToValue, null);
      standardSetValue(AttributeDefEnum.atDisplayFormat, null);
      if (typeID != null)
      {
         // For a new custom field, the UI item comes from the type's default in the object model.
         // A missing default aborts the type change with an AppException.
         if(applyCustomFieldLimitations())
         {
            //Custom Field support, get default UI Item.
            AppUIItemInfo uiItem = getDefaultUIItem();
            if (uiItem == null)
            {
               AppAttributeTypeInfo ati = AppObjectModel.getAttributeTypeInfo(getSubOID(AttributeDefEnum.atValidationType));
               throw new AppException("Program error, no default ui item for validation type:" + ati.getName());
            }
            setValue(AttributeDefEnum.atUiItem, uiItem.getID(), false);
         }
         else
         {
            //set default UI Item
            AppRecordset rs;
            rs = getSession()
                  .getEntityHome(new AppOID(AttributeTypeDefEnum.enOid))
                  .load(new AppAttributeSelection(AttributeTypeDefEnum.atUiItem), new AppWhere(AttributeTypeDefEnum.atValidationType, typeID));
            // Otherwise the first attribute-type record for this validation type supplies the UI
            // item. If setting it throws, the error is swallowed, so the type change still
            // completes without a UI item.
            if (rs.getRecordCount() > 0)
            {
               try
               {
                  setValue(AttributeDefEnum.atUiItem, new AppOID(rs.getField(0).getLong()));
               }
               catch (Throwable e)
               {
               }
            }
         }
      }
   }

   /**
    * Returns null when no validation type is set; otherwise the default UI item from the type's
    * object-model info.
    */
   private AppUIItemInfo getDefaultUIItem()
   {
      AppOID typeID = getSubOID(AttributeDefEnum.atValidationType);
      if(typeID != null)
      {
         AppAttributeTypeInfo ati = AppObjectModel.getAttributeTypeInfo(typeID);
         return ati.getDefaultUIItem();
      }
      return null;
   }

   private void enableDisableAssociations()
   {
      // getSystemType returns 0 when the type cannot be followed, and 0 matches none of the values
      // below, so every association field ends up disabled.
      long typeID = getSystemType();

      boolean enableWhole =
         typeID == 372965377L ||
         typeID == 157308L ||
         typeID == 372965378L;

      setEnabled(AppOIDPool.getOID(AttributeDefEnum.atEntityTo), enableWhole);
      setRequired(AttributeDefEnum.atEntityTo, enableWhole);
      if (!enableWhole)
         try
         {
            setValue(AttributeDefEnum.atEntityTo, null, false);
         }
         catch (Throwable t)
         {
         }

      // Only system type 372965378 enables the parent relation. atDependent is editable only for
      // that type when atWholePart is also set. For example, type 372965377 enables atEntityTo and
      // atWholePart but keeps atDependent read-only.
      boolean enableSub = typeID == 372965378L;
      boolean wholePart = getValueAsBoolean(AttributeDefEnum.atWholePart);
      setReadOnly(AttributeDefEnum.atWholePart, !enableWhole);
      setReadOnly(AttributeDefEnum.atDependent, !(enableSub && wholePart));
      setEnabled(AttributeDefEnum.atRelationToParent, enableSub);
      setRequired(AttributeDefEnum.atRelationToParent, enableSub);
      if (!enableSub)
         try
         {
            setValue(AttributeDefEnum.atRelationToParent, null, false);
         }
         catch (Throwable t)
         {
         }
      //Set AutomaticSubTotals
      if (getEntityState() != 2)
      {
         try
         {
            if (typeID == 372965377L)
            {
               setValue(AttributeDefEnum.atDependent, new Boolean(wholePart), false);
            }
            else if (enableSub && !wholePart)
            {
               setValue(AttributeDefEnum.atDependent, Boolean.FALSE, false);
            }
         }
         catch (Exception ex)
         {
            AppLog.log(ex);
         }
      }
   }

   private void enableDisableFromToValue()
   {
      try
      {
         // From/to values are enabled only for system type 372965384 with primitive type 0.
         // getPrimitiveType also returns 0 on failure, so a failed lookup counts as primitive type
         // 0.
         long typeID = getSystemType();
         long primitiveID = getPrimitiveType();
         if (typeID == 372965384L && primitiveID == 0)
         {
            setEnabled(AppOIDPool.getOID(AttributeDefEnum.atFromValue), true);
            setEnabled(AppOIDPool.getOID(AttributeDefEnum.atToValue), true);
         }
         else
         {
            setEnabled(AppOIDPool.getOID(AttributeDefEnum.atFromValue), false);
            setEnabled(AppOIDPool.getOID(AttributeDefEnum.atToValue), false);
         }
      }
      catch (Exception ex)
      {
         AppLog.log(ex);
      }
   }

   //Enable and Disable the UIType filed
   private void enableDisableUIItem()
   {
      // Under the limitations, once a type is set, the UI item is locked, because setType and
      // setEntityTo choose it automatically.
      AppOID typeID = getSubOID(AttributeDefEnum.atValidationType);

      if(typeID != null && applyCustomFieldLimitations())
         setEnabled(new AppOID(AttributeDefEnum.atUiItem), false);
      else
         setEnabled(new AppOID(AttributeDefEnum.atUiItem), true);
   }

   private long getSystemType()
   {
      try
      {
         // Follows the validation-type entity to its system-type OID. Any exception along that
         // chain returns 0.
         return ((AppOID)getValueAsEntity(AttributeDefEnum.atValidationType).getValue(AttributeValidationTypeDefEnum.atSystemType)).longValue();
      } catch (Exception ex)
      {
        return 0;
      }
   }

   private long getPrimitiveType()
   {      
      try
      {
         // Same chain as getSystemType, reading the primitive type instead. Any exception returns
         // 0.
         return ((AppOID)getValueAsEntity(AttributeDefEnum.atValidationType).getValue(AttributeValidationTypeDefEnum.atPrimitiveType)).longValue();
      }
      catch (Exception ex)
      {
         return 0;
      }
   }

   //Automatisch Required setzen bei bestimmten Systemtypen
   private void setRequiredTrue()
   {
      try
      {
         // Any of these four system types forces atAlwaysRequired to true. Other types leave it as
         // it is, and any exception is ignored.
         long typeID = getSystemType();
         if (typeID == 372965383L ||
            typeID == 372965379L ||
            typeID == 372965382L ||
            typeID == 372965381L)
         {
            standardSetValue(AttributeDefEnum.atAlwaysRequired, new Boolean(true));
         }
      }
      catch (Exception ex)
      {
      }
   }

   /** Beschraenkt die Operatoren fuer Integer- und AppDuration-Attribute.
   */
   final void getWhereOperator(AppWhere where)
   {
	  // Only for attributes of primitive type 1 or of class AppDuration: operator choices are
	  // limited to OIDs 3 and 4. All other attributes leave the where expression unchanged.
	  AppAttributeInfo ai = AppObjectModel.getAttributeInfo(getID());
	  
	  if(ai != null && (ai.getPrimitiveType() == 1 ||
	      ai.getTypeClass().equals(AppDuration.class)))
      {
         if(where == null)
            where = new AppWhere();
		   //Boolschen und MagnitudeOperatoren setzen		   
         AppOID[] op = new AppOID[]{AppOIDPool.getOID(3),AppOIDPool.getOID(4)};
         where.putValue(1, new AppCriterium(TopEntityDefEnum.atObjectId, op));
     }
   }

   /** Die Where-Condition fuer das BasedOn Item.
       Es werden nur Attribute derselben Entity mit passendem Typ zurückgegeben. */
   final void getWhereBasedOn(AppWhere where)
   {
      // Candidates are the other attributes of the same entity, skipping computed custom fields. A
      // candidate qualifies if it has the same primitive type (and, for primitive type 0, the same
      // type class) and is not a secondary currency. An AppCurrency attribute also qualifies when
      // the current attribute is an AppSecundaryCurrency. If nothing qualifies, an empty array is
      // passed.
      AppAttributeInfo currentAttr = AppObjectModel.getAttributeInfo(getID());
      if (currentAttr != null)
      {
         if(where == null)
            where = new AppWhere();
         Vector attrIDs = new Vector();
         AppEntityInfo ei = currentAttr.getEntityInfo();
         AppAttributeInfo[] ais = ei.getAttributes();
         for (int i=0; i < ais.length; i++)
         {
            if (!ais[i].getID().equals(getID()) && !(ais[i].isComputed() && ais[i].isCustomField()))
            {
                if((ais[i].getPrimitiveType() == currentAttr.getPrimitiveType()
                        && (ais[i].getPrimitiveType() != 0 || ais[i].getTypeClass().equals(currentAttr.getTypeClass()))
                        //attributes of type AppSecundaryCurrency are not offered
                        && !ais[i].getTypeClass().equals(AppSecundaryCurrency.class))
                    //an AppSecundaryCurrency attribute may be based on an AppCurrency attribute
                    || (ais[i].getTypeClass().equals(AppCurrency.class)
                        && currentAttr.getTypeClass().equals(AppSecundaryCurrency.class)))
                {
                  attrIDs.addElement(ais[i].getID());
                }
            }
         }
         AppOID[] oids = new AppOID[attrIDs.size()];
         attrIDs.copyInto(oids);
         where.putValue(1, new AppCriterium(TopEntityDefEnum.atObjectId, oids));
      }
   }
   
   final void setWholePart(Object input)
   {
      // Stored first, so enableDisableAssociations reads the new whole-part flag when it decides
      // atDependent's read-only state and default.
      standardSetValue(AttributeDefEnum.atWholePart, input);

      // Associations
      enableDisableAssociations();
   }

   final void setEntityTo(Object input)
   {
      // Under the limitations, a UI item is derived from the new target. If its entity info is
      // known, UI item 78207 is chosen for descendants of the hierarchical custom code or of
      // 2918711391, and 14 for descendants of the ordered custom code or of 2918711384.
      standardSetValue(AttributeDefEnum.atEntityTo, input);

      // Custom field support - if EntityTo is set the system
      // should try to set the UI Item
      AppOID erpId = getSubOID(AttributeDefEnum.atEntityTo);
      if(erpId != null && applyCustomFieldLimitations())
      {
         AppDebug.println("Start setting UI Item for this custom field");
         AppOID uiId = null;
         //try to look for a suitable UIItem from the object model
         AppEntityInfo ei = AppObjectModel.getEntityInfo(erpId);
         if(ei != null)
         {
            if(ei.isInheritedFrom(AppObjectModel.getEntityInfo(CustomCodeHierarchicalDefEnum.enOid))
               ||ei.isInheritedFrom(AppObjectModel.getEntityInfo(2918711391L)))
               uiId = new AppOID(78207);
            else if(ei.isInheritedFrom(AppObjectModel.getEntityInfo(CustomCodeOrderedDefEnum.enOid))
               ||ei.isInheritedFrom(AppObjectModel.getEntityInfo(2918711384L)))
               uiId = new AppOID(14);
         }
         else
         {
            // With no object-model info for the target, its inherited-from entity is taken from
            // the passed entity, or loaded from the repository. Only a direct parent equal to one
            // of the two custom code entities selects a UI item.
            AppOID superErpId = null;
            if(input instanceof IAppEntity) //last chance try to get the super data from the passed info
               superErpId = ((IAppEntity)input).getSubOID(EntityInfoDefEnum.atInheritedFrom);
            if(superErpId == null)//the super was not set in the relation - load it from the repository
            {
               AppDebug.println("Load the super entity from the repository.");
               AppAttributeSelection selection = new AppAttributeSelection(EntityInfoDefEnum.atInheritedFrom);
               IAppEntity relationFrom = getSession().getEntityHome(EntityInfoDefEnum.enOid).open(erpId, selection);
               superErpId = relationFrom.getSubOID(EntityInfoDefEnum.atInheritedFrom);
            }
            if(superErpId != null)
            {
               if(superErpId.equals(CustomCodeHierarchicalDefEnum.enOid))
                  uiId = new AppOID(78207);
               else if(superErpId.equals(CustomCodeOrderedDefEnum.enOid))
                  uiId = new AppOID(14);
            }
         }

         if(uiId == null)
         {
            //take the UI Item of an existing attribute with the same EntityTo
            AppDebug.println("Try to find a suitable UI Item from repository.");
            // Fallback: copy the UI item of an existing attribute that has the same target and
            // validation type 19. The selection order is atEntityTo then atUiItem, so field 1
            // holds the UI item.
            AppEntityHome labelHome = getSession().getEntityHome(AttributeDefEnum.enOid);
            AppAttributeSelection selection = new AppAttributeSelection();
            selection.putValue(AttributeDefEnum.atEntityTo);
            selection.putValue(AttributeDefEnum.atUiItem);
            AppWhere where = new AppWhere(AttributeDefEnum.atEntityTo, erpId);
            where.putValue(1, new AppCriterium(AttributeDefEnum.atValidationType, new AppOID(19)));
            AppRecordset rs = labelHome.load(selection, where);
            if(rs.getRecordCount() > 0)
            {
               rs.moveFirst();
               uiId = new AppOID(rs.getField(1).getLong());
            }
            // The recordset is released whether or not a row was found.
            rs.release();
         }

         if(uiId != null)
         {
            setValue(AttributeDefEnum.atUiItem, uiId);
            AppUIItemInfo uiInfo = AppObjectModel.getUIItemInfo(uiId);
            AppDebug.println("The UI Item of this custom field is set to " + uiInfo.toStringEx());
         }
      }
   }

   /**
   Beschraenkt die EntityTo-Werte: fuer neue Custom Fields auf die erlaubten
   Entities, sonst auf die gueltigen Module.
   *@param where policy der ContextSelection. Return Parameter
   */
   final void getWhereEntityTo(AppWhere where)
   {
      //Custom field support
      if(applyCustomFieldLimitations()){
         // Under the limitations, targets are the ones allowed for the owning entity. An empty
         // list is passed when no owner is set yet.
         AppOID masterEntity = getSubOID(AttributeDefEnum.atEntity);
         AppOID aMasterErps[] = null;
         if(masterEntity == null)
            aMasterErps = new AppOID[]{};
         else
            aMasterErps = getCustomFieldEntityTos(masterEntity);
         where.putValue(1, new AppCriterium(TopEntityDefEnum.atObjectId, aMasterErps));
      }
      //Module aus Module holen
      else if (getParent() instanceof IAppEntitySet
             && getSystemType() == 372965377L
             && ((IAppEntitySet)getParent()).getParent() != null)
      {
         // Module scoping applies only to system type 372965377, and only when the attribute sits
         // in a set with an owner.
         AppOID moduleId =
            ((IAppEntitySet)getParent()).getParent().getSubOID(EntityInfoDefEnum.atModule);
         where.putValue(1,
            new AppCriterium(EntityInfoDefEnum.atModule, ModuleHome.getValidModules(getSession(), moduleId)));
      }
   }

   private static AppOID[] getMasterEntities()
   {
      // Collects the IDs of all object-model entities that report isMaster. Runs only from the
      // static initializer.
      AppList masterAppEntities = new AppList();
      AppEntityInfo allEntities[] = AppObjectModel.getAllEntities();
      for (int i = 0; i < allEntities.length; i++)
      {
         if(allEntities[i].isMaster())
            masterAppEntities.addItem(allEntities[i].getID());
      }
      return (AppOID[])masterAppEntities.getAllItems(AppOID.class);
   }

   private static AppOID[] getCustomFieldValidationTypes()
   {
      AppAttributeTypeInfo allAttrTypes[] = AppObjectModel.getAllAttributeTypes();
      AppList validationTypes = new AppList();
      for (int i = 0; i < allAttrTypes.length; i++)
      {
         if(AppAttributeTypeInfo.isSimpleCustomFieldDataType(allAttrTypes[i]))
            validationTypes.addItem(allAttrTypes[i].getID());
      }
      // OID 19 is added after the filter, so it is always present. It is the same validation type
      // that setEntityTo uses to find a UI item.
      validationTypes.addItem(new AppOID(19));
      return (AppOID[])validationTypes.getAllItems(AppOID.class);
   }

   /**
   Beschraenkt die Relation zum Parent auf die EntityTo und ihre Basis-Entities.
   *@param where policy der ContextSelection. Return Parameter
   */
   final void getWhereRelationToParent(AppWhere where)
   {
      //include all entities the EntityTo inherits from
      try
      {
         // Collects the target and all its ancestors. For example, target C inheriting from B,
         // which inherits from A, gives [C, B, A]. A target unknown to the object model is used on
         // its own. Any exception is swallowed, and the system-type criterium below is still
         // added.
         AppOID erpId = getSubOID(AttributeDefEnum.atEntityTo);
         if (AppObjectModel.getEntityInfo(erpId) != null)
         {
            Vector allErps = new Vector();
            AppOID oneErp = erpId;
            while (oneErp != null)
            {
               allErps.addElement(oneErp);
               AppEntityInfo ei = AppObjectModel.getEntityInfo(oneErp);
               AppAbstractInfo inheritedFrom = ei.getInheritedFromInfo();
               oneErp = (inheritedFrom == null) ? null : inheritedFrom.getID();
            }
            AppOID aMasterErps[] = new AppOID[allErps.size()];
            allErps.copyInto(aMasterErps);
            where.putValue(1, new AppCriterium(AttributeDefEnum.atEntity, aMasterErps));
         }
         else
            where.putValue(1, new AppCriterium(AttributeDefEnum.atEntity, erpId));
      }
      catch(Throwable th){}
      where.putValue(1,
          new AppCriterium(new AppOID[]{AppOIDPool.getOID(AttributeDefEnum.atValidationType),
          AppOIDPool.getOID(AttributeValidationTypeDefEnum.atSystemType)},
                           AppOIDPool.getOID(372965377L)));
   }

   // Custom field
   protected void afterCreate()
   {
      // Defaults are applied only to records that are not new custom fields at creation time.
      super.afterCreate();
      //default values unless this is a new custom field
      if(!applyCustomFieldLimitations())
      {
         // Only attributes that are not new custom fields get these defaults; for a new custom
         // field, verifyCustomFieldValues sets 71495 on insert instead.
         setValue(AttributeDefEnum.atShowInFieldSelector, new Boolean(true), false);
         setValue(AttributeDefEnum.atCustomField, new Boolean(false), false);
      }
   }

   
   // Custom field
   protected void afterUpdate()
   {
      // Copies the saved values into the cached attribute info, so the object model reflects the
      // update without a refresh. Min and max are copied only when they are Integers, and the
      // label only when it is set. The display format becomes -1 when its ID is not a Number.
      super.afterUpdate();
      AppAttributeInfo ai = AppObjectModel.getAttributeInfo(getID());
      if(ai != null)
      {
         //min value max value can be integers
         Object minVal = getValue(AttributeDefEnum.atFromValue);
         if(minVal instanceof Integer)
            ai.setMinValue((Integer)minVal);
         Object maxVal = getValue(AttributeDefEnum.atToValue);
         if(maxVal instanceof Integer)
            ai.setMaxValue((Integer)maxVal);            

         Object showInFieldSelector = getValue(AttributeDefEnum.atShowInFieldSelector);
         if(showInFieldSelector instanceof Boolean)
         {
            ai.setShowInFieldSelector(((Boolean)showInFieldSelector).booleanValue());
         }
         Object activateCustomField = getValue(AttributeDefEnum.atCustomFieldActivate);
         if(activateCustomField instanceof Boolean)
            ai.setActivateCustomField(((Boolean)activateCustomField));
         Object enableForAllCategories = getValue(AttributeDefEnum.atEnableForAllCategories);
         if(enableForAllCategories instanceof Boolean)
            ai.setEnableCustomFieldForAllCategories(((Boolean)enableForAllCategories));
         
         AppOID label = getSubOID(AttributeDefEnum.atNameLabel);
         if(label != null)
         {
            ai.setNameLabel(label);
         }
         Object dt = getValueAsEntity(AttributeDefEnum.atDisplayFormat);
         if(dt instanceof IAppEntity)
         {
            Object value = ((IAppEntity)dt).getValue(DisplayFormatDefEnum.atID);
            if(value instanceof Number)
               ai.setDisplayFormat(((Number)value).intValue());
            else
               ai.setDisplayFormat(-1);
         }
      }
   }
   
   /*** enables the specific controls for custom fields after the first query
    */
   final Object enableDisableActivate()
   {
      // The custom field flag is cast to Boolean; when it is false, both dependent flags are disabled
      // and cleared, but only if 1080295428 was set.
      Object customFieldValue = getObject(AppOIDPool.getOID(AttributeDefEnum.atCustomField));
      // A null flag leaves both dependent fields untouched. Otherwise they are enabled only when
      // it is true, and if it is false while activate is set, both are cleared.
      if(customFieldValue != null)
      {
         //enable all custom field properties
         boolean customField = ((Boolean)customFieldValue).booleanValue();   
         setEnabled(AttributeDefEnum.atCustomFieldActivate, customField);
         setEnabled(AttributeDefEnum.atEnableForAllCategories, customField);
         
         //disable all custom field properties - uncheck the propertries
         boolean activate = getValueAsBoolean(AttributeDefEnum.atCustomFieldActivate);   
         if ( !customField && activate)
         {
            //uncheck the state if we fail the custom field criterium
            setValue(AttributeDefEnum.atCustomFieldActivate, new Boolean(false), false);
            setValue(AttributeDefEnum.atEnableForAllCategories, new Boolean(false), false);
         }
      }
      return customFieldValue;
   }

   final Object enableDisableDefaultShow()
   {
      // Default show is enabled only when always-required is true and the primitive type is 2.
      // When always-required is false, a set default-show is cleared. When always-required is
      // unset, default show is disabled.
      Object alwaysRequiredValue = getObject(AppOIDPool.getOID(AttributeDefEnum.atAlwaysRequired));
      if(alwaysRequiredValue != null)
      {
         //enable the default show check box only for this primitive type
         boolean alwaysRequired = ((Boolean)alwaysRequiredValue).booleanValue();   
         boolean ofPrimitiveType2 = getPrimitiveType() == 2L ? true:false;
         
         setEnabled(AttributeDefEnum.atDefaultShowAttribute, alwaysRequired && ofPrimitiveType2);
         
         //disable all custom field properties - uncheck the propertries
         boolean defaultShow = getValueAsBoolean(AttributeDefEnum.atDefaultShowAttribute);   
         if ( !alwaysRequired && defaultShow)
         {
            //uncheck the state if we fail the custom field criterium
            setValue(AttributeDefEnum.atDefaultShowAttribute, new Boolean(false), false);
         }
      }else{
         setEnabled(AttributeDefEnum.atDefaultShowAttribute, false);
      }
      return alwaysRequiredValue;
   }
   
   final void setMinValue(Object minValue)
   {
      // The new minimum is checked against the stored maximum before it is stored, so a rejected
      // value never reaches storage. For example, min 10 with max 5 throws.
      if(minValue != null)
      {
          Integer maxValue = (Integer)getValue(AttributeDefEnum.atToValue);
          Integer min = (Integer)minValue;
          checkMinMaxValue(min,maxValue);
      }
      standardSetValue(AttributeDefEnum.atFromValue, minValue);
   }
   
   final void setMaxValue(Object maxValue)
   {
      // Mirror of setMinValue: the new maximum is checked against the stored minimum before it is
      // stored.
      if(maxValue != null)
      {
          Integer max = (Integer)maxValue;
          Integer minValue = (Integer)getValue(AttributeDefEnum.atFromValue);
          checkMinMaxValue(minValue,max);
      }
      standardSetValue(AttributeDefEnum.atToValue, maxValue);
   }
   
   private void checkMinMaxValue(Integer min,Integer max)
   {
      // A missing bound on either side always passes, and equal bounds are accepted. Only max
      // below min raises the message.
      if(max != null && min != null && max.intValue() < min.intValue())
         throw AppMsg.create(281478833045505l);
   }
   
   final void setDefaultShowAttribute(Object value)
   {
      // Setting true clears the flag on every other sibling in the parent set, compared by ID, so
      // at most one sibling holds it afterwards. Each sibling is opened, edited and has its
      // changes transferred separately.
      standardSetValue(AttributeDefEnum.atDefaultShowAttribute, value);
      boolean set = ((Boolean)value).booleanValue();
      if(set){
         // go through the attributes and look for DefaultShow checked
         // if set delete it only one attributeCF can be set DefaultShow ckecked
         IAppEntitySet att = (IAppEntitySet)this.getParent();
         AppOID[] oid = att.getIdList();
         for(int i=0; i<oid.length; i++){
            if(!(oid[i].longValue() == getID().longValue())){
               // go through all others 
               IAppEntity o = att.open(oid[i]);
               boolean show = 
               o.getValueAsBoolean(AttributeDefEnum.atDefaultShowAttribute);
               if(show){
                  o.beginEdit();
                  o.setValue(AttributeDefEnum.atDefaultShowAttribute, new Boolean(false), false);
                  o.transferChanges();
               }
            }
         }
      }   
   }
   
   final void setDefaultOrdering(Object value)
   {
      // Same uniqueness rule as setDefaultShowAttribute, applied to the ordering flag.
      standardSetValue(AttributeDefEnum.atOrdering, value);
      boolean set = ((Boolean)value).booleanValue();
      if(set){
         // go through the attributes and look for DefaultOrdering checked
         // if set delete it only one attributeCF can be set DefaultOrdering ckecked
         IAppEntitySet att = (IAppEntitySet)this.getParent();
         AppOID[] oid = att.getIdList();
         for(int i=0; i<oid.length; i++){
            if(!(oid[i].longValue() == getID().longValue())){
               // go through all others 
               IAppEntity o = att.open(oid[i]);
               boolean order = o.getValueAsBoolean(AttributeDefEnum.atOrdering);
               if(order){
                  o.beginEdit();
                  o.setValue(AttributeDefEnum.atOrdering, new Boolean(false), false);
                  o.transferChanges();
               }
            }
         }
      }   
   }
   
   //check if it is a custom Field
   private boolean isCustomField(){
      // A computed attribute never counts as a custom field here, even when its custom-field flag
      // is set.
      boolean isCustomfield = getValueAsBoolean(AttributeDefEnum.atCustomField);
      boolean isComput      = getValueAsBoolean(AttributeDefEnum.atComputed);
      if(isCustomfield && !isComput)
         return true;
      return false;
   }
   
   final void getWhereEntity(AppWhere where)
   {
      //Limits the attribute scope to only master tables
      if(applyCustomFieldLimitations())
         where.putValue(1, new AppCriterium(TopEntityDefEnum.atObjectId, masterEntityIDs));
   }
   
   private AppOID[] getCustomFieldEntityTos(AppOID input){
      // Merges the regular and custom-field attributes of the entity. Each non-aggregation
      // reference of system type 372965377 contributes its target, unless the target is abstract
      // or only-one-ref. All custom code entities are added as well, with duplicates skipped. For
      // example, references to X and Y plus custom codes Y and Z give [X, Y, Z].
      AppEntityInfo ei  = AppObjectModel.getEntityInfo(input);
      AppAttributeInfo ais[] = ei.getAttributes();
      AppAttributeInfo aisCF[] = ei.getCustomFieldAttributes();
      AppAttributeInfo allAttr[] = new AppAttributeInfo[ais.length+aisCF.length];
      System.arraycopy(ais,0,allAttr,0,ais.length);
      System.arraycopy(aisCF,0,allAttr,ais.length,aisCF.length);
      AppList entityTos = new AppList();
      for(int i = 0; i < allAttr.length; i++)
      {
         AppAttributeInfo ai = allAttr[i];
         if(ai.getAttributeTypeInfo().getSystemType() == 372965377L
            && !ai.isAggregation())
         {
            AppEntityInfo eiTo = ai.getEntityToInfo();
            if(!eiTo.isAbstract() && !AppEntityInfo.isOnlyOneRefEntity(eiTo)
            && !entityTos.containsItem(eiTo.getID()))
               entityTos.addItem(eiTo.getID());
         }
         
      }
      AppOID attCFCustomCodes[] = findCustomCodes();
      for(int i = 0; i < attCFCustomCodes.length; i++)
      {
         if(!entityTos.containsItem(attCFCustomCodes[i]))
            entityTos.addItem(attCFCustomCodes[i]);
      }
      
      return (AppOID[])entityTos.getAllItems(AppOID.class);
   }
   
   private AppOID[] findCustomCodes(){
      // Finds entity-info records whose inherited-from value matches either custom code entity,
      // using criterium operator 8. The attribute selection is empty, since only the ID list is
      // used.
      AppEntityHome entHome = getSession().getEntityHome(EntityInfoDefEnum.enOid);
      AppWhere where = new AppWhere();
      AppCriterium crit = new AppCriterium();
      crit.setCriteriumOperator(8);
      AppOID[] oids = {new AppOID(CustomCodeHierarchicalDefEnum.enOid), new AppOID(CustomCodeOrderedDefEnum.enOid)};
      crit.putValue(EntityInfoDefEnum.atInheritedFrom,oids);
      where.putValue(1, crit);
      AppAttributeSelection attrSel = new AppAttributeSelection();
      IAppEntitySet rs = entHome.find(attrSel, where, false);
      return rs.getIdList();
   }
   
   /**
    * Checks whether the custom field limitations apply.
    * 
    * @return true if the current role is a system administrator but not an
    *         application designer and this is a new custom field
    */
	private boolean applyCustomFieldLimitations()
	{
		// Evaluated afresh on every call from the role and the current flags, so the restrictions
		// follow edits to atCustomField and atComputed while the record is still new.
		return 
		    getSession().getRoleInfo().isSystemAdministrator() 
			&& !AppRoleInfo.isApplicationDesigner()
            && isCustomField() && isNew();
	}
}
