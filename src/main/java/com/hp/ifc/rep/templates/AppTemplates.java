package com.hp.ifc.rep.templates;

import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.rep.AppRepository;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.AppList;

/**
 * The record templates (Template records with their TemplateValues), read through
 * AppRepository.refresh (cache file templates.rep) on each call.
 */
public final class AppTemplates {

	public static final String REVISION = "$Revision: 1 $";

private AppTemplates() {
}
/**
 * @return the template, null if there is none of the id.
 */
public static AppTemplateInfo getTemplate(AppOID p_id) {
	return (AppTemplateInfo) getInfos().get(p_id);
}
/**
 * @return the templates of the entity that the role may use; none is an empty array.
 */
public static AppTemplateInfo[] getTemplates(AppOID p_entityID, AppRoleInfo p_role) {
	AppTemplateInfo[] all = (AppTemplateInfo[]) getInfos().getValueList(AppTemplateInfo.class);
	AppList templates = new AppList();
	for (int i = 0; i < all.length; i++)
		if (p_entityID.equals(all[i].getEntityID()) && p_role.accessToTemplate(all[i]))
			templates.addItem(all[i]);
	return (AppTemplateInfo[]) templates.getAllItems(AppTemplateInfo.class);
}
private static AppHashTable getInfos() {
	return (AppHashTable) AppRepository.refresh(AppRepEnum.TemplateDefEnum.enOid, "templates.rep", "com.hp.ifc.bus.AppSrvRepository",
			"loadTemplates", null);
}
}
