package com.hp.idk.rep;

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
       	super.register();

        // Attribute 2112 gets its where-clause from getWhereValidationType, 2113 from
        // getWhereUiItem.
        registerSpecificGetWhere( 2112L,
            new SpecificGetWhere()
            {
                public void get( AppWhere where )
                {
                    getWhereValidationType( where );
                }
            }
        );
        registerSpecificGetWhere( 2113L,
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
			// w1 is built but never added to where, so it has no effect on the query.
			AppWhere w1 = new AppWhere();
			w1.putValue( 
				1, 
				new AppCriterium( 
					new AppOID[] { AppOIDPool.getOID( 373358604L ) },
				 	AppOIDPool.getOID( 372965384L ) 
				)
			);			
			
           	where.putValue(
              1,
              new AppCriterium(
                 281478410076294L,
                 ModuleHome.getValidModules( getSession(), getSubOID( 281478785401296L ) )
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
						281478410076293L,
						ModuleHome.getValidModules( getSession(), getSubOID( 281478785401296L ) )
						)
				);
	}

}
