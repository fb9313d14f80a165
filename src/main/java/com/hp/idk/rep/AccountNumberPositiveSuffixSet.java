/*
 * Setter that forwards each written value, as given, to the bound account's
 * setNumberPositiveSuffix; nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountNumberPositiveSuffixSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setNumberPositiveSuffix(aValue);
    }

    AccountNumberPositiveSuffixSet(final Account account)
    {
        this.account = account;
    }
}
