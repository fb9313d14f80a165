/*
 * Extends account handling. The roles attribute is made read-only at initialization, and each new
 * account gets one role row pointing at role OID 3. Password changes are checked against general
 * settings before the value is stored together with a change timestamp, and
 * getDaysUntilPasswordExpires counts from that timestamp.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.rep.AppRepEnum.AccountDefEnum;
import com.hp.ifc.rep.AppRepEnum.RolesPerAccountDefEnum;
import com.hp.ifc.sys.AppTimeZone;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

/**
 * Extensions for SP users/ application users
 *
 */
public class SPAccount
        extends Account
{
    public static final String REVISION = "$Revision: 10 $";

    public void initialize()
    {
        super.initialize();

        this.setReadOnly(AccountDefEnum.atRoles, true);
    }

    public void afterCreate()
    {
        super.afterCreate();
        // If the set is null, no default role is assigned.
        IAppEntitySet roles = this.getValueAsSet(AccountDefEnum.atRoles);
        if (roles != null)
        {
            // assign default role
            AppAttributeSelection attrs = new AppAttributeSelection();
            attrs.putValue(RolesPerAccountDefEnum.atAccount);
            attrs.putValue(RolesPerAccountDefEnum.atRole);
            // The selection holds only the account and role attributes, so the new row is created
            // with just these two.
            IAppEntity role = roles.addNew(attrs, false);
            role.setValue(RolesPerAccountDefEnum.atRole, AppOIDPool.getOID(3));
            role.transferChanges();
        }
    }

    protected void onSetPassword(Object value)
    {
        // The value and the timestamp are written only when complyWithPasswordSettings accepts the
        // value under the three settings; otherwise neither is changed.
        if (complyWithPasswordSettings(
                value,
                AppGeneralSettings.getValueAsInt(281483625365506L),
                AppGeneralSettings.getValueAsBoolean(281483625365511L),
                AppGeneralSettings.getValueAsBoolean(281483625365516L)))
        {
            // make sure password is valid, then store value and (new) "password changed" timestamp
            standardSetValue(AccountDefEnum.atPassword, value);
            // The timestamp is stored as a Double taken from AppTimeZone.getCurrentUTC(), the same
            // form getDaysUntilPasswordExpires reads back.
            setValue(281483615010818L, new Double(AppTimeZone.getCurrentUTC().toDouble()));
        }
    }

    /**
     * Returns -1 for system accounts, when setting 281483673010178L is false, or before the
     * warning period. The warning starts at change time plus (expiry days minus notice days). With
     * expiry 90 and notice 14, it returns the days left until day 90 once day 76 has passed,
     * truncated toward zero.
     */
    public int getDaysUntilPasswordExpires()
    {
        if (isSystemAccount())
        {
            return -1;
        }
        
        if (AppGeneralSettings.getValueAsBoolean(281483673010178L))
        {
            int maxPasswordNotificationDays = AppGeneralSettings.getValueAsInt(281483673010188L);
            int daysUntilExpiration = AppGeneralSettings.getValueAsInt(281483673010183L);
            // date of last valid password creation
            AppCalendar passwordChangedAt = new AppCalendar(((Double) this.getValue(281483615010818L)).doubleValue());
            // current date
            AppCalendar currentDate = AppTimeZone.getCurrentUTC();
            // calculate when to start displaying the expiration warning
            AppCalendar displayPasswordExpirationWarning = new AppCalendar(passwordChangedAt.toLong(false));
            displayPasswordExpirationWarning.addDays(daysUntilExpiration - maxPasswordNotificationDays);
            // check whether to display the expiration warning
            if (currentDate.compareTo(displayPasswordExpirationWarning) > 0)
            {
                // finally calculate the remaining days of valid password
                AppCalendar expirationDate = displayPasswordExpirationWarning;
                // expirationDate is the same object as the warning date, so addDays moves it to
                // change time plus the full expiry days.
                expirationDate.addDays(maxPasswordNotificationDays);
                return (int) ((expirationDate.toLong(true) -  currentDate.toLong(true)) / 864000000000l);
            }
        }
        return -1;
    }


}
