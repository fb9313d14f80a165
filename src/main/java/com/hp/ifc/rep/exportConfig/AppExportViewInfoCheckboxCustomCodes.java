/*
 * Offers custom code entities as export checkboxes and extracts the selected ones together with
 * their name labels. getCheckboxItems queries, through the system session, the EntityInfo records
 * whose inherited-from reference is one of the two custom code kinds, and turns each row into a
 * checkbox item. getExtractionVisitor hands the selected IDs to the inner visitor. The visitor's
 * start method loads the chosen code records, collects the labels they point to, loads those
 * labels, and visits the label set before the code set. Each visit callback first repeats the
 * pause and cancel check.
 */
package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppCriteriumOperatorEnum;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.IAppIterator;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppWorkflowManager;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.IAppVisitable;

public class AppExportViewInfoCheckboxCustomCodes extends AppExportViewInfoCheckbox
{
	public AppExportViewInfoCheckboxCustomCodes( long id, boolean selected, AppOID[] itemID, long label )
	{
		this( new AppOID(id), selected, itemID, label );
	}

	public AppExportViewInfoCheckboxCustomCodes( AppOID id, boolean selected, AppOID[] itemID, long label )
	{
		super( id, selected, itemID, label );
	}

	public AppExportViewInfoCheckboxCustomCodes()
	{
		super();
	}

	/**
	 * Builds one checkbox item per code record of the EntityInfo entity whose referenced entity matches one
	 * of the two given OIDs.
	 */
	protected AppList getCheckboxItems()
	{
		AppList items = new AppList();

		// create appEntityHome - no rights needed!
		AppEntityHome appHome  =  AppWorkflowManager.getSystemSession().getEntityHome(AppRepEnum.EntityInfoDefEnum.enOid);

		// create attribute selection
		AppAttributeSelection selection = new AppAttributeSelection();

		// add the id
		selection.putValue(AppRepEnum.TopEntityDefEnum.atObjectId);

		// name via the label
		AppAttributeSelection sub1 = new AppAttributeSelection();
		// The label is a sub-object, so its text is selected through a nested selection attached
		// to the name label attribute.
		sub1.putValue(AppRepEnum.LocalizableItemDefEnum.atText);
		selection.putValue(AppRepEnum.EntityInfoDefEnum.atNameLabel, sub1);

		// icon name
		selection.putValue(AppRepEnum.EntityInfoDefEnum.atIcon);

		// referenced entity
		selection.putValue(AppRepEnum.EntityInfoDefEnum.atInheritedFrom);


		// create the where
		AppWhere where = new AppWhere();

		{
			// add criterium
			AppCriterium crit = new AppCriterium();
			// The contains operator, together with the two-element OID array below, lets one query
			// cover both custom code kinds.
			crit.setCriteriumOperator( AppCriteriumOperatorEnum.opContains );
			// add criterium items
			AppOID[] oids = new AppOID[2];
			oids[0] = new AppOID(AppRepEnum.CustomCodeHierarchicalDefEnum.enOid);
			oids[1] = new AppOID(AppRepEnum.CustomCodeOrderedDefEnum.enOid);
			crit.putValue( AppRepEnum.EntityInfoDefEnum.atInheritedFrom, oids ); // referenced entity

			// stuff it into the where ..
			where.putValue( 1, crit );
		}

		// load
		AppRecordset rs = appHome.load(selection, where);

		// create items
		for( int i = 0; i < rs.getRecordCount(); i++ )
		{
			// Fields are read by position: 0 object id, 1 label text, 2 icon, 3 referenced entity,
			// matching the order in which the attributes were put into the selection; reordering
			// those putValue calls shifts these indices.
			AppOID id = AppOIDPool.getOID( rs.getField(0).getLong() );
			String name = rs.getField(1).getString();
			String iconName = rs.getField(2).getString();
			// A code without its own icon falls back to the icon of the entity it inherits from,
			// looked up in the object model by the OID in field 3.
			if( iconName == null )
			{
				// icon name, using the icon of the referenced entity ...
				AppOID referencedEntityID = AppOIDPool.getOID( rs.getField(3).getLong() );
				AppEntityInfo info = AppObjectModel.getEntityInfo(referencedEntityID);
				iconName = info.getIconName();
			}

			items.addItem( new AppExportViewCheckboxItem(id, name, iconName) );
			// The cursor is advanced only after the current row has been consumed; the loop bound
			// comes from getRecordCount, not from the cursor.
			rs.moveNext();
		}

		// The recordset is released only after every row has been copied into items.
		rs.release();
		return items;
	}

