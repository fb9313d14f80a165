package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the currency leading zero set; currency samples are notified afterwards.
 */
class Account$9 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyDisplayLeadingZero(aValue);
    }

    Account$9(final Account account)
    {
        this.account = account;
    }
}
