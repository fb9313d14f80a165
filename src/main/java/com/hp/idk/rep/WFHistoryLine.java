package com.hp.idk.rep;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.wf.AppAudit;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.SpecificSet;

/**
 * History entity
 */
public class WFHistoryLine extends Entity {

public static final String REVISION = "$Revision: 26 $";

protected void register() {
	super.register();
	registerSpecificSet
		( 555155505L
		, new SpecificSet() { public void set(Object o) { setSystem(o); } });
	}

/**
* afterDelete is called after deleting the History Line
*/
protected void afterDelete() {
	super.afterDelete();

	// remove any attached documents
	((Attachment)getValue(633318815629861L)).removeAttachedItems();

	// audit the deletion of the history line
	final IAppEntity entity = ((WFHistoryLineSet)getParent()).getParent();
	final String text = new StringBuffer().append(AppObjectModel.getEntityInfo(555155499L).getText())
				.append(" '").append(getValueAsString(69338L)).append("'")
				.append(" for ").append(entity.getEntityInfo().getText())
				.append(" '").append(entity.toString()).append("'")
				.append(' ').append(AppAudit.getActionText(633318752190545L))
				.toString();

	// The audit record is written after the base delete and the attachment cleanup, so it
	// describes a line that is already gone.
	AppAudit.audit(getSession(),AppOIDPool.getOID(555155499L)
			,getID(),633318752190545L,text);
	}

protected void afterCreate() {
	super.afterCreate();

	// restore entity default for non-nullable attributes
	setObject(555155505L,Boolean.FALSE); // not initialized
	}

// Set correct permissions
public void initialize() {
	super.initialize();
	
	// these attributes are only set by the system
	setReadOnly(555155505L,true);
	setReadOnly(70464L,true);
	setReadOnly(1126170661L,true);
	setReadOnly(1126170664L,true);
	setReadOnly(633318754550082L,true);
	// Only system lines lock the subject; a user line keeps it editable.
	setReadOnly(69338L,isSystem());	// If not system always allow to change description (=Subject)
	setReadOnly(633318815629861L,true); 

	// Role permissions are applied after the system defaults so the role can tighten them.
	getSession().getRoleInfo().setPermissions(this);

	// A history line created by the system may only be deleted
	// by the system administrator.
	if(isSystem() && !getSession().getRoleInfo().isSystemAdministrator()) {
		getProperties().setDeleteAllowed(false);
		}
	}

public boolean isSystem() {
	// Throws if the system flag is null; a new line has it from the object model's default.
	return ((Boolean)getObject(555155505L)).booleanValue();
	}

/**
* Fills in the values of a history line created by the system.
*/
public void setValues(String subject, String memo
					, AppOID fieldOid, Object oldValue, Object newValue, String txId) {
	// mark the history line as created by the system
	setValue(555155505L,Boolean.TRUE);

	// the subject field is limited to 255 chars; the full text
	// goes to the memo field when no memo is given.
	if (subject != null && subject.length() > 255) {
		if (memo == null) {
			memo = subject;
			}
		subject = subject.substring(0,255);
		}
	setObject(69338L,subject);
	
	// The memo is cut to 4000 chars, so a full subject moved there over that length is also
	// shortened.
	if (memo != null && memo.length() > 4000) {
		memo = memo.substring(0,4000);
		}
	setObject(571146243L,memo);


	// When history line is created in the system the Subject line should be readonly
	// for all users, for update by system only.
	setReadOnly(69338L,true);

	// A history line created by the system may only be deleted
	// by the system administrator.
	if(isSystem() && !getSession().getRoleInfo().isSystemAdministrator()) {
		getProperties().setDeleteAllowed(false);
		}

	setObject(70464L,fieldOid);
	auditValue(1126170661L,oldValue);
	auditValue(1126170664L,newValue);
	setObject(633318754550082L,txId);
	}

/**
 * Stores the id of the given entity or oid in the attribute.
 */
private void auditValue(final long attr,final Object value) {
	if (value == null) {
		setObject(attr,null);
		}
	else if (value instanceof IAppEntity) {
			final AppOID entity = ((IAppEntity)value).getID();
			if(entity == null) {
				setObject(attr,null);
				}
			else {
				setObject(attr,entity.toLong());
				}
			}
	else if (value instanceof AppOID) {
		setObject(attr,((AppOID)value).toLong());
		}
	}

/**
 * Deletion is allowed only for non-system lines; a null value throws on unboxing.
 */
final void setSystem(final Object value) {
	setObject(555155505L,value);
	getProperties().setDeleteAllowed(!((Boolean)value).booleanValue());
	}

}
