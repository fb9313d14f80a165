package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the short time style set to its pattern-validating setter.
 */
class Account$4 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setShortTimeStyle(aValue);
    }

    Account$4(final Account account)
    {
        this.account = account;
    }
}
