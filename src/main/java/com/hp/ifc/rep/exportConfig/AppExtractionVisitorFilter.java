/*
 * Exports the entities matched by a stored filter. start builds the filter's where clause, finds
 * matching entities of the filter's entity type, reorders them so tree roots come first, and walks
 * the set with this object as visitor. During the walk, both iterator methods find the nearest
 * enclosing entity and the attribute that links to it, then build an attribute selection that the
 * view approves attribute by attribute. Dependent attributes expand into nested selections, while
 * an entity reached through a non-dependent link exports only its object ID.
 */
package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.rep.views.AppFilterInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.IAppIterator;
import com.hp.ifc.wf.AppAbstractEntitySet;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.IAppVisitable;

import java.util.Vector;

public class AppExtractionVisitorFilter extends AppAbstractExtractionVisitor {

	/**
	 * View whose rules decide which attributes and associated entities are exported; the filter
	 * info is also read from it.
	 */
	private AppExportViewInfoFilter acesView;
	private AppExtractionSelectionsCache cache;
    private int depth;

	/**
	 * Read from the view's selection data, which must be an AppExportViewInfoFilterSelectionData,
	 * or the cast in the constructor throws ClassCastException.
	 */
	private AppFilterInfo filterInfo;
/********************************************************************************************
public constructions for visitors and data objects
/********************************************************************************************/

public AppExtractionVisitorFilter(AppExportViewInfoFilter view) {
	acesView = view;
	AppExportViewInfoFilterSelectionData data = 
		(AppExportViewInfoFilterSelectionData) view.getSelectionData();
	filterInfo = data.getFilterInfo();
	cache = new AppExtractionSelectionsCache(2);
	depth = 0;
}

public IAppIterator getAttributeIterator(IAppEntity appEntity) {
	if (handlePauseAndCancelRequest()) {
	   return new AppAttributeSelection().begin();
	}
	
	// if this attribute selection starts a dependent entity, the enclosing entity should
	// be non dependent. find it non dependent one and use it as father for further retrieval
	AppEntityInfo parentEntityInfo = null;
	AppAttributeInfo parentAttribute = null;
	// For an entity held in a set, the parent is the set itself, so the set's parent entity and
	// parent attribute are used instead. With no parent, both stay null and the full attribute
	// list of the type is selected.
	Object parent = appEntity.getParent();
	if (parent != null) {
		if (parent instanceof IAppEntitySet) {
			// take grandparent as father
			IAppEntitySet appSet = (IAppEntitySet) parent;
			parent = appSet.getParent();
			parentAttribute = AppObjectModel.getAttributeInfo(appSet.getParentAttribute());
		}
	}
	if (parent instanceof IAppEntity) {
		parentEntityInfo = ((IAppEntity)parent).getEntityInfo();
	}
	
	// Depth 1 here, against depth 0 in start, lets one level of the depth-limited association
	// attributes expand below each visited entity.
	AppAttributeSelection attrSelection = getCachedAllAttributes(appEntity.getEntityInfo(),
										    			 parentEntityInfo, parentAttribute, 1);										  
	return new AppAttributeIterator(appEntity, attrSelection);
}
private AppAttributeSelection getCachedAllAttributes(AppEntityInfo entityType, AppEntityInfo parentEntityType,
												 					 AppAttributeInfo parentAttribute,
												 					 int depth)
{
	// The cache is checked first, keyed by entity type and depth; on a miss, a new selection is
	// built from the view's rules.
	AppAttributeSelection allAttributes = cache.get(entityType, depth);
	if (allAttributes == null) {
		allAttributes = selectAllAttributes(entityType, parentEntityType, parentAttribute, depth);
	}
	return allAttributes;
}
public IAppIterator getEntityIterator(IAppEntitySet appSet) {
	if (handlePauseAndCancelRequest()) {
	   return new AppAttributeSelection().begin();
	}
	
	// if this attribute selection starts a dependent entity, the enclosing entity should
	// be non dependent. find it non dependent one and use it as father for further retrieval
	AppEntityInfo parentEntityInfo = null;
	AppAttributeInfo parentAttribute = null;
	// Unlike getAttributeIterator, this uses the set's own parent entity and parent attribute
	// directly.
	IAppEntity parent = appSet.getParent();
	if (parent instanceof IAppEntity) {
		parentEntityInfo = parent.getEntityInfo();
		parentAttribute = AppObjectModel.getAttributeInfo(appSet.getParentAttribute());
	}

	AppAttributeSelection attrSelection = getCachedAllAttributes(appSet.getEntityInfo(),
													   			 parentEntityInfo, parentAttribute, 1);
	
	return new AppEntityIterator(appSet, attrSelection);
}
// filter aggregations and dependents and common attributes
private boolean isValidAttributeForIterator(AppAttributeInfo attr,
												        AppEntityInfo enclosingEntityType,
												        AppEntityInfo parentEntityType)
{

	// An attribute that leads to an associated entity is kept only if the view wants that
	// association; any other attribute is checked against the enclosing and parent types.
	if (!acesView.isAttributeToAssociatedEntity(attr, enclosingEntityType)) {
		return acesView.isValidAttribute(attr, enclosingEntityType, parentEntityType);
	} else {
		return acesView.isAssociatedEntityWanted(attr, enclosingEntityType);
	}
}

private AppAttributeSelection selectAllAttributes(AppEntityInfo entityInfo, AppEntityInfo parentEntity,
											   	  AppAttributeInfo parentAttribute, int depth) {
    AppAttributeSelection attrselection = new AppAttributeSelection();
   
	// A type reached through a non-dependent attribute only exports the object id, which stops the
	// recursion through shared references.
	if ((parentAttribute == null) || (parentAttribute.isDependent())) {

		// Only attributes the view accepts are added; the branches below differ in whether and how
		// a nested selection is attached.
		AppAttributeInfo[] entityTypeAttributes = entityInfo.getAttributes();

		for (int i = 0; i < entityTypeAttributes.length; i++) {
            AppAttributeInfo attr = entityTypeAttributes[i];
            if (isValidAttributeForIterator(attr, entityInfo, parentEntity)) {
                if (attr.getSystemType() == 372965378L) {
                   // Association-type attributes use up one level of depth. At depth 0 they are
                   // left out entirely, and aggregations export only the object id.
                   if (depth > 0) {
                      // Example: at depth 1, a dependent association recurses at depth 0, where
                      // associations inside it are dropped. A non-dependent, non-aggregation
                      // association is dropped at any depth.
                      if (attr.isDependent()) {
                         attrselection.putValue(attr.getID(),
                                          selectAllAttributes(attr.getEntityToInfo(), entityInfo, attr, depth-1));
                      }
                      else if (attr.isAggregation()) {
                         attrselection.putValue(attr.getID(), new AppAttributeSelection(AppRepEnum.TopEntityDefEnum.atObjectId));
                      }
                   }
                }
                else if (attr.getSystemType() == 372965377L) {
                   // For this system type, dependent attributes recurse at the same depth, so
                   // depth does not limit them, and non-dependent ones are added as plain values.
                   if (attr.isDependent()) {
                      attrselection.putValue(attr.getID(),
                                       selectAllAttributes(attr.getEntityToInfo(), entityInfo, attr, depth));
                   }
                   else {
                      attrselection.putValue(attr.getID());
                   }
                }
                else {
                   // Every other system type is added as a plain value with no nested selection.
                   attrselection.putValue(attr.getID());
                }
            }
		}
	} else {
		// Reached through a non-dependent link, so only the object ID is selected.
		attrselection.putValue(AppRepEnum.TopEntityDefEnum.atObjectId);
	}
	return attrselection;
}
/**
 * Reorders the found set into roots (no parents but children), then inner nodes (parents and
 * children), then entities without children. Example: leaf C, root A and node B found in that
 * order come out as A, B, C. The set is returned unchanged when it is not an AppAbstractEntitySet,
 * when reading an entity throws AppException, or when at most one group is non-empty.
 */
private IAppEntitySet sortHierarchical(IAppEntitySet myset)
{
	AppAbstractEntitySet workList = null;
	try {
		workList = (AppAbstractEntitySet) myset;
	} catch (ClassCastException e) {
		return myset;
	}
	
	IAppEntity enti;
	Vector parent_nok = new Vector();
	Vector parent_ok = new Vector();
	Vector not_tree = new Vector();
	
	AppOID arr[] = workList.getIdList();
	try {
		for (int i=0;i<arr.length;i++) {
			enti = myset.open(arr[i]);
			if (enti.getParents().size() == 0) {
				if (enti.getChildren().size() == 0) {
					not_tree.addElement(enti);
				}
				else {
					parent_nok.addElement(enti);
				}
			}
			else {
				if (enti.getChildren().size() == 0) {
					not_tree.addElement(enti);
				}
				else {
					parent_ok.addElement(enti);
				}
			}
		}
	} catch (AppException e) {
		return myset;
	}
	if (((parent_nok.size()==0)&&(parent_ok.size()==0)) ||
		((parent_ok.size()==0)&&(not_tree.size()==0)) ||
		((parent_nok.size()==0)&&(not_tree.size()==0))) {
		return myset;
	}
	
	// The set is cleared and refilled with the same entity objects in group order, with parent_nok
	// reused as the joined list.
	workList.clear();
	for (int i=0;i<parent_ok.size();i++) {
		parent_nok.addElement(parent_ok.elementAt(i));
	}
	for (int i=0;i<not_tree.size();i++) {
		parent_nok.addElement(not_tree.elementAt(i));
	}
	for (int i=0;i<parent_nok.size();i++) {
		workList.addNewEntity((IAppEntity) parent_nok.elementAt(i));
	}
	return workList;
}
public void start(AppSession session) {

    // find id of filter entity and find that entity

    AppEntityInfo entityInfo = filterInfo.getEntityInfo();
    AppEntityHome 	entityHome = session.getEntityHome(entityInfo.getID());
    
	// create where, start search
    AppWhere where = filterInfo.getWhere(session);

    String alertStr = where.toStringEx();
	super.log.write(1, "Search condition:");
	super.log.writeIndent(1, alertStr);
    if (super.monitor != null) {
       super.monitor.setStatusText(281479347831271L);
    }
    
    // Depth 0 for the top-level find leaves the depth-limited association attributes out of the
    // query selection; the iterators use depth 1 during the walk.
    IAppEntitySet set = entityHome.find(getCachedAllAttributes(entityInfo, null, null, 0), where);
    // Sorted before counting and visiting, so the consumer receives roots before inner nodes and
    // leaves.
    set = sortHierarchical(set);

    super.log.writeln(0, "Exported items: "+set.getEntityCount());
    
    if (super.monitor != null) {
       super.monitor.setStatusText(281479347831274L);
       super.monitor.setCurrentViewInfoCount(set.getEntityCount());
    }
    
	((IAppVisitable) set).accept(this);
	if (super.monitor != null) {
	   super.monitor.setStatusText(281479347831277L);
	}
}

public void visitEntityPre(IAppEntity appEntity) {

	if (handlePauseAndCancelRequest()) {
	   return;
	}

	// Unlike the other visitors, no log text is passed, only the entity and level 1.
	super.consumer.startEntity(appEntity, 1);
}


}
