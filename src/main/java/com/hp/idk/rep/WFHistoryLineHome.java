/*
 * Tunes the history line home. Attributes that the system fills in are kept out of templates. Each
 * line's invisible selection is widened with the data the interface needs for edit control and
 * attachments.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.AttachedItemDefEnum;
import com.hp.ifc.rep.AppRepEnum.AttachmentDefEnum;
import com.hp.ifc.rep.AppRepEnum.HistoryLineDefEnum;
import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 * HistoryLine entity home
 */
public class WFHistoryLineHome extends EntityHome {

public static final String REVISION = "$Revision: 2 $";

public boolean isAttributeForTemplate(final long oid) {
	// Both conditions must hold, so the base home can still exclude attributes beyond the four
	// system-filled ones listed here.
	return super.isAttributeForTemplate(oid)
			&& (oid != HistoryLineDefEnum.atSystem
			&& oid != HistoryLineDefEnum.atAttribute
			&& oid != HistoryLineDefEnum.atValueFrom
			&& oid != HistoryLineDefEnum.atValueTo
			);
	}

public AppAttributeSelection getInvisibleSelection() {
	final AppAttributeSelection selection = super.getInvisibleSelection();

	selection.putValue(HistoryLineDefEnum.atRegistration, new AppAttributeSelection() );
	
	// to do the edit control we need System and Subject attributes
	selection.putValue(HistoryLineDefEnum.atSystem);
	selection.putValue(HistoryLineDefEnum.atSubject);

	// we also need the attachment information in the interface
	AppAttributeSelection selSub = new AppAttributeSelection();
	// Attachment is selected as a nested tree: its exists flag, plus base name, file name and
	// version for each attached item.
	selSub.putValue(AttachmentDefEnum.atAttachmentExists);
	AppAttributeSelection selSubSub = new AppAttributeSelection();
	selSubSub.putValue(AttachedItemDefEnum.atBaseName);
	selSubSub.putValue(AttachedItemDefEnum.atFilename);
	selSubSub.putValue(AttachedItemDefEnum.atVersion);
	selSub.putValue(AttachmentDefEnum.atAttachedItems,selSubSub);
	selection.putValue(HistoryLineDefEnum.atHistoryLineAttachment, selSub);


	return selection;
	}

}
