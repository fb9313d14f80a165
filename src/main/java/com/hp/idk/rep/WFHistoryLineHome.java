package com.hp.idk.rep;

import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 * HistoryLine entity home
 */
public class WFHistoryLineHome extends EntityHome {

public static final String REVISION = "$Revision: 2 $";

/**
 * The system flag, field and old/new value attributes are excluded from templates so copies never
 * inherit audit data.
 */
public boolean isAttributeForTemplate(final long oid) {
	return super.isAttributeForTemplate(oid)
			&& (oid != 555155505L
			&& oid != 70464L
			&& oid != 1126170661L
			&& oid != 1126170664L
			);
	}

public AppAttributeSelection getInvisibleSelection() {
	final AppAttributeSelection selection = super.getInvisibleSelection();

	// Requested with an empty sub-selection.
	selection.putValue(555155514L, new AppAttributeSelection() );
	
	// to do the edit control we need System and Subject attributes
	selection.putValue(555155505L);
	selection.putValue(69338L);

	// we also need the attachment information in the interface
	AppAttributeSelection selSub = new AppAttributeSelection();
	selSub.putValue(899743748L);
	AppAttributeSelection selSubSub = new AppAttributeSelection();
	selSubSub.putValue(281479567769727L);
	selSubSub.putValue(899743755L);
	selSubSub.putValue(281485924696141L);
	selSub.putValue(906297345L,selSubSub);
	selection.putValue(633318815629861L, selSub);


	return selection;
	}

}
