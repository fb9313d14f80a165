/*
 * Setter that forwards each written value, as given, to the bound account's setMediumDateStyle;
 * nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountMediumDateStyleSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setMediumDateStyle(aValue);
    }

    AccountMediumDateStyleSet(final Account account)
    {
        this.account = account;
    }
}
