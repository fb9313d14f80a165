/*
 * Setter that forwards each written value, as given, to the bound account's
 * setNumberNegativeSuffix; nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountNumberNegativeSuffixSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setNumberNegativeSuffix(aValue);
    }

    AccountNumberNegativeSuffixSet(final Account account)
    {
        this.account = account;
    }
}
