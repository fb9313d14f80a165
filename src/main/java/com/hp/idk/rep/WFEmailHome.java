package com.hp.idk.rep;

import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 *	A home class for WFEmail.
 */
public class WFEmailHome extends EntityHome
{
	/**
	 * This is automatically generated.
	 */
	public static final String REVISION  = "$Revision: 1 $";

	/**
	 * This method returns the invisible attributes selection when opening an
	 * AppRecordset.
	 */
	protected AppAttributeSelection getInvisibleViewSelection()
	{
		// The parent selection is extended, not replaced, so inherited invisible attributes stay
		// hidden.
		AppAttributeSelection sel = super.getInvisibleViewSelection();

		// EmailItemPriority is also hidden when a single entity is opened, so the two selections
		// must be kept in step.
		sel.putValue(633318790266997L); //at EmailItemPriority

		return sel;
	}

	/**
	 * This method returns the invisible attributes selection when opening an
	 * AppEntity.
	 */
	public AppAttributeSelection getInvisibleSelection()
	{
		AppAttributeSelection sel = super.getInvisibleSelection();
		
		// the attachment, with its flag and the file names of its attached items
		AppAttributeSelection sub_sel = new AppAttributeSelection();
		// This nested selection applies under AttachedItems, inside Attachment.
		sub_sel.putValue(899743755L);  // at Filename
		sub_sel.putValue(281479567769727L);  // at BaseName

		AppAttributeSelection sub_sel2 = new AppAttributeSelection();
		sub_sel2.putValue(899743748L);          // at AttachmentExists
		sub_sel2.putValue(906297345L, sub_sel); // at AttachedItems

		// The nested selection hides only the listed sub-attributes of this attribute, not the
		// attribute itself.
		sel.putValue(633318790267004L, sub_sel2); // at Attachment


		// the fields of the e-mail item
		sel.putValue(633318790267023L); // at EmailItemBCCAddress
		sel.putValue(633318790267027L); // at EmailItemBody
		sel.putValue(633318790267011L); // at EmailItemCCAddress
		sel.putValue(633318790266993L); // at EmailItemDate
		sel.putValue(633318790267002L); // at EmailItemSource
		sel.putValue(633318790267019L); // at EmailItemFromAddress
		sel.putValue(633318790266985L); // at EmailItemIncoming
		sel.putValue(633318790267007L); //at EmailItemSubject
		sel.putValue(633318790267015L); //at EmailItemToAddress
		sel.putValue(633318790266997L); //at EmailItemPriority

		return sel;
	}
}
