/*
 * Offers one checkbox item for each entity of the object model that reports itself as master,
 * using the entity's name and icon.
 */
package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;

/**
 * A checkbox view offering the master entities of the object model.
 */
public class AppExportViewInfoCheckboxMasterEntities extends AppExportViewInfoCheckbox {

	public static final String REVISION = "$Revision: 1 $";
public AppExportViewInfoCheckboxMasterEntities(AppOID p_id, boolean p_selected, AppOID[] p_itemID, long p_label) {
	super(p_id, p_selected, p_itemID, p_label);
}
public AppExportViewInfoCheckboxMasterEntities() {
}
/**
 * Entities that are not master are skipped, so a model with no master entities gives an empty list
 * and a selected view starts with nothing checked.
 */
protected AppList getCheckboxItems() {
	AppList items = new AppList();
	AppEntityInfo[] infos = AppObjectModel.getAllEntities();
	for (int i = 0; i < infos.length; i++)
		if (infos[i].isMaster())
			items.addItem(new AppExportViewCheckboxItem(infos[i].getID(), AppAcesUtilities.getName(infos[i]), infos[i].getIconName()));
	return items;
}
}
