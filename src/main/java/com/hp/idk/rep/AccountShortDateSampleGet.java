/*
 * Getter that asks the bound account for getShortDateSample on each call and returns that Object;
 * nothing is cached here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

class AccountShortDateSampleGet extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getShortDateSample();
    }

    AccountShortDateSampleGet(final Account account)
    {
        this.account = account;
    }
}
