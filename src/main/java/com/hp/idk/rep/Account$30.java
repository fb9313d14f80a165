package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

/**
 * Computed getter for the medium time sample; gives null for an invalid pattern.
 */
class Account$30 extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getMediumTimeSample();
    }

    Account$30(final Account account)
    {
        this.account = account;
    }
}
