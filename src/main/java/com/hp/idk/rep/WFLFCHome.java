package com.hp.idk.rep;

import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 * LFC entity home
 */
public class WFLFCHome extends EntityHome {

public WFLFCHome() {
	}

public AppAttributeSelection getInvisibleSelection() {
	final AppAttributeSelection selection = super.getInvisibleSelection();
	
	selection.putValue (555679750L
		, new AppAttributeSelection() );

	// attachment information
	AppAttributeSelection selSubSub = new AppAttributeSelection();
	selSubSub.putValue(899743755L);
	selSubSub.putValue(281479567769727L);
	selSubSub.putValue(281485924696141L);
	AppAttributeSelection selSub = new AppAttributeSelection();
	selSub.putValue(899743748L);
	selSub.putValue(906297345L, selSubSub);

	selection.putValue (68465L
							, selSub );

	selection.putValue (1032388614L);

	// The history line attribute is added only when the entity defines one, and never overrides an
	// existing entry.
	if (this.getEntityInfo().getHistoryLineAttributeID() != null) {
		selection.putValueIfNotExists
								( this.getEntityInfo().getHistoryLineAttributeID()
								, new AppAttributeSelection() );
	}

	return selection;
	}
}
