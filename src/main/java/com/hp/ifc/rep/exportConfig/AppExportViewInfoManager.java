/*
 * Maps an export item description to the matching export view info object and, at class load,
 * builds name lookup tables over the object model. The first static block indexes every entity by
 * name. The second indexes each entity's attributes by name and stores one such table per entity
 * OID. create picks the view info subclass from the label value in item[0], falling back to an
 * entity filter when that value is an entity OID.
 */
package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppDebug;
import com.hp.ifc.util.AppHashTable;

public final class AppExportViewInfoManager
{
	/**
	 * Maps entity name to entity info; on a duplicate name the first entity stays and the conflict
	 * is only logged.
	 */
	private static final AppHashTable entityNameHash = new AppHashTable();
	static
	{
		AppEntityInfo[] infos = AppObjectModel.getAllEntities();		
		for( AppEntityInfo info : infos )
		{
			if( !entityNameHash.containsKey( info.getName() ) )
			{
				// entity not in cache, add it
				entityNameHash.put( info.getName(), info );
			}
			else
			{
				// entity already in cache
				AppEntityInfo infoInCache = (AppEntityInfo) entityNameHash.get( info.getName() );
				AppDebug.println( "Naming conflict, the entities with OID's " +
					infoInCache.getID().toString() + " and " +
					info.getID().toString() + 
					" have the same name: " + info.getName() );
			}
		}
	}

	/**
	 * Maps entity OID to a table from attribute name to attribute info, where a duplicate
	 * attribute name keeps the first attribute. Static initializers run in textual order, so this
	 * field is created before the block below fills it.
	 */
	static private final AppHashTable attributeNameHash = new AppHashTable();
	static
	{
		AppEntityInfo[] infos = AppObjectModel.getAllEntities();		
		for( AppEntityInfo info : infos )
		{
			AppAttributeInfo[] attrs = info.getAttributes();

			// fill the attribute hashtable by name
			AppHashTable hashByNames = new AppHashTable();

			// add all attributes
			for( AppAttributeInfo attr : attrs )
			{
				if( !hashByNames.containsKey( attr.getName() ) )
				{
					// attribute not in cache, add it
					hashByNames.put( attr.getName(), attr );
				}
				else
				{
					// attribute already in cache
					AppAttributeInfo infoInCache = (AppAttributeInfo) hashByNames.get( attr.getName() );
					AppDebug.println( "Naming conflict, the entitie " +
						info.getName() + " has two attributes with OID's " +
						infoInCache.getID().toString() + " and " +
						attr.getID().toString() + 
						" that have the same name: " + attr.getName() );
				}
			}

			// put the hashtable into the attributes by oid
			attributeNameHash.put( info.getID(), hashByNames );
		}
	}

	/**
	 * Returns null when item is null or empty, for labels that are only logged, and for
	 * unrecognised values, so callers must handle null.
	 */
	public static AppAbstractExportViewInfo create( AppOID oid, AppOID[] item )
	{
		long label;
		if( null == item || 1 > item.length )
		{
			AppDebug.println( "AppExportViewInfoManager::create() illegal item" );
			return null;
		}

		// The long value of item[0] is compared against the known label values below.
		label = item[0].longValue();
		if( label == 3983933465L )
		{
			// audit policies
			AppDebug.println( "new AppExportViewInfoCheckboxAuditPolicies(id, true, item, labelID);" );
			// Each checkbox subclass receives the caller's oid, selected set to true, the full
			// item array and the label.
			return new AppExportViewInfoCheckboxAuditPolicies( oid, true, item, label );
		}
		else if( label == 555679767L )
		{
			// entities -> required fields
			AppDebug.println( "new AppExportViewInfoCheckboxEntitiesRequiredFields(id, true, item, labelID);" );
			return new AppExportViewInfoCheckboxRequiredFields( oid, true, item, label );
		}
		else if( label == 281479176585220L )
		{
			// entities -> search
			AppDebug.println( "new AppExportViewInfoCheckboxEntitiesSearch(id, true, item, labelID);" );
			return new AppExportViewInfoCheckboxSearch( oid, true, item, label );
		}
		else if( label == 281480777629712L )
		{
			// entities -> copy fields
			AppDebug.println( "new AppExportViewInfoCheckboxCopyFields(id, true, item, labelID);" );
			return new AppExportViewInfoCheckboxCopyFields( oid, true, item, label );
		}

		else if( label == 1083310084L )
		{
			// custom fields
			AppDebug.println( "new AppExportViewInfoCheckboxCustomFields(id, true, item, labelID);" );
			return new AppExportViewInfoCheckboxCustomFields( oid, true, item, label );
		}
		else if( label == 633318814646814L )
		{
			// custom Codes
			AppDebug.println( "new AppExportViewInfoCheckboxCustomCodes(id, true, item, labelID);" );
			return new AppExportViewInfoCheckboxCustomCodes( oid, true, item, label );
		}
		else if( label == 281484053250781L )
		{
			// calculated fields
			AppDebug.println( "new AppExportViewInfoCheckboxCalculatedFields(id, true, item, labelID);" );
			return new AppExportViewInfoCheckboxCalculatedFields( oid, true, item, label );
		}
		else if( label == 1000052L )
		{
			AppDebug.println( "new AppExportViewInfoFilterViews();" );
			// This branch ignores oid, passes null as the id and reads item[1], so item must hold
			// at least two entries here.
			return new AppExportViewInfoFilterViews( null, true, item[1] );
		}
		else if( label == 281478832259075L )
		{
			// system panel
			return new AppExportViewInfoCheckboxSystemPanel( oid, true, item, label );
		}
		else if( label == 281481384558596L )
		{
			// view settings
			AppDebug.println( "new SPViewSettings(id, true, item, labelID);" );
			// This label and the three below it only log a message and yield no view info.
			return null;
		}
		else if( label == 281481370468353L )
		{
			// views
			AppDebug.println( "new SPViews(id, true, item, labelID);" );
			return null;
		}
		else if( label == 281481384558595L )
		{
			// template settings
			AppDebug.println( "new SPTemplateSettings(id, true, item, labelID);" );
			return null;
		}
		else if( label == 281483750408197L )
		{
			// system panel
			AppDebug.println( "new SPSystemPanel(id, true, item, labelID);" );
			return null;
		}
		else if( label == 281481206431748L )
		{
			// ui rules
			AppDebug.println( "new AppExportViewInfoCheckboxUIRules(id, true, item, labelID);" );
			return new AppExportViewInfoCheckboxUIRules( oid, true, item, label );
		}
		else if( label == 281481595191297L )
		{
			// DB rules
			AppDebug.println( "new AppExportViewInfoCheckboxDBRules(id, true, item, labelID);" );
			return new AppExportViewInfoCheckboxDBRules( oid, true, item, label );
		}
		else
		{
			// Fallback: when item[0] is the OID of an entity in the object model, a filter for
			// that entity is returned with a null id and the whole item array.
			AppEntityInfo info = AppObjectModel.getEntityInfo( item[0] );
			if( info != null )
			{
				AppDebug.println( "new EntityInfoFilter about: " + info.getText() );
				return new AppExportViewInfoFilter( null, true, item );
			}

			// item[0] is neither a known label nor an entity OID.
			AppDebug.println( "AppExportViewInfoManager::create() Unknown label: " + label );

			return null;
		}
	}
}
