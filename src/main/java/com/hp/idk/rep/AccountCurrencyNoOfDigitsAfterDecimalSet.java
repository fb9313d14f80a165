/*
 * Setter that forwards each written value, as given, to the bound account's
 * setCurrencyNoOfDigitsAfterDecimal; the account is fixed at construction.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountCurrencyNoOfDigitsAfterDecimalSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyNoOfDigitsAfterDecimal(aValue);
    }

    AccountCurrencyNoOfDigitsAfterDecimalSet(final Account account)
    {
        this.account = account;
    }
}
