/*
 * Contract for opening, creating and renaming attached items, each keyed by AppOID instances;
 * opening and creating return an AttachedItem.
 */
package com.hp.ifc.attachments;

import com.hp.ifc.types.AppOID;

public interface Attachment {
	
	AttachedItem openAttachedItem(AppOID oidInstance); 
	
	AttachedItem createAttachedItem(String filepath, AppOID oidInstance);
	
	void renameAttachedItemFrom( String srcParent, AppOID oidSrcParent, AppOID oidInstFrom, AppOID oidInstTo);

}
