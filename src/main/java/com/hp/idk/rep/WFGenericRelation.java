package com.hp.idk.rep;

import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.TopEntityDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.AppEntityEvent;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

/**
 * A class providing access to generic relations.
 */
public class WFGenericRelation extends Entity
{
	public static final long enOid				= 633318787317840L;
	public static final long atType				= 633318787317844L;
	public static final long atFrom				= 633318787317845L;
	public static final long atFromDescription	= 633318787317847L;
	public static final long atTo				= 633318787317846L;
	public static final long atToDescription	= 633318787317851L;
	public static final long groupEnOid			= 633318787645520L;
	public static final long groupAtName		= 633318787645524L;
	public static final long groupAtType			= 633318787645525L;

	public void initialize ()
	{
		super.initialize();
		// Descriptions are computed from From and To, so they are never set directly.
		setReadOnly(AppOIDPool.getOID(atFromDescription), true);
		setReadOnly(AppOIDPool.getOID(atToDescription), true);
	}

	protected void register()
	{
		super.register();

		// Each branch pairs a setter, a filter for choosing values and a computed description.
		registerSpecificSet(atTo,	new WFGenericRelationToSet(this));
		registerSpecificGetWhere(atTo, new WFGenericRelationToWhere(this));
		registerSpecificGet(atToDescription, new WFGenericRelationToDescriptionGet(this));

		registerSpecificSet(atFrom,		 new WFGenericRelationFromSet(this));
		registerSpecificGetWhere(atFrom, new WFGenericRelationFromWhere(this));
		registerSpecificGet(atFromDescription, new WFGenericRelationFromDescriptionGet(this));

		registerSpecificGet(atType,	 new WFGenericRelationTypeGet(this));
		registerSpecificGetWhere(atType, new WFGenericRelationRelationTypeWhere(this));
	}

	/**
	 * Exposes getObject to the type getter class in this package.
	 */
	protected final Object dummyGetObject(long id) { return getObject(id); }

	final void setTo(Object o)
	{
		// A bare OID is opened as an entity of the type's target entity before storing.
		if (o instanceof AppOID)
			o = simpleOpen( (AppOID)o, getEntityInfo(atTo) );

		standardSetValue(atTo, o);

		// Sets to descption as modified
		notifyListeners(this, new AppEntityEvent(1, AppOIDPool.getOID(atToDescription), null));
	}

	final void setFrom(Object o)
	{
		if (o instanceof AppOID)
			o = simpleOpen( (AppOID)o, getEntityInfo(atFrom) );

		standardSetValue(atFrom, o);

		// Sets from descption as modified
		notifyListeners(this, new AppEntityEvent(1, AppOIDPool.getOID(atFromDescription), null));
	}

	/**
	 * Opens a simple AppEntity from an OID and from its entityInfo.
	 */
	protected IAppEntity simpleOpen(AppOID oid, AppEntityInfo ei)
	{
		// ei can be null when the relation type has no target entity, hence the explicit check.
		if (ei == null)
			throw new IllegalArgumentException("simpleOpen() cannot be called with a null entityInfo parameter.");

		// An empty selection opens the entity without extra attributes.
		return getSession().getEntityHome( ei.getID() ).open(oid, new AppAttributeSelection());
	}

	/**
	 * Callback for <code>SpecificGet</code> for the To branch of the relation.
	 *
	 * @See SpecificGet
	 */
	public String getToDescription()
	{
		String w = null;
		Object obj = getValue(atTo);

		if (obj == null)
		{
			//Return null, we have nothing selected
			return null;
		}

		// The value is either an OID or an already opened entity.
		if (obj instanceof AppOID)
			w = getDefaultShow((AppOID)obj, getEntityInfo(atTo));
		else
			w = getDefaultShow((IAppEntity)obj);

		return w;
	}

	/**
	 * Callback for <code>SpecificGet</code> for the From branch of the relation.
	 *
	 * @See SpecificGet
	 */
	public String getFromDescription()
	{
		String w = null;
		Object obj = getValue(atFrom);

		if (obj == null)
		{
			//Return null, we have nothing selected
			return null;
		}

		if (obj instanceof AppOID)
			w = getDefaultShow((AppOID)obj, getEntityInfo(atFrom));
		else
			w = getDefaultShow((IAppEntity)obj);

		return w;
	}

	/**
	 * Retrieves default DefaultShow attribute value for a specified <code>IAppEntity</code>.
	 *
	 * @param ent the specified implicit AppEntity.
	 *
	 * @return the default Show of the implicit entity.
	 */
	protected String getDefaultShow(IAppEntity ent)
	{
		if (ent == null)
			throw new IllegalArgumentException("getDefaultShow() cannot be called with a null entity parameter.");

		return ent.getValueAsString(
				ent.getEntityInfo().getDefaultShowAttributeID());
	}

