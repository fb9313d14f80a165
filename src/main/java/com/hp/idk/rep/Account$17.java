package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the currency negative suffix set; currency samples are notified afterwards.
 */
class Account$17 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyNegativeSuffix(aValue);
    }

    Account$17(final Account account)
    {
        this.account = account;
    }
}
