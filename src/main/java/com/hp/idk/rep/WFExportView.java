package com.hp.idk.rep;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.ExportViewDefEnum;
import com.hp.ifc.rep.exportConfig.AppExportViewInfoManager;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppDebug;

/**
 *	A business object class for WFExportView.
 */
public class WFExportView extends Entity
{
	/**
	 * Whether setting the SubItem also creates the corresponding export view info.
	 * Reset to true each time the Item is set.
	 */
	private boolean bSpecificBehaviorOnSubItem = true;

	/**
	 * Registers the specific get and set behaviors.
	 */
	public void register()
	{
		super.register();

		// Each id here must match the ids used by the matching setter or getter below; a mismatch
		// silently leaves standard behavior in place.
		registerSpecificGet  ( ExportViewDefEnum.atExportViewItem, new WFExportViewItemTextGet  (this) );
		registerSpecificSet  ( ExportViewDefEnum.atItem, new WFExportViewItemSet      (this) );
		registerSpecificSet  ( ExportViewDefEnum.atSubItem, new WFExportViewSubItemSet      (this) );
		registerSpecificSet  ( ExportViewDefEnum.atName, new WFExportViewNameSet      (this) );
	}

	/**
	 * Sets the name only if no other view already uses it.
	 */
	final void setName(Object value)
	{
		// A value already used elsewhere is dropped without error, leaving the previous name
		// unchanged.
		if(checkUniqueValue(ExportViewDefEnum.atName, value))
			standardSetValue( ExportViewDefEnum.atName, value);
	}

	/**
	 * This attribute gets text and SubItem in AtItem.
	 */
	final Object getExportViewItemText( )
	{
		AppOID oidItem 	   = getValueAsOID(ExportViewDefEnum.atItem);
		AppOID oidSubItem  = getValueAsOID(ExportViewDefEnum.atSubItem);
		String sItem 	   = null;
		AppEntityInfo ei   = null;

		if (oidItem != null)
		{
			ei = AppObjectModel.getEntityInfo(oidItem);

			if (ei != null)
				sItem = ei.getText();
			else
			{

				// Falls back to the dictionary label when the Item is not an entity of the object
				// model.
				sItem = getSession().getDictionary().getLabelText(oidItem);
			}


			if ( oidSubItem != null)
			{
				ei = AppObjectModel.getEntityInfo(oidSubItem);
				// As for the Item, a SubItem that is no entity gives its label text; the text has
				// the form "Item/SubItem".
				sItem += "/" + (ei != null ? ei.getText() : getSession().getDictionary().getLabelText(oidSubItem));

			}
		}


		return sItem;
	}


	/**
	 * Lets a caller set the SubItem without creating export view info; the next setItem turns it
	 * back on.
	 */
	public void setNoSpecificBehaviorOnSubItem()
	{
		bSpecificBehaviorOnSubItem = false;
	}

	/**
	 * Method used to set AtItem (and any specific behavior).
	 */
	final void setItem(Object obj)
	{
		// when setting the item, we have to set the specific default behavior on the SubItem.
		bSpecificBehaviorOnSubItem = true;
		AppDebug.println( "ExportView: Received set atItem event \"" + obj + "\"");
		standardSetValue(ExportViewDefEnum.atItem, obj);

		// Runs after the Item is stored, because the info is built from the stored value.
		instanciateCorrespondingExportViewInfo();
	}

	/**
	 * Method used to set AtSubItem.
	 */
	final void setSubItem(Object obj)
	{
		AppDebug.println( "ExportView: Received set atSubItem event \"" + obj + "\"");
		standardSetValue(ExportViewDefEnum.atSubItem, obj);
		// Skipped after setNoSpecificBehaviorOnSubItem until the Item is set again.
		if (bSpecificBehaviorOnSubItem)
			instanciateCorrespondingExportViewInfo();
	}

	/**
	 * Creates the export view info for the current Item and SubItem
	 * if none is set yet.
	 */
	private void instanciateCorrespondingExportViewInfo()
	{
		AppOID oidItem = getValueAsOID(ExportViewDefEnum.atItem);
		if(oidItem == null) return;

		AppOID oidSubItem = getValueAsOID(ExportViewDefEnum.atSubItem);

		AppOID items[] = null;
		// A SubItem of zero counts as absent, so the info is built from the Item alone.
		if (oidSubItem != null && oidSubItem.longValue() != 0)
			items  = new AppOID [] { oidItem, oidSubItem };
		else
			items  = new AppOID [] { oidItem };

		Object oidEvi = getValue(ExportViewDefEnum.atExportViewInfo);

		// Existing export view info is never replaced; changing Item or SubItem later leaves it as
		// created.
		if(oidEvi == null)
			setValue(ExportViewDefEnum.atExportViewInfo, AppExportViewInfoManager.create(null, items));
	}

	private AppOID getValueAsOID(long attributeId)
	{
		AppOID oid = null;
		{

			// The stored value is assumed to be a Long; any other type throws ClassCastException.
			Object o = getValue(attributeId);
			if(o != null)
				oid = new AppOID(((Long)o).longValue());
		}
		return oid;
	}

	/**
	 * Checks if can export this ExportView.
	 */
	public void checkValidToExport()
	{
	}

}