	/**
	 * Retrieves default DefaultShow attribute value for a specified OID
	 * and a specified entityInfo.
	 *
	 * @param oid the specified reference OID.
	 * @param ei the entityInfo belonging to the reference OID.
	 *
	 * @return the default Show attributes value.
	 */
	protected String getDefaultShow(AppOID oid, AppEntityInfo ei)
	{
		String ret = null;

		if (oid == null)
			throw new IllegalArgumentException("getDefaultShow() cannot be called with a null oid parameter.");

		// Without target entity info no description can be found, so null is returned rather than
		// thrown.
		if (ei == null)	return null;

		// Load the corresponding recordset.
		AppRecordset ds = getSession().getEntityHome( ei.getID() ).load(
            new AppAttributeSelection(ei.getDefaultShowAttributeID()),
    				new AppWhere(TopEntityDefEnum.atObjectId, oid));

		// An OID with no matching record yields null.
		if (ds.getRecordCount() == 0)
			return null;

		ds.moveFirst();
		// Only the default-show attribute was selected, so it is field 0.
		ret = ds.getField(0).getString();

		return ret;
	}

	/**
	 * Sets the right criterions for filtering items related to the &lt;en&gt;
	 * <BR>
	 * This method should be called on AppWhere to know which value makes sense for
	 * the attribute atTo
	 */
	public void addWhereTo(AppWhere where)
	{
		if (where == null)
			throw new IllegalArgumentException("addWhereTo() cannot be called with a null where parameter.");

		AppOID groupTypeID = getType().getSubOID(WFGenericRelationType.atToGroupType);

		// With no value in the type the where is left unfiltered.
		if (groupTypeID != null)
		{
			where.putValue(1, new AppCriterium(groupAtType,  groupTypeID));
		}
	}

	/**
	 * Sets the right criterions for filtering items related to the &lt;en&gt;
	 * <BR >
	 * This method should be called on AppWhere to know which value makes sense for
	 * the atFrom.
	 */
	public void addWhereFrom(AppWhere where)
	{
		if (where == null)
			throw new IllegalArgumentException("addWhereFrom() cannot be called with a null where parameter.");

		AppOID groupTypeID = getType().getSubOID(WFGenericRelationType.atFromGroupType);

		if (groupTypeID != null)
		{
			where.putValue(1, new AppCriterium(groupAtType,  groupTypeID));
		}
	}

	/**
	 * Add criterions to AppWhere to filter Groups.
	 * <BR>
	 * Only applies when this relation belongs to a set of its parent entity.
	 */
	public void addWhereRelationType(AppWhere where)
	{
		// Both fields stay 0 when the parent attribute matches neither branch; from then stays
		// null and the method returns early.
		long item_type_field = 0L;

		long group_type_field = 0L;

		IAppEntity from = null;

		Object ctx = getParent();

		if (ctx != null && ctx instanceof IAppEntitySet)
		{
			IAppEntitySet set = (IAppEntitySet)ctx;

			//Parent attribute of the current set.
			AppOID oid = set.getParentAttribute();

			// The parent attribute decides which pair of type fields filters the groups.
			if (oid.equals(TopEntityDefEnum.atOutgoingGenericRelations))
			{
				item_type_field = WFGenericRelationType.atFromItem;
				group_type_field = WFGenericRelationType.atFromGroupType;
				from = set.getParent();
			}
			else if (oid.equals(TopEntityDefEnum.atIncomingGenericRelations))
			{
				item_type_field = WFGenericRelationType.atToItem;
				group_type_field = WFGenericRelationType.atToGroupType;
				from = set.getParent();
			}
		}

		if (from == null)
		{
			//No display : return.
			return;
		}

		// filter on the entity of the parent
		AppAbstractInfo ei = from.getEntityInfo();

		where.putValue(1, new AppCriterium(
			item_type_field, ei.getID()));

		// When the parent is a group, filtering also narrows to that group's type.
		if (ctx != null && from.getEntity().equals(groupEnOid) )
		{
			// get the group type linked to this document
			AppOID group_type_id_oid = from.getSubOID(groupAtType);

			where.putValue(1, new AppCriterium(
					group_type_field, group_type_id_oid));
		}
	}


	/**
	 * Retrieves the relation type of this IAppEntity instance.
	 *
	 * @return the relation type of this IAppEntity instance.
	 */
	public WFGenericRelationType getType()
	{
		// Throws ClassCastException if the stored type is not a WFGenericRelationType.
		return (WFGenericRelationType)getValue(atType);
	}

	/**
	 * Retrieves the entityInfo corresponding to the type.
	 */
	public AppEntityInfo getEIFromType(long attribute)
	{
		// Throws NullPointerException when no type is set.
		AppOID oEntity = ((AppEntity)getType()).getSubOID(attribute);
		return AppObjectModel.getEntityInfo(oEntity);
	}

	/**
	 * Retrieves the model's entityInfo for a given field.
	 *
	 * @param attribute the given attribute.
	 *
	 * @return the model's entityInfo.
	 * @See AppObjectModel
	 */
	public AppEntityInfo getEntityInfo(long attribute)
	{
		return getEntityInfo(AppOIDPool.getOID(attribute));
	}

	/**
	 * Retrieves the model's entityInfo for a given field.
	 *
	 * @param oid the given attribute.
	 *
	 * @return the model's entityInfo.
	 * @See AppObjectModel
	 */
	public AppEntityInfo getEntityInfo(AppOID oid)
	{
		if (oid == null)
			throw new IllegalArgumentException("getEntityInfo() cannot be called with a null attribute parameter.");

		// From and To take their entity from the relation type
		if (oid.equals(WFGenericRelation.atFrom))
			return getEIFromType(WFGenericRelationType.atFromItem);
		else if (oid.equals(WFGenericRelation.atTo))
			return getEIFromType(WFGenericRelationType.atToItem);

		return super.getEntityInfo(oid);
	}
}
