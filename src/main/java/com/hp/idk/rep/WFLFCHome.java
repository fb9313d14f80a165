/*
 * Extends the invisible selection of lifecycle objects. Each load also fetches registration, the
 * folder and the attachment tree with item file names, base names and versions. History lines are
 * added too, but only when the entity type defines a history line attribute.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.AttachedItemDefEnum;
import com.hp.ifc.rep.AppRepEnum.AttachmentDefEnum;
import com.hp.ifc.rep.AppRepEnum.LifeCycleObjectDefEnum;
import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 * LFC entity home
 */
public class WFLFCHome extends EntityHome {

public WFLFCHome() {
	}

public AppAttributeSelection getInvisibleSelection() {
	final AppAttributeSelection selection = super.getInvisibleSelection();
	
	selection.putValue (LifeCycleObjectDefEnum.atRegistration
		, new AppAttributeSelection() );

	// attachment information
	AppAttributeSelection selSubSub = new AppAttributeSelection();
	selSubSub.putValue(AttachedItemDefEnum.atFilename);
	selSubSub.putValue(AttachedItemDefEnum.atBaseName);
	selSubSub.putValue(AttachedItemDefEnum.atVersion);
	AppAttributeSelection selSub = new AppAttributeSelection();
	selSub.putValue(AttachmentDefEnum.atAttachmentExists);
	selSub.putValue(AttachmentDefEnum.atAttachedItems, selSubSub);

	selection.putValue (LifeCycleObjectDefEnum.atAttachment
							, selSub );

	selection.putValue (LifeCycleObjectDefEnum.atFolder);

	// Types without a history line attribute return null here and skip this step;
	// putValueIfNotExists keeps any entry the base selection already holds.
	if (this.getEntityInfo().getHistoryLineAttributeID() != null) {
		selection.putValueIfNotExists
								( this.getEntityInfo().getHistoryLineAttributeID()
								, new AppAttributeSelection() );
	}

	return selection;
	}
}
