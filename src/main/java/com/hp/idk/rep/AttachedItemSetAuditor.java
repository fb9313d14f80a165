/*
 * Audits the attached-item set of an attachment, turning item additions and deletions into history
 * lines of the parent entity. audit checks the audit policy and passes the item to
 * writeHistoryLine, which fills a new line through the nested builder and caches it by item ID.
 * When an item whose addition is still cached is deleted, its pending line is removed and the ID
 * moves to deletedLines, so adding and then deleting the item leaves no history line. For
 * additions the builder writes file size and modification details; for deletions it copies the
 * file onto the line.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppRepEnum.AttachedItemDefEnum;
import com.hp.ifc.rep.AppRepEnum.AttachmentDefEnum;
import com.hp.ifc.rep.AppRepEnum.HistoryLineDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppCompilerDirectives;
import com.hp.ifc.util.AppDebug;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.HistoryLineBuilder;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;

public class AttachedItemSetAuditor extends AbsSpecificSetAuditor {

	/**
	 * Maps item ID to the history line written for it; clear empties this table.
	 */
	private Hashtable cachedLines = new Hashtable();

	/**
	 * Holds item IDs whose pending line was removed on deletion; a deletion event for any ID held
	 * here writes no line.
	 */
	private Hashtable deletedLines = new Hashtable();

	/**
	 * The set attribute this auditor reports through getSetAttributeID.
	 */
	private static final AppOID ATTR_ID = AppOIDPool.getOID(AttachmentDefEnum.atAttachedItems);

	public AttachedItemSetAuditor(IAppEntitySet entitySet) {
		super(entitySet);
	}

	public boolean isAudit(IAppEntity entity) {
		return checkAudit(entity);
	}

	public void clear() {
		cachedLines.clear();
	}

	/**
	 * Runs only for the item set of an audited attachment; in both handled cases the event
	 * parameter is the item's ID.
	 */
	public void audit(IAppEntitySet set, int eventType, Object eventParameter) {
		// only item additions (1) and deletions (2) are audited
		if (eventType != 1 && eventType != 2)
			return;

		// checks the parent entity.
		if (isAudit(set.getParent())) {
			IAppEntity itemEntity = null;

			// An added item is still in the set and is opened from it; a deleted item is found
			// only among the set's deleted records.
			if (eventType == 1) {
				itemEntity = set.open((AppOID) eventParameter);
			} else {
				itemEntity = getDeletedItem(set, (AppOID) eventParameter);
				if (AppCompilerDirectives.DEBUG) {
					StringBuffer sb = new StringBuffer();
					sb.append("[AttachedItemSetAuditor:");
					sb.append(hashCode());
					sb.append("] audit - deleted entity is ");
					sb.append(itemEntity.getValueAsString(AttachedItemDefEnum.atBaseName));
					AppDebug.println(sb.toString());
				}

				// A cached line means the item's addition was audited earlier. That line is
				// deleted instead of writing a deletion line.
				IAppEntity histEntity = (IAppEntity) cachedLines.get(eventParameter);
				if (histEntity != null) {
					if (AppCompilerDirectives.DEBUG) {
						StringBuffer sb = new StringBuffer();
						sb.append("[AttachedItemSetAuditor:");
						sb.append(hashCode());
						sb.append("] writeHistoryLine - remove old history line ");
						sb.append(histEntity);
						AppDebug.println(sb.toString());
					}

					AppOID histID = histEntity.getID();
					// The containsOID check skips deleting a line the history line set no longer
					// holds.
					if (getHistoryLineSet().containsOID(histID)) {
						getHistoryLineSet().delete(histID, false);
					}

					deletedLines.put(eventParameter, cachedLines.remove(eventParameter));
				}

				// Returning here covers both the line just removed and any earlier removal for the
				// same ID.
				if (deletedLines.containsKey(eventParameter))
					return;
			}

			// Reached for every addition and for deletions with no removed line. eventType is
			// passed on as the builder's reason code.
			writeHistoryLine(set, itemEntity, eventType);
		}
	}

	/**
	 * Derives the policy key from the hash of the entity's parent attribute via AppUtilities.hash,
	 * then asks AuditPolicies about the parent's underlying entity.
	 */
	static boolean checkAudit(IAppEntity entity) {
		if (AppCompilerDirectives.DEBUG) {
			StringBuffer sb = new StringBuffer();
			sb.append("[AttachedItemSetAuditor] - checkAudit ");
			sb.append(entity);
			AppDebug.println(sb.toString());
		}

		IAppEntity parent = (IAppEntity) entity.getParent();

		int hashCode = AppUtilities.hash(0, entity.getParentAttribute().hashCode());
		return AuditPolicies.audit(parent.getEntity(), hashCode);
	}

	/**
	 * Every session may view these lines.
	 */
	static boolean historyLineViewAllowed(IAppEntity histLine, AppSession session) {
		return true;
	}

	private void writeHistoryLine(IAppEntitySet set, IAppEntity item, int reason) {
		if (AppCompilerDirectives.DEBUG) {
			String file = item.getValueAsString(AttachedItemDefEnum.atFilename);

			StringBuffer sb = new StringBuffer();
			sb.append("[Attachment:");
			sb.append(hashCode());
			sb.append("] writeHistoryLine - itemFileName=");
			sb.append(file);

			AppDebug.println(sb.toString());
		}

		HistoryLineBuilder builder = new HistoryLineBuilderForAttachedItem(reason, item);

		// The line is added to the history line set and put in edit mode before the builder fills
		// it; transferChanges then applies the values.
		WFHistoryLine hisLine = (WFHistoryLine) getHistoryLineSet().addNew(null, false);
		hisLine.beginEdit();

		builder.buildHistoryLine(hisLine).transferChanges();

		// Keyed by item ID so that a later deletion of the same item can find and drop this line.
		cachedLines.put(item.getID(), hisLine);
	}

	public AppOID getSetAttributeID() {
		return ATTR_ID;
	}

	/**
	 * Fills one history line for one attached item. Reason 1 selects the addition label and
	 * details; any other reason gets the deletion label, and only reason 2 copies the file.
	 */
	static class HistoryLineBuilderForAttachedItem implements HistoryLineBuilder {

		private int reason;

		private IAppEntity attachedItem;

		/**
		 * When set, this attribute is written on the line; when null, the attribute comes from the
		 * item's parent set.
		 */
		protected AppOID parentAttID;

		public HistoryLineBuilderForAttachedItem(int reason, IAppEntity attachedItem) {
			this.reason = reason;
			this.attachedItem = attachedItem;
		}

		public IAppEntity buildHistoryLine(IAppEntity histLine) {
			String statusLabel = null;
			if (reason == 1)
				statusLabel = AppDictionary.getInstance().getLabelText(633318816154168L);
			else
				statusLabel = AppDictionary.getInstance().getLabelText(633318816154165L);

			String itemFile = attachedItem.getValueAsString(AttachedItemDefEnum.atFilename);
			String lastModified = ((AttachedItem) attachedItem).getLastModified();
			if (AppCompilerDirectives.DEBUG) {
				StringBuffer sb = new StringBuffer();
				sb.append("[AttachedItemSetAuditor] buildHistoryLine - last modified is ");
				sb.append(lastModified);

				AppDebug.println(sb.toString());
			}

			// Stays empty when there is no last-modified value, so the short line is formatted
			// with an empty third parameter.
			String timeStamp = "";
			if (lastModified != null && !lastModified.equals(""))
				timeStamp = AppDictionary.getInstance().getLabelText(633318816154162L, new String[] { lastModified });

			String[] params = { statusLabel, attachedItem.getValueAsString(AttachedItemDefEnum.atBaseName), timeStamp, "" };
			String shortLine = AppDictionary.getInstance().getLabelText(633318816154177L, params);

			// The detail text starts with the short line. Additions also get a size line and a
			// last-modified line; for example, a 2048-byte file adds the size label followed by "2
			// KB".
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			pw.println(shortLine);
			if (reason == 1) {
				pw.println(AppDictionary.getInstance().getLabelText(633318816154156L) + Attachment.getSize(itemFile));
				pw.println(AppDictionary.getInstance().getLabelText(633318816154159L) + lastModified);
			}
			pw.flush();

			((WFHistoryLine) histLine).setValues(shortLine, "", getParentAttributeID(), null, null, sw.toString());

			// Deletion lines get a copy of the item, so the file stays reachable from the history
			// line after it leaves the set.
			if (reason == 2)
				attachFileToHistoryLine(attachedItem, (WFHistoryLine) histLine);

			return histLine;
		}

		void setParentAttributeID(AppOID parentAttID) {
			this.parentAttID = parentAttID;
		}

		private AppOID getParentAttributeID() {
			if (parentAttID != null)
				return parentAttID;

			// Expects the item's parent to be its entity set.
			IAppEntitySet set = (IAppEntitySet) attachedItem.getParent();
			return set.getParentAttribute();
		}

		/**
		 * Adds a new item to the line's own attachment, copies the filename, base name and
		 * version, and calls renameFrom with the deleted item. It then marks the attachment as
		 * having files. A null item is only logged.
		 */
		private void attachFileToHistoryLine(IAppEntity item, WFHistoryLine hline) {
			if (item != null) {
				if (AppCompilerDirectives.DEBUG) {
					StringBuffer sb = new StringBuffer();
					sb.append("<Attachment> reattach ");
					sb.append(item);
					sb.append(" to ");
					sb.append(hline);
					AppDebug.println(sb.toString());
				}

				IAppEntity hisAttachment = (IAppEntity) hline.getValue(HistoryLineDefEnum.atHistoryLineAttachment);

				AttachedItem newItem = (AttachedItem) hisAttachment.getValueAsSet(AttachmentDefEnum.atAttachedItems).addNew(new AppAttributeSelection());
				newItem.setValue(AttachedItemDefEnum.atFilename, item.getValue(AttachedItemDefEnum.atFilename));
				newItem.setValue(AttachedItemDefEnum.atBaseName, item.getValue(AttachedItemDefEnum.atBaseName));
				newItem.setValue(AttachedItemDefEnum.atVersion, item.getValue(AttachedItemDefEnum.atVersion));
				newItem.renameFrom((AttachedItem) item);
				newItem.transferChanges();

				hisAttachment.setValue(AttachmentDefEnum.atAttachmentExists, Boolean.TRUE);
				hisAttachment.transferChanges();
			} else
				AppLog.log("Workflow", "Unable to get deleted attached item");
		}

	}
}
