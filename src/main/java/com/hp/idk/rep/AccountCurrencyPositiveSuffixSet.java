/*
 * Setter that forwards each written value, as given, to the bound account's
 * setCurrencyPositiveSuffix; nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountCurrencyPositiveSuffixSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyPositiveSuffix(aValue);
    }

    AccountCurrencyPositiveSuffixSet(final Account account)
    {
        this.account = account;
    }
}
