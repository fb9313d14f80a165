package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

/**
 * Computed getter for the medium date sample; gives null for an invalid pattern.
 */
class Account$29 extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getMediumDateSample();
    }

    Account$29(final Account account)
    {
        this.account = account;
    }
}
