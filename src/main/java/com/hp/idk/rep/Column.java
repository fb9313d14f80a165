package com.hp.idk.rep;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.rep.AppObjectModel;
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
		private static AppOID entityReference;


		
	  public void register(){
		super.register();

		// Each id gets one filter or setter, so the form routes reads and writes of that attribute
		// through the methods below.
		registerSpecificGetWhere(1055L,
				                   new SpecificGetWhere()
				                   { public void get (AppWhere where) { getWhereEntityReference(where);}}
				                   );

		registerSpecificGetWhere(1081L,
				                   new SpecificGetWhere()
				                   { public void get (AppWhere where) { getWhereColumnTo(where);}} 
				                   );

		registerSpecificGetWhere(1054L,
				                   new SpecificGetWhere()
				                   { public void get (AppWhere where) { getWhereAttribute(where);}} 
				                   );


		// Specific Sets
		registerSpecificSet( 1081L, 
				               new SpecificSet() 
				                { public void set ( Object value ) { setColumnTo(value); }} 
				                );
		registerSpecificSet( 1054L, 
				               new SpecificSet() 
				                { public void set ( Object value ) { setAttributeColumn(value); }} 
				                );
		registerSpecificSet( 1052L, 
				               new SpecificSet() 
				                { public void set ( Object value ) { setColumnName(value); }} 
				                );
		registerSpecificSet( 329580546L, 
				               new SpecificSet() 
				                { public void set ( Object value ) { setPrimaryKey(value); }} 
				                );
			
		
	}
	 
	 protected void validateRecord(){
		super.validateRecord(); 
		 String colName=this.getValueAsString(1052L);
		  // Names longer than 30 characters are rejected here; getName trims derived names to this
		  // same limit.
		  if (colName.length()>30){
			   throw AppMsg.create(281478832521221L, new Integer(30));
		   }		
			// The reference is held in a static field, so every Column in the process shares the
			// last validated value, which afterCreate copies into new columns.
			entityReference=this.getSubOID(1055L);
	}

	public void initialize(){
		super.initialize();
		enableDisableColumnTo();
	}

	protected void afterCreate(){
		super.afterCreate();
		// A new column's name starts as the lower-case acronym plus '_', for example "abc_".
		setValue(1052L,getAcronym()+'_');
		
		// Reuse the entity reference of the last validated column
		if (entityReference!=null)
			setValue(1055L,entityReference,false);
	}

	
	private String getAcronym(){
	    try{
		   // Any missing parent or acronym gives an empty prefix instead of an error.
		   return ((String)((IAppEntitySet)getParent()).getParent().getValue(10310L)).toLowerCase();
		}
		catch(java.lang.NullPointerException e){
	       return "";	
		}	
	}


	final void setColumnName(final Object name){		
		if (null != name){
		   // A space anywhere in the name, the first character included, is rejected.
		   if (((String)name).toLowerCase().indexOf(" ")>=0){
			   throw AppMsg.create(15L,this.getID(),new AppOID[]{AppOIDPool.getOID(1052L)});
		   }
		   standardSetValue(1052L, name);
		}
		else
		   standardSetValue(1052L, null);
	}
	
	
	final void setPrimaryKey(final Object primaryKey){		
		standardSetValue(329580546L, primaryKey);
		// Only one column in the set stays the primary key: turning it on here clears the flag on
		// every other column. A null value throws on unboxing.
		if ((Boolean)primaryKey){
		   IAppEntitySet colSet=(IAppEntitySet)getParent();
		   AppOID[] ids=colSet.getIdList();
		   for (int i=0;i<ids.length;i++)
			   if (ids[i].longValue()!=this.getID().longValue()){
                  IAppEntity col=colSet.open(ids[i]);
                   if (col.getValueAsBoolean(329580546L)){
                	   col.beginEdit();
                	   col.setValue(329580546L,new Boolean(false));
                	   col.transferChanges();
                       }
                 }	   
		  }
	}




	
	final void setAttributeColumn(Object attribute){
    	standardSetValue(1054L, attribute);
    	// A cleared attribute gives the name a new column starts with; the lookups below are
    	// skipped when attribute is null.
    	String attr=attribute!=null?(String)getValueAsEntity(1054L).getValue(1042L):"";
    	String columnName=getAcronym()+"_"+attr.toLowerCase();
    	
    	
    	// Each derived value is set on its own, and a failure is swallowed, so one bad step does
    	// not stop the rest.
    	try{
 	     setValue(1052L,getName(columnName),false);    		
    	}
    	catch(Throwable th){
    		;
    	}

    	try{
    	   setValue(329580546L,Boolean.FALSE,false);
    	}
    	catch(Throwable th){
    	   ;		
    	}

    	
    	try {
    		setValue(1081L, null, false);    		
    	}
    	catch(Throwable th){
    	}
    	
    	
    	try {
    		 if (attribute!=null){
    	     AppAttributeInfo ai=AppObjectModel.getAttributeInfo(this.getSubOID(1054L));
      	     if (ai!=null){
      	        // Relationship attributes get an "_oid" suffix, for example acronym "abc" and
      	        // attribute "Owner" give "abc_owner_oid".
      	        if (ai.getSystemType()==372965377L){
      	    	   attr=ai.getName().toLowerCase();
      	    	   setValue(1052L,getName(getAcronym()+"_"+attr+"_oid"),false);
      	    	}
      	        else
      	           setValue(1052L,getName(getAcronym()+"_"+ai.getName().toLowerCase()),false);
      	    	
      	    	AppOID entityToId=ai.getEntityInfo().getID();
      	    	// The entity reference is only set for concrete entities
      	    	if (!ai.getEntityInfo().isAbstract())
      	     	   setValue(1055L,entityToId,false);
      	    	
      	    	// This type makes the column the primary key named acronym plus "_oid"; the type
      	    	// below names it acronym plus "_lockseq". Both replace the name set just above.
      	    	if (ai.getSystemType()==372965381L){
      	     	   setValue(329580546L,Boolean.TRUE,false);
      	     	   setValue(1052L,getAcronym()+"_oid",false);
      	    	}
      	        else if (ai.getSystemType()==372965379L){
      	             setValue(1052L,getAcronym()+"_lockseq",false);
          		}       	      	     	    	

      	        if (ai.getEntityToInfo()!=null){
      	        	AppEntityHome home=this.getHome();
      	        	AppAttributeSelection preLoadSelection=new AppAttributeSelection(21L);
      	        	AppWhere selectionWhere=new AppWhere();
      	        	selectionWhere.putValue(1,new AppCriterium(1054L,AppOIDPool.getOID(21L)) );
       	     	    // All three criteria use key 1, so what the where holds depends on how
       	     	    // AppWhere.putValue handles a repeated key.
       	     	    selectionWhere.putValue(1,new AppCriterium(329580546L,Boolean.TRUE) );
    	     	    selectionWhere.putValue(1,new AppCriterium(1055L,ai.getEntityToInfo().getID()) );
      	        	
    	     	    AppOID[] pkTags=home.find(preLoadSelection, selectionWhere).getIdList();
      	        	// The primary key column is filled in only when exactly one match is found;
      	        	// otherwise a default is chosen by the target entity's kind.
      	        	if (pkTags!=null && pkTags.length==1){
    		            this.setEnabled(1081L, true);
    		            this.setValue(1081L, pkTags[0],false);
        	    	}
      	            else {
	        	    	if (ai.getEntityToInfo().isInheritedFrom(AppObjectModel.getEntityInfo(AppOIDPool.getOID(281480895201281L)))){
        				    setValue(1081L,AppOIDPool.getOID(281480896315418L),false);
	        	    	}
               	        else if (ai.getEntityToInfo().isCode()){
        				    setValue(1081L,AppOIDPool.getOID(559218699L),false);
	        	    	}

      	            }
      	      	} //if (ai.getEntityToInfo()!=null)
      	      }  //if (ai!=null)
    		 } //if (attribute!=null) 
    	}
    	catch(Throwable th){
    	}    	
     	// Runs even if the steps above failed, so the enabled state of 1081 always follows the
     	// current attribute.
     	enableDisableColumnTo(); 

	 }

     final void getWhereAttribute(AppWhere where){
    	 where.putValue(1,new AppCriterium(     	
    		new AppOID[]{AppOIDPool.getOID(281478372131283L),AppOIDPool.getOID(373358604L)},
      		new AppOID[]{AppOIDPool.getOID(372965382L),AppOIDPool.getOID(372965379L),AppOIDPool.getOID(372965381L),
            		     AppOIDPool.getOID(372965383L),AppOIDPool.getOID(372965384L),AppOIDPool.getOID(372965380L),
        				 AppOIDPool.getOID(372965385L),AppOIDPool.getOID(157308L),AppOIDPool.getOID(372965377L)
		}));
    	 
    	 if (getParent() instanceof IAppEntitySet){
    	 // The module filter is added only when the set has a parent; otherwise only the type and
    	 // non-computed criteria apply.
    	 if (((IAppEntitySet)getParent()).getParent()!=null){
    		 AppOID model=((IAppEntitySet)getParent()).getParent().getSubOID(281478410076295L);
    		 where.putValue(1,new AppCriterium(new long[]{1043L,281478384844902L},ModuleHome.getValidModules(this.getSession(),model)));

    	 }
    	 }
    	 
    	 where.putValue(1,new AppCriterium(1047L,Boolean.FALSE));
     }
     
     final void setColumnTo(Object cValue){
    	 standardSetValue(1081L,cValue);
    	 try {
    	    // A null value or a cast failure leaves the name unchanged because the exception is
    	    // swallowed.
    	    String colName=(String)getValueAsEntity(1081L).getValue(1052L);
    	    setValue(1052L,getName(getAcronym()+"_"+colName));
    	 } catch (Exception e){
    		 ;
    	 }    	  
     }
     
     private String getName(final String name){
    	 // Cuts to the 30-character limit that validateRecord checks; null passes through.
    	 if (name!=null && name.length()>30)
    		return name.substring(0,30);
    	 return name;
     }
     
     final void getWhereColumnTo(AppWhere where){
    	 where.putValue(1,new AppCriterium(new AppOID[]{AppOIDPool.getOID(329580546L)},new Boolean(true)));
    	 if (getParent() instanceof IAppEntitySet){
    	 if (((IAppEntitySet)getParent()).getParent()!=null){
    		 AppOID model=((IAppEntitySet)getParent()).getParent().getSubOID(281478410076295L);
    		 where.putValue(1,new AppCriterium(new long[]{1053L,281478410076295L},ModuleHome.getValidModules(this.getSession(),model)));

    	 }
    	 }
     }     
     
     final void getWhereEntityReference(AppWhere where){
    	 if (getParent() instanceof IAppEntitySet){
        	 if (((IAppEntitySet)getParent()).getParent()!=null){
        		 AppOID model=((IAppEntitySet)getParent()).getParent().getSubOID(281478410076295L);
        	     where.putValue(1,new AppCriterium(281478384844902L,ModuleHome.getValidModules(this.getSession(),model)));
        	 }
    	 }
     }           
     
     private void enableDisableColumnTo(){
    	 AppOID afid=getSubOID(1054L);
    	 AppAttributeInfo ai=AppObjectModel.getAttributeInfo(afid); 
    	 if (ai!=null){
    	    // The target column is editable only for relationship attributes; with no attribute
    	    // info the state is left as it was.
    	    this.setEnabled(1081L,ai.getSystemType()==372965377L);    		 
    	  }
      }  

     
}
