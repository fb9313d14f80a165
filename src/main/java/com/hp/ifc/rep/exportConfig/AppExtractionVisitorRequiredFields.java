/*
 * Exports entity-type records and the status records tied to them, with the per-entity attribute
 * properties and the attributes per status. start first finds the selected entity-type records by
 * object id and passes the result to this visitor. It then looks up, for each selected ID, the
 * status type named by that entity's status attribute and visits its records. During traversal
 * getAttributeSelection picks a nested selection from the type of each set or entity reached. So
 * the searches fetch only object ids, while the iterators add the nested properties. Each
 * top-level entity is started with action 2 and a log text naming the entity type.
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

import java.util.Enumeration;

public class AppExtractionVisitorRequiredFields extends AppAbstractExtractionVisitor {

  // Status entity; must be present
  protected final static AppEntityInfo statusEntInfo = AppObjectModel.getEntityInfo(AppRepEnum.StatusDefEnum.enOid);

  /**
   * Object ids of the entity types to export; null or empty makes start log that nothing was
   * selected and skip both passes.
   */
  private final AppList selectedIDs;

  /**
   * @param selectedIDs com.hp.ifc.util.AppList
   */
  AppExtractionVisitorRequiredFields(AppList selectedIDs) {
    super.depth = 0;
    this.selectedIDs = selectedIDs;
  }

  /**
   * @param transaction com.hp.ifc.wf.AppSession
   */
  public void start(AppSession transaction) {
    // visit the search list (RequiredFields home)
    AppEntityHome rfHome = transaction.getEntityHome(AppRepEnum.EntityInfoDefEnum.enOid);

    if (selectedIDs != null && selectedIDs.getSize() > 0) {
      AppWhere where = getWhereOfSelectedIDs();

      super.log.write(1, "Search condition:");
      super.log.writeIndent(1, where.toStringEx());

      if (super.monitor != null)
        super.monitor.setStatusText(281479347831271L);

      // The search selection holds only the object id; attribute properties per entity are added
      // later, when the iterators call getAttributeSelection for each entity.
      IAppEntitySet eSet = rfHome.find(getEntityAttributeSelection(false), where);

      //log the number of entities
      super.log.writeln(0, "Exported items: " + eSet.getEntityCount());

      if (super.monitor != null) {
        super.monitor.setStatusText(281479347831274L);
        super.monitor.setCurrentViewInfoCount(eSet.getEntityCount());
      }
      ((IAppVisitable) eSet).accept(this);

      if (super.monitor != null) {
        // TODO: where from such ID to get?
      }

      // extract and set status for requred fields entities (Entity OID, Activity, View)
      Enumeration ie = selectedIDs.getItemEnumerator();
      // The status pass runs after the main set has been visited, so status records follow the
      // entity records in the output, one search per selected ID.
      while (ie.hasMoreElements()) {
        AppOID id = (AppOID) ie.nextElement();
        extractStatusPerEntity(transaction, id);
      }
    }
    else {
      super.log.writeln(0, "Exported items: nothing selected to export");
    }
    if (super.monitor != null) {
      super.monitor.setStatusText(281479347831277L);
    }
  }

  /**
   * Returns without output when the id is not a known entity type, when its home has no status
   * attribute, or when that attribute targets a type not derived from the status entity.
   */
  private void extractStatusPerEntity(AppSession session, AppOID entID) {
    AppEntityInfo entInfo = AppObjectModel.getEntityInfo(entID);
    if (entInfo == null)
      return;

    AppEntityHome entHome = session.getEntityHome(entInfo.getID());
    AppOID stID = entHome.getStatusAttributeID();
    if (stID == null)
      return;

    // search or only retrieve Status entity from table Status
    AppEntityInfo stEntInfo = AppObjectModel.getAttributeInfo(stID).getEntityToInfo();
    if (!stEntInfo.isInheritedFrom(statusEntInfo))
      return;

    AppEntityHome stEntHome = session.getEntityHome(stEntInfo.getID());
    // retrieve  Status
    AppWhere where = new AppWhere();

    super.log.writeln(1, "Searching related information of " + AppAcesUtilities.getName(entInfo));
    super.log.incrIndent();

    super.log.writeln(1, "Search condition:");
    super.log.writeIndent(1, where.toStringEx());

    // The condition has no criteria, so the find is bounded only by the status type's home; the
    // selection holds just the object id, and attributes per status come in during traversal.
    IAppEntitySet stEntitySet = stEntHome.find(getStatusAttributeSelection(false), where);

    //log the number of status entities
    super.log.writeln(1, "Exported items: " + stEntitySet.getEntityCount());
    // Must pair with incrIndent above, so only the search log lines are indented.
    super.log.decrIndent();

    //extract
    if (super.monitor != null)
      super.monitor.setCurrentViewInfoCount(stEntitySet.getEntityCount());

    ((IAppVisitable) stEntitySet).accept(this);
  }
  /**
   * @param entity com.hp.ifc.wf.IAppEntity
   */
  public void visitEntityPre(IAppEntity entity) {

    // After a handled pause or cancel request the entity start is not passed to the consumer.
    if (super.handlePauseAndCancelRequest())
      return;

    String info = getLogInfo(entity);

    // The XML consumer writes action 2 as State Update; when info is null no LogInformation
    // attribute is added.
    super.consumer.startEntity(entity, info, 2);
  }

  /**
   * The visited entity's own id is first resolved as an entity type, which fits entity-type
   * records; other records, such as status records, fall back to their own type. Returns null for
   * a null entity or when both lookups fail.
   */
  private String getLogInfo(IAppEntity entity) {
    String info = null;

    if (entity != null) {

      AppEntityInfo entInfo = AppObjectModel.getEntityInfo(entity.getID());
      if (entInfo == null)
        entInfo = entity.getEntityInfo();
      if(entInfo != null)
      info = "Required field(s) for " + AppAcesUtilities.getName(entInfo);
    }
    return info;
  }

  public IAppIterator getAttributeIterator(IAppEntity entity) {

    // An iterator over an empty selection walks no attributes once a pause or cancel request is
    // handled.
    if (super.handlePauseAndCancelRequest())
      return (new AppAttributeSelection()).begin();

    AppEntityInfo entityInfo = entity.getEntityInfo();
    return new AppAttributeIterator(entity, getAttributeSelection(entityInfo));
  }

  /**
   * @param entities com.hp.ifc.wf.IAppEntitySet
   */
  public IAppIterator getEntityIterator(IAppEntitySet entities) {

    if (super.handlePauseAndCancelRequest())
      return (new AppAttributeSelection()).begin();

    AppEntityInfo entityInfo = entities.getEntityInfo();
    // Both iterators take their selection from getAttributeSelection, so an entity type it does
    // not handle raises an AppException during traversal.
    return new AppEntityIterator(entities, getAttributeSelection(entityInfo));
  }

  //////////////////////////////////////////////////////////////////////////
  private AppWhere getWhereOfSelectedIDs() {
    // Adds one object-id criterion per selected ID, each with mode 2; start only builds this when
    // the list is non-empty.
    AppWhere where = new AppWhere();
    Enumeration ie = selectedIDs.getItemEnumerator();
    while (ie.hasMoreElements())
      where.putValue(2, new AppCriterium(AppRepEnum.TopEntityDefEnum.atObjectId, ie.nextElement()));
    return where;
  }

  /**
   * @param entityInfo com.hp.ifc.rep.AppEntityInfo
   */
  private AppAttributeSelection getAttributeSelection(AppEntityInfo entityInfo) {

    // Checked in order: the entity-info type, the attribute-properties-per-entity type, any type
    // derived from status, then the attributes-per-status type. For example, an entity-info set
    // gets the object id plus a nested selection of object id, required flag and attribute; a type
    // matching none throws.
    AppAttributeSelection ret = null;

    // RequiredFields
    if (entityInfo.getID().longValue() == AppRepEnum.EntityInfoDefEnum.enOid) {
      ret = getEntityAttributeSelection(true);
    }

    // RequiredFieldsPerEntity
    else if (entityInfo.getID().longValue() == AppRepEnum.AttributePropertiesPerEntityDefEnum.enOid) {
      ret = getAttributePropertiesPerEntitySelection();
    }
    // Status is inherited from some other entities	
    else if (entityInfo.isInheritedFrom(statusEntInfo)) {
      ret = getStatusAttributeSelection(true);
    }

    // AttributesPerStatus 	
    else if (entityInfo.getID().longValue() == AppRepEnum.AttributesPerStatusDefEnum.enOid) {
      ret = getAttributesPerStatusSelection();
    }
    else
      throw new AppException("Entity: "+entityInfo.getName()+" part of RequiredFields?");

    return ret;
  }

  /**
   * @param withAttributePropertiesPerEntity boolean flag per/statvis
   */
  private AppAttributeSelection getEntityAttributeSelection(boolean withAttributePropertiesPerEntity) {
    // Called with false by start for the search and with true during traversal, where the nested
    // attribute properties are wanted.
    AppAttributeSelection ret = new AppAttributeSelection();
    ret.putValue(AppRepEnum.TopEntityDefEnum.atObjectId);
    if (withAttributePropertiesPerEntity)
      ret.putValue(AppRepEnum.EntityInfoDefEnum.atAttributePropertiesPerEntity, getAttributePropertiesPerEntitySelection());
    return ret;
  }

  private AppAttributeSelection getAttributePropertiesPerEntitySelection() {
    AppAttributeSelection ret = new AppAttributeSelection();
    ret.putValue(AppRepEnum.TopEntityDefEnum.atObjectId);
    ret.putValue(AppRepEnum.AttributePropertiesPerEntityDefEnum.atRequired);
    ret.putValue(AppRepEnum.AttributePropertiesPerEntityDefEnum.atAttribute);
    return ret;
  }

  /**
   * @param withAttributesPerStatus boolean flag per/statvis
   */
  private AppAttributeSelection getStatusAttributeSelection(boolean withAttributesPerStatus) {
    // Same pattern as getEntityAttributeSelection: false for the status search in
    // extractStatusPerEntity, true during traversal to nest the attributes per status.
    AppAttributeSelection ret = new AppAttributeSelection();
    ret.putValue(AppRepEnum.TopEntityDefEnum.atObjectId);
    if (withAttributesPerStatus)
      ret.putValue(AppRepEnum.StatusDefEnum.atAttributesPerStatus, getAttributesPerStatusSelection());

    return ret;
  }

  private AppAttributeSelection getAttributesPerStatusSelection() {

    AppAttributeSelection ret = new AppAttributeSelection();
    ret.putValue(AppRepEnum.TopEntityDefEnum.atObjectId);
    ret.putValue(AppRepEnum.AttributesPerStatusDefEnum.atStatus);
    ret.putValue(AppRepEnum.AttributesPerStatusDefEnum.atAttribute);
    return ret;
  }
}
