/*
 * Exports records of the Java-object type whose object ids are given. start searches the home for
 * those ids, logs the search and the count, updates the optional monitor, and visits the result.
 * Each entity reaches the consumer with action 1. The same four-attribute selection drives the
 * search, the entity iterator and the attribute iterator, so every level outputs object id, item
 * type, instance and template. Subclasses override visitEntityPre to add log information.
 */
package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.IAppIterator;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppWorkflowManager;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.IAppVisitable;

/**
 * Extraction visitor for the given Java object entities.
 */
public class AppJavaObjectExtractionVisitor
  extends AppAbstractExtractionVisitor {

  /**
   * Object ids to export; null or empty makes start log that nothing was selected.
   */
  final AppOID[] ids;

  private final AppEntityHome home;


  /**
   * Takes the Java-object home from the session that is current when the visitor is built.
   */
  AppJavaObjectExtractionVisitor(AppOID[] root) {
    this(root, AppWorkflowManager.getCurrentSession().getEntityHome(AppRepEnum.JavaDefEnum.enOid));
  }

  /**
   * @param root  com.hp.ifc.types.AppOID[]
   * @param home  com.hp.ifc.wf.AppEntityHome
   */
  AppJavaObjectExtractionVisitor(AppOID[] root, AppEntityHome home) {
    ids = root;
    this.home=home;
  }
  /**
   * @param transaction com.hp.ifc.wf.AppSession
   */
  public void start(AppSession transaction) {
    // visit the search list

    if (ids != null && ids.length > 0) {
      // Matches any of the selected IDs on the object id.
      AppWhere where = getWhereOfSelectedIDs();

      super.log.write(1, "Search condition:");
      super.log.writeIndent(1, where.toStringEx());

      if (super.monitor != null)
        super.monitor.setStatusText(281479347831271L);

      AppAttributeSelection as=getEntityAttributeSelection();
      // The search uses the home fixed at construction, not one taken from the transaction passed
      // to start.
      IAppEntitySet eSet = home.find(as, where);
      //log the number of entities
      super.log.writeln(0, "Exported items: " + eSet.getEntityCount());

      if (super.monitor != null) {
        super.monitor.setStatusText(281479347831274L);
        super.monitor.setCurrentViewInfoCount(eSet.getEntityCount());
      }
      ((IAppVisitable) eSet).accept(this);

    }
    else {
      super.log.writeln(0, "Exported items: nothing selected to export");
    }
    if (super.monitor != null) {
      super.monitor.setStatusText(281479347831277L);
    }
  }

  /**
   * @param entity com.hp.ifc.wf.IAppEntity
   */
  public void visitEntityPre(IAppEntity entity) {

    if (super.handlePauseAndCancelRequest())
      return;

    // Action 1 is written by the XML consumer as State New, with no LogInformation attribute.
    super.consumer.startEntity(entity, 1);
  }

  public IAppIterator getAttributeIterator(IAppEntity entity) {

    if (super.handlePauseAndCancelRequest())
      return (new AppAttributeSelection()).begin();

    // An entity's attributes are walked with the same selection used for the search.
    return new AppAttributeIterator(entity, getEntityAttributeSelection());
  }

  /**
   * @param entities com.hp.ifc.wf.IAppEntitySet
   */
  public IAppIterator getEntityIterator(IAppEntitySet entities) {

    if (super.handlePauseAndCancelRequest())
      return (new AppAttributeSelection()).begin();

    return new AppEntityIterator(entities, getEntityAttributeSelection());
  }

  //////////////////////////////////////////////////////////////////////////
  private AppWhere getWhereOfSelectedIDs() {
    AppWhere where = new AppWhere();
    // One object-id criterion per id, each with mode 2; start calls this only when ids is
    // non-empty.
    for (int i=0; i<ids.length; i++) {
      where.putValue(2, new AppCriterium(AppRepEnum.TopEntityDefEnum.atObjectId, ids[i]));
    }
    return where;
  }

  /**
   * Shared by the search and both iterators, so adding an attribute here changes the query and the
   * output together.
   */
  private AppAttributeSelection getEntityAttributeSelection() {
    AppAttributeSelection as = new AppAttributeSelection();
    as.putValue(AppRepEnum.TopEntityDefEnum.atObjectId);
    as.putValue(AppRepEnum.TopEntityDefEnum.atItemType);
    as.putValue(AppRepEnum.JavaDefEnum.atInstance);
    as.putValue(AppRepEnum.TopEntityDefEnum.atTemplate);
    return as;
  }


}
