package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the number digits-in-group set; number samples are notified afterwards.
 */
class Account$22 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setNumberNoOfDigitsInGroup(aValue);
    }

    Account$22(final Account account)
    {
        this.account = account;
    }
}
