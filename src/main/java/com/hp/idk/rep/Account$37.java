package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

/**
 * Computed getter that formats 1234567.89 with the account's number settings.
 */
class Account$37 extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getNumberSamplePositive();
    }

    Account$37(final Account account)
    {
        this.account = account;
    }
}
