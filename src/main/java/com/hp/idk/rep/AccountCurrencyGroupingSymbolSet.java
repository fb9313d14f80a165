/*
 * Setter that forwards each written value, as given, to the bound account's
 * setCurrencyGroupingSymbol; nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountCurrencyGroupingSymbolSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setCurrencyGroupingSymbol(aValue);
    }

    AccountCurrencyGroupingSymbolSet(final Account account)
    {
        this.account = account;
    }
}
