package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppWorkflowManager;

import java.util.Enumeration;

/**
 * Checkbox view info offering entities that have at least one reference which can be made
 * required.
 */
public class AppExportViewInfoCheckboxRequiredFields extends AppExportViewInfoCheckbox
{
	static final protected AppEntityInfo statusEntInfo = AppObjectModel.getEntityInfo( AppRepEnum.StatusDefEnum.enOid );

	public AppExportViewInfoCheckboxRequiredFields( long id, boolean selected, AppOID[] itemID, long label )
	{
		this( new AppOID(id), selected, itemID, label );
	}

	public AppExportViewInfoCheckboxRequiredFields( AppOID id, boolean selected, AppOID[] itemID, long label )
	{
		super( id, selected, itemID, label );
	}

	public AppExportViewInfoCheckboxRequiredFields()
	{
		super();
	}

	public AppList getAllRelatedEntityIds()
	{
		// no related entities, handled in AppExtractionVisitorRequiredFields
		return null;
	}

	/**
	 * One view for the current entity plus one more per selected entity whose status attribute
	 * points to a status entity.
	 */
	public int getViewCount()
	{
		// current entity
		int views = 1;

		// selected entities
		AppEntityInfo info = null;
		// selectedIDs must not be null here.
		for( Enumeration e = super.selectedIDs.getItemEnumerator(); e.hasMoreElements(); )
		{
			// Unknown OIDs yield no entity info and add no view.
			info = AppObjectModel.getEntityInfo( (AppOID) e.nextElement() );
			if( info != null )
			{
				AppEntityHome appEntityHome = AppWorkflowManager.getCurrentSession().getEntityHome( info.getID() );
				AppOID statusID = appEntityHome.getStatusAttributeID();
				if( statusID != null )
				{
					// Added only when the status target inherits from statusEntInfo; e.g. 2 such
					// entities selected gives 3 views.
					AppAttributeInfo attr = AppObjectModel.getAttributeInfo( statusID );

					if( attr.getEntityToInfo().isInheritedFrom(statusEntInfo) )
					{
						// consists a status -> need also the status object
						views++;
					}
				}
			}
		}
		return views;
	}

	/**
	 * Offers only viewable, concrete, non-designer, non-code entities that own at least one
	 * qualifying reference attribute.
	 */
	protected AppList getCheckboxItems()
	{
		AppList items = new AppList();

		// all entities
		AppEntityInfo[] infos = AppObjectModel.getAllEntities();
		for( int i = 0; i < infos.length; i++ )
		{
			// only allow entities that are viewable
			if( !AppWorkflowManager.getSystemSession().getRoleInfo().viewAllowed(infos[i]) )
			{
				continue;
			}
			// remove entities which are abstract
			if( infos[i].isAbstract() )
			{
				continue;
			}
			

			// remove entities which are only used in the designer, like palette
			if( infos[i].isUsedInDesigner() )
			{
				continue;
			}

			// remove code entities
			if( infos[i].isCode() )
			{
				continue;
			}

			// check if the entity has a reference which can be required
			AppAttributeInfo[] attrs = infos[i].getAttributes();
			for( int j = 0; j < attrs.length; j++ )
			{
				// show only visible custom fields
				if( (attrs[j].isCustomField() ) &&
					(!attrs[j].isCustomFieldActivate()))
				{
					continue;
				}

				// dependent references are not needed
				if( (attrs[j].getSystemType() == 372965377L) && attrs[j].isDependent() )
				{
					continue;
				}

				// pick every reference which defines a reference type
				if( (attrs[j].getSystemType() == 372965377L) ||
					(attrs[j].getSystemType() == 372965383L) ||
					(attrs[j].getSystemType() == 372965384L) )
				{
					// allways required references are never shown
					if( attrs[j].isAllwaysRequired() )
					{
						continue;
					}

					// skip computed and hidden fields and the template attribute
					if( attrs[j].isComputed() || !attrs[j].isShowInFieldSelector() ||
						(attrs[j].getID().longValue() == AppRepEnum.TopEntityDefEnum.atTemplate) )
					{
						continue;
					}
				
					// entity has a reference which is requided, add the entity !
					items.addItem( new AppExportViewCheckboxItem( infos[i].getID(), infos[i].getText(), infos[i].getIconName() ) );

					// One qualifying attribute is enough; break keeps the entity from being added
					// twice.
					break;
				}
			}
		}
	
		return items;
	}

	public AppAbstractExtractionVisitor getExtractionVisitor()
	{
		return new AppExtractionVisitorRequiredFields( super.selectedIDs );
	}
}
