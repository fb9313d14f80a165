package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the long date style set to its pattern-validating setter.
 */
class Account$7 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setLongDateStyle(aValue);
    }

    Account$7(final Account account)
    {
        this.account = account;
    }
}
