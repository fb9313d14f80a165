package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the number negative suffix set; number samples are notified afterwards.
 */
class Account$26 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setNumberNegativeSuffix(aValue);
    }

    Account$26(final Account account)
    {
        this.account = account;
    }
}
