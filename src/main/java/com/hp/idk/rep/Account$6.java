package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the medium time style set to its pattern-validating setter.
 */
class Account$6 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setMediumTimeStyle(aValue);
    }

    Account$6(final Account account)
    {
        this.account = account;
    }
}
