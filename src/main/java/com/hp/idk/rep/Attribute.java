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
    * Both static arrays are built once, when the class is first loaded, from the object model as
    * it is at that moment; custom field entities and types added later are not reflected until the
    * class is reloaded.
    */
   private static AppOID[] masterEntityIDs = getMasterEntities();
   private static AppOID[] customFieldValidationTypes = getCustomFieldValidationTypes();
   public final static String REVISION = "$Revision: 85 $";

   public Attribute()
   {
   }

   public void register()
   {
      super.register();
      registerSpecificSet(1043L,
            new SpecificSet()
            {
               public void set(Object item) { setItem(item); }
            });
      //registrieren der setType() Funktion
      registerSpecificSet(281478372131283L,
            new SpecificSet()
            {
               public void set(Object type) { setType(type); }
            });
      registerSpecificSet(236781571L,
            new SpecificSet()
            {
               public void set(Object label) { setLabel(label); }
            });
      registerSpecificSet(329580550L,
            new SpecificSet()
            {
               public void set(Object value) { setDefaultShowAttribute(value); }
            });
      registerSpecificSet(329580551L,
            new SpecificSet()
            {
               public void set(Object value) { setDefaultOrdering(value); }
            });
      registerSpecificSet(10412L,
            new SpecificSet()
            {
               public void set(Object value) { setMinValue(value); }
            });
      registerSpecificSet(10413L,
            new SpecificSet()
            {
               public void set(Object value) { setMaxValue(value); }
            });
      registerSpecificSet(281478380519520L,
            new SpecificSet()
            {
               public void set(Object value) { setWholePart(value); }
            });
      registerSpecificSet(281478380519522L,
            new SpecificSet()
            {
               public void set(Object value) { setEntityTo(value); }
            });
      registerSpecificGet(369245L,
            new SpecificGet()
            {
               public Object get() { return enableDisableDefaultShow(); }
            });

      registerSpecificGet(1080295425L,
            new SpecificGet()
            {
               public Object get() { return enableDisableActivate(); }
            });
      
      registerSpecificGet(1042L,
            new SpecificGet()
            {
               public Object get() { return getName(); }
            });

      registerSpecificGetWhere(281478380519522L, new SpecificGetWhere()
         {
            public void get(AppWhere where) { getWhereEntityTo(where); }
         });

      registerSpecificGetWhere(281478380519524L, new SpecificGetWhere()
         {
            public void get(AppWhere where) { getWhereRelationToParent(where); }
         });
      
      registerSpecificGetWhere(281478372131285L, new SpecificGetWhere()
         {
            public void get(AppWhere where) { getWhereUIType(where); }
         });
      
      registerSpecificGetWhere(281478372131283L, new SpecificGetWhere()
         {
            public void get(AppWhere where) { getWhereType(where); }
         });

      registerSpecificGetWhere(236781571L, new SpecificGetWhere()
         {
            public void get(AppWhere where) { getWhereLabel(where); }
         });

      registerSpecificGetWhere(10414L, new SpecificGetWhere()
         {
            public void get(AppWhere where) { getWhereWhatsThisHelp(where); }
         });

      registerSpecificGetWhere(352039L, new SpecificGetWhere()
         {
            public void get(AppWhere where) { getWhereDisplayFormat(where); }
         });

      registerSpecificGetWhere(281484035489799L, new SpecificGetWhere()
            {
               public void get (AppWhere where) { getWhereBasedOn(where); }
            });

      registerSpecificGetWhere( 281484041126182L, new SpecificGetWhere()
            {
               public void get (AppWhere where) { getWhereOperator(where); }
            });

      registerSpecificGetWhere( 1043L, new SpecificGetWhere()
            {
               public void get (AppWhere where) { getWhereEntity(where); }
            });
   }

   public void initialize()
   {
      super.initialize();
      // Enable/Disable Associations and 'fromTo' values
      enableDisableAssociations();
      enableDisableFromToValue();
      enableDisableDefaultShow();
      enableDisableUIItem();

      AppAttributeInfo ai = AppObjectModel.getAttributeInfo(getID());
      if(ai != null)
      {
          setEnabled(281484041126182L, 
                    !ai.getTypeClass().equals(AppSecundaryCurrency.class));
          setEnabled(281484041126184L, 
                    !ai.getTypeClass().equals(AppSecundaryCurrency.class));
      }

      setReadOnly(1042L, true);
   }

   //Neue getName Methode, die am Attribut den Namen bereitstellt.
   protected Object getName()
   {
      // afterQuery of the superclass runs first on every read of the name.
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
         AppOID labelID = getSubOID(236781571L);
         if (labelID != null)
            label = AppUtilities.toCaptionWithoutAmpersand(AppDictionary.getInstance().getLabelText(labelID));

         if (label == null)
         {
            IAppEntity tempAppEntity = getValueAsEntity(236781571L);
            if (tempAppEntity != null)
               label = tempAppEntity.getValueAsString(281478465519712L);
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
         AppOID moduleId =
            ((IAppEntitySet)getParent()).getParent().getSubOID(281478384844902L);
         where.putValue(1,
            new AppCriterium(281478410076297L, ModuleHome.getValidModules(getSession(), moduleId)));
      }
   }

   //WhatsThisHelp muss auch einen Modulebenenscope haben.
   final void getWhereWhatsThisHelp(AppWhere where)
   {
      //Module aus Module holen
      if (getParent() instanceof IAppEntitySet && ((IAppEntitySet)getParent()).getParent() != null)
      {
         AppOID moduleId =
            ((IAppEntitySet)getParent()).getParent().getSubOID(281478384844902L);
         where.putValue(1,
            new AppCriterium(281478410666439L, ModuleHome.getValidModules(getSession(), moduleId)));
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
         where.putValue(1, new AppCriterium(21L, customFieldValidationTypes));
      else
      {
         //Module aus Module holen
         if(getParent() instanceof IAppEntitySet && ((IAppEntitySet)getParent()).getParent() != null)
         {
            AppOID moduleId =
               ((IAppEntitySet)getParent()).getParent().getSubOID(281478384844902L);
            where.putValue(1,
               new AppCriterium(281478410076294L, ModuleHome.getValidModules(getSession(), moduleId)));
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
      AppOID validationId = getSubOID(281478372131283L);
      // Without a validation type the criterion holds only the OID -1, so no UI item is offered.
      if (validationId != null)
      {
         //sucht jetzt alle passenden UI Elementen raus und setzt diese in
         // dem Where-Clause
         AppRecordset rs;

         rs = getSession().getEntityHome(AppOIDPool.getOID(211))
               .load(new AppAttributeSelection(2113L), 
                     new AppWhere(2112L, validationId));
         Vector validAttrUITypeIDs = new Vector();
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

         where.putValue(1, new AppCriterium(21, attrUITypeIDs));
      } //ohne Validation Type wird nichts angeboten.
      //Default-Wert ist hier -1.
      else
         where.putValue(1, new AppCriterium(21, AppOIDPool.getOID(-1)));

      //Module aus Module uebernehmen
      if (getParent() instanceof IAppEntitySet && ((IAppEntitySet)getParent()).getParent() != null)
      {
         AppOID moduleId =
            ((IAppEntitySet)getParent()).getParent().getSubOID(281478384844902L);
         where.putValue(1,
            new AppCriterium(281478410076293L, ModuleHome.getValidModules(getSession(), moduleId)));
      }
   }

   /** Beschraenkt die Display Formats auf die des Attributstyps.
    */
   final void getWhereDisplayFormat(AppWhere where)
   {
      AppOID validationId = getSubOID(281478372131283L);
      if (validationId != null)
      {
         AppAttributeTypeInfo attrType = AppObjectModel.getAttributeTypeInfo(validationId);

         // Assumes that a type which is set always has attribute type info; the display formats
         // are matched by their index.
         AppDisplayFormat[] displayFormats = attrType.getDisplayFormats();
         AppOID[] result = new AppOID[displayFormats.length];
         for (int i = 0; i < displayFormats.length; i++)
            result[i] = new AppOID(displayFormats[i].getIndex());
         where.putValue(1, new AppCriterium(351478L, result));
      }
   }

   /** Setzt das Label und den Searchcode.
   */
   final void setLabel(Object input)
   {
      standardSetValue(236781571L, input);
      setSearchcode();
   }

   /** Der Searchcode wird direkt aus dem Language-Attribut gebildet.
    */
   private void setSearchcode()
   {
      IAppEntity label = getValueAsEntity(236781571L);
      if (label != null)
      {
         String basedOn = label.getValueAsString(281478465519712L);
         if (basedOn != null)
            setValue(281479513112702L, basedOn, false);
      }
   }

   protected void beforeUpdate()
   {
      super.beforeUpdate();
      
      setSearchcode();
   }
   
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
      // Runs from beforeInsert only, after setSearchcode; throwing an AppException here aborts the
      // insert of a new custom field with an invalid EntityTo or attribute type.
      if(applyCustomFieldLimitations())
      {
         // A new custom field always gets 71495 set to true and the required flag 369245 set to
         // false, whatever the user entered.
         setValue(71495L, Boolean.TRUE);
         setValue(369245L, Boolean.FALSE);
         AppOID erp = getSubOID(281478380519522L);
         if(erp != null)
         {
            // The master entity (1043) decides which EntityTo values are allowed; this is the same
            // list that getWhereEntityTo offers, so a value picked from the selection always
            // passes.
            AppOID masterErps[] = getCustomFieldEntityTos(getSubOID(1043L));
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
         AppOID typeID = getSubOID(281478372131283L);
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
      super.afterInsert();
      if(isCustomField() && AppSystem.isClient())
      {
         if(AppCompilerDirectives.DEBUG)
            AppLog.debug("++++++++++++++++ Start Refreshing object model ++++++++++++++++++++++");
         IAppEntity label = getValueAsEntity(236781571L);
         if(label != null)
         {
            String text = label.getValueAsString(281478465519712L);
            AppDictionary.getInstance().putLabelText(label.getID(), text);
            if(AppDictionary.getInstance() != getSession().getDictionary())
               getSession().getDictionary().putLabelText(label.getID(), text);
         }
         AppCacheManager.setAsUnFresh(new AppOID(205L), false);
         AppCacheManager.setAsUnFresh(new AppOID(102L), false);
         AppObjectModel.refresh();
         if(AppCompilerDirectives.DEBUG)
            AppLog.debug("++++++++++++++++ Refreshing object model finished ++++++++++++++++++++");
      }
   }

   protected void validateRecord()
   {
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
         // Changing the master entity of a custom field can make an already chosen EntityTo
         // invalid; in that case the EntityTo is cleared before the item itself is stored.
         AppOID erp = getSubOID(281478380519522L);
         if(erp != null){
            AppOID newEntityTo = null;
            // The input arrives either as an entity or as a bare AppOID; any other type fails on
            // the cast.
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
            // A null input never reaches this point, but a non-null entity whose ID is null leaves
            // valid false, so the EntityTo is cleared.
            if(!valid)
               setValue(281478380519522L, null, false);
         }
      }
      
      standardSetValue(1043L, input);
   }

   /** Setzt den Attributstyp.
   */
   //Validation Type toggeln und evtl. das default UI Item setzen.
   final void setType(Object input)
   {
      // Order matters: the type is stored first because every later step reads it back through
      // getSubOID and getSystemType.
      standardSetValue(281478372131283L, input);
      // Reset the UI item
      setValue(281478372131285L, null, false);
		AppOID typeID = getSubOID(281478372131283L);
      //for this validation type the required flag is set by default
      if (typeID != null && typeID.longValue() == 6L)
         setValue(369245L, Boolean.TRUE);
      //set Required
      setRequiredTrue();
      // Associations
      enableDisableAssociations();
      enableDisableFromToValue();
      enableDisableDefaultShow();
      enableDisableUIItem();
      // Reset min value max value.
      standardSetValue(10412, null);
      standardSetValue(10413, null);
      standardSetValue(352039, null);
      if (typeID != null)
      {
         if(applyCustomFieldLimitations())
         {
            //Custom Field support, get default UI Item.
            AppUIItemInfo uiItem = getDefaultUIItem();
            // For a new custom field a default UI item is mandatory; a type without one aborts the
            // change with an AppException.
            if (uiItem == null)
            {
               AppAttributeTypeInfo ati = AppObjectModel.getAttributeTypeInfo(getSubOID(281478372131283L));
               throw new AppException("Program error, no default ui item for validation type:" + ati.getName());
            }
            setValue(281478372131285L, uiItem.getID(), false);
         }
         else
         {
            //set default UI Item
            AppRecordset rs;
            // Outside the custom field limits, the first record found among the UI items allowed
            // for this type becomes the default; a failure while setting it is ignored and the UI
            // item stays empty.
            rs = getSession()
                  .getEntityHome(new AppOID(211))
                  .load(new AppAttributeSelection(2113L), new AppWhere(2112L, typeID));
            if (rs.getRecordCount() > 0)
            {
               try
               {
                  setValue(281478372131285L, new AppOID(rs.getField(0).getLong()));
               }
               catch (Throwable e)
               {
               }
            }
         }
      }
   }

   private AppUIItemInfo getDefaultUIItem()
   {
      AppOID typeID = getSubOID(281478372131283L);
      if(typeID != null)
      {
         AppAttributeTypeInfo ati = AppObjectModel.getAttributeTypeInfo(typeID);
         return ati.getDefaultUIItem();
      }
      return null;
   }

   private void enableDisableAssociations()
   {
      // getSystemType returns 0 when no type is set, so all three flags below come out false and
      // every association field is disabled and cleared.
      long typeID = getSystemType();

      boolean enableWhole =
         typeID == 372965377L ||
         typeID == 157308L ||
         typeID == 372965378L;

      setEnabled(AppOIDPool.getOID(281478380519522L), enableWhole);
      setRequired(281478380519522L, enableWhole);
      // Clearing may throw while the entity is not editable; that failure is ignored so the
      // enabled and required state is still updated.
      if (!enableWhole)
         try
         {
            setValue(281478380519522L, null, false);
         }
         catch (Throwable t)
         {
         }

      boolean enableSub = typeID == 372965378L;
      boolean wholePart = getValueAsBoolean(281478380519520L);
      setReadOnly(281478380519520L, !enableWhole);
      setReadOnly(281478380519521L, !(enableSub && wholePart));
      setEnabled(281478380519524L, enableSub);
      setRequired(281478380519524L, enableSub);
      if (!enableSub)
         try
         {
            setValue(281478380519524L, null, false);
         }
         catch (Throwable t)
         {
         }
      //Set AutomaticSubTotals
      if (getEntityState() != 2)
      {
         try
         {
            // Example: for system type 372965377 the subtotal flag copies WholePart, so WholePart
            // true gives true; for 372965378 with WholePart false it is forced to false.
            if (typeID == 372965377L)
            {
               setValue(281478380519521L, new Boolean(wholePart), false);
            }
            else if (enableSub && !wholePart)
            {
               setValue(281478380519521L, Boolean.FALSE, false);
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
         long typeID = getSystemType();
         long primitiveID = getPrimitiveType();
         // Min and max are only editable for system type 372965384 whose primitive type is 0; a
         // missing type also yields 0 but fails the first test.
         if (typeID == 372965384L && primitiveID == 0)
         {
            setEnabled(AppOIDPool.getOID(10412), true);
            setEnabled(AppOIDPool.getOID(10413), true);
         }
         else
         {
            setEnabled(AppOIDPool.getOID(10412), false);
            setEnabled(AppOIDPool.getOID(10413), false);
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
      AppOID definedUIItem = getSubOID(281478372131283L);

      // For a new custom field that already has a type, the UI item is chosen by the code and
      // cannot be edited.
      if(definedUIItem != null && applyCustomFieldLimitations())
         setEnabled(new AppOID(281478372131285L), false);
      else
         setEnabled(new AppOID(281478372131285L), true);
   }

   private long getSystemType()
   {
      try
      {
         // Any failure along the chain, including a missing type (null) or a value that is not an
         // AppOID, is mapped to 0, so callers treat 0 as "no type".
         return ((AppOID)getValueAsEntity(281478372131283L).getValue(373358604L)).longValue();
      } catch (Exception ex)
      {
        return 0;
      }
   }

   private long getPrimitiveType()
   {      
      try
      {
         return ((AppOID)getValueAsEntity(281478372131283L).getValue(1065L)).longValue();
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
         long typeID = getSystemType();
         // For these system types the required flag is forced to true; the flag is never cleared
         // here for other types.
         if (typeID == 372965383L ||
            typeID == 372965379L ||
            typeID == 372965382L ||
            typeID == 372965381L)
         {
            standardSetValue(369245L, new Boolean(true));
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
	  AppAttributeInfo ai = AppObjectModel.getAttributeInfo(getID());
	  
	  // Only attributes of primitive type 1 or of class AppDuration get a restricted operator
	  // list; for all others the where clause is left as it came in.
	  if(ai != null && (ai.getPrimitiveType() == 1 ||
	      ai.getTypeClass().equals(AppDuration.class)))
      {
         // A new AppWhere created here is only a local object, so the caller does not see it.
         if(where == null)
            where = new AppWhere();
		   //Boolschen und MagnitudeOperatoren setzen		   
         AppOID[] op = new AppOID[]{AppOIDPool.getOID(3),AppOIDPool.getOID(4)};
         where.putValue(1, new AppCriterium(21, op));
     }
   }

   /** Die Where-Condition fuer das BasedOn Item.
       Es werden nur Attribute derselben Entity mit passendem Typ zurückgegeben. */
   final void getWhereBasedOn(AppWhere where)
   {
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
            // The attribute itself and computed custom fields are never offered as a base.
            if (!ais[i].getID().equals(getID()) && !(ais[i].isComputed() && ais[i].isCustomField()))
            {
                // Example: a secondary-currency attribute may be based on an AppCurrency
                // attribute, even though their type classes differ; other attributes need the same
                // primitive type and, for primitive type 0, the same type class.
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
         where.putValue(1, new AppCriterium(21, oids));
      }
   }
   
   final void setWholePart(Object input)
   {
      standardSetValue(281478380519520L, input);

      // Associations
      enableDisableAssociations();
   }

   final void setEntityTo(Object input)
   {
      standardSetValue(281478380519522L, input);

      // Custom field support - if EntityTo is set the system
      // should try to set the UI Item
      AppOID erpId = getSubOID(281478380519522L);
      if(erpId != null && applyCustomFieldLimitations())
      {
         AppDebug.println("Start setting UI Item for this custom field");
         AppOID uiId = null;
         //try to look for a suitable UIItem from the object model
         AppEntityInfo ei = AppObjectModel.getEntityInfo(erpId);
         if(ei != null)
         {
            // The UI item follows from the EntityTo's inheritance: one pair of base entities gives
            // UI item 78207, the other pair gives 14.
            if(ei.isInheritedFrom(AppObjectModel.getEntityInfo(633318811041876L))
               ||ei.isInheritedFrom(AppObjectModel.getEntityInfo(2918711391L)))
               uiId = new AppOID(78207);
            else if(ei.isInheritedFrom(AppObjectModel.getEntityInfo(633318811041872L))
               ||ei.isInheritedFrom(AppObjectModel.getEntityInfo(2918711384L)))
               uiId = new AppOID(14);
         }
         else
         {
            AppOID superErpId = null;
            // If the EntityTo is not in the object model yet, its super entity (1023) is taken
            // from the passed entity or, failing that, loaded from the repository.
            if(input instanceof IAppEntity) //last chance try to get the super data from the passed info
               superErpId = ((IAppEntity)input).getSubOID(1023);
            if(superErpId == null)//the super was not set in the relation - load it from the repository
            {
               AppDebug.println("Load the super entity from the repository.");
               AppAttributeSelection selection = new AppAttributeSelection(1023);
               IAppEntity relationFrom = getSession().getEntityHome(102).open(erpId, selection);
               superErpId = relationFrom.getSubOID(1023);
            }
            if(superErpId != null)
            {
               if(superErpId.equals(633318811041876L))
                  uiId = new AppOID(78207);
               else if(superErpId.equals(633318811041872L))
                  uiId = new AppOID(14);
            }
         }

         // Last resort: the UI item of any existing attribute with the same EntityTo and type 19
         // is reused; only the first record is taken.
         if(uiId == null)
         {
            //take the UI Item of an existing attribute with the same EntityTo
            AppDebug.println("Try to find a suitable UI Item from repository.");
            AppEntityHome labelHome = getSession().getEntityHome(104);
            AppAttributeSelection selection = new AppAttributeSelection();
            selection.putValue(281478380519522L);
            selection.putValue(281478372131285L);
            AppWhere where = new AppWhere(281478380519522L, erpId);
            where.putValue(1, new AppCriterium(281478372131283L, new AppOID(19)));
            AppRecordset rs = labelHome.load(selection, where);
            if(rs.getRecordCount() > 0)
            {
               rs.moveFirst();
               uiId = new AppOID(rs.getField(1).getLong());
            }
            // The recordset is released on both the found and the empty path.
            rs.release();
         }

         if(uiId != null)
         {
            setValue(281478372131285L, uiId);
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
         AppOID masterEntity = getSubOID(1043L);
         AppOID aMasterErps[] = null;
         // With no master entity set, an empty list is put into the criterion.
         if(masterEntity == null)
            aMasterErps = new AppOID[]{};
         else
            aMasterErps = getCustomFieldEntityTos(masterEntity);
         where.putValue(1, new AppCriterium(21, aMasterErps));
      }
      //Module aus Module holen
      else if (getParent() instanceof IAppEntitySet
             && getSystemType() == 372965377L
             && ((IAppEntitySet)getParent()).getParent() != null)
      {
         AppOID moduleId =
            ((IAppEntitySet)getParent()).getParent().getSubOID(281478384844902L);
         where.putValue(1,
            new AppCriterium(281478384844902L, ModuleHome.getValidModules(getSession(), moduleId)));
      }
   }

   private static AppOID[] getMasterEntities()
   {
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
      // Type 19 is always added on top of the simple data types; it is the type used for custom
      // field associations when looking up the UI item in setEntityTo.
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
         AppOID erpId = getSubOID(281478380519522L);
         // The EntityTo and every entity it inherits from are offered, walking up the inheritance
         // chain until an entity has no parent.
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
            where.putValue(1, new AppCriterium(1043L, aMasterErps));
         }
         else
            where.putValue(1, new AppCriterium(1043L, erpId));
      }
      catch(Throwable th){}
      where.putValue(1,
          new AppCriterium(new AppOID[]{AppOIDPool.getOID(281478372131283L),
          AppOIDPool.getOID(373358604L)},
                           AppOIDPool.getOID(372965377L)));
   }

   // Custom field
   protected void afterCreate()
   {
      super.afterCreate();
      //default values unless this is a new custom field
      if(!applyCustomFieldLimitations())
      {
         // Only attributes that are not new custom fields get these defaults; for a new custom
         // field, verifyCustomFieldValues sets 71495 on insert instead.
         setValue(71495L, new Boolean(true), false);
         setValue(1080295425L, new Boolean(false), false);
      }
   }

   
   // Custom field
   protected void afterUpdate()
   {
      super.afterUpdate();
      AppAttributeInfo ai = AppObjectModel.getAttributeInfo(getID());
      if(ai != null)
      {
         //min value max value can be integers
         Object minVal = getValue(10412L);
         // Only Integer min and max values are copied to the attribute info; other values leave it
         // unchanged.
         if(minVal instanceof Integer)
            ai.setMinValue((Integer)minVal);
         Object maxVal = getValue(10413L);
         if(maxVal instanceof Integer)
            ai.setMaxValue((Integer)maxVal);            

         Object showInFlyer = getValue(71495L);
         if(showInFlyer instanceof Boolean)
         {
            ai.setShowInFieldSelector(((Boolean)showInFlyer).booleanValue());
         }
         Object activateCustomField = getValue(1080295428L);
         if(activateCustomField instanceof Boolean)
            ai.setActivateCustomField(((Boolean)activateCustomField));
         Object enableForAllCategories = getValue(69471L);
         if(enableForAllCategories instanceof Boolean)
            ai.setEnableCustomFieldForAllCategories(((Boolean)enableForAllCategories));
         
         AppOID label = getSubOID(236781571L);
         if(label != null)
         {
            ai.setNameLabel(label);
         }
         Object dt = getValueAsEntity(352039);
         // A display format whose index is not a number is stored as -1.
         if(dt instanceof IAppEntity)
         {
            Object value = ((IAppEntity)dt).getValue(351478);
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
      // The activate flag is cast to Boolean; when it is false, both dependent flags are disabled
      // and cleared, but only if 1080295428 was set.
      Object isActivate = getObject(AppOIDPool.getOID(1080295425l));
      if(isActivate != null)
      {
         //enable all custom field properties
         boolean customField = ((Boolean)isActivate).booleanValue();   
         setEnabled(1080295428l, customField);
         setEnabled(69471, customField);
         
         //disable all custom field properties - uncheck the propertries
         boolean activate = getValueAsBoolean(1080295428l);   
         if ( !customField && activate)
         {
            //uncheck the state if we fail the custom field criterium
            setValue(1080295428, new Boolean(false), false);
            setValue(69471, new Boolean(false), false);
         }
      }
      return isActivate;
   }

   final Object enableDisableDefaultShow()
   {
      Object showDefaultValue = getObject(AppOIDPool.getOID(369245l));
      if(showDefaultValue != null)
      {
         //enable the default show check box only for this primitive type
         boolean defaultShow = ((Boolean)showDefaultValue).booleanValue();   
         // The default show box is only enabled for primitive type 2 when the required flag is
         // set; without a required flag it is always disabled.
         boolean primiteType = getPrimitiveType() == 2L ? true:false;
         
         setEnabled(329580550l, defaultShow && primiteType);
         
         //disable all custom field properties - uncheck the propertries
         boolean defaultS = getValueAsBoolean(329580550l);   
         if ( !defaultShow && defaultS)
         {
            //uncheck the state if we fail the custom field criterium
            setValue(329580550, new Boolean(false), false);
         }
      }else{
         setEnabled(329580550l, false);
      }
      return showDefaultValue;
   }
   
   final void setMinValue(Object minValue)
   {
      if(minValue != null)
      {
          // The counterpart is read as Integer; a stored value of another type fails with a
          // ClassCastException.
          Integer maxValue = (Integer)getValue(10413);
          Integer min = (Integer)minValue;
          checkMinMaxValue(min,maxValue);
      }
      standardSetValue(10412, minValue);
   }
   
   final void setMaxValue(Object maxValue)
   {
      if(maxValue != null)
      {
          Integer max = (Integer)maxValue;
          Integer minValue = (Integer)getValue(10412);
          checkMinMaxValue(minValue,max);
      }
      standardSetValue(10413, maxValue);
   }
   
   /**
    * A null min or max skips the check; only a max lower than the min raises the message, so equal
    * values are accepted.
    */
   private void checkMinMaxValue(Integer min,Integer max)
   {
      if(max != null && min != null && max.intValue() < min.intValue())
         throw AppMsg.create(281478833045505l);
   }
   
   final void setDefaultShowAttribute(Object value)
   {
      standardSetValue(329580550l, value);
      // A null value fails here with a NullPointerException after it has already been stored.
      boolean set = ((Boolean)value).booleanValue();
      // Only one attribute of the parent set may keep this flag; every other attribute that has it
      // is edited and cleared, and the change is transferred immediately.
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
               o.getValueAsBoolean(329580550l);
               if(show){
                  o.beginEdit();
                  o.setValue(329580550, new Boolean(false), false);
                  o.transferChanges();
               }
            }
         }
      }   
   }
   
   final void setDefaultOrdering(Object value)
   {
      standardSetValue(329580551l, value);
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
               boolean order = o.getValueAsBoolean(329580551l);
               if(order){
                  o.beginEdit();
                  o.setValue(329580551, new Boolean(false), false);
                  o.transferChanges();
               }
            }
         }
      }   
   }
   
   //check if it is a custom Field
   private boolean isCustomField(){
      // A custom field counts only when its flag 1080295425 is set and it is not computed (1047);
      // a computed custom field is treated as a plain attribute here.
      boolean isCustomfield = getValueAsBoolean(1080295425l);
      boolean isComput      = getValueAsBoolean(1047L);
      if(isCustomfield && !isComput)
         return true;
      return false;
   }
   
   final void getWhereEntity(AppWhere where)
   {
      //Limits the attribute scope to only master tables
      if(applyCustomFieldLimitations())
         where.putValue(1, new AppCriterium(21, masterEntityIDs));
   }
   
   private AppOID[] getCustomFieldEntityTos(AppOID input){
      AppEntityInfo ei  = AppObjectModel.getEntityInfo(input);
      AppAttributeInfo ais[] = ei.getAttributes();
      AppAttributeInfo aisCF[] = ei.getCustomFieldAttributes();
      // Regular and custom field attributes are both scanned; each target entity is listed once,
      // followed by the custom code entities that are not already in the list.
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
            // Abstract entities and entities that isOnlyOneRefEntity accepts are never offered as
            // targets.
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
      AppEntityHome entHome = getSession().getEntityHome(102);
      AppWhere where = new AppWhere();
      AppCriterium crit = new AppCriterium();
      // Operator 8 is applied with both custom code base entities as the values for the super
      // entity 1023.
      crit.setCriteriumOperator(8);
      AppOID[] oids = {new AppOID(633318811041876l), new AppOID(633318811041872l)};
      crit.putValue(1023,oids);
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
		// All four conditions must hold, so an application designer is never limited, and an
		// existing custom field is only limited while it is still new; isNew() decides whether the
		// limits stop applying after the first insert.
		return 
		    getSession().getRoleInfo().isSystemAdministrator() 
			&& !AppRoleInfo.isApplicationDesigner()
            && isCustomField() && isNew();
	}
}
