package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the number grouping symbol set; number samples are notified afterwards.
 */
class Account$21 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setNumberGroupingSymbol(aValue);
    }

    Account$21(final Account account)
    {
        this.account = account;
    }
}
