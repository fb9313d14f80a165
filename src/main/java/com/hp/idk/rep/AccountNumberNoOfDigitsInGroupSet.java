/*
 * Setter that forwards each written value, as given, to the bound account's
 * setNumberNoOfDigitsInGroup; nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountNumberNoOfDigitsInGroupSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setNumberNoOfDigitsInGroup(aValue);
    }

    AccountNumberNoOfDigitsInGroupSet(final Account account)
    {
        this.account = account;
    }
}
