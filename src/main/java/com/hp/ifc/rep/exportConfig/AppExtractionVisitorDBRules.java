package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.rules.AppAbstractRuleInfo;
import com.hp.ifc.rep.rules.dbrules.AppDBRules;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.IAppEntity;

/**
 * Export visitor for DB rules. Each entity is labelled with the name of the rule it maps to.
 */
public class AppExtractionVisitorDBRules extends AppJavaObjectExtractionVisitor {


/********************************************************************************************
public constructions for visitors
/********************************************************************************************/

AppExtractionVisitorDBRules(AppOID[] ids) {
	super(ids);
}

public void visitEntityPre(IAppEntity appEntity) {

	if (handlePauseAndCancelRequest()) {
	   return;
	}

	String logInfo = getLogInfo(appEntity);
	consumer.startEntity(appEntity, logInfo, 1);
}

/**
 * Returns null when the entity or its rule is missing. A null name from the rule would appear as
 * "null" between the quotes.
 */
private String getLogInfo(IAppEntity appEntity) {

	String rc = null;
	if (appEntity != null) {
	   AppAbstractRuleInfo rule = AppDBRules.getRule(appEntity.getID());
	   if (rule != null) {
	      StringBuffer sb = new StringBuffer();
	      sb.append("DB rule with name '");
	      sb.append(rule.getName());
	      sb.append("'");
	      rc = sb.toString();
	   }
	}
	return rc;
}
}
