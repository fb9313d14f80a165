/*
 * Setter that forwards each written value, as given, to the bound account's setLongTimeStyle;
 * nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountLongTimeStyleSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setLongTimeStyle(aValue);
    }

    AccountLongTimeStyleSet(final Account account)
    {
        this.account = account;
    }
}
