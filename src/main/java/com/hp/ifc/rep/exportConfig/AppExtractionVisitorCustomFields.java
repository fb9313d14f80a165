/*
 * Exports custom fields with two queries run from start. The first finds custom-field attribute
 * definitions whose entity is among the selected items and collects each one's name-label ID. The
 * second finds those labels. The label set and then the attribute set are walked with this object
 * as visitor: the iterator methods choose an attribute selection by entity type, and
 * visitEntityPre passes each entity to the consumer with a level and a log text. Any entity type
 * outside the three handled kinds raises an AppException during the walk.
 */
package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.IAppIterator;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.IAppVisitable;

/**
 * Exports custom field attributes (entity type Attribute) together with their labels (type Label). The
 * labels are visited first, then the attributes.
 */
public class AppExtractionVisitorCustomFields extends AppAbstractExtractionVisitor  {

	/**
	 * Resolved once when the class loads; any entity type inheriting from it is read with the
	 * label selection in getAttributeSelection.
	 */
	protected final static AppEntityInfo localizableItemEntInfo = AppObjectModel.getEntityInfo(AppRepEnum.LocalizableItemDefEnum.enOid);

    /**
     * Items chosen for export, used as the set of entity IDs that custom-field attributes must
     * belong to; null or empty makes start export nothing.
     */
    private final AppList selectedIDs;

/********************************************************************************************
public constructions for visitors
/********************************************************************************************/

AppExtractionVisitorCustomFields(AppList exportItems) {
   // Resets the depth field inherited from the base class to 0.
   super.depth = 0;
   this.selectedIDs = exportItems;
}

public void start(AppSession session) {

	// export aus den gesammelten fields alle attribute und deren labels

	if ((selectedIDs == null) || (selectedIDs.getSize() <= 0)) {
       super.log.writeln(0, "Exported items: nothing selected to export");
    } else {

    	if (super.monitor != null) {
           super.monitor.setStatusText(281479347831271L);
        }

        // create and execute attribute query

		AppEntityHome attributeEH = session.getEntityHome(AppRepEnum.AttributeDefEnum.enOid);
		// The attribute query fetches exactly the fields of the custom-field selection, including
		// the nested per-category children.
		AppAttributeSelection attributeQuerySelection = getDynamicCustomFieldAttributeSelection();
        AppWhere attributeQueryWhere = getWhereOfAttributes(this.selectedIDs);
        IAppEntitySet attributeQueryResult = attributeEH.find(attributeQuerySelection,
                                                              attributeQueryWhere);

		// create and execute label query, build label query where data

		AppOID[] attributeIDs = attributeQueryResult.getIdList();
		// labelQueryIDs[i] holds the name-label ID of the i-th found attribute, so the array has
		// one entry per attribute. Each attribute must be opened because the label ID is read as a
		// sub-OID of that entity.
		AppOID[] labelQueryIDs = new AppOID[attributeIDs.length];
		for (int i=0; i < attributeIDs.length; i++) {
		  IAppEntity attributeEntity = attributeQueryResult.open(attributeIDs[i]);
		  labelQueryIDs[i] = attributeEntity.getSubOID(AppRepEnum.AttributeDefEnum.atNameLabel);
		}

		AppEntityHome labelEH = session.getEntityHome(AppRepEnum.LabelDefEnum.enOid);
		AppAttributeSelection labelQuerySelection = getDynamicLabelAttributeSelection();
        AppWhere labelQueryWhere = getWhereOfLabels(labelQueryIDs);
		IAppEntitySet labelQueryResult = labelEH.find(labelQuerySelection, labelQueryWhere);

		// Both where clauses are logged with at most one trailing newline removed, so each log
		// line ends at the condition text; an empty string is logged as is.
		String alertStr = labelQueryWhere.toStringEx();
	    if ((alertStr.length() > 0) && (alertStr.endsWith("\n"))) {
		   alertStr = alertStr.substring(0, alertStr.length() - 1);
	    }
	    super.log.writeln("        Quering label with condition   : " + alertStr);

        alertStr = attributeQueryWhere.toStringEx();
        if ((alertStr.length() > 0) && (alertStr.endsWith("\n"))) {
           alertStr = alertStr.substring(0, alertStr.length() - 1);
        }
        super.log.writeln("        Quering attribute with condition   : " + alertStr);

        super.log.writeln("        Number queried labels   : " + labelQueryResult.getEntityCount());
        super.log.writeln("        Number queried custom attributes   : " + attributeQueryResult.getEntityCount()); 

        if (super.monitor != null) {
           super.monitor.setStatusText(281479347831274L);
           // The monitor first receives the combined count of labels and attributes, and then the
           // label count alone just before the labels are walked.
           super.monitor.setCurrentViewInfoCount(labelQueryResult.getEntityCount() + attributeQueryResult.getEntityCount());
        }

		super.log.writeln(1, "Start retrieving labels for exported items.");
		super.log.incrIndent();

        super.log.writeln(1, "Exported labels: "+labelQueryResult.getEntityCount());
        if (super.monitor != null) {
           super.monitor.setCurrentViewInfoCount(labelQueryResult.getEntityCount());
        }

		((IAppVisitable)labelQueryResult).accept(this);
		super.log.decrIndent();
		super.log.writeln(1, "End   retrieving labels for exported items.");

        // The attributes are walked only after the label block's indent is closed, so they log at
        // the outer level.
        super.log.writeln(0, "Exported items: "+attributeQueryResult.getEntityCount()); 
        ((IAppVisitable)attributeQueryResult).accept(this);
    }

    // Runs whether or not anything was selected.
    if (super.monitor != null) {
       super.monitor.setStatusText(281479347831277L);
    }
}
/**
 * Example: a Label entity gets "Custom field label <name>" at level 1. A per-category child of an
 * attribute is neither Attribute nor Label, so it also gets the label text but starts at level 2.
 */
public void visitEntityPre(IAppEntity appEntity) {

	if (handlePauseAndCancelRequest()) {
	   return;
	}

	String logInfo;
	// Anything other than type Attribute is logged as a label, including nested entities reached through
	// the attribute selection.
	if (appEntity.getEntityInfo().getID().longValue() == AppRepEnum.AttributeDefEnum.enOid) {

		logInfo = "Custom fields attribute " + getLogInfo(appEntity);

	} else {

		logInfo = "Custom field label " + getLogInfo(appEntity);
	}

	// Only top-level types Attribute and Label start at level 1. Any nested entity starts at level 2.
	if ((appEntity.getEntityInfo().getID().longValue() == AppRepEnum.AttributeDefEnum.enOid) ||
              (appEntity.getEntityInfo().getID().longValue() == AppRepEnum.LabelDefEnum.enOid)){

		super.consumer.startEntity(appEntity, logInfo, 1);

	} 
	else {
		super.consumer.startEntity(appEntity, logInfo, 2);
	}
}

/**
 * Looks up entity info by the entity's own ID and returns its name, or an empty string when the
 * entity or the info is missing, so the prefixes in visitEntityPre never concatenate null.
 */
private String getLogInfo(IAppEntity appEntity) {

	String rc = "";
	if (appEntity != null) {
	   AppEntityInfo appInfo = AppObjectModel.getEntityInfo(appEntity.getID());
	   if (appInfo != null) {
	      rc += AppAcesUtilities.getName(appInfo);
	   }
	}
	return rc;
}


/********************************************************************************************
implement the various visitor interface methods
/********************************************************************************************/

public IAppIterator getAttributeIterator(IAppEntity appEntity) {
	// On pause or cancel, an iterator over a new, empty selection replaces the real one, so no
	// attributes are walked.
	if (handlePauseAndCancelRequest()) {
	   return new AppAttributeSelection().begin();
	}
	
	AppEntityInfo entityInfo = appEntity.getEntityInfo();
	AppAttributeSelection attrSelection = getAttributeSelection(entityInfo, appEntity);		
	return new AppAttributeIterator(appEntity, attrSelection);
}
/**
 * Builds the per-set iterator from the same type-based selection as the per-entity iterator, with
 * the same pause or cancel short cut.
 */
public IAppIterator getEntityIterator(IAppEntitySet appSet) {
	if (handlePauseAndCancelRequest()) {
	   return new AppAttributeSelection().begin();
	}

	AppEntityInfo entityInfo = appSet.getEntityInfo();
	AppAttributeSelection attrSelection = getAttributeSelection(entityInfo);	
	
	return new AppEntityIterator(appSet, attrSelection);
}

private AppAttributeSelection getAttributeSelection(AppEntityInfo entityInfo) {
	return getAttributeSelection(entityInfo, null);
}

/**
 * Checks in a fixed order: the exact Attribute type, then any type inheriting from localizable
 * item, then the exact AttributesPerCategorie type. Any other type throws an AppException naming
 * it, which stops the export.
 */
private AppAttributeSelection getAttributeSelection(AppEntityInfo entityInfo, IAppEntity appEntity) {
	
	AppAttributeSelection attrSelection = null;
	
	if (entityInfo.getID().longValue() == AppRepEnum.AttributeDefEnum.enOid) {	

		attrSelection = getDynamicCustomFieldAttributeSelection();
		
	} else if (entityInfo.isInheritedFrom(localizableItemEntInfo)) {
			
		attrSelection = getDynamicLabelAttributeSelection();	
		
	} else if (entityInfo.getID().longValue() == AppRepEnum.AttributesPerCategorieDefEnum.enOid) {					
			
		attrSelection = getAttributesPerCategorieAttributeSelection();				
		
	} else {
		
		throw new AppException("Entity "+AppAcesUtilities.getName(entityInfo)+" part of CustomFields?");
		
	}
	
	return attrSelection;
}

/********************************************************************************************
create the various application where conditions
/********************************************************************************************/

private AppAttributeSelection getAttributesPerCategorieAttributeSelection() {

	// Only the object ID and the category, used for the per-category children nested under each
	// attribute.
	AppAttributeSelection attrSelection = new AppAttributeSelection();
    attrSelection.putValue(AppRepEnum.TopEntityDefEnum.atObjectId);
    attrSelection.putValue(AppRepEnum.AttributesPerCategorieDefEnum.atCategory);
	
	return attrSelection;
}

private AppAttributeSelection getDynamicCustomFieldAttributeSelection() {

	// Used both for the attribute query and when iterating Attribute entities. atNameLabel here
	// supplies the sub-OID that start collects for the label query.
	AppAttributeSelection attrSelection = new AppAttributeSelection();
    attrSelection.putValue(AppRepEnum.TopEntityDefEnum.atObjectId);
    attrSelection.putValue(AppRepEnum.AttributeDefEnum.atCustomField);
    attrSelection.putValue(AppRepEnum.AttributeDefEnum.atEntity);
    attrSelection.putValue(AppRepEnum.AttributeDefEnum.atValidationType);
    attrSelection.putValue(AppRepEnum.AttributeDefEnum.atFromValue);
    attrSelection.putValue(AppRepEnum.AttributeDefEnum.atToValue);
    attrSelection.putValue(AppRepEnum.AttributeDefEnum.atEnableForAllCategories);
    attrSelection.putValue(AppRepEnum.AttributeDefEnum.atNameLabel);
	attrSelection.putValue(AppRepEnum.AttributeDefEnum.atDisplayFormat);
	attrSelection.putValue(AppRepEnum.AttributeDefEnum.atUiItem);
	attrSelection.putValue(AppRepEnum.AttributeDefEnum.atEntityTo);
	attrSelection.putValue(AppRepEnum.AttributeDefEnum.atAlwaysRequired);
	attrSelection.putValue(AppRepEnum.AttributeDefEnum.atShowInFieldSelector);
	attrSelection.putValue(AppRepEnum.AttributeDefEnum.atCustomFieldActivate);
	// The nested attribute uses the per-category selection, so those children are visited through
	// the AttributesPerCategorie branch.
	attrSelection.putValue(AppRepEnum.AttributeDefEnum.atAttributesPerCategorie, getAttributesPerCategorieAttributeSelection());
    
    return attrSelection;
}

private AppAttributeSelection getDynamicLabelAttributeSelection() {
	
	// Object ID, module, Java constant and text, used for the label query and for every
	// localizable-item type met during the walk.
	AppAttributeSelection attrSelection = new AppAttributeSelection();
    attrSelection.putValue(AppRepEnum.TopEntityDefEnum.atObjectId);
    attrSelection.putValue(AppRepEnum.LabelDefEnum.atModule);
    attrSelection.putValue(AppRepEnum.LocalizableItemDefEnum.atJavaConstant);
    attrSelection.putValue(AppRepEnum.LocalizableItemDefEnum.atText);
    
    return attrSelection;

}


/**
 * Both criteria are put into group 1, meaning the custom field flag is true and the entity is in
 * the selected IDs.
 */
private AppWhere getWhereOfAttributes(AppList selectedIDs) {
   AppWhere rc = new AppWhere();
   rc.putValue(1,
               new AppCriterium(AppRepEnum.AttributeDefEnum.atCustomField, Boolean.TRUE));
   // The entity criterion takes all selected items as AppOID values, so an attribute matches when
   // its entity is any of them.
   rc.putValue(1,
			   new AppCriterium(AppRepEnum.AttributeDefEnum.atEntity,
			   selectedIDs.getAllItems(AppOID.class)));
   return rc;
}

/**
 * A single criterion on object ID with the whole array, so a label matches when its ID is any of
 * the collected name-label IDs.
 */
private AppWhere getWhereOfLabels(AppOID[] selectedIDs) {
   AppWhere rc = new AppWhere();
   rc.putValue(1,
               new AppCriterium(AppRepEnum.TopEntityDefEnum.atObjectId,
                                selectedIDs));
   return rc;
}

}
