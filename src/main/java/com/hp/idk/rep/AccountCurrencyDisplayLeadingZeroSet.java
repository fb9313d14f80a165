/*
 * Setter that forwards each written value, as given, to the bound account's
 * setCurrencyDisplayLeadingZero; the account is fixed at construction.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountCurrencyDisplayLeadingZeroSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyDisplayLeadingZero(aValue);
    }

    AccountCurrencyDisplayLeadingZeroSet(final Account account)
    {
        this.account = account;
    }
}
