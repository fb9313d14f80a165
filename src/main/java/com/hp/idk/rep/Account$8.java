package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the long time style set to its pattern-validating setter.
 */
class Account$8 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setLongTimeStyle(aValue);
    }

    Account$8(final Account account)
    {
        this.account = account;
    }
}
