/*
 * Getter that asks the bound account for getCurrencySampleSecondaryNegative on each call and
 * returns that Object; nothing is cached, the account supplies every result.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

class AccountCurrencySampleSecondaryNegativeGet extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getCurrencySampleSecondaryNegative();
    }

    AccountCurrencySampleSecondaryNegativeGet(final Account account)
    {
        this.account = account;
    }
}
