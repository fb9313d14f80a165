package com.hp.ifc.rep.views;

import com.hp.ifc.rep.AppAbstractInfo;

/**
 * A format condition of a view; the views here are made with none.
 */
public class AppFormatInfo extends AppAbstractInfo {

	public static final String REVISION = "$Revision: 1 $";
}
