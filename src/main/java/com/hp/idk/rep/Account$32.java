package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

/**
 * Computed getter for the long time sample; gives null for an invalid pattern.
 */
class Account$32 extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getLongTimeSample();
    }

    Account$32(final Account account)
    {
        this.account = account;
    }
}
