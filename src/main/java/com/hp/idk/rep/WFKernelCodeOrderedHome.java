/*
 * Ensures the ordering attribute is loaded in the detail selection of ordered codes, without
 * adding it twice when the base selection already has it.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.KernelCodeOrderedDefEnum;
import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 * Home for ordered codes
 */
public class WFKernelCodeOrderedHome extends WFKernelCodeHome {

public static final String REVISION = "$Revision: 2 $";

public AppAttributeSelection getInvisibleDetailSelection() {
	final AppAttributeSelection selection
		= super.getInvisibleDetailSelection();
	
	selection.putValueIfNotExists(KernelCodeOrderedDefEnum.atOrdering);

	return selection;
	}

}
