/*
 * Setter that forwards each written value, as given, to the bound account's
 * setCurrencyPositivePrefix; nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountCurrencyPositivePrefixSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyPositivePrefix(aValue);
    }

    AccountCurrencyPositivePrefixSet(final Account account)
    {
        this.account = account;
    }
}
