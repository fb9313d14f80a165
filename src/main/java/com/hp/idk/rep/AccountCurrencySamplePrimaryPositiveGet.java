/*
 * Getter that asks the bound account for getCurrencySamplePrimaryPositive on each call and returns
 * that Object; nothing is cached, the account supplies every result.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

class AccountCurrencySamplePrimaryPositiveGet extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getCurrencySamplePrimaryPositive();
    }

    AccountCurrencySamplePrimaryPositiveGet(final Account account)
    {
        this.account = account;
    }
}
