package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.EmailCommandDefEnum;
import com.hp.ifc.rep.AppRepEnum.TopEntityDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.IAppEntity;

public class EmailCommand extends Entity
{
	public static final String REVISION = "$Revision: 6 $";

	public EmailCommand() { }



	public void register() {
		super.register();
		// Each specific get is keyed by the attribute it serves; the access level attribute gets
		// both a value hook and a where hook under the same key.
		registerSpecificGet(EmailCommandDefEnum.atSendConfirmation, new SendConfirmationGet(this));
		registerSpecificGet(EmailCommandDefEnum.atAddHistoryline, new AddHistorylineGet(this));
		registerSpecificGet(EmailCommandDefEnum.atAccessLevel, new AccessLevelGet(this));
		registerSpecificGetWhere(EmailCommandDefEnum.atAccessLevel, new AccessLevelWhere(this));
	}



	public void initialize() {
		super.initialize();
         
		getProperties().setDeleteAllowed(false);
		getProperties().setReadOnly(AppOIDPool.getOID(EmailCommandDefEnum.atName), true);
		getProperties().setReadOnly(AppOIDPool.getOID(EmailCommandDefEnum.atEmailTemplateInfo), true);

		// A null ID maps to -1, which matches none of the class lists below, so every optional
		// attribute ends up disabled.
		long classId = (getID() == null ? -1 : getID().longValue());
        
		// Add to historyline is enabled only for the command classes below, otherwise disabled
		boolean historylineEnabled = false;
		// Unlike the access control and confirmation lists, this list includes 281484302614532L,
		// so keep each list separate when editing.
		if(classId == 281484302614535L
		   || classId == 281484302614531L
		   || classId == 281484302614530L
		   || classId == 281484302614537L
		   || classId == 281484302614536L
		   || classId == 281484302614534L
		   || classId == 281484302614539L
		   || classId == 281484302614532L)
		   						historylineEnabled = true;
        
		getProperties().setEnabled(AppOIDPool.getOID(EmailCommandDefEnum.atAddHistoryline),historylineEnabled);

		// Enabled only for the command classes below, otherwise disabled
		boolean accessControlEnabled = false;
		if(classId == 281484302614535L ||
			classId == 281484302614531L ||
			classId == 281484302614537L ||
			classId == 281484302614536L ||
			classId == 281484302614534L ||
			classId == 281484302614539L)

			accessControlEnabled = true;

		getProperties().setEnabled(AppOIDPool.getOID(EmailCommandDefEnum.atNewStatus), accessControlEnabled);

        //
        // Send Confirmation of Command Execution
        //        
		boolean sendConfirmEnabled = false;

		// Enabled only for the command classes below, otherwise disabled
		if(classId == 281484302614535L ||
			classId == 281484302614531L ||
			classId == 281484302614537L ||
			classId == 281484302614536L ||
			classId == 281484302614534L ||
			classId == 281484302614539L ||
			classId == 281484302614530L)

			sendConfirmEnabled = true;            

		getProperties().setEnabled(AppOIDPool.getOID(EmailCommandDefEnum.atSendConfirmation), sendConfirmEnabled);



		// The line is enabled only for the command classes below, otherwise disabled
		boolean lineEnabled = false;
				if(classId == 281484302614535L
					|| classId == 281484302614531L
					|| classId == 281484302614537L
					|| classId == 281484302614536L
					|| classId == 281484302614534L
					|| classId == 281484302614539L
			   		|| classId == 281484302614530L)
			   						lineEnabled = true;
				
				getProperties().setEnabled(AppOIDPool.getOID(EmailCommandDefEnum.atAttachmentsAllowed),lineEnabled);
	}

	
	/**
	* The accompanying specific get method to ensure that the dependent attribute
	* is only enabled while SendConfirmationOfCommandExecution is enabled (or for the
	* special command class) and set to 'true'
	*/         
	final Object getSendConfirmation() { 
		Object attributeValue = getObject(EmailCommandDefEnum.atSendConfirmation);

		// Class 281484302614532L counts as enabled even though initialize leaves the confirmation
		// attribute disabled for it. A non-Boolean or null value always disables the dependent
		// attribute.
		boolean valueTo = ((getProperties().isEnabled(AppOIDPool.getOID(EmailCommandDefEnum.atSendConfirmation)) || 
						(getID() != null && getID().longValue() == 281484302614532L)) &&
			attributeValue instanceof Boolean &&
			((Boolean)attributeValue).booleanValue());   

		getProperties().setEnabled(AppOIDPool.getOID(EmailCommandDefEnum.atGetAttachmentsAllowed), valueTo);
		
		
		// The value is returned unchanged; only the dependent attribute's enabled state is a side
		// effect of the read.
		return attributeValue;
	}



