/*
 * Entity home for account records. It supplies an extra condition selecting accounts whose
 * disabled flag is false, and maps each computed sample attribute to the format attributes it is
 * derived from. It also builds the selection of account attributes that are loaded without being
 * shown. getComputedFieldDependencies adds to the table returned by the parent, so a key put here
 * replaces any parent entry with the same key.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.AccountDefEnum;
import com.hp.ifc.rep.AppRepEnum.DisplayFormatDefEnum;
import com.hp.ifc.rep.AppRepEnum.TopEntityDefEnum;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;

import java.util.Hashtable;

public class AccountHome extends LocalizableItemHome {

	public final static String REVISION = "$Revision: 3 $";

	@Override
	public AppWhere getAddedWhere() {
		// Matches only accounts whose atDisabled value is false.
		return new AppWhere(AccountDefEnum.atDisabled, new Boolean(false));
	}

	/**
	 * Each key is the OID of a computed sample attribute, and each value is the selection of
	 * attributes that sample depends on. For example, atShortDateSample maps to atShortDateStyle
	 * alone, so the table records that the short date sample is derived from that one style.
	 */
	public Hashtable getComputedFieldDependencies() {

		// Builds on the parent's dependencies rather than a new table, so inherited entries stay
		// unless a key below matches them.
		Hashtable newTable = super.getComputedFieldDependencies();
		newTable.put(AppOIDPool.getOID(AccountDefEnum.atShortDateSample), new AppAttributeSelection(AccountDefEnum.atShortDateStyle));
		newTable.put(AppOIDPool.getOID(AccountDefEnum.atShortTimeSample), new AppAttributeSelection(AccountDefEnum.atShortTimeStyle));
		newTable.put(AppOIDPool.getOID(AccountDefEnum.atMediumDateSample), new AppAttributeSelection(AccountDefEnum.atMediumDateStyle));
		newTable.put(AppOIDPool.getOID(AccountDefEnum.atMediumTimeSample), new AppAttributeSelection(AccountDefEnum.atMediumTimeStyle));
		newTable.put(AppOIDPool.getOID(AccountDefEnum.atLongDateSample), new AppAttributeSelection(AccountDefEnum.atLongDateStyle));
		newTable.put(AppOIDPool.getOID(AccountDefEnum.atLongTimeSample), new AppAttributeSelection(AccountDefEnum.atLongTimeStyle));

		// This one selection of the nine currency format attributes is shared by all four currency
		// samples: primary and secondary, positive and negative. Each sample therefore depends on
		// the whole set, including the prefixes and suffixes for both signs.
		AppAttributeSelection currencyAttrSel = new AppAttributeSelection();
		currencyAttrSel.putValue(AccountDefEnum.atCurrencyDisplayLeadingZero);
		currencyAttrSel.putValue(AccountDefEnum.atCurrencyDecimalSymbol);
		currencyAttrSel.putValue(AccountDefEnum.atCurrencyNoOfDigitsAfterDecimal);
		currencyAttrSel.putValue(AccountDefEnum.atCurrencyGroupingSymbol);
		currencyAttrSel.putValue(AccountDefEnum.atCurrencyNoOfDigitsInGroup);
		currencyAttrSel.putValue(AccountDefEnum.atCurrencyPositivePrefix);
		currencyAttrSel.putValue(AccountDefEnum.atCurrencyPositiveSuffix);
		currencyAttrSel.putValue(AccountDefEnum.atCurrencyNegativePrefix);
		currencyAttrSel.putValue(AccountDefEnum.atCurrencyNegativeSuffix);

		// The same selection object is stored under four keys, so any later change to it would
		// show in all four entries.
		newTable.put(AppOIDPool.getOID(AccountDefEnum.atCurrencySamplePrimaryPositive), currencyAttrSel);
		newTable.put(AppOIDPool.getOID(AccountDefEnum.atCurrencySamplePrimaryNegative), currencyAttrSel);
		newTable.put(AppOIDPool.getOID(AccountDefEnum.atCurrencySampleSecondaryPositive), currencyAttrSel);
		newTable.put(AppOIDPool.getOID(AccountDefEnum.atCurrencySampleSecondaryNegative), currencyAttrSel);

		// Number samples follow the same pattern with the nine number-style attributes, shared by
		// the positive and the negative sample.
		AppAttributeSelection numberAttrSel = new AppAttributeSelection();
		numberAttrSel.putValue(AccountDefEnum.atNumberStyleDisplayLeadingZero);
		numberAttrSel.putValue(AccountDefEnum.atNumberStyleDecimalSymbol);
		numberAttrSel.putValue(AccountDefEnum.atNumberStyleNoOfDigitsAfterDecimal);
		numberAttrSel.putValue(AccountDefEnum.atNumberStyleGroupingSymbol);
		numberAttrSel.putValue(AccountDefEnum.atNumberStyleNoOfDigitsInGroup);
		numberAttrSel.putValue(AccountDefEnum.atNumberStylePositivePrefix);
		numberAttrSel.putValue(AccountDefEnum.atNumberStylePositiveSuffix);
		numberAttrSel.putValue(AccountDefEnum.atNumberStyleNegativePrefix);
		numberAttrSel.putValue(AccountDefEnum.atNumberStyleNegativeSuffix);

		newTable.put(AppOIDPool.getOID(AccountDefEnum.atNumberSamplePositive), numberAttrSel);
		newTable.put(AppOIDPool.getOID(AccountDefEnum.atNumberSampleNegative), numberAttrSel);

		return newTable;
	}

	/**
	 * Starts from the parent's invisible detail selection and adds the item type, roles, the
	 * currency and number style attributes, the date and time styles and the three format links.
	 */
	public AppAttributeSelection getInvisibleSelection() {
		AppAttributeSelection invisibleSelection = super.getInvisibleDetailSelection();
		invisibleSelection.putValue(281483615010818L);
		invisibleSelection.putValue(TopEntityDefEnum.atItemType);
		// Roles are added with an empty nested selection. The date, datetime and time formats
		// below select only the display format's ID.
		invisibleSelection.putValue(AccountDefEnum.atRoles, new AppAttributeSelection());
		invisibleSelection.putValue(AccountDefEnum.atCurrencyDecimalSymbol);
		invisibleSelection.putValue(AccountDefEnum.atCurrencyDisplayLeadingZero);
		invisibleSelection.putValue(AccountDefEnum.atCurrencyGroupingSymbol);
		invisibleSelection.putValue(AccountDefEnum.atCurrencyNegativePrefix);
		invisibleSelection.putValue(AccountDefEnum.atCurrencyNegativeSuffix);
		invisibleSelection.putValue(AccountDefEnum.atCurrencyNoOfDigitsAfterDecimal);
		invisibleSelection.putValue(AccountDefEnum.atCurrencyNoOfDigitsInGroup);
		invisibleSelection.putValue(AccountDefEnum.atCurrencyPositivePrefix);
		invisibleSelection.putValue(AccountDefEnum.atCurrencyPositiveSuffix);
		invisibleSelection.putValue(AccountDefEnum.atDateFormat, new AppAttributeSelection(DisplayFormatDefEnum.atID));
		invisibleSelection.putValue(AccountDefEnum.atDatetimeFormat, new AppAttributeSelection(DisplayFormatDefEnum.atID));
		invisibleSelection.putValue(AccountDefEnum.atLongDateStyle);
		invisibleSelection.putValue(AccountDefEnum.atLongTimeStyle);
		invisibleSelection.putValue(AccountDefEnum.atMediumDateStyle);
		invisibleSelection.putValue(AccountDefEnum.atMediumTimeStyle);
		invisibleSelection.putValue(AccountDefEnum.atNumberStyleDecimalSymbol);
		invisibleSelection.putValue(AccountDefEnum.atNumberStyleDisplayLeadingZero);
		invisibleSelection.putValue(AccountDefEnum.atNumberStyleGroupingSymbol);
		invisibleSelection.putValue(AccountDefEnum.atNumberStyleNegativePrefix);
		invisibleSelection.putValue(AccountDefEnum.atNumberStyleNegativeSuffix);
		invisibleSelection.putValue(AccountDefEnum.atNumberStyleNoOfDigitsAfterDecimal);
		invisibleSelection.putValue(AccountDefEnum.atNumberStyleNoOfDigitsInGroup);
		invisibleSelection.putValue(AccountDefEnum.atNumberStylePositivePrefix);
		invisibleSelection.putValue(AccountDefEnum.atNumberStylePositiveSuffix);
		invisibleSelection.putValue(AccountDefEnum.atShortDateStyle);
		invisibleSelection.putValue(AccountDefEnum.atShortTimeStyle);
		invisibleSelection.putValue(AccountDefEnum.atTimeFormat, new AppAttributeSelection(DisplayFormatDefEnum.atID));
		invisibleSelection.putValue(281483615010818L);
		return invisibleSelection;
	}

	/**
	 * Templates may be created for accounts.
	 */
	public boolean createTemplatesAllowed() {
		return true;
	}
}
