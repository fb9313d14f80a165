/*
 * Setter that forwards each written value, as given, to the bound account's
 * setNumberDisplayLeadingZero; the account is fixed at construction.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountNumberDisplayLeadingZeroSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setNumberDisplayLeadingZero(aValue);
    }

    AccountNumberDisplayLeadingZeroSet(final Account account)
    {
        this.account = account;
    }
}
