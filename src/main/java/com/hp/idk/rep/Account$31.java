package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

/**
 * Computed getter for the long date sample; gives null for an invalid pattern.
 */
class Account$31 extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getLongDateSample();
    }

    Account$31(final Account account)
    {
        this.account = account;
    }
}
