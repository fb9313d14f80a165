/*
 * Lists the UI rules of one application entity as export checkboxes and passes the chosen rule
 * OIDs to AppExtractionVisitorUIRules. itemID[1] names the entity, so itemID needs at least two
 * entries.
 */
package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.rules.AppAbstractRuleInfo;
import com.hp.ifc.rep.rules.uirules.AppUIRules;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;

public class AppExportViewInfoCheckboxUIRules extends AppExportViewInfoCheckbox
{
	public AppExportViewInfoCheckboxUIRules( long id, boolean selected, AppOID[] itemID, long label )
	{
		this( new AppOID(id), selected, itemID, label );
	}

    public AppExportViewInfoCheckboxUIRules( AppOID id, boolean selected, AppOID[] itemID, long label )
	{
		super( id, selected, itemID, label );
    }

	public AppExportViewInfoCheckboxUIRules()
	{
		super();
	}

	public AppList getAllRelatedEntityIds()
	{
		// no related entities, handled in AppExtractionVisitorUIRules
		return null;
	}

	protected AppList getCheckboxItems()
	{
		// Each rule OID found for the entity is looked up in AppUIRules for its display name; no
		// icon is set.
		AppOID[] ruleIDs = AppUIRules.getRuleIDsFromAppEntity(super.itemID[1]);
		AppList list = new AppList();
		for(int i=0; i<ruleIDs.length; i++) {
			AppAbstractRuleInfo info = AppUIRules.getRule(ruleIDs[i]);
			list.addItem(new AppExportViewCheckboxItem(ruleIDs[i], info.getName(), null));
		}

		return list;
	}

	public AppAbstractExtractionVisitor getExtractionVisitor()
	{
		// The selected IDs become an AppOID array, or null when there is no selection list.
		return new AppExtractionVisitorUIRules( (super.selectedIDs != null)?(AppOID[]) super.selectedIDs.getAllItems(AppOID.class):null );
	}
}
