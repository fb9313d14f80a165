package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the registered password set to the rule check in setPassword.
 */
class Account$2 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setPassword(aValue);
    }

    Account$2(final Account account)
    {
        this.account = account;
    }
}
