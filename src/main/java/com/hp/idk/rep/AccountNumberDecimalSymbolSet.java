/*
 * Setter that forwards each written value, as given, to the bound account's
 * setNumberDecimalSymbol; nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountNumberDecimalSymbolSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setNumberDecimalSymbol(aValue);
    }

    AccountNumberDecimalSymbolSet(final Account account)
    {
        this.account = account;
    }
}
