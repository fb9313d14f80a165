/*
 * Setter that forwards each written value, as given, to the bound account's
 * setCurrencyNegativeSuffix; nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountCurrencyNegativeSuffixSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyNegativeSuffix(aValue);
    }

    AccountCurrencyNegativeSuffixSet(final Account account)
    {
        this.account = account;
    }
}
