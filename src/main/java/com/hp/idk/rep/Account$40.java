package com.hp.idk.rep;

import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.SpecificGetWhere;

/**
 * Limits the date-time display-format lookup to the formats the date-time type supports.
 */
class Account$40 extends SpecificGetWhere
{
    private final Account account;

    public void get(AppWhere aWhere)
    {
        account.getWhereDisplayFormatDateTime(aWhere);
    }

    Account$40(final Account account)
    {
        this.account = account;
    }
}
