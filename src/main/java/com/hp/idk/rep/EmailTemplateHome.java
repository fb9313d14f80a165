/*
 * Configures the email template home so that new records cannot be inserted, and adds the type
 * attribute to the inherited invisible selection.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.EmailTemplateInfoDefEnum;
import com.hp.ifc.util.marshal.AppAttributeSelection;

public class EmailTemplateHome extends EntityHome
{
	public static final String REVISION = "$Revision: 1 $";
    
	public EmailTemplateHome() { }



	protected void initialize()
	{
		super.initialize();
		setInsertAllowed(false);        
	}

	public AppAttributeSelection getInvisibleSelection()
	{
		AppAttributeSelection result = super.getInvisibleSelection();
		// The inherited selection may be null, and then nothing is added and null is returned.
		if (null != result)
		{
			result.putValue(EmailTemplateInfoDefEnum.atType);
		}
		return result;
	}
}
