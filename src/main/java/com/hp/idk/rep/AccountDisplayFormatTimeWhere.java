/*
 * Hands the caller's AppWhere to the bound account's getWhereDisplayFormatTime; returns nothing
 * and keeps no state, the account fixed at construction does the work.
 */
package com.hp.idk.rep;

import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.SpecificGetWhere;

class AccountDisplayFormatTimeWhere extends SpecificGetWhere
{
    private final Account account;

    public void get(AppWhere aWhere)
    {
        account.getWhereDisplayFormatTime(aWhere);
    }

    AccountDisplayFormatTimeWhere(final Account account)
    {
        this.account = account;
    }
}
