package com.hp.ifc.rep.exportConfig;

import java.io.Serializable;

/**
 * What an export view exports, kept with the export view record: it makes the visitor that
 * extracts it.
 */
public abstract class AppAbstractExportViewInfo implements Serializable {

	public static final String REVISION = "$Revision: 1 $";
/**
 * @return the visitor that extracts what the view selects.
 */
public abstract AppAbstractExtractionVisitor getExtractionVisitor();
}
