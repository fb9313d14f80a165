/*
 * Hands the caller's AppWhere to the bound account's getWhereDisplayFormatDate; returns nothing
 * and keeps no state, the account fixed at construction does the work.
 */
package com.hp.idk.rep;

import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.SpecificGetWhere;

class AccountDisplayFormatDateWhere extends SpecificGetWhere
{
    private final Account account;

    public void get(AppWhere aWhere)
    {
        account.getWhereDisplayFormatDate(aWhere);
    }

    AccountDisplayFormatDateWhere(final Account account)
    {
        this.account = account;
    }
}
