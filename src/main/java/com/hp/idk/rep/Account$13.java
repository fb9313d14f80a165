package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the currency digits-in-group set; currency samples are notified afterwards.
 */
class Account$13 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyNoOfDigitsInGroup(aValue);
    }

    Account$13(final Account account)
    {
        this.account = account;
    }
}
