/*
 * Configures email template entities after base initialization, so that deletion is disallowed and
 * the name attribute is read-only.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.EmailTemplateInfoDefEnum;
import com.hp.ifc.util.AppOIDPool;

public class EmailTemplate extends Entity
{
	public static final String REVISION = "$Revision: 1 $";

	public EmailTemplate() { }



	public void initialize()
	{
		super.initialize();
        
		getProperties().setDeleteAllowed(false);
		getProperties().setReadOnly(AppOIDPool.getOID(EmailTemplateInfoDefEnum.atName), true);
	}

}
