/*
 * Persists a scheduled rule action: its time, conditions, procedural actions and rule reference.
 * It can turn itself into an AppScheduledRuleTask. load reads a version number and then either an
 * older layout (version 3 and below), whose action templates and timed condition are converted, or
 * the current layout (version 4 and above). save always writes the version 4 layout. convert looks
 * the rule up by OID to get the entity and rule text, wraps the conditions in one compound, and
 * sets the task URL from the client's default server or the local server.
 */
package com.hp.ifc.ev.dbrules;

import com.hp.ifc.ev.rules.AppScheduledRuleTask;
import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.rep.rul.AppActionTemplateInfo;
import com.hp.ifc.rep.rul.ConvertToAppDBRuleInfo;
import com.hp.ifc.rep.rules.AppAbstractRuleInfo;
import com.hp.ifc.rep.rules.AppRuleConditionCompound;
import com.hp.ifc.rep.rules.AppRuleConditionInfo;
import com.hp.ifc.rep.rules.dbrules.AppDBRules;
import com.hp.ifc.rep.views.AppTimedConditionInfo;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.marshal.AppMap;
import com.hp.ifc.util.marshal.AppQuery;
import com.hp.ifc.wf.AppWorkflowManager;

import java.util.Vector;

/**
 * Container storing time and actions to be scheduled Actions contained herein
 * are procedural actions only and are set to run at a specific time. Implements
 * conversion routines between schema changes 3 through 1.
 */
public class AppScheduledRuleActionsInfo extends AppAbstractInfo {

	public static final String REVISION = "$Revision: 3 $";

	/**
	 * The procedural actions to be scheduled
	 */
	private IAppActionInfo[] appActions = null;

	/**
	 * Filled only by an old-layout load or by convert from the looked-up rule; save never writes
	 * it.
	 */
	private AppOID entityID;

	private AppOID primaryKeyIDValue = null;

	/**
	 * Read and written only in the version 4 layout.
	 */
	private AppOID repositoryID = null;

	private AppRuleConditionInfo[] ruleConditionInfos = null;

	private AppOID ruleOID = null;

	/**
	 * The date and time to execute this action
	 */
	private long when;

	/**
	 * A failed rule lookup aborts and returns null only when no entity ID is known yet; otherwise
	 * the task is built with no rule text, as it is when ruleOID is null.
	 */
	public AppScheduledRuleTask convert() {
		AppAbstractRuleInfo rule = null;
		if (ruleOID != null)
			try {
				rule = AppDBRules.getRule(ruleOID);
				if (rule != null)
					entityID = rule.getEntityID();
			} catch (Exception e) {
				if ( entityID == null ) {
					AppLog.log("Rule",
							"Unable to convert scheduled task from previous service desk version!");
					return null;
				}
			}

		AppRuleConditionCompound condition = new AppRuleConditionCompound();
		condition.setExpressions(ruleConditionInfos);
		// Without a rule the task has no rule text.
		AppScheduledRuleTask task = new AppScheduledRuleTask(entityID,
				this.primaryKeyIDValue, condition, this.appActions, this.ruleOID,
				rule == null ? null : rule.toString(AppWorkflowManager.getCurrentSession()));
		task.setID(this.getID());
		task.setWhen(when);

		// Gives a URL such as "appsrv:8080".
		if (AppSystem.isClient())
			task.setUrl(AppORB.getDefaultServerAddress().getAddress()
					.getHostName()
					+ ":" + AppORB.getDefaultServerAddress().getPort());
		else
			task.setUrl(AppSystem.getLocalHostname() + ":"
					+ AppSystem.getServerPort());

		return task;
	}

	/**
	 * Load in the object
	 */
	public void load(IAppDataStream in) {
		super.load(in);

		int version = in.readInt();

		when = in.readLong();

		if ( version <= 3 ) {
			entityID = AppStreamer.readOID(in);		
	
			AppQuery loader = (AppQuery) AppStreamer.readValue(in);
			
			// Versions below 3 store a counted array of conditions and version 3 stores a single
			// one; either way they are replaced further down.
			if ( version != 3) {
				int count = in.readInt();
				this.ruleConditionInfos = new AppRuleConditionInfo[count];
				for (int ii = 0; ii < count; ii++)
					this.ruleConditionInfos[ii] = (AppRuleConditionInfo) AppStreamer.readValue(in);
			}
			else {
				AppRuleConditionInfo rcInfo = (AppRuleConditionInfo) AppStreamer.readValue(in);
				this.ruleConditionInfos = new AppRuleConditionInfo[1];
				this.ruleConditionInfos[0] = rcInfo;
			}
			
			AppTimedConditionInfo tci = (AppTimedConditionInfo) AppStreamer
					.readValue(in);
			
			AppMap parms = (AppMap) AppStreamer.readValue(in);
			
			AppActionTemplateInfo[] old = (AppActionTemplateInfo[]) AppStreamer.readValue(in);
			
			in.readInt();		// unused
			
			ruleOID = AppStreamer.readOID(in);
			
			// Only versions 2 and 3 store a primary key here.
			if ( version == 2 || version == 3 )
				primaryKeyIDValue = AppStreamer.readOID(in);
					
			appActions = ConvertToAppDBRuleInfo.convertActionInfos( old );
			this.ruleConditionInfos = new AppRuleConditionInfo[ 1 ];
			// This overwrites the conditions read above, so only the converted timed condition
			// remains; the query and map were read just to move the stream on.
			this.ruleConditionInfos[ 0 ] = ConvertToAppDBRuleInfo.convertConditionInfo(tci);
		}

		if ( version >= 4 ) {
			repositoryID = AppStreamer.readOID(in);
			primaryKeyIDValue = AppStreamer.readOID(in);		
			
			// conditions are read until the first value that is not a condition (the actions)
			Object obj = AppStreamer.readValue(in);
			Vector vecRules = new Vector();
			while ( obj instanceof AppRuleConditionInfo ) {
				vecRules.addElement(obj);
				obj = AppStreamer.readValue(in);
			}
			this.ruleConditionInfos = new AppRuleConditionInfo[vecRules.size()];
			vecRules.copyInto( this.ruleConditionInfos );

			// The value that ended the loop must be the action array, or this cast fails.
			appActions = (IAppActionInfo[]) obj;
			
			ruleOID = AppStreamer.readOID(in);
		}
			
	}

	/**
	 * Save out the object
	 */
	public void save(IAppDataStream out) {
		super.save(out);
		// The entity ID is not written, so convert has to recover it from the rule after a reload.
		out.writeInt(4); // This is the latest version

		out.writeLong(when);

		AppStreamer.writeOID(out,repositoryID);
		AppStreamer.writeOID(out,primaryKeyIDValue);

		// ruleConditionInfos must be non-null here; a freshly constructed object has it null.
		for ( int ii = 0; ii < ruleConditionInfos.length; ii++ )
			AppStreamer.writeValue(out, ruleConditionInfos[ii]);
	
		AppStreamer.writeValue(out, appActions);
		AppStreamer.writeOID(out,ruleOID);
	}

}
