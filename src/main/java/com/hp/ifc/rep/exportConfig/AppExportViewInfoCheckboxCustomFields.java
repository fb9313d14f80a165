/*
 * Export checkbox for custom fields, reusing the master entity checkbox behaviour and adding its
 * own view count and extraction visitor. The base class's selected IDs are handed to
 * AppExtractionVisitorCustomFields.
 */
package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;

public class AppExportViewInfoCheckboxCustomFields extends AppExportViewInfoCheckboxMasterEntities
{
	protected final static AppEntityInfo localizableItemEntInfo = AppObjectModel.getEntityInfo( AppRepEnum.LocalizableItemDefEnum.enOid );

	public AppExportViewInfoCheckboxCustomFields( long id, boolean selected, AppOID[] itemID, long label )
	{
		this( new AppOID(id), selected, itemID, label );
	}

	public AppExportViewInfoCheckboxCustomFields( AppOID id, boolean selected, AppOID[] itemID, long label )
	{
		super( id, selected, itemID, label );
	}

	public AppExportViewInfoCheckboxCustomFields()
	{
		super();
	}

	public AppList getAllRelatedEntityIds()
	{
		// no related entities, handled in AppExtractionVisitorCustomFields
		return null;
	}

	public int getViewCount()
	{
		// One extra view for the localizable items on top of one per selected entity; with three
		// selected IDs the count is 1 + 3 = 4. selectedIDs must be non-null here.
		final int localizableObjects = 1;
		return localizableObjects + super.selectedIDs.getSize();
	}

	public AppAbstractExtractionVisitor getExtractionVisitor()
	{
		return new AppExtractionVisitorCustomFields( super.selectedIDs );
	}
}
