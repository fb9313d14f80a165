package com.hp.ifc.wf;

/**
 * A record above attached items that gives the versions of the files attached under it.
 */
public interface AttachedItemVersionController {

	/** @return the version of the next file attached under the name. */
	int getNextVersion(String p_baseName);
}
