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

		// RecipientAddress is also hidden when a single entity is opened, so the two selections
		// must be kept in step.
		sel.putValue(633318790266997L); //at RecipientAddress

		return sel;
	}

	/**
	 * This method returns the invisible attributes selection when opening an
	 * AppEntity.
	 */
	public AppAttributeSelection getInvisibleSelection()
	{
		AppAttributeSelection sel = super.getInvisibleSelection();
		
		// deny users the visibility of the Recipients attribute which cannot reference other tables.
		AppAttributeSelection sub_sel = new AppAttributeSelection();
		// This nested selection applies under IndivWhichj, inside Recipient, so only that sub-path
		// is hidden.
		sub_sel.putValue(899743755L);  // em Individual_in_client
		sub_sel.putValue(281479567769727L);  // at RecipJobMyOrg

		AppAttributeSelection sub_sel2 = new AppAttributeSelection();
		sub_sel2.putValue(899743748L);          // em Recipient
		sub_sel2.putValue(906297345L, sub_sel); // at IndivWhichj

		// The nested selection hides only the listed sub-attributes of this attribute, not the
		// attribute itself.
		sel.putValue(633318790267004L, sub_sel2);


		// deny the visibility of computed fields that may reference other tables.
		sel.putValue(633318790267023L); // at AsFinalNoComments
		sel.putValue(633318790267027L); // at AsFinalNoShared
		sel.putValue(633318790267011L); // at AnyAudience
		sel.putValue(633318790266993L); // at AnyAudienceNot
		sel.putValue(633318790267002L); // at AnyRecipient
		sel.putValue(633318790267019L); // at AnyRecipientNot
		sel.putValue(633318790266985L); // at AutResponseSubmitted
		sel.putValue(633318790267007L); //at BiddingCompleted
		sel.putValue(633318790267015L); //at AutResponseSubmittedNot
		sel.putValue(633318790266997L); //at RecipientAddress

		return sel;
	}
}
