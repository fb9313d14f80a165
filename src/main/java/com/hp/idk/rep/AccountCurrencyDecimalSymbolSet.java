/*
 * Setter that forwards each written value, as given, to the bound account's
 * setCurrencyDecimalSymbol; nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountCurrencyDecimalSymbolSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyDecimalSymbol(aValue);
    }

    AccountCurrencyDecimalSymbolSet(final Account account)
    {
        this.account = account;
    }
}
