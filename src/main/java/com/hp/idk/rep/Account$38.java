package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

/**
 * Computed getter that formats -0.89 with the account's number settings.
 */
class Account$38 extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getNumberSampleNegative();
    }

    Account$38(final Account account)
    {
        this.account = account;
    }
}
