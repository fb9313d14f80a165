package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 * The attribute selections of an export by entity and depth.
 */
public class AppExtractionSelectionsCache {

	public static final String REVISION = "$Revision: 1 $";
	/** entity id + "+" + depth -> AppAttributeSelection */
	private final AppHashTable selections;
public AppExtractionSelectionsCache(int p_capacity) {
	selections = new AppHashTable(p_capacity);
}
/**
 * @return the selection of the entity at the depth, null when none is kept.
 */
public AppAttributeSelection get(AppEntityInfo p_entity, int p_depth) {
	return (AppAttributeSelection) selections.get(p_entity.getID() + "+" + p_depth);
}
}