	public AppList getAllRelatedEntityIds()
	{
		// no related entities, handled in AppCodesExtractionVisitor
		return null;
	}

	public AppAbstractExtractionVisitor getExtractionVisitor()
	{
		// The selection is read only when the visitor's start method runs, not at construction.
		return new AppCodesExtractionVisitor( super.selectedIDs );
	}


	/**
	 * Visitor that exports the selected custom code records and the labels they name; it relies on
	 * the base class for the log, monitor, consumer and pause/cancel check.
	 */
	class AppCodesExtractionVisitor extends AppAbstractExtractionVisitor
	{
		/**
		 * Holds the selected code OIDs given at construction; null or empty makes start return
		 * without visiting anything.
		 */
		private AppList selectedIDs = null;
	    
		public AppCodesExtractionVisitor( AppList selectedIDs )
		{
			super.depth = 0;
			this.selectedIDs = selectedIDs;
		}

		/**
		 * Restricts the code query to the selected object ids; selectedIDs must be non-null, which
		 * start checks before calling this.
		 */
		private AppWhere getWhereOfCustomCode()
		{
			AppWhere where = new AppWhere();
			where.putValue(  1, new AppCriterium( AppRepEnum.TopEntityDefEnum.atObjectId, selectedIDs.getAllItems(AppOID.class) ) );
			return where;
		}

		public void start( AppSession appSession )
		{
			try
			{
				// With nothing selected, return before touching the monitor, the log or the
				// session.
				if( selectedIDs == null || selectedIDs.getSize() <= 0 )
				{
					return;
				}

				if( super.monitor != null )
				{
					super.monitor.setStatusText( 281479347831271L );
				}

				AppEntityHome appEntityHome = appSession.getEntityHome(AppRepEnum.EntityInfoDefEnum.enOid);

				// fetch all entities
				AppEntityInfo appEntityInfo = appEntityHome.getEntityInfo();
				AppAttributeSelection attributes = appEntityInfo.getAllAttributesSelection();
				AppWhere where = getWhereOfCustomCode();
				IAppEntitySet appEntitySet = appEntityHome.find( attributes, where );
				
				// Labels to be extracted ...
				AppOID[] idList = appEntitySet.getIdList();
				// references[i] holds the name label OID of idList[i], so the label query below
				// fetches exactly the labels of the selected codes.
				AppOID[] references = new AppOID[idList.length];
				for( int i = 0; i < idList.length; i++ )
				{
					IAppEntity code = appEntitySet.open( idList[i] );
					references[i] = code.getSubOID( AppRepEnum.EntityInfoDefEnum.atNameLabel ); // label ...
				}
			
				// fetch all labels
				AppEntityHome labelHome = appSession.getEntityHome( AppRepEnum.LabelDefEnum.enOid );
				AppEntityInfo labelEntityInfo = labelHome.getEntityInfo();
				AppAttributeSelection labelAttributes = labelEntityInfo.getAllAttributesSelection();
				AppWhere labelWhere = new AppWhere();
				labelWhere.putValue(  1, new AppCriterium( AppRepEnum.TopEntityDefEnum.atObjectId, references ) );
				IAppEntitySet labelSet= labelHome.find( labelAttributes, labelWhere );
				String logLabelCondition = labelWhere.toStringEx();
				// toStringEx output may end with a newline; it is trimmed so each log entry stays
				// on one line.
				if( logLabelCondition.endsWith("\n"))
				{
					logLabelCondition = logLabelCondition.substring( 0, logLabelCondition.length()-1);
				}
				super.log.writeln( "Quering label with condition   : " + logLabelCondition );
				String logCodeCondition = where.toStringEx();
				if( logCodeCondition.endsWith("\n"))
				{
					logCodeCondition = logCodeCondition.substring( 0, logCodeCondition.length()-1);
				}
				super.log.writeln( "Quering attribute with condition   : " + logCodeCondition );

				super.log.writeln( "Number queried labels   : " + labelSet.getEntityCount() );
				super.log.writeln( "Number queried custom Codes   : " +
					appEntitySet.getEntityCount() );

				if( super.monitor != null )
				{
					super.monitor.setStatusText( 281479347831274L );
					// The count first covers labels plus codes, then is reset below to the label
					// count alone just before the labels are visited.
					super.monitor.setCurrentViewInfoCount( labelSet.getEntityCount() +
						appEntitySet.getEntityCount() );
				}

				// log output ...
				super.log.writeln( 1, "Start retrieving labels for exported items." );
				super.log.incrIndent();
					super.log.writeln( 1, "Exported labels: " + labelSet.getEntityCount() );
					if( super.monitor != null )
					{
						super.monitor.setCurrentViewInfoCount( labelSet.getEntityCount() );
					}
					((IAppVisitable)labelSet).accept( this );
				super.log.decrIndent();
				super.log.writeln( 1, "End   retrieving labels for exported items." );
				super.log.writeln( 0, "Exported items: " + appEntitySet.getEntityCount() );

				((IAppVisitable)appEntitySet).accept( this );
			}
			catch( Throwable th )
			{
				// Any failure, including the AppException thrown by visitEntityPre for unexpected
				// data, is rethrown as a new AppException with this fixed message.
				throw new AppException( "Visit Custom Codes error !"  );
			}
		}