	/**
	* The accompanying specific get method to ensure the line attribute is required
	* and enabled only while AddCommandToHistoryline is set to 'true'
	*/         
	final Object getAddHistoryline() {
		Object attributeValue = getObject(EmailCommandDefEnum.atAddHistoryline);
		boolean setRequired = false;
		// Null or any non-Boolean value counts as false, leaving the line attribute optional and
		// disabled.
		if(attributeValue instanceof Boolean && ((Boolean) attributeValue).booleanValue())
			setRequired = true;

		getProperties().setRequired(AppOIDPool.getOID(EmailCommandDefEnum.atSubjectHistoryline),  setRequired);
		getProperties().setEnabled(AppOIDPool.getOID(EmailCommandDefEnum.atSubjectHistoryline),  setRequired);
		return attributeValue;
	}



	/**
	* The accompanying specific get method to reset and disable the notification
	* attributes when the command class or the selected access level does not allow them
	*/
	final Object getAccessLevel() {

		Object attributeValue = getObject(EmailCommandDefEnum.atAccessLevel);
		AppOID acLevel = null;

		// The access level may arrive as a loaded entity or as a bare ID; anything else leaves it
		// null and disables the notification.
		if(attributeValue instanceof IAppEntity)
			acLevel = ((IAppEntity)attributeValue).getID(); 
		else if(attributeValue instanceof AppOID)
			acLevel = (AppOID)attributeValue;

		boolean classEnabled = false;
		long classId = (getID() == null ? -1 : getID().longValue());
		if(classId == 281484302614535L ||
			classId == 281484302614531L ||
			classId == 281484302614537L ||
			classId == 281484302614536L ||
			classId == 281484302614534L ||
			classId == 281484302614539L ||
			classId == 281484302614532L)
			classEnabled = true;

		boolean enabled;
		// Access level 281484285706242L never allows the notification, even for an enabled class.
		if(classEnabled && acLevel != null && acLevel.longValue() != 281484285706242L)
			enabled = true;
		else 
			enabled = false;	

		// Values are reset before their attributes are disabled, so a disabled attribute never
		// keeps a stale true.
		if(!enabled)
			setValue(EmailCommandDefEnum.atMustBeAssignee, Boolean.FALSE, false);

		if(!classEnabled)
			setValue(EmailCommandDefEnum.atMustBeCaller, Boolean.FALSE, false);

		getProperties().setEnabled(AppOIDPool.getOID(EmailCommandDefEnum.atMustBeAssignee), enabled);            
		getProperties().setEnabled(AppOIDPool.getOID(EmailCommandDefEnum.atMustBeCallerOrAssignee), enabled);            

		getProperties().setEnabled(AppOIDPool.getOID(EmailCommandDefEnum.atMustBeCaller), classEnabled);            
		getProperties().setEnabled(AppOIDPool.getOID(EmailCommandDefEnum.atNotHaveToBeCaller), classEnabled);

		return attributeValue;
	}



	final void getWhereAccessLevel(AppWhere w ) {

		// Only class 281484302614533L restricts the selectable access levels; other classes leave
		// the where unchanged.
		if(getID()!=null && getID().longValue() == 281484302614533L) {
			AppOID[] permitList = {AppOIDPool.getOID(281484285706244L),
								   AppOIDPool.getOID(281484285706246L),
								   AppOIDPool.getOID(281484285706248L)};
			AppCriterium crit = new AppCriterium( TopEntityDefEnum.atObjectId, permitList );
			w.putValue(1, crit);
		}
	}



	protected void getWhereStatus(AppWhere w)
	{
		// The superclass criteria are added first, then slot 1 is filled with the status
		// restriction.
		super.getWhereStatus(w);
		w.putValue(1,                   new AppCriterium(TopEntityDefEnum.atItemType, 
								AppOIDPool.getOID(606535725L)));        
	}            
}
