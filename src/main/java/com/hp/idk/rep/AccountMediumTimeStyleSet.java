/*
 * Setter that forwards each written value, as given, to the bound account's setMediumTimeStyle;
 * nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountMediumTimeStyleSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setMediumTimeStyle(aValue);
    }

    AccountMediumTimeStyleSet(final Account account)
    {
        this.account = account;
    }
}
