package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

/**
 * Routes the number digits-after-decimal set; number samples are notified afterwards.
 */
class Account$20 extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setNumberNoOfDigitsAfterDecimal(aValue);
    }

    Account$20(final Account account)
    {
        this.account = account;
    }
}
