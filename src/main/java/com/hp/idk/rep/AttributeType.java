/*
 * Registers where-clause callbacks on two reference attributes of an attribute type, so the
 * selectable validation types and UI items are limited to the modules valid for the attribute
 * type's own module.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.AttributeTypeDefEnum;
import com.hp.ifc.rep.AppRepEnum.AttributeUiItemDefEnum;
import com.hp.ifc.rep.AppRepEnum.AttributeValidationTypeDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.SpecificGetWhere;

public class AttributeType extends Entity {
	public static final String REVISION = "$Revision: 15 $";
        
	public AttributeType()
	{
		super();
	}
	
   	public void register()
   	{
       	// The base registrations run first, and these two callbacks are added on top of them.
       	super.register();

        // Each callback adds a criterion under key 1 of the supplied AppWhere, limiting the
        // referenced entities' module to the list that ModuleHome.getValidModules returns for this
        // entity's module sub OID, read when the where clause is requested.
        registerSpecificGetWhere( AttributeTypeDefEnum.atValidationType,
            new SpecificGetWhere()
            {
                public void get( AppWhere where )
                {
                    getWhereValidationType( where );
                }
            }
        );
        registerSpecificGetWhere( AttributeTypeDefEnum.atUiItem,
            new SpecificGetWhere()
            {
                public void get( AppWhere where )
                {
                    getWhereUiItem( where );
                }
            }
        );
    }
        
	/**
	 * Restricts the validation types to the valid modules of the attribute.
	 */
        final void getWhereValidationType( AppWhere where )
        {
			AppWhere w1 = new AppWhere();
			w1.putValue( 
				1, 
				new AppCriterium( 
					new AppOID[] { AppOIDPool.getOID( AttributeValidationTypeDefEnum.atSystemType ) },
				 	AppOIDPool.getOID( 372965384L ) 
				)
			);			
			
           	where.putValue(
              1,
              new AppCriterium(
                 AttributeValidationTypeDefEnum.atModule,
                 ModuleHome.getValidModules( getSession(), getSubOID( AttributeTypeDefEnum.atModule ) )
              )
            );
		}
	
	/**
	 * Restricts the UI items to the valid modules of the attribute.
	 */
	final void getWhereUiItem( AppWhere where )
	{
		where.putValue(
				1,
				new AppCriterium(
						AttributeUiItemDefEnum.atModule,
						ModuleHome.getValidModules( getSession(), getSubOID( AttributeTypeDefEnum.atModule ) )
						)
				);
	}

}
