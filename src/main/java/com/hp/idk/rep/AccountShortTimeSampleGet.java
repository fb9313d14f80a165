/*
 * Getter that asks the bound account for getShortTimeSample on each call and returns that Object;
 * nothing is cached here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

class AccountShortTimeSampleGet extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getShortTimeSample();
    }

    AccountShortTimeSampleGet(final Account account)
    {
        this.account = account;
    }
}
