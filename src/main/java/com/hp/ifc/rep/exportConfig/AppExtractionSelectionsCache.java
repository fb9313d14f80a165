package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 * The attribute selections of an export by entity and depth. No code puts a selection into it,
 * so it holds none.
 */
public class AppExtractionSelectionsCache {

	public static final String REVISION = "$Revision: 1 $";
/**
 * @param p_capacity not read: no selection is kept
 */
public AppExtractionSelectionsCache(int p_capacity) {
}
/**
 * @return null: the cache holds no selection.
 */
public AppAttributeSelection get(AppEntityInfo p_entity, int p_depth) {
	return null;
}
}
