package com.hp.idk.rep;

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
		registerSpecificGet(281484302352387L, new SendConfirmationGet(this));
		registerSpecificGet(281484296913213L, new AddHistorylineGet(this));
		registerSpecificGet(281484285050885L, new AccessLevelGet(this));
		registerSpecificGetWhere(281484285050885L, new AccessLevelWhere(this));
	}



	public void initialize() {
		super.initialize();
         
		getProperties().setDeleteAllowed(false);
		getProperties().setReadOnly(AppOIDPool.getOID(281484265718063L), true);
		getProperties().setReadOnly(AppOIDPool.getOID(281484263424010L), true);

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
        
		getProperties().setEnabled(AppOIDPool.getOID(281484296913213L),historylineEnabled);

		// Enabled only for the command classes below, otherwise disabled
		boolean accessControlEnabled = false;
		if(classId == 281484302614535L ||
			classId == 281484302614531L ||
			classId == 281484302614537L ||
			classId == 281484302614536L ||
			classId == 281484302614534L ||
			classId == 281484302614539L)

			accessControlEnabled = true;

		getProperties().setEnabled(AppOIDPool.getOID(281484285050889L), accessControlEnabled);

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

		getProperties().setEnabled(AppOIDPool.getOID(281484302352387L), sendConfirmEnabled);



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
				
				getProperties().setEnabled(AppOIDPool.getOID(281484296913216L),lineEnabled);
	}

	
	/**
	* The accompanying specific get method to ensure that the dependent attribute
	* is only enabled while SendConfirmationOfCommandExecution is enabled (or for the
	* special command class) and set to 'true'
	*/         
	final Object getSendConfirmation() { 
		Object attributeValue = getObject(281484302352387L);

		// Class 281484302614532L counts as enabled even though initialize leaves the confirmation
		// attribute disabled for it. A non-Boolean or null value always disables the dependent
		// attribute.
		boolean valueTo = ((getProperties().isEnabled(AppOIDPool.getOID(281484302352387L)) || 
						(getID() != null && getID().longValue() == 281484302614532L)) &&
			attributeValue instanceof Boolean &&
			((Boolean)attributeValue).booleanValue());   

		getProperties().setEnabled(AppOIDPool.getOID(281484302222048L), valueTo);
		
		
		// The value is returned unchanged; only the dependent attribute's enabled state is a side
		// effect of the read.
		return attributeValue;
	}



	/**
	* The accompanying specific get method to ensure the line attribute is required
	* and enabled only while AddCommandToHistoryline is set to 'true'
	*/         
	final Object getAddHistoryline() {
		Object attributeValue = getObject(281484296913213L);
		boolean setRequired = false;
		// Null or any non-Boolean value counts as false, leaving the line attribute optional and
		// disabled.
		if(attributeValue instanceof Boolean && ((Boolean) attributeValue).booleanValue())
			setRequired = true;

		getProperties().setRequired(AppOIDPool.getOID(281484302222045L),  setRequired);
		getProperties().setEnabled(AppOIDPool.getOID(281484302222045L),  setRequired);
		return attributeValue;
	}



	/**
	* The accompanying specific get method to reset and disable the notification
	* attributes when the command class or the selected access level does not allow them
	*/
	final Object getAccessLevel() {

		Object attributeValue = getObject(281484285050885L);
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
			setValue(281484388073819L, Boolean.FALSE, false);

		if(!classEnabled)
			setValue(281484388073816L, Boolean.FALSE, false);

		getProperties().setEnabled(AppOIDPool.getOID(281484388073819L), enabled);            
		getProperties().setEnabled(AppOIDPool.getOID(281484934775700L), enabled);            

		getProperties().setEnabled(AppOIDPool.getOID(281484388073816L), classEnabled);            
		getProperties().setEnabled(AppOIDPool.getOID(281484934775703L), classEnabled);

		return attributeValue;
	}



	final void getWhereAccessLevel(AppWhere w ) {

		// Only class 281484302614533L restricts the selectable access levels; other classes leave
		// the where unchanged.
		if(getID()!=null && getID().longValue() == 281484302614533L) {
			AppOID[] permitList = {AppOIDPool.getOID(281484285706244L),
								   AppOIDPool.getOID(281484285706246L),
								   AppOIDPool.getOID(281484285706248L)};
			AppCriterium crit = new AppCriterium( 21L, permitList );
			w.putValue(1, crit);
		}
	}



	protected void getWhereStatus(AppWhere w)
	{
		// The superclass criteria are added first, then slot 1 is filled with the status
		// restriction.
		super.getWhereStatus(w);
		w.putValue(1,                   new AppCriterium(28L, 
								AppOIDPool.getOID(606535725L)));        
	}            
}
