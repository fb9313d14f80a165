/*
 * Declares audit checks, a history-line builder and line set, and an audit action.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.HistoryLineBuilder;

interface WebApiAuditor
{
  
  boolean isAudit();
  boolean fromWebAPI();
  boolean readyToAudit();
  HistoryLineBuilder getBuilder();
  
  WFHistoryLineSet getHistoryLineSet();
  
  void audit();

}
