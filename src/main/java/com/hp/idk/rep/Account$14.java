package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the currency positive prefix set; currency samples are notified afterwards.
 */
class Account$14 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyPositivePrefix(aValue);
    }

    Account$14(final Account account)
    {
        this.account = account;
    }
}
