package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the currency grouping symbol set; currency samples are notified afterwards.
 */
class Account$12 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyGroupingSymbol(aValue);
    }

    Account$12(final Account account)
    {
        this.account = account;
    }
}
