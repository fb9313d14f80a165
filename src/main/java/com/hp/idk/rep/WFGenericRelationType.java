package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.EntityInfoDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.SpecificGetWhere;
import com.hp.ifc.wf.SpecificSet;

/**
 * This class defines the behavior of the Generic Relation entity.
 * It controls the interaction with the ItemType and GroupType attributes.
 */

public class WFGenericRelationType extends WFKernelCodeOrdered {

public static final long enOid = 633318787187182l;
public static final long atFromItem = 633318787187190l;
public static final long atFromGroupType = 633318787514452l;
public static final long atToItem = 633318787187186l;
public static final long atToGroupType = 633318787514448l;

public final AppOID groupEnOid = AppOIDPool.getOID(WFGenericRelation.groupEnOid);


/**
 * Runs once on load so the read-only and required state of both group type attributes matches the
 * stored items before any edit.
 */
public void initialize() {
	super.initialize();
	// enable/disable the proper group type attributes based on the
	// item type attributes
	updateGroupState(atToItem,atToGroupType);
	updateGroupState(atFromItem,atFromGroupType);
}

public void register() {
	// first of all call the base method in order to make the base functionality work
	super.register();

	// When the 'ToItem' attribute is changed then call 'setItem'
	// instead of the default "set". 'setItem' resets the 'ToGroupType'
	// attribute when a non Group type was put in 'ToItem'.
	registerSpecificSet(atToItem, new SpecificSet() {
		public void set(Object value) {
			setItem(atToItem, value, atToGroupType);
		}
	});

	// do the same as above but for the 'FromItem' attribute
	registerSpecificSet(atFromItem, new SpecificSet() {
		public void set(Object obj) {
			setItem(atFromItem, obj, atFromGroupType);
		}
	});

	registerSpecificGetWhere(atToItem, new SpecificGetWhere() {
		public void get (AppWhere where) {
			getWhereEntityInfo(where);
		}
	} );

	registerSpecificGetWhere(atFromItem, new SpecificGetWhere() {
		public void get (AppWhere where) {
			getWhereEntityInfo(where);
		}
	});
} // register

/**
 * Both item lookups share this filter; it adds a single fixed criterium with the value false.
 */
public void getWhereEntityInfo (AppWhere where) {
	where.putValue(1,new AppCriterium(EntityInfoDefEnum.atAbstract,Boolean.FALSE));
}


// Sets the value "item" and updates the group type attribute:
// if the new value is not the Group type "groupEnOid" then the value in the GroupTypeAttr is cleared.
public void setItem(long item, Object obj, long groupTypeAttr) {
	// The value is stored first so updateGroupState reads the new item, not the previous one.
	standardSetValue(item,obj);
	updateGroupState(item,groupTypeAttr);
}

/**
 * Keeps the pair consistent: the group type is required exactly when it is editable, and both
 * depend on the item being the Group entity.
 */
public void updateGroupState(long valueAttr, long groupAttr) {
	// The flag is true when the item is NOT the Group entity, so the group type is cleared and
	// locked.
	boolean notGroupItem = !groupEnOid.equals(getSubOID(valueAttr));
	if (notGroupItem) {
		// Clearing before locking keeps a stale group type from surviving on a non-Group item.
		setValue(groupAttr,null);
	}
	setReadOnly(AppOIDPool.getOID(groupAttr),notGroupItem);
	// Required needs to be set opposite value as ReadOnly
	setRequired(AppOIDPool.getOID(groupAttr),!notGroupItem);
}

}
