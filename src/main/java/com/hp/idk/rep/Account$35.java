package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

/**
 * Computed getter that formats 1234567.89 with the secondary currency type settings.
 */
class Account$35 extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getCurrencySampleSecondaryPositive();
    }

    Account$35(final Account account)
    {
        this.account = account;
    }
}
