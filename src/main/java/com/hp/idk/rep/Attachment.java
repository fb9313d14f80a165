package com.hp.idk.rep;

import com.hp.ifc.io.AppFile;
import com.hp.ifc.rep.AppRepEnum.AttachmentDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppCompilerDirectives;
import com.hp.ifc.util.AppDebug;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.IAppEntitySetListener;
import com.hp.ifc.wf.SpecificGet;
import com.hp.ifc.wf.SpecificSetAuditor;

import java.io.IOException;

public class Attachment extends AppEntity {

	private transient SpecificSetAuditor auditor;

	/** the history line set that listens to the attached items */
	private transient IAppEntitySet histLineSet;

	/**
	 * Sizes are divided by 1024, integer division: 1536 bytes gives "1 KB", exactly 1024 bytes
	 * gives "1024 B".
	 */
	private static final int KB = 1024;

	/**
	 * Formats the size of a file in the format of B, KB. if the file is larger than 1KB : X KB; otherwise : X B.
	 * Returns an empty string if the file cannot be read.
	 */
	public static String getSize(String filePath) {
		AppFile file = null;
		String returnValue = "";
		try {
			file = new AppFile(filePath);
			long size = file.length();

			if (size > KB)
				return size / KB + " KB";
			else
				return size + " B";
		} catch (IOException ioe) {
			returnValue = "";
		} finally {
			if (file != null)
				file.close();
		}

		return returnValue;
	}

	/**
	 * Initializes the entity and, when auditing applies, registers an auditor for the attached items with the
	 * history line set of the parent entity.
	 */

	public void initialize() {
		super.initialize();
		if (AppCompilerDirectives.DEBUG) {
			StringBuffer sb = new StringBuffer();
			sb.append("[Attachment] initialize - sel ");
			sb.append(getSelection());
			AppDebug.println(sb.toString());
		}

		// New entities without an ID get no auditor.
		if (getID() != null && AttachedItemSetAuditor.checkAudit(this)) {
			IAppEntity lfc = (IAppEntity) super.getParent();
			if (AppCompilerDirectives.DEBUG) {
				StringBuffer sb = new StringBuffer();
				sb.append("[Attachment] initialize - LFC is ");
				sb.append(lfc);
				AppDebug.println(sb.toString());
			}

			if (lfc != null) {
				IAppEntitySet set = super.getValueAsSet(AttachmentDefEnum.atAttachedItems);
				if (AppCompilerDirectives.DEBUG) {
					StringBuffer sb = new StringBuffer();
					sb.append("[Attachment] initialize - AttachedItemSet is ");
					sb.append(set);
					AppDebug.println(sb.toString());
				}

				if (set != null) {
					histLineSet = ((AppEntity) lfc).getValueAsSet(lfc.getEntityInfo().getHistoryLineAttributeID().longValue(), false);
					if (AppCompilerDirectives.DEBUG) {
						StringBuffer sb = new StringBuffer();
						sb.append("[Attachment] initialize - HistoryLineSet is ");
						sb.append(histLineSet);
						AppDebug.println(sb.toString());
					}

					if (histLineSet != null) {
						// The history line set listens to the item set so item events reach the
						// auditor registered on it.
						set.addEntitySetListener((IAppEntitySetListener) histLineSet);

						auditor = new AttachedItemSetAuditor(set);

						((WFHistoryLineSet) histLineSet).addSpecificSetAuditor(auditor);
					}
				}

			}
		}
	}

	public void register() {
		registerSpecificGet(AttachmentDefEnum.atAttachmentExists, new SpecificGet() {

			public Object get() {
				return getAttachmentExists();
			}
		});
	}

	final Boolean getAttachmentExists() {
		Object boolObj = super.getObject(AttachmentDefEnum.atAttachmentExists);
		if (boolObj == null) {
			return Boolean.FALSE;
		} else {
			return ((Boolean) boolObj);
		}
	}

	/**
	 * This method allows removal of all attached items all at once.
	 */
	public void removeAttachedItems() {
		if (AppCompilerDirectives.DEBUG) {
			StringBuffer sb = new StringBuffer();
			sb.append("[Attachment] to delete attach items from ");
			sb.append(getEntityInfo());
			AppDebug.println(sb.toString());
		}

		// Nothing is removed when the flag 899743748 is false.
		if (!super.getValueAsBoolean(AttachmentDefEnum.atAttachmentExists))
			return;

		IAppEntitySet itemSet = super.getValueAsSet(AttachmentDefEnum.atAttachedItems);
		AppOID[] ids = itemSet.getIdList();

		// The history line set is removed as listener before the loop so the bulk deletes write no
		// history lines.
		itemSet.removeEntitySetListener((IAppEntitySetListener) histLineSet);

		for (int i = 0; i < ids.length; i++) {
			AppOID id = ids[i];
			itemSet.delete(id);
		}

		// Saves only when a delete actually changed the set.
		if (itemSet.isChanged())
			itemSet.saveChanges();
	}
}
