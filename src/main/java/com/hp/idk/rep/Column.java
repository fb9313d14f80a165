/*
 * Repository entity that describes one table column. register routes edits of name, primary key,
 * attribute and target column through custom setters, and narrows the lookup choices for
 * attribute, target column and entity reference. Picking an attribute derives defaults for the
 * name, primary key flag, entity reference and target column. Names are capped at 30 characters.
 * The static entityReference is shared by every instance: validateRecord writes it and afterCreate
 * copies it into each new column.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.AttributeDefEnum;
import com.hp.ifc.rep.AppRepEnum.AttributeValidationTypeDefEnum;
import com.hp.ifc.rep.AppRepEnum.ColumnDefEnum;
import com.hp.ifc.rep.AppRepEnum.EntityInfoDefEnum;
import com.hp.ifc.rep.AppRepEnum.KernelCodeDefEnum;
import com.hp.ifc.rep.AppRepEnum.TableDefDefEnum;
import com.hp.ifc.rep.AppRepEnum.TopEntityDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.SpecificGetWhere;
import com.hp.ifc.wf.SpecificSet;

public class Column extends Entity {
	
	    public static final String REVISION="$Revision: 44 $";
		/**
		 * Static, so the value from the last column that passed validation is seen by every later
		 * new column.
		 */
		private static AppOID entityReference;


		
	  /**
	   * The where-builders add criteria when candidates for that attribute are listed, and the
	   * specific sets replace the plain store for those four attributes.
	   */
	  public void register(){
		super.register();

		registerSpecificGetWhere(ColumnDefEnum.atEntityReference,
				                   new SpecificGetWhere()
				                   { public void get (AppWhere where) { getWhereEntityReference(where);}}
				                   );

		registerSpecificGetWhere(ColumnDefEnum.atColumnTo,
				                   new SpecificGetWhere()
				                   { public void get (AppWhere where) { getWhereColumnTo(where);}} 
				                   );

		registerSpecificGetWhere(ColumnDefEnum.atAttribute,
				                   new SpecificGetWhere()
				                   { public void get (AppWhere where) { getWhereAttribute(where);}} 
				                   );


		// Specific Sets
		registerSpecificSet( ColumnDefEnum.atColumnTo, 
				               new SpecificSet() 
				                { public void set ( Object value ) { setColumnTo(value); }} 
				                );
		registerSpecificSet( ColumnDefEnum.atAttribute, 
				               new SpecificSet() 
				                { public void set ( Object value ) { setAttributeColumn(value); }} 
				                );
		registerSpecificSet( ColumnDefEnum.atName, 
				               new SpecificSet() 
				                { public void set ( Object value ) { setColumnName(value); }} 
				                );
		registerSpecificSet( ColumnDefEnum.atPrimaryKey, 
				               new SpecificSet() 
				                { public void set ( Object value ) { setPrimaryKey(value); }} 
				                );
			
		
	}
	 
	 protected void validateRecord(){
		super.validateRecord(); 
		 String colName=this.getValueAsString(ColumnDefEnum.atName);
		  // A name longer than 30 characters is rejected before entityReference is updated, so a
		  // failing column does not change what new columns inherit.
		  if (colName.length()>30){
			   throw AppMsg.create(281478832521221L, new Integer(30));
		   }		
			entityReference=this.getSubOID(ColumnDefEnum.atEntityReference);
	}

	public void initialize(){
		super.initialize();
		enableDisableColumnTo();
	}

	protected void afterCreate(){
		super.afterCreate();
		// A new column starts with the table acronym plus underscore, for example "cus_" for
		// acronym "CUS".
		setValue(ColumnDefEnum.atName,getAcronym()+'_');
		
		// Reuse the entity reference of the last validated column
		if (entityReference!=null)
			setValue(ColumnDefEnum.atEntityReference,entityReference,false);
	}

	
	/**
	 * Walks from the column to its set and then to the owning table. Any null on that path is
	 * caught and gives "", so names then begin with "_".
	 */
	private String getAcronym(){
	    try{
		   return ((String)((IAppEntitySet)getParent()).getParent().getValue(TableDefDefEnum.atAcronym)).toLowerCase();
		}
		catch(java.lang.NullPointerException e){
	       return "";	
		}	
	}


	final void setColumnName(final Object name){		
		if (null != name){
		   // A space anywhere in the name, the first character included, is rejected.
		   if (((String)name).toLowerCase().indexOf(" ")>=0){
			   throw AppMsg.create(15L,this.getID(),new AppOID[]{AppOIDPool.getOID(ColumnDefEnum.atName)});
		   }
		   standardSetValue(ColumnDefEnum.atName, name);
		}
		else
		   standardSetValue(ColumnDefEnum.atName, null);
	}
	
	
	/**
	 * Stores the value first. When it is true, each other column in the same parent set that holds
	 * the flag is opened, edited and has its changes transferred with the flag false, so this
	 * column stays the only primary key in the set.
	 */
	final void setPrimaryKey(final Object primaryKey){		
		standardSetValue(ColumnDefEnum.atPrimaryKey, primaryKey);
		if ((Boolean)primaryKey){
		   IAppEntitySet colSet=(IAppEntitySet)getParent();
		   AppOID[] ids=colSet.getIdList();
		   for (int i=0;i<ids.length;i++)
			   if (ids[i].longValue()!=this.getID().longValue()){
                  IAppEntity col=colSet.open(ids[i]);
                   if (col.getValueAsBoolean(ColumnDefEnum.atPrimaryKey)){
                	   col.beginEdit();
                	   col.setValue(ColumnDefEnum.atPrimaryKey,new Boolean(false));
                	   col.transferChanges();
                       }
                 }	   
		  }
	}




	
	final void setAttributeColumn(Object attribute){
    	// Each derivation step below sits in its own catch-all, so a failure in one step does not
    	// stop the later ones.
    	standardSetValue(ColumnDefEnum.atAttribute, attribute);
    	// A cleared attribute gives the name a new column starts with; the lookups below are
    	// skipped when attribute is null.
    	String attr=attribute!=null?(String)getValueAsEntity(ColumnDefEnum.atAttribute).getValue(AttributeDefEnum.atName):"";
    	// For example, acronym "cus" and attribute "FirstName" give "cus_firstname", which getName
    	// cuts to 30 characters.
    	String columnName=getAcronym()+"_"+attr.toLowerCase();
    	
    	
    	try{
 	     setValue(ColumnDefEnum.atName,getName(columnName),false);    		
    	}
    	catch(Throwable th){
    		;
    	}

    	// The primary key flag and target column are reset before being derived again from the new
    	// attribute.
    	try{
    	   setValue(ColumnDefEnum.atPrimaryKey,Boolean.FALSE,false);
    	}
    	catch(Throwable th){
    	   ;		
    	}

    	
    	try {
    		setValue(ColumnDefEnum.atColumnTo, null, false);    		
    	}
    	catch(Throwable th){
    	}
    	
    	
    	try {
    		 if (attribute!=null){
    	     AppAttributeInfo ai=AppObjectModel.getAttributeInfo(this.getSubOID(ColumnDefEnum.atAttribute));
      	     if (ai!=null){
      	        // For system type 372965377L the name gets an "_oid" suffix, for example
      	        // "cus_owner_oid".
      	        if (ai.getSystemType()==372965377L){
      	    	   attr=ai.getName().toLowerCase();
      	    	   setValue(ColumnDefEnum.atName,getName(getAcronym()+"_"+attr+"_oid"),false);
      	    	}
      	        else
      	           setValue(ColumnDefEnum.atName,getName(getAcronym()+"_"+ai.getName().toLowerCase()),false);
      	    	
      	    	AppOID entityToId=ai.getEntityInfo().getID();
      	    	// The entity reference is only set for concrete entities
      	    	if (!ai.getEntityInfo().isAbstract())
      	     	   setValue(ColumnDefEnum.atEntityReference,entityToId,false);
      	    	
      	    	// System type 372965381L makes the column a primary key named acronym plus "_oid".
      	    	// This name replaces the one set above and does not pass through getName.
      	    	if (ai.getSystemType()==372965381L){
      	     	   setValue(ColumnDefEnum.atPrimaryKey,Boolean.TRUE,false);
      	     	   setValue(ColumnDefEnum.atName,getAcronym()+"_oid",false);
      	    	}
      	        else if (ai.getSystemType()==372965379L){
      	             setValue(ColumnDefEnum.atName,getAcronym()+"_lockseq",false);
          		}       	      	     	    	

      	        // When the attribute points to another entity, the home is searched for
      	        // primary-key columns bound to the object-id attribute that reference that target
      	        // entity. Exactly one match becomes the target column, after the field is enabled.
      	        // Otherwise a fixed column OID is used when the target inherits from the kernel
      	        // code entity or is a code entity.
      	        if (ai.getEntityToInfo()!=null){
      	        	AppEntityHome home=this.getHome();
      	        	AppAttributeSelection preLoadSelection=new AppAttributeSelection(TopEntityDefEnum.atObjectId);
      	        	AppWhere selectionWhere=new AppWhere();
      	        	// All three criteria go into group 1 of the same where.
      	        	selectionWhere.putValue(1,new AppCriterium(ColumnDefEnum.atAttribute,AppOIDPool.getOID(TopEntityDefEnum.atObjectId)) );
       	     	    selectionWhere.putValue(1,new AppCriterium(ColumnDefEnum.atPrimaryKey,Boolean.TRUE) );
    	     	    selectionWhere.putValue(1,new AppCriterium(ColumnDefEnum.atEntityReference,ai.getEntityToInfo().getID()) );
      	        	
    	     	    AppOID[] pkTags=home.find(preLoadSelection, selectionWhere).getIdList();
      	        	if (pkTags!=null && pkTags.length==1){
    		            this.setEnabled(ColumnDefEnum.atColumnTo, true);
    		            this.setValue(ColumnDefEnum.atColumnTo, pkTags[0],false);
        	    	}
      	            else {
	        	    	if (ai.getEntityToInfo().isInheritedFrom(AppObjectModel.getEntityInfo(AppOIDPool.getOID(KernelCodeDefEnum.enOid)))){
        				    setValue(ColumnDefEnum.atColumnTo,AppOIDPool.getOID(281480896315418L),false);
	        	    	}
               	        else if (ai.getEntityToInfo().isCode()){
        				    setValue(ColumnDefEnum.atColumnTo,AppOIDPool.getOID(559218699L),false);
	        	    	}

      	            }
      	      	} //if (ai.getEntityToInfo()!=null)
      	      }  //if (ai!=null)
    		 } //if (attribute!=null) 
    	}
    	catch(Throwable th){
    	}    	
     	// Runs after all the steps, so the enabled state of the target column follows the stored
     	// attribute even when an earlier step threw.
     	enableDisableColumnTo(); 

	 }

     /**
      * Offers only attributes whose validation system type is in the fixed list and that are not
      * computed. When the column sits in a set owned by a table, they are also limited to entities
      * in the modules ModuleHome reports as valid for that table's module.
      */
     final void getWhereAttribute(AppWhere where){
    	 where.putValue(1,new AppCriterium(     	
    		new AppOID[]{AppOIDPool.getOID(AttributeDefEnum.atValidationType),AppOIDPool.getOID(AttributeValidationTypeDefEnum.atSystemType)},
      		new AppOID[]{AppOIDPool.getOID(372965382L),AppOIDPool.getOID(372965379L),AppOIDPool.getOID(372965381L),
            		     AppOIDPool.getOID(372965383L),AppOIDPool.getOID(372965384L),AppOIDPool.getOID(372965380L),
        				 AppOIDPool.getOID(372965385L),AppOIDPool.getOID(157308L),AppOIDPool.getOID(372965377L)
		}));
    	 
    	 if (getParent() instanceof IAppEntitySet){
    	 if (((IAppEntitySet)getParent()).getParent()!=null){
    		 AppOID model=((IAppEntitySet)getParent()).getParent().getSubOID(TableDefDefEnum.atModule);
    		 where.putValue(1,new AppCriterium(new long[]{AttributeDefEnum.atEntity,EntityInfoDefEnum.atModule},ModuleHome.getValidModules(this.getSession(),model)));

    	 }
    	 }
    	 
    	 where.putValue(1,new AppCriterium(AttributeDefEnum.atComputed,Boolean.FALSE));
     }
     
     /**
      * Stores the target and then renames this column to acronym, underscore and the target's
      * name. If the lookup fails, for example because the target was cleared, the name is left as
      * it was.
      */
     final void setColumnTo(Object cValue){
    	 standardSetValue(ColumnDefEnum.atColumnTo,cValue);
    	 try {
    	    String colName=(String)getValueAsEntity(ColumnDefEnum.atColumnTo).getValue(ColumnDefEnum.atName);
    	    setValue(ColumnDefEnum.atName,getName(getAcronym()+"_"+colName));
    	 } catch (Exception e){
    		 ;
    	 }    	  
     }
     
     /**
      * For example, a 35-character name keeps its first 30 characters, and null is returned
      * unchanged.
      */
     private String getName(final String name){
    	 if (name!=null && name.length()>30)
    		return name.substring(0,30);
    	 return name;
     }
     
     /**
      * Only primary-key columns are offered as targets, limited to tables in valid modules when
      * the owning table is known.
      */
     final void getWhereColumnTo(AppWhere where){
    	 where.putValue(1,new AppCriterium(new AppOID[]{AppOIDPool.getOID(ColumnDefEnum.atPrimaryKey)},new Boolean(true)));
    	 if (getParent() instanceof IAppEntitySet){
    	 if (((IAppEntitySet)getParent()).getParent()!=null){
    		 AppOID model=((IAppEntitySet)getParent()).getParent().getSubOID(TableDefDefEnum.atModule);
    		 where.putValue(1,new AppCriterium(new long[]{ColumnDefEnum.atTable,TableDefDefEnum.atModule},ModuleHome.getValidModules(this.getSession(),model)));

    	 }
    	 }
     }     
     
     /**
      * Adds a module filter only when the column sits in a set with an owning table. Otherwise the
      * where is left unchanged.
      */
     final void getWhereEntityReference(AppWhere where){
    	 if (getParent() instanceof IAppEntitySet){
        	 if (((IAppEntitySet)getParent()).getParent()!=null){
        		 AppOID model=((IAppEntitySet)getParent()).getParent().getSubOID(TableDefDefEnum.atModule);
        	     where.putValue(1,new AppCriterium(EntityInfoDefEnum.atModule,ModuleHome.getValidModules(this.getSession(),model)));
        	 }
    	 }
     }           
     
     /**
      * The target column field is enabled only for attributes of system type 372965377L. When no
      * attribute info is found, the enabled state is not changed.
      */
     private void enableDisableColumnTo(){
    	 AppOID afid=getSubOID(ColumnDefEnum.atAttribute);
    	 AppAttributeInfo ai=AppObjectModel.getAttributeInfo(afid); 
    	 if (ai!=null){
    	    this.setEnabled(ColumnDefEnum.atColumnTo,ai.getSystemType()==372965377L);    		 
    	  }
      }  

     
}
