/*
 * Setter that forwards each written value, as given, to the bound account's
 * setCurrencyNegativePrefix; nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountCurrencyNegativePrefixSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyNegativePrefix(aValue);
    }

    AccountCurrencyNegativePrefixSet(final Account account)
    {
        this.account = account;
    }
}
