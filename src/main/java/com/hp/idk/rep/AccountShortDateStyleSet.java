/*
 * Setter that forwards each written value, as given, to the bound account's setShortDateStyle;
 * nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountShortDateStyleSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setShortDateStyle(aValue);
    }

    AccountShortDateStyleSet(final Account account)
    {
        this.account = account;
    }
}
