package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the number negative prefix set; number samples are notified afterwards.
 */
class Account$25 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setNumberNegativePrefix(aValue);
    }

    Account$25(final Account account)
    {
        this.account = account;
    }
}
