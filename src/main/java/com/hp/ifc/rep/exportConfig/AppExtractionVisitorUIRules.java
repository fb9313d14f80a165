/*
 * Exports UI rule records through the parent Java-object visitor, changing only the entity start:
 * it still uses action 1 (State New) and adds a log text with the rule's name.
 */
package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.rules.AppAbstractRuleInfo;
import com.hp.ifc.rep.rules.uirules.AppUIRules;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.IAppEntity;

/**
 * Extraction visitor for UI rule entities, logging the rule name per entity.
 */
public class AppExtractionVisitorUIRules
  extends AppJavaObjectExtractionVisitor {

  /**
   * ctor
   * @param root com.hp.ifc.types.AppOID[]
   */
  AppExtractionVisitorUIRules(AppOID[] root) {
    super(root);
  }


  public void visitEntityPre(IAppEntity entity) {

    if (super.handlePauseAndCancelRequest())
      return;

    String info = getLogInfo(entity);

    super.consumer.startEntity(entity, info, 1);
  }

  private String getLogInfo(IAppEntity entity) {
    String info = null;

    if (entity != null) {

      // When no rule is found for the entity's id the info stays null and no LogInformation
      // attribute is written.
      AppAbstractRuleInfo rule = AppUIRules.getRule(entity.getID());

      if (rule != null)
        info = "UI rule with name '" + rule.getName() + "'";
    }
    return info;
  }

}
