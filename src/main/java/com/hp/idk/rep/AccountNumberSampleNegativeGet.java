/*
 * Getter that asks the bound account for getNumberSampleNegative on each call and returns that
 * Object; nothing is cached, the account supplies it.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

class AccountNumberSampleNegativeGet extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getNumberSampleNegative();
    }

    AccountNumberSampleNegativeGet(final Account account)
    {
        this.account = account;
    }
}
