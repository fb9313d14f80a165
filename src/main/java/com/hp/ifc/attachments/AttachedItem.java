/*
 * Contract for a single attached item: check existence, copy to a temp file, read modification
 * time, delete.
 */
package com.hp.ifc.attachments;

public interface AttachedItem {
	boolean exists();
	void getCopy(String tmpFileName);
	String getLastModified();
	void delete();
}