		/**
		 * Called before each entity; when the pause/cancel handling reports a stop, the entity is
		 * never passed to the consumer.
		 */
		public void visitEntityPre( IAppEntity appEntity )
		{
			// check pause and cancel request
			if( this.handlePauseAndCancelRequest() )
			{
				return;
			}
			String txt = null;
			// Only code entities (EntityInfo) and label entities (Label) are expected here; anything else
			// stops the export.
			if( appEntity.getEntityInfo().getID().longValue() == AppRepEnum.EntityInfoDefEnum.enOid )
			{
				// custom codes
				txt = "Custom Code " + AppAcesUtilities.getName(appEntity.getEntityInfo());
			}
			else if( appEntity.getEntityInfo().getID().longValue() == AppRepEnum.LabelDefEnum.enOid )
			{
				// label
				txt = "Name " + AppAcesUtilities.getName(appEntity.getEntityInfo()) + " referred by Custom Code";
			}
			else
			{
				// oups ...
				String error = "Encountering illegal Custom Code data!";
				super.log.writeln( error );
				throw new AppException( error );
			}

			// Only reached for code or label entities; the text tells the consumer which of the
			// two kinds is being written.
			super.consumer.startEntity( appEntity, txt, 1 );			
		}

		public IAppIterator getAttributeIterator( IAppEntity appEntity )
		{
			if( this.handlePauseAndCancelRequest() )
			{
				// On pause or cancel, an iterator over an empty selection is returned, so no
				// attributes are visited.
				return new AppAttributeSelection().begin();
			}
			AppEntityInfo info = appEntity.getEntityInfo();
			AppAttributeSelection attributes = info.getAllAttributesSelection();
			// Otherwise every attribute of the entity's type is iterated.
			return new AppAttributeIterator( appEntity, attributes );
		}

		public IAppIterator getEntityIterator( IAppEntitySet appEntitySet )
		{
			if( this.handlePauseAndCancelRequest() )
			{
				// The same empty iterator on a stop, so no entities of the set are visited.
				return new AppAttributeSelection().begin();
			}
			AppEntityInfo info = appEntitySet.getEntityInfo();
			AppAttributeSelection attributes = info.getAllAttributesSelection();
			return new AppEntityIterator( appEntitySet, attributes );
		}
	}
}
