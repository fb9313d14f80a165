package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.ExportViewDefEnum;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;

import java.util.Hashtable;

public class WFExportViewHome extends EntityHome
{
	/**
	 * This is automatically generated.
	 */
	public static final String REVISION  = "$Revision: 1 $";

	/**
	 * This returns the invisible attributes selection
	 * when open an AppEntity.
	 */
	public AppAttributeSelection getInvisibleSelection()
	{
		// Item, SubItem and export view info stay hidden; the text attribute shows them combined.
		AppAttributeSelection sel = super.getInvisibleSelection();

		//AtItem
		sel.putValue(ExportViewDefEnum.atItem);
		//AtSubItem
		sel.putValue(ExportViewDefEnum.atSubItem);
		//AtExportViewInfo
		sel.putValue(ExportViewDefEnum.atExportViewInfo);

		return sel;
	}

	/**
	 * Indicates for each computed field the list
	 * of dependencies and the list of attributes for calculation.
	 */
	public Hashtable getComputedFieldDependencies()
	{
		Hashtable hash = super.getComputedFieldDependencies();
		{
		    // WFExportView - AtExportViewItemText

			AppAttributeSelection base = new AppAttributeSelection();

			//Have all attributes needed for calculation.
			base.putValueIfNotExists( ExportViewDefEnum.atItem );
			// Both ids are read by getExportViewItemText, so both must be loaded to compute the
			// text.
			base.putValueIfNotExists( ExportViewDefEnum.atSubItem );


			// put the base attributes in the hash table
			hash.put(AppOIDPool.getOID(ExportViewDefEnum.atExportViewItem), base );
		}
		return hash;
	}
}
