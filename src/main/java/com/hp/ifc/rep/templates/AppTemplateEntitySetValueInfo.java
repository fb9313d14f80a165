package com.hp.ifc.rep.templates;

import com.hp.ifc.rep.AppAbstractInfo;

/**
 * A record that a template value gives an entity set (a TemplateEntitysetValues record); only
 * its id is kept.
 */
public class AppTemplateEntitySetValueInfo extends AppAbstractInfo {

	public static final String REVISION = "$Revision: 1 $";
}
