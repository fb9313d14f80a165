/*
 * Setter that forwards each written value, as given, to the bound account's
 * setNumberPositivePrefix; nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountNumberPositivePrefixSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setNumberPositivePrefix(aValue);
    }

    AccountNumberPositivePrefixSet(final Account account)
    {
        this.account = account;
    }
}
