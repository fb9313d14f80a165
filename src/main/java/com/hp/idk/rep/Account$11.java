package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the currency digits-after-decimal set; currency samples are notified afterwards.
 */
class Account$11 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyNoOfDigitsAfterDecimal(aValue);
    }

    Account$11(final Account account)
    {
        this.account = account;
    }
}
