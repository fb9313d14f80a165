/*
 * Message entity built on LocalizableItem that locks severity, help and module for non-designers
 * and makes the Java constant required. After each insert or update it publishes the message text
 * to the session dictionary and then marks the label cache stale.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppCacheManager;
import com.hp.ifc.rep.AppRepEnum.LabelDefEnum;
import com.hp.ifc.rep.AppRepEnum.LocalizableItemDefEnum;
import com.hp.ifc.rep.AppRepEnum.MessageDefEnum;
import com.hp.ifc.rep.AppRepEnum.TopEntityDefEnum;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.wf.IAppEntity;

public class Message extends LocalizableItem {

	public static final String REVISION = "$Revision: 30 $";

	@Override
	public void initialize() {
		super.initialize();

		if (!AppRoleInfo.isApplicationDesigner()) {
			setEnabled(MessageDefEnum.atSeverity, false);
			setEnabled(MessageDefEnum.atShowHelp, false);
			setEnabled(MessageDefEnum.atModule, false);
		}

		// Applies to every user, unlike the enable flags above.
		setRequired(LocalizableItemDefEnum.atJavaConstant, true);
	}

	@Override
	protected void afterCreate() {
		super.afterCreate();

		// New messages start with severity OID 1.
		setValue(MessageDefEnum.atSeverity, AppOIDPool.getOID(1L));
	}

	@Override
	protected void afterInsert() {
		afterSave();
	}

	@Override
	protected void afterUpdate() {
		afterSave();
	}

	/**
	 * Puts the ID, text, help flag and severity into the dictionary; for example, a severity
	 * entity with ID 3 gives severity 3. The cast narrows the ID's long value to int.
	 */
	private void afterSave() {
		AppOID msgID = (AppOID) getValue(TopEntityDefEnum.atObjectId);
		String text = (String) getValue(LocalizableItemDefEnum.atText);
		boolean showHelp = getValueAsBoolean(MessageDefEnum.atShowHelp);

		Object value = getValue(MessageDefEnum.atSeverity);
		// Severity 2 is used when the severity value is not an entity; otherwise its id is used.
		int severity = 2;
		if (value instanceof IAppEntity) {
			severity = (int) ((IAppEntity) value).getID().longValue();
		}

		getSession().getDictionary().putMessageText(msgID, text, showHelp, severity);
		AppCacheManager.setAsUnFresh(LabelDefEnum.enOid);
	}

}
