/*
 * Setter that forwards each written value, as given, to the bound account's setPassword; nothing
 * is kept here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountPasswordSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setPassword(aValue);
    }

    AccountPasswordSet(final Account account)
    {
        this.account = account;
    }
}
