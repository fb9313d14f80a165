package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.AttachedItemDefEnum;
import com.hp.ifc.rep.AppRepEnum.AttachmentDefEnum;
import com.hp.ifc.rep.AppRepEnum.EmailItemDefEnum;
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
		sel.putValue(EmailItemDefEnum.atEmailItemPriority);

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
		sub_sel.putValue(AttachedItemDefEnum.atFilename);
		sub_sel.putValue(AttachedItemDefEnum.atBaseName);

		AppAttributeSelection sub_sel2 = new AppAttributeSelection();
		sub_sel2.putValue(AttachmentDefEnum.atAttachmentExists);
		sub_sel2.putValue(AttachmentDefEnum.atAttachedItems, sub_sel);

		// The nested selection hides only the listed sub-attributes of this attribute, not the
		// attribute itself.
		sel.putValue(EmailItemDefEnum.atAttachment, sub_sel2);


		// the fields of the e-mail item
		sel.putValue(EmailItemDefEnum.atEmailItemBCCAddress);
		sel.putValue(EmailItemDefEnum.atEmailItemBody);
		sel.putValue(EmailItemDefEnum.atEmailItemCCAddress);
		sel.putValue(EmailItemDefEnum.atEmailItemDate);
		sel.putValue(EmailItemDefEnum.atEmailItemSource);
		sel.putValue(EmailItemDefEnum.atEmailItemFromAddress);
		sel.putValue(EmailItemDefEnum.atEmailItemIncoming);
		sel.putValue(EmailItemDefEnum.atEmailItemSubject);
		sel.putValue(EmailItemDefEnum.atEmailItemToAddress);
		sel.putValue(EmailItemDefEnum.atEmailItemPriority);

		return sel;
	}
}
