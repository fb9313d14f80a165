/*
 * Getter that asks the bound account for getMediumDateSample on each call and returns that Object;
 * nothing is cached here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificGet;

class AccountMediumDateSampleGet extends SpecificGet
{
    private final Account account;

    /**
     * @return Object value.
     */
    public Object get()
    {
        return account.getMediumDateSample();
    }

    AccountMediumDateSampleGet(final Account account)
    {
        this.account = account;
    }
}
