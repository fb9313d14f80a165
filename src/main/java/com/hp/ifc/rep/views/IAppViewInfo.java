package com.hp.ifc.rep.views;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.IAppInfo;

/**
 * A view of the records of an entity; toString gives its name.
 */
public interface IAppViewInfo extends IAppInfo {

	/** @return the kind of view (AppViewTypeEnum). */
	int getType();
	/** @return the entity whose records the view shows. */
	AppEntityInfo getEntityInfo();
	void setName(String p_name);
}
