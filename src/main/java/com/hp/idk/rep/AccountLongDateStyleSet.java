/*
 * Setter that forwards each written value, as given, to the bound account's setLongDateStyle;
 * nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountLongDateStyleSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setLongDateStyle(aValue);
    }

    AccountLongDateStyleSet(final Account account)
    {
        this.account = account;
    }
}
