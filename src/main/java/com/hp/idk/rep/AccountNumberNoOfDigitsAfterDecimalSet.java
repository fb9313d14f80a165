/*
 * Setter that forwards each written value, as given, to the bound account's
 * setNumberNoOfDigitsAfterDecimal; the account is fixed at construction.
 */
package com.hp.idk.rep;

import com.hp.ifc.wf.SpecificSet;

class AccountNumberNoOfDigitsAfterDecimalSet extends SpecificSet
{
    private final Account account;

    public void set(Object aValue)
    {
        account.setNumberNoOfDigitsAfterDecimal(aValue);
    }

    AccountNumberNoOfDigitsAfterDecimalSet(final Account account)
    {
        this.account = account;
    }
}
