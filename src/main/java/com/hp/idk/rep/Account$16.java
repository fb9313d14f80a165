package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the currency negative prefix set; currency samples are notified afterwards.
 */
class Account$16 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyNegativePrefix(aValue);
    }

    Account$16(final Account account)
    {
        this.account = account;
    }
}
