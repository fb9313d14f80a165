package com.hp.idk.rep;

import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;

import java.util.Hashtable;

public class AccountHome extends LocalizableItemHome {

	public final static String REVISION = "$Revision: 3 $";

	/**
	 * Restricts the records this home returns to those whose attribute 150875 is false.
	 */
	@Override
	public AppWhere getAddedWhere() {
		return new AppWhere(150875L, new Boolean(false));
	}

	/**
	 * Maps each computed attribute to the attributes it is derived from, added to the inherited
	 * table.
	 */
	public Hashtable getComputedFieldDependencies() {

		Hashtable newTable = super.getComputedFieldDependencies();
		newTable.put(AppOIDPool.getOID(281479105347696L), new AppAttributeSelection(281479105347693L));
		newTable.put(AppOIDPool.getOID(281479105347714L), new AppAttributeSelection(281479105347711L));
		newTable.put(AppOIDPool.getOID(281479105347702L), new AppAttributeSelection(281479105347699L));
		newTable.put(AppOIDPool.getOID(281479105347720L), new AppAttributeSelection(281479105347717L));
		newTable.put(AppOIDPool.getOID(281479105347708L), new AppAttributeSelection(281479105347705L));
		newTable.put(AppOIDPool.getOID(281479105347726L), new AppAttributeSelection(281479105347723L));

		// One selection object is shared by four computed fields, so a change to it affects all
		// four.
		AppAttributeSelection currencyAttrSel = new AppAttributeSelection();
		currencyAttrSel.putValue(281479141720538L);
		currencyAttrSel.putValue(281479141720547L);
		currencyAttrSel.putValue(281479141720548L);
		currencyAttrSel.putValue(281479141720551L);
		currencyAttrSel.putValue(281479141720554L);
		currencyAttrSel.putValue(281479141720557L);
		currencyAttrSel.putValue(281479141720560L);
		currencyAttrSel.putValue(281479141720563L);
		currencyAttrSel.putValue(281479141720566L);

		newTable.put(AppOIDPool.getOID(281479141720569L), currencyAttrSel);
		newTable.put(AppOIDPool.getOID(281479141720572L), currencyAttrSel);
		newTable.put(AppOIDPool.getOID(281479141720575L), currencyAttrSel);
		newTable.put(AppOIDPool.getOID(281479141720578L), currencyAttrSel);

		// Shared by two computed fields in the same way as the selection above.
		AppAttributeSelection numberAttrSel = new AppAttributeSelection();
		numberAttrSel.putValue(281479141720587L);
		numberAttrSel.putValue(281479141720591L);
		numberAttrSel.putValue(281479141720594L);
		numberAttrSel.putValue(281479141720597L);
		numberAttrSel.putValue(281479141720600L);
		numberAttrSel.putValue(281479141720603L);
		numberAttrSel.putValue(281479141720606L);
		numberAttrSel.putValue(281479141720609L);
		numberAttrSel.putValue(281479141720612L);

		newTable.put(AppOIDPool.getOID(281479141720581L), numberAttrSel);
		newTable.put(AppOIDPool.getOID(281479141720584L), numberAttrSel);

		return newTable;
	}

	/**
	 * Extends the inherited invisible detail selection. Attribute 281483615010818 is added twice,
	 * at the start and at the end.
	 */
	public AppAttributeSelection getInvisibleSelection() {
		AppAttributeSelection invisibleSelection = super.getInvisibleDetailSelection();
		invisibleSelection.putValue(281483615010818L);
		invisibleSelection.putValue(28L);
		invisibleSelection.putValue(2014L, new AppAttributeSelection());
		invisibleSelection.putValue(281479141720547L);
		invisibleSelection.putValue(281479141720538L);
		invisibleSelection.putValue(281479141720551L);
		invisibleSelection.putValue(281479141720563L);
		invisibleSelection.putValue(281479141720566L);
		invisibleSelection.putValue(281479141720548L);
		invisibleSelection.putValue(281479141720554L);
		invisibleSelection.putValue(281479141720557L);
		invisibleSelection.putValue(281479141720560L);
		// These entries carry a nested selection of 351478 rather than the attribute alone.
		invisibleSelection.putValue(281479105347732L, new AppAttributeSelection(351478L));
		invisibleSelection.putValue(281479105347729L, new AppAttributeSelection(351478L));
		invisibleSelection.putValue(281479105347705L);
		invisibleSelection.putValue(281479105347723L);
		invisibleSelection.putValue(281479105347699L);
		invisibleSelection.putValue(281479105347717L);
		invisibleSelection.putValue(281479141720591L);
		invisibleSelection.putValue(281479141720587L);
		invisibleSelection.putValue(281479141720597L);
		invisibleSelection.putValue(281479141720609L);
		invisibleSelection.putValue(281479141720612L);
		invisibleSelection.putValue(281479141720594L);
		invisibleSelection.putValue(281479141720600L);
		invisibleSelection.putValue(281479141720603L);
		invisibleSelection.putValue(281479141720606L);
		invisibleSelection.putValue(281479105347693L);
		invisibleSelection.putValue(281479105347711L);
		invisibleSelection.putValue(281479105347735L, new AppAttributeSelection(351478L));
		invisibleSelection.putValue(281483615010818L);
		return invisibleSelection;
	}

	public boolean createTemplatesAllowed() {
		return true;
	}
}
