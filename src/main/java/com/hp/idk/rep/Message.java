package com.hp.idk.rep;

import com.hp.ifc.rep.AppCacheManager;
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
			setEnabled(372716L, false);
			setEnabled(2066L, false);
			setEnabled(281478410076296L, false);
		}

		// Messages require the Java constant, unlike the base item.
		setRequired(281478465847387L, true);
	}

	@Override
	protected void afterCreate() {
		super.afterCreate();

		// New messages start with bundle OID 1.
		setValue(372716L, AppOIDPool.getOID(1L));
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
	 * Runs after both insert and update so the dictionary always holds the saved text.
	 */
	private void afterSave() {
		AppOID tableOID = (AppOID) getValue(21L);
		String text = (String) getValue(281478465519712L);
		boolean deactivateDD = getValueAsBoolean(2066L);

		Object value = getValue(372716L);
		// Bundle 2 is used when the bundle value is not an entity; otherwise its id is used.
		int iBundle = 2;
		if (value instanceof IAppEntity) {
			iBundle = (int) ((IAppEntity) value).getID().longValue();
		}

		getSession().getDictionary().putMessageText(tableOID, text, deactivateDD, iBundle);
		// Cache 205 is marked stale so readers reload the new message text.
		AppCacheManager.setAsUnFresh(205L);
	}

}
