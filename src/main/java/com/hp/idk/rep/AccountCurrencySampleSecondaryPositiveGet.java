/*
 * Getter that asks the bound account for getCurrencySampleSecondaryPositive on each call and
 * returns that Object; nothing is cached, the account supplies every result.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

class AccountCurrencySampleSecondaryPositiveGet extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getCurrencySampleSecondaryPositive();
    }

    AccountCurrencySampleSecondaryPositiveGet(final Account account)
    {
        this.account = account;
    }
}
