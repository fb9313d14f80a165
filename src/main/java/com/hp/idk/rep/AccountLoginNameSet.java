/*
 * Setter that forwards each written value, as given, to the bound account's setLoginName; nothing
 * is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountLoginNameSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setLoginName(aValue);
    }

    AccountLoginNameSet(final Account account)
    {
        this.account = account;
    }
}
