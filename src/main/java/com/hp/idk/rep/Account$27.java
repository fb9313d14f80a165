package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

/**
 * Computed getter for the short date sample; gives null for an invalid pattern.
 */
class Account$27 extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getShortDateSample();
    }

    Account$27(final Account account)
    {
        this.account = account;
    }
}
