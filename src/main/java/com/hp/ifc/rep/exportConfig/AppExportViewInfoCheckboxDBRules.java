/*
 * Lists the database rules of one application entity as export checkboxes and hands the chosen
 * rule OIDs to AppExtractionVisitorDBRules. The entity comes from itemID[1], so itemID must hold
 * at least two entries.
 */
package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.rules.AppAbstractRuleInfo;
import com.hp.ifc.rep.rules.dbrules.AppDBRules;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;

public class AppExportViewInfoCheckboxDBRules extends AppExportViewInfoCheckbox
{
	public AppExportViewInfoCheckboxDBRules( long id, boolean selected, AppOID[] itemID, long label )
	{
		this( new AppOID(id), selected, itemID, label );
	}

        public AppExportViewInfoCheckboxDBRules( AppOID id, boolean selected, AppOID[] itemID, long label )
	{
		super( id, selected, itemID, label );
        }

	public AppExportViewInfoCheckboxDBRules()
	{
		super();
	}

	public AppList getAllRelatedEntityIds()
	{
		// no related entities, handled in AppExtractionVisitorDBRules
		return null;
	}

	protected AppList getCheckboxItems()
	{
		// Each rule OID returned for the entity is resolved through AppDBRules to get its name;
		// the items carry no icon.
		AppOID[] ruleIDs = AppDBRules.getRuleIDsFromAppEntity(super.itemID[1]);
		AppList list = new AppList();
		for(int i=0; i<ruleIDs.length; i++) {
			AppAbstractRuleInfo info = AppDBRules.getRule(ruleIDs[i]);
			list.addItem(new AppExportViewCheckboxItem(ruleIDs[i], info.getName(), null));
		}

		return list;
	}

	public AppAbstractExtractionVisitor getExtractionVisitor()
	{
		// The selection list is converted to an AppOID array; a null selection passes null on to
		// the visitor.
		return new AppExtractionVisitorDBRules( (super.selectedIDs != null)?(AppOID[]) super.selectedIDs.getAllItems(AppOID.class):null );
	}
}
