/*
 * Setter that forwards each written value, as given, to the bound account's
 * setNumberGroupingSymbol; nothing is stored here.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountNumberGroupingSymbolSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setNumberGroupingSymbol(aValue);
    }

    AccountNumberGroupingSymbolSet(final Account account)
    {
        this.account = account;
    }
}
