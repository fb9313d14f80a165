package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the number decimal symbol set; number samples are notified afterwards.
 */
class Account$19 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setNumberDecimalSymbol(aValue);
    }

    Account$19(final Account account)
    {
        this.account = account;
    }
}
