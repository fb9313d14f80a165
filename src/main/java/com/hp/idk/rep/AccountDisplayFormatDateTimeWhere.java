/*
 * Hands the caller's AppWhere to the bound account's getWhereDisplayFormatDateTime; returns
 * nothing and keeps no state, the account fixed at construction does the work.
 */
package com.hp.idk.rep;

import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.SpecificGetWhere;

class AccountDisplayFormatDateTimeWhere extends SpecificGetWhere
{
    private final Account account;

    public void get(AppWhere aWhere)
    {
        account.getWhereDisplayFormatDateTime(aWhere);
    }

    AccountDisplayFormatDateTimeWhere(final Account account)
    {
        this.account = account;
    }
}
