/*
 * Setter that forwards each written value, as given, to the bound account's setShortTimeStyle;
 * nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountShortTimeStyleSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setShortTimeStyle(aValue);
    }

    AccountShortTimeStyleSet(final Account account)
    {
        this.account = account;
    }
}
