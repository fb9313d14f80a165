/*
 * Setter that forwards each written value, as given, to the bound account's
 * setCurrencyNoOfDigitsInGroup; the account is fixed at construction.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountCurrencyNoOfDigitsInGroupSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyNoOfDigitsInGroup(aValue);
    }

    AccountCurrencyNoOfDigitsInGroupSet(final Account account)
    {
        this.account = account;
    }
}
