package com.hp.idk.rep;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.HistoryLineDefEnum;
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
		( HistoryLineDefEnum.atSystem
		, new SpecificSet() { public void set(Object o) { setSystem(o); } });
	}

/**
* afterDelete is called after deleting the History Line
*/
protected void afterDelete() {
	super.afterDelete();

	// remove any attached documents
	((Attachment)getValue(HistoryLineDefEnum.atHistoryLineAttachment)).removeAttachedItems();

	// audit the deletion of the history line
	final IAppEntity entity = ((WFHistoryLineSet)getParent()).getParent();
	final String text = new StringBuffer().append(AppObjectModel.getEntityInfo(HistoryLineDefEnum.enOid).getText())
				.append(" '").append(getValueAsString(HistoryLineDefEnum.atSubject)).append("'")
				.append(" for ").append(entity.getEntityInfo().getText())
				.append(" '").append(entity.toString()).append("'")
				.append(' ').append(AppAudit.getActionText(633318752190545L))
				.toString();

	// The audit record is written after the base delete and the attachment cleanup, so it
	// describes a line that is already gone.
	AppAudit.audit(getSession(),AppOIDPool.getOID(HistoryLineDefEnum.enOid)
			,getID(),633318752190545L,text);
	}

protected void afterCreate() {
	super.afterCreate();

	// restore entity default for non-nullable attributes
	setObject(HistoryLineDefEnum.atSystem,Boolean.FALSE); // not initialized
	}

// Set correct permissions
public void initialize() {
	super.initialize();
	
	// these attributes are only set by the system
	setReadOnly(HistoryLineDefEnum.atSystem,true);
	setReadOnly(HistoryLineDefEnum.atAttribute,true);
	setReadOnly(HistoryLineDefEnum.atValueFrom,true);
	setReadOnly(HistoryLineDefEnum.atValueTo,true);
	setReadOnly(HistoryLineDefEnum.atNewValue,true);
	// Only system lines lock the subject; a user line keeps it editable.
	setReadOnly(HistoryLineDefEnum.atSubject,isSystem());	// If not system always allow to change description (=Subject)
	setReadOnly(HistoryLineDefEnum.atHistoryLineAttachment,true); 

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
	return ((Boolean)getObject(HistoryLineDefEnum.atSystem)).booleanValue();
	}

/**
* Fills in the values of a history line created by the system.
*/
public void setValues(String subject, String memo
					, AppOID fieldOid, Object oldValue, Object newValue, String fullText) {
	// mark the history line as created by the system
	setValue(HistoryLineDefEnum.atSystem,Boolean.TRUE);

	// the subject field is limited to 255 chars; the full text
	// goes to the memo field when no memo is given.
	if (subject != null && subject.length() > 255) {
		if (memo == null) {
			memo = subject;
			}
		subject = subject.substring(0,255);
		}
	setObject(HistoryLineDefEnum.atSubject,subject);
	
	// The memo is cut to 4000 chars, so a full subject moved there over that length is also
	// shortened.
	if (memo != null && memo.length() > 4000) {
		memo = memo.substring(0,4000);
		}
	setObject(HistoryLineDefEnum.atInformation,memo);


	// When history line is created in the system the Subject line should be readonly
	// for all users, for update by system only.
	setReadOnly(HistoryLineDefEnum.atSubject,true);

	// A history line created by the system may only be deleted
	// by the system administrator.
	if(isSystem() && !getSession().getRoleInfo().isSystemAdministrator()) {
		getProperties().setDeleteAllowed(false);
		}

	setObject(HistoryLineDefEnum.atAttribute,fieldOid);
	auditValue(HistoryLineDefEnum.atValueFrom,oldValue);
	auditValue(HistoryLineDefEnum.atValueTo,newValue);
	setObject(HistoryLineDefEnum.atNewValue,fullText);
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
	setObject(HistoryLineDefEnum.atSystem,value);
	getProperties().setDeleteAllowed(!((Boolean)value).booleanValue());
	}

}
