/*
 * Tells the framework which hidden attributes a relation loads and which attributes each computed
 * description needs. The relation type is loaded with its text, its From and To items and its From
 * and To group types. The relation reads these later to find entity infos and to build its
 * filters. Each description depends on its own branch value and on that branch's item in the type.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.LocalizableItemDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;

import java.util.Hashtable;

public class WFGenericRelationHome extends EntityHome {
	protected final AppOID fromDescOID;
	protected final AppOID toDescOID;

	{
		// These OIDs are resolved once per home and used as the hash keys below.
		fromDescOID = AppOIDPool.getOID(WFGenericRelation.atFromDescription);
		toDescOID = AppOIDPool.getOID(WFGenericRelation.atToDescription);
	}

	public AppAttributeSelection getInvisibleSelection() {
		AppAttributeSelection invSel = super.getInvisibleSelection();
		AppAttributeSelection invRTSel = new AppAttributeSelection();

		// attributes of the relation type
		invRTSel.putValueIfNotExists(LocalizableItemDefEnum.atText);
		invRTSel.putValueIfNotExists(WFGenericRelationType.atToItem);
		invRTSel.putValueIfNotExists(WFGenericRelationType.atFromItem);
		invRTSel.putValueIfNotExists(WFGenericRelationType.atToGroupType);
		invRTSel.putValueIfNotExists(WFGenericRelationType.atFromGroupType);

		invSel.putValue(WFGenericRelation.atType, invRTSel);

		return invSel.condense();
	}

	protected Hashtable getComputedFieldDependencies() {
		Hashtable hash = super.getComputedFieldDependencies();

		AppAttributeSelection sel = new AppAttributeSelection(WFGenericRelation.atFrom);

		// The From item is read through the type, the same way the relation's getEntityInfo
		// resolves atFrom.
		sel.putValue(WFGenericRelation.atType, new AppAttributeSelection(WFGenericRelationType.atFromItem));

		hash.put(fromDescOID, sel);

		sel = new AppAttributeSelection(WFGenericRelation.atTo);

		sel.putValue(WFGenericRelation.atType, new AppAttributeSelection(WFGenericRelationType.atToItem));

		hash.put(toDescOID, sel);

		return hash;
	}
}
