/*
 * Setter that forwards each written value, as given, to the bound account's
 * setNumberNegativePrefix; nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountNumberNegativePrefixSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setNumberNegativePrefix(aValue);
    }

    AccountNumberNegativePrefixSet(final Account account)
    {
        this.account = account;
    }
}
