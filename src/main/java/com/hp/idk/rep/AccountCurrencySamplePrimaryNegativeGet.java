/*
 * Getter that asks the bound account for getCurrencySamplePrimaryNegative on each call and returns
 * that Object; nothing is cached, the account supplies every result.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

class AccountCurrencySamplePrimaryNegativeGet extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getCurrencySamplePrimaryNegative();
    }

    AccountCurrencySamplePrimaryNegativeGet(final Account account)
    {
        this.account = account;
    }
}
