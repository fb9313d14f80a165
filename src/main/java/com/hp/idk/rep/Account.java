package com.hp.idk.rep;

import com.hp.ifc.rep.AppApplAccount;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppDisplayFormat;
import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.rep.AppRepEnum.AccountDefEnum;
import com.hp.ifc.rep.AppRepEnum.DisplayFormatDefEnum;
import com.hp.ifc.rep.AppRepEnum.SDAccountDefEnum;
import com.hp.ifc.sys.AppTimeZone;
import com.hp.ifc.types.AppAbstractNumber;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.types.AppCurrency;
import com.hp.ifc.types.AppDataTypes;
import com.hp.ifc.types.AppDate;
import com.hp.ifc.types.AppDateTime;
import com.hp.ifc.types.AppDouble;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.types.AppSecundaryCurrency;
import com.hp.ifc.types.AppTime;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntityEvent;
import com.hp.ifc.wf.IAppEntity;

import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * Persistent account entity: attribute-specific setters and getters are bound by attribute ID in
 * register(), and save hooks keep the password expiry date in step.
 */
public class Account
    extends Entity
    implements IAccount
{

    /**
     * Value returned when the password is not in its warning period.
     */
    public static final int notInWarningPeriod = -1;
    /**
     * Object ID of the system administrator entity.
     */
    public static final int systemAccount = 1;
    /**
     * Object ID of audit account.
     */
    public static final long auditAccount = 281478232408276L;
    /**
     * Source-control keyword string, expanded by the version control tool.
     */
    public static final String REVISION = "$Revision: 36 $";

    /**
     * Register speciffic set and get methods.
     */
    public void register()
    {
        // The superclass registers first so the handlers below for the same IDs are added after
        // its own.
        super.register();
        
        // The login name must be unique.
        this.registerSpecificSet(AccountDefEnum.atLoginName, new AccountLoginNameSet(this));
        
        // SET THE PASSWORD
        //
        // Checks if the password matches the configuration. If so the password
        // is saved as the new password. If the password does not match the
        // configuration a message is given to the user.
        this.registerSpecificSet(AccountDefEnum.atPassword, new AccountPasswordSet(this));
        
        //Register speciffic set methods of the date/time style attributes.
        //For explanation see the jdoc in appropriate set methods.
        registerSpecificSet(AccountDefEnum.atShortDateStyle, new AccountShortDateStyleSet(this));
        
        // Each time-style setter checks the pattern with SimpleDateFormat before storing it.
        registerSpecificSet(AccountDefEnum.atShortTimeStyle, new AccountShortTimeStyleSet(this));
        
        registerSpecificSet(AccountDefEnum.atMediumDateStyle, new AccountMediumDateStyleSet(this));
        
        registerSpecificSet(AccountDefEnum.atMediumTimeStyle, new AccountMediumTimeStyleSet(this));
        
        registerSpecificSet(AccountDefEnum.atLongDateStyle, new AccountLongDateStyleSet(this));
        
        registerSpecificSet(AccountDefEnum.atLongTimeStyle, new AccountLongTimeStyleSet(this));

        //Register speciffic set methods of the currency attributes.
        registerSpecificSet(AccountDefEnum.atCurrencyDisplayLeadingZero, new AccountCurrencyDisplayLeadingZeroSet(this));
        
        registerSpecificSet(AccountDefEnum.atCurrencyDecimalSymbol, new AccountCurrencyDecimalSymbolSet(this));
        
        registerSpecificSet(AccountDefEnum.atCurrencyNoOfDigitsAfterDecimal, new AccountCurrencyNoOfDigitsAfterDecimalSet(this));
        
        registerSpecificSet(AccountDefEnum.atCurrencyGroupingSymbol, new AccountCurrencyGroupingSymbolSet(this));

        registerSpecificSet(AccountDefEnum.atCurrencyNoOfDigitsInGroup, new AccountCurrencyNoOfDigitsInGroupSet(this));

        registerSpecificSet(AccountDefEnum.atCurrencyPositivePrefix, new AccountCurrencyPositivePrefixSet(this));

        registerSpecificSet(AccountDefEnum.atCurrencyPositiveSuffix, new AccountCurrencyPositiveSuffixSet(this));
        
        registerSpecificSet(AccountDefEnum.atCurrencyNegativePrefix, new AccountCurrencyNegativePrefixSet(this));

        registerSpecificSet(AccountDefEnum.atCurrencyNegativeSuffix, new AccountCurrencyNegativeSuffixSet(this));
        //Register speciffic set methods of the number attributes.
        registerSpecificSet(AccountDefEnum.atNumberStyleDisplayLeadingZero, new AccountNumberDisplayLeadingZeroSet(this));
        
        registerSpecificSet(AccountDefEnum.atNumberStyleDecimalSymbol, new AccountNumberDecimalSymbolSet(this));
        
        registerSpecificSet(AccountDefEnum.atNumberStyleNoOfDigitsAfterDecimal, new AccountNumberNoOfDigitsAfterDecimalSet(this));
        
        registerSpecificSet(AccountDefEnum.atNumberStyleGroupingSymbol, new AccountNumberGroupingSymbolSet(this));

        registerSpecificSet(AccountDefEnum.atNumberStyleNoOfDigitsInGroup, new AccountNumberNoOfDigitsInGroupSet(this));

        registerSpecificSet(AccountDefEnum.atNumberStylePositivePrefix, new AccountNumberPositivePrefixSet(this));

        registerSpecificSet(AccountDefEnum.atNumberStylePositiveSuffix, new AccountNumberPositiveSuffixSet(this));
        
        registerSpecificSet(AccountDefEnum.atNumberStyleNegativePrefix, new AccountNumberNegativePrefixSet(this));

        registerSpecificSet(AccountDefEnum.atNumberStyleNegativeSuffix, new AccountNumberNegativeSuffixSet(this));


        //Date/time sample attributes.
        registerSpecificGet(AccountDefEnum.atShortDateSample, new AccountShortDateSampleGet(this));

        registerSpecificGet(AccountDefEnum.atShortTimeSample, new AccountShortTimeSampleGet(this));

        registerSpecificGet(AccountDefEnum.atMediumDateSample, new AccountMediumDateSampleGet(this));

        registerSpecificGet(AccountDefEnum.atMediumTimeSample, new AccountMediumTimeSampleGet(this));
        
        registerSpecificGet(AccountDefEnum.atLongDateSample, new AccountLongDateSampleGet(this));
        
        registerSpecificGet(AccountDefEnum.atLongTimeSample, new AccountLongTimeSampleGet(this));

        //Currency and number sample attributes.
        registerSpecificGet(AccountDefEnum.atCurrencySamplePrimaryPositive, new AccountCurrencySamplePrimaryPositiveGet(this));

        registerSpecificGet(AccountDefEnum.atCurrencySamplePrimaryNegative, new AccountCurrencySamplePrimaryNegativeGet(this));

        registerSpecificGet(AccountDefEnum.atCurrencySampleSecondaryPositive, new AccountCurrencySampleSecondaryPositiveGet(this));

        registerSpecificGet(AccountDefEnum.atCurrencySampleSecondaryNegative, new AccountCurrencySampleSecondaryNegativeGet(this));
        
        registerSpecificGet(AccountDefEnum.atNumberSamplePositive, new AccountNumberSamplePositiveGet(this));
        
        registerSpecificGet(AccountDefEnum.atNumberSampleNegative, new AccountNumberSampleNegativeGet(this));

        //Restrict the selectable display format values.
        registerSpecificGetWhere(AccountDefEnum.atDateFormat, new AccountDisplayFormatDateWhere(this));
        
        registerSpecificGetWhere(AccountDefEnum.atDatetimeFormat, new AccountDisplayFormatDateTimeWhere(this));
        
        registerSpecificGetWhere(AccountDefEnum.atTimeFormat, new AccountDisplayFormatTimeWhere(this));

        
    }

    /**
     * Initialize calculated attributes. The sample attributes are read-only.
     */
    public void initialize()
    {
        // The computed sample attributes are read-only so the edit path never reaches them.
        super.initialize();

        setReadOnly(AccountDefEnum.atShortDateSample, true);
        setReadOnly(AccountDefEnum.atShortTimeSample, true);
        setReadOnly(AccountDefEnum.atMediumDateSample, true);
        setReadOnly(AccountDefEnum.atMediumTimeSample, true);
        setReadOnly(AccountDefEnum.atLongDateSample, true);
        setReadOnly(AccountDefEnum.atLongTimeSample, true);
        setReadOnly(AccountDefEnum.atNumberSampleNegative, true);
        setReadOnly(AccountDefEnum.atNumberSamplePositive, true);
        setReadOnly(AccountDefEnum.atCurrencySamplePrimaryNegative, true);
        setReadOnly(AccountDefEnum.atCurrencySamplePrimaryPositive, true);
        setReadOnly(AccountDefEnum.atCurrencySampleSecondaryPositive, true);
        setReadOnly(AccountDefEnum.atCurrencySampleSecondaryNegative, true);
    }

    /**
     * Tell if the account is administrator account.
     *
     * @return true if this account is administrator account.
     */
    public boolean isSystemAccount()
    {
        // The widening comparison works because systemAccount is an int and the ID is a long.
        return this.getID().longValue() == Account.systemAccount;
    }
    
    
    /**
     * Tell if the account is audit account.
     *
     * @return true if this account is audit account.
     */
    public boolean isAuditAccount()
    {
        return this.getID().longValue() == Account.auditAccount;
    }
    
    /**
     * Returns the number of days until the password expires.
     *
     * @return if password time-out is needed: number of days until password
     *         changes; otherwise: <code>notInWarningPeriod</code>.
     */
    public int getDaysUntilPasswordExpires()
    {
        // Determine whether the password validity check has to be done
        // at all. The handling depends on the current logged in account:
        //
        // administrator account = exempted from checks
        //         audit account = exempted from checks
        //                others = checks depends on system settings

        return Account.getDaysUntilPasswordExpires
            (
                isSystemAccount() || isAuditAccount(),
                (Double)getValue(281483615010818L)
            );
    }

    /**
     * getDaysUntilPasswordExpires(boolean, Double)
     *
     *  + figure out: is the Account exempted from password timeout
     *  - yes: return Account.notInWarningPeriod
     *  - no:  continue
     *  + consult the AppGeneralSettings
     *  + first, check if password time-out should be enabled
     *   - no:  return Account.notInWarningPeriod
     *   - yes: continue
     *  + get the password time-out values
     *  + check whether the password warning period has started
     *   - no, we are not in warning period, so: return Account.notInWarningPeriod
     *   - yes, we are in the warning period, so: return amount of "days to password timeout"
     *
     */
    public static int getDaysUntilPasswordExpires(boolean anExempt, Double aPasswordExpirationDateDouble)
    {
        // determine password expire days (with exempted and system account)
        if (anExempt)
        {
            // Exempt accounts never get a warning, whatever the settings are.
            return Account.notInWarningPeriod;
        }

        // When the timeout setting is off, every account gets notInWarningPeriod.
        if (AppGeneralSettings.getValueAsBoolean(281483750408222L))
        {
            // Both settings are in days; the warning period is counted back from the expiry point.
            int   passwordWarningPeriod = AppGeneralSettings.getValueAsInt(281483750408224L);
            int       passwordWarnValue = AppGeneralSettings.getValueAsInt(281483750408223L);

            // calculate at what point the password is going to expire
            AppCalendar lastPasswordChangeDate = new AppCalendar(aPasswordExpirationDateDouble.doubleValue());
            AppCalendar   currentSystemDateTime = AppTimeZone.getCurrentUTC();
            // Warning start = last change + (warn value - warning period) days; with 90 and 14
            // that is 76 days after the change.
            AppCalendar lastPasswordChangeStart = new AppCalendar(lastPasswordChangeDate.toLong(false));
            lastPasswordChangeStart.addDays(passwordWarnValue - passwordWarningPeriod);

            // check if we currently in the lastPasswordChangeStart/period
            if (currentSystemDateTime.compareTo(lastPasswordChangeStart) > 0)
            {
                // We are in the warning period: move the start of the
                // warning period forward to the expiration date.
                AppCalendar expirationDate = lastPasswordChangeStart; // extend the date object
                expirationDate.addDays(passwordWarningPeriod);

                // calculate the days until the password expires:
                // In millisecond: (time of expiration date) - (current time)
                long timeDifference = expirationDate.toLong() - currentSystemDateTime.toLong();
                // 86,400,000 ms in one day.
                final long s_dayDifferInMilliSeconds = (1L /*s*/ * 60L /*m*/ * 60L /*h*/ * 24L /*d*/ * 1000L /*ms*/);
                // Integer division truncates and +1 rounds up, so 0.5 days left gives 1, and
                // exactly 2 days gives 3.
                int passwordDaysUntilExpire = (int)(timeDifference / s_dayDifferInMilliSeconds) + 1/*round up*/;

                return passwordDaysUntilExpire;
            }
            else
            {
                return Account.notInWarningPeriod;
            }
        }
        else // if not enabled
        {
            return Account.notInWarningPeriod;
        }
    }

    /**
     * This method sets the login name only when the name is unique among
     * the accounts.
     *
     * @param aLoginName the new login name for this account.
     */
    final void setLoginName(Object aLoginName)
    {
        // A duplicate login name is dropped silently; the value stays as it was.
        if (this.checkUniqueValue(AccountDefEnum.atLoginName, aLoginName))
        {
            this.standardSetValue(AccountDefEnum.atLoginName, aLoginName);
        }
    }

    /**
     * Sets the password after checking it against the password settings.
     *
     * @param  aNewClearTextPassword the new password
     */
    final void setPassword(Object aNewClearTextPassword)
    {
        // Goes through the protected hook so a subclass can change the password handling.
        onSetPassword(aNewClearTextPassword);
    }

    /**
     * Handles the changing of the password.
     *
     * @param aNewClearTextPassword the new password
     */
    protected void onSetPassword(Object aNewClearTextPassword)
    {
        // Rules are read from the general settings on every set, so changes there apply at once.
        int  passMinimumLengthValue = AppGeneralSettings.getValueAsInt(281483750408219L);
        boolean passRequireUpperCase  = AppGeneralSettings.getValueAsBoolean(281483750408220L);
        boolean passRequireDigit      = AppGeneralSettings.getValueAsBoolean(281483750408221L);

        // A failing password throws from the check, so nothing is stored; a null password returns
        // false and is also not stored.
        if (complyWithPasswordSettings(aNewClearTextPassword, passMinimumLengthValue, passRequireUpperCase, passRequireDigit))
        {
            this.standardSetValue(AccountDefEnum.atPassword, aNewClearTextPassword);
        }
    }

    /**
     * Perform pre-insert action specific for this class.
     */
    protected void beforeInsert()
    {
        super.beforeInsert();
        // Insert and update share the expiry-date stamping, and it runs after the superclass hook.
        beforeSave();
    }

    /**
     * Perform pre-update action specific for this class.
     */
    protected void beforeUpdate()
    {
        super.beforeUpdate();
        beforeSave();
    }
    
    /**
     * Perform post-update action specific for this class.
     */
    protected void afterUpdate()
    {
        super.afterUpdate();
                
        // Only the signed-in account's own record refreshes the session copy; edits to other
        // accounts leave the session alone.
        if (getSession().getAccountID().equals(getID()))
        {
            //If the currently logged in Account was modified, we need
            //to synchronise the logged entity with the changed attribute values.
            synchroniseApplAccount(getSession().getApplAccount());
        }
    }

    /**
     * Copies the account's settings to the application account: the currency, number, date/time
     * style and display-format values, the language, time zone and password modification date.
     * A session begun as this account gets them so, and the account's own edits keep them in step.
     */
    public void synchroniseApplAccount(AppApplAccount appAcnt)
    {
        //Currency settings.
        appAcnt.setCurrencyDecimalSymbol(getValueAsString(AccountDefEnum.atCurrencyDecimalSymbol));
        appAcnt.setCurrencyDisplayLeadingZero(getValueAsBoolean(AccountDefEnum.atCurrencyDisplayLeadingZero));
        appAcnt.setCurrencyGroupingSymbol(getValueAsString(AccountDefEnum.atCurrencyGroupingSymbol));
        appAcnt.setCurrencyNegativePrefix(getValueAsString(AccountDefEnum.atCurrencyNegativePrefix));
        appAcnt.setCurrencyNegativeSuffix(getValueAsString(AccountDefEnum.atCurrencyNegativeSuffix));
        appAcnt.setCurrencyNoOfDigitsAfterDecimal(getValueAsInt(AccountDefEnum.atCurrencyNoOfDigitsAfterDecimal));
        appAcnt.setCurrencyNoOfDigitsInGroup(getValueAsInt(AccountDefEnum.atCurrencyNoOfDigitsInGroup));
        appAcnt.setCurrencyPositivePrefix(getValueAsString(AccountDefEnum.atCurrencyPositivePrefix));
        appAcnt.setCurrencyPositiveSuffix(getValueAsString(AccountDefEnum.atCurrencyPositiveSuffix));
        
        // A missing display-format lookup gives 0; see getDisplayFormat.
        appAcnt.setDateFormat(getDisplayFormat(AccountDefEnum.atDateFormat));
        appAcnt.setDateTimeFormat(this.getDisplayFormat(AccountDefEnum.atDatetimeFormat));

        appAcnt.setLongDateStyle(getValueAsString(AccountDefEnum.atLongDateStyle));
        appAcnt.setLongTimeStyle(getValueAsString(AccountDefEnum.atLongTimeStyle));
        appAcnt.setMediumDateStyle(getValueAsString(AccountDefEnum.atMediumDateStyle));
        appAcnt.setMediumTimeStyle(getValueAsString(AccountDefEnum.atMediumTimeStyle));

        appAcnt.setNumberDecimalSymbol(getValueAsString(AccountDefEnum.atNumberStyleDecimalSymbol));
        appAcnt.setNumberDisplayLeadingZero(getValueAsBoolean(AccountDefEnum.atNumberStyleDisplayLeadingZero));
        appAcnt.setNumberGroupingSymbol(getValueAsString(AccountDefEnum.atNumberStyleGroupingSymbol));
        appAcnt.setNumberNegativePrefix(getValueAsString(AccountDefEnum.atNumberStyleNegativePrefix));
        appAcnt.setNumberNegativeSuffix(getValueAsString(AccountDefEnum.atNumberStyleNegativeSuffix));
        appAcnt.setNumberNoOfDigitsAfterDecimal(getValueAsInt(AccountDefEnum.atNumberStyleNoOfDigitsAfterDecimal));
        appAcnt.setNumberNoOfDigitsInGroup(getValueAsInt(AccountDefEnum.atNumberStyleNoOfDigitsInGroup));
        appAcnt.setNumberPositivePrefix(getValueAsString(AccountDefEnum.atNumberStylePositivePrefix));
        appAcnt.setNumberPositiveSuffix(getValueAsString(AccountDefEnum.atNumberStylePositiveSuffix));

        appAcnt.setShortDateStyle(getValueAsString(AccountDefEnum.atShortDateStyle));
        appAcnt.setShortTimeStyle(getValueAsString(AccountDefEnum.atShortTimeStyle));
        
        appAcnt.setTimeFormat(this.getDisplayFormat(AccountDefEnum.atTimeFormat));

        appAcnt.setLanguage(getSubOID(AccountDefEnum.atDefaultLanguage));
        appAcnt.setTimeZone(getSubOID(AccountDefEnum.atDefaultTimeZone));
        appAcnt.setPasswordModificationDate((Double) getValue(281483615010818L));
    }
    
    /**
     * Gets display format enum value from entity type attribute.
     */
    private int getDisplayFormat(long anAttID)
    {
        // Reads the format index from the referenced lookup entity; returns 0 when no lookup is
        // set.
        IAppEntity displayFormatLookup;
        displayFormatLookup = getValueAsEntity(anAttID);
        if (displayFormatLookup != null)
        {
            return displayFormatLookup.getValueAsInt(DisplayFormatDefEnum.atID);
        }
        else
        {
            return 0;
        }
    }

    /**
     * Perform pre-insert and pre-update action specific for this class
     */
    private void beforeSave()
    {
        // Setting the password again to an unchanged value does not restart the expiry clock,
        // because only a change counts.
        if (isChanged(AppOIDPool.getOID(AccountDefEnum.atPassword)))
        {
            //Set attribute PasswordExpirationDate only if the password attribute is changed.
            setValue(281483615010818L,
                         new Double(AppTimeZone.getCurrentUTC().toDouble()));
        }
    }

    /**
     * Perform post-query action specific for this class.
     */
    protected void afterQuery()
    {
        super.afterQuery();
        // The null ID check is needed because a new, unsaved entity may have no ID yet.
        if (this.getID() != null && this.getID().longValue() == Account.systemAccount)
        {
            // Make sure you cannot delete the systemAccount
            this.getProperties().setDeleteAllowed(false);
            // Protect the attributes of the system account from being edited.
            setReadOnly(AccountDefEnum.atLoginName, true);
            // Further protected attributes of the administrator account, including the three
            // status flags.
            setReadOnly(AccountDefEnum.atRoles, true);
            setReadOnly(AccountDefEnum.atDisabled, true);
            setReadOnly(AccountDefEnum.atDisplayName, true);
            setReadOnly(3557883912L, true);
            setReadOnly(281483499077639L, true);
            setReadOnly(281483499077634L, true);
        }
    }

    /**
     * Copy the entity set attribute as well.
     *
     * @return {@link IAppEntity}
     */
    public IAppEntity copy()
    {
        // The copy keeps the other attributes but not the password; the entity-set attribute 2014
        // is copied on its own.
        IAppEntity result = super.copy();
        
        // A copy gets no password; stored directly, as the password setter refuses null.
        ((Account) result).standardSetValue(AccountDefEnum.atPassword, null);
        
        copyEntitySetAttribute(result, AccountDefEnum.atRoles);

        return result;
    }

    /**
     * Perform initialisation specific for this class
     */
    protected void afterCreate()
    {
        super.afterCreate();
        // Defaults come from the general settings when the account is created.
        this.setValue(AccountDefEnum.atDefaultLanguage, AppGeneralSettings.getValueAsOID(366265L));
        this.setValue(AccountDefEnum.atDefaultTimeZone, AppGeneralSettings.getValueAsOID(2735931395L));
        //Default mode when none of the three modes is set: Active
        Boolean isActive   = (Boolean) this.getValue(281483499077634L);
        // If none of the three status flags is set, the account starts as Active.
        Boolean isInactive = (Boolean) this.getValue(281483499077639L);
        Boolean mustChange = (Boolean) this.getValue(3557883912L);
        if ((isActive   == null || !isActive.booleanValue()) &&
            (isInactive == null || !isInactive.booleanValue()) &&
            (mustChange == null || !mustChange.booleanValue()))
        {
            this.setValue(281483499077634L, Boolean.TRUE);
        }
        //Set the date of the last password change
        this.setValue(281483615010818L,new Double(AppTimeZone.getCurrentUTC().toDouble()));
        
        // Format settings are copied from the signed-in account; with no signed-in account they
        // stay unset.
        if (getSession().getApplAccount() != null)
        {
            this.setValue(AccountDefEnum.atCurrencyDecimalSymbol,
                    getSession().getApplAccount().getCurrencyDecimalSymbol());
            this.setValue(AccountDefEnum.atCurrencyDisplayLeadingZero,
                    new Boolean(getSession().getApplAccount().getCurrencyDisplayLeadingZero()));
            this.setValue(AccountDefEnum.atCurrencyGroupingSymbol,
                    getSession().getApplAccount().getCurrencyGroupingSymbol());
            this.setValue(AccountDefEnum.atCurrencyNegativePrefix,
                    getSession().getApplAccount().getCurrencyNegativePrefix());
            this.setValue(AccountDefEnum.atCurrencyNegativeSuffix,
                    getSession().getApplAccount().getCurrencyNegativeSuffix());
            this.setValue(AccountDefEnum.atCurrencyNoOfDigitsAfterDecimal,
                    new Integer(getSession().getApplAccount().getCurrencyNoOfDigitsAfterDecimal()));
            this.setValue(AccountDefEnum.atCurrencyNoOfDigitsInGroup,
                    new Integer(getSession().getApplAccount().getCurrencyNoOfDigitsInGroup()));
            this.setValue(AccountDefEnum.atCurrencyPositivePrefix,
                    getSession().getApplAccount().getCurrencyPositivePrefix());
            this.setValue(AccountDefEnum.atCurrencyPositiveSuffix,
                    getSession().getApplAccount().getCurrencyPositiveSuffix());
            this.setValue(AccountDefEnum.atLongDateStyle,
                    getSession().getApplAccount().getLongDateStyle());
            this.setValue(AccountDefEnum.atLongTimeStyle,
                    getSession().getApplAccount().getLongTimeStyle());
            this.setValue(AccountDefEnum.atMediumDateStyle,
                    getSession().getApplAccount().getMediumDateStyle());
            this.setValue(AccountDefEnum.atMediumTimeStyle,
                    getSession().getApplAccount().getMediumTimeStyle());
            this.setValue(AccountDefEnum.atNumberStyleDecimalSymbol,
                    getSession().getApplAccount().getNumberDecimalSymbol());
            this.setValue(AccountDefEnum.atNumberStyleDisplayLeadingZero,
                    new Boolean(getSession().getApplAccount().getNumberDisplayLeadingZero()));
            this.setValue(AccountDefEnum.atNumberStyleGroupingSymbol,
                    getSession().getApplAccount().getNumberGroupingSymbol());
            this.setValue(AccountDefEnum.atNumberStyleNegativePrefix,
                    getSession().getApplAccount().getNumberNegativePrefix());
            this.setValue(AccountDefEnum.atNumberStyleNegativeSuffix,
                    getSession().getApplAccount().getNumberNegativeSuffix());
            this.setValue(AccountDefEnum.atNumberStyleNoOfDigitsAfterDecimal,
                    new Integer(getSession().getApplAccount().getNumberNoOfDigitsAfterDecimal()));
            this.setValue(AccountDefEnum.atNumberStyleNoOfDigitsInGroup,
                    new Integer(getSession().getApplAccount().getNumberNoOfDigitsInGroup()));
            this.setValue(AccountDefEnum.atNumberStylePositivePrefix,
                    getSession().getApplAccount().getNumberPositivePrefix());
            this.setValue(AccountDefEnum.atNumberStylePositiveSuffix,
                    getSession().getApplAccount().getNumberPositiveSuffix());
            this.setValue(AccountDefEnum.atShortDateStyle,
                    getSession().getApplAccount().getShortDateStyle());
            this.setValue(AccountDefEnum.atShortTimeStyle,
                    getSession().getApplAccount().getShortTimeStyle());

            //Set display format attributes default values.
            AppAttributeSelection sel = new AppAttributeSelection();
            sel.putValue(AccountDefEnum.atDateFormat);
            sel.putValue(AccountDefEnum.atDatetimeFormat);
            sel.putValue(AccountDefEnum.atTimeFormat);

            IAppEntity defaultValue;
            try 
            {
                // Reads the three display-format defaults from the entity with OID 1 of that home.
                defaultValue = getSession().getEntityHome(SDAccountDefEnum.enOid).open(AppOIDPool.getOID(1L),sel);
                this.setValue(AccountDefEnum.atDateFormat, defaultValue.getSubOID(AccountDefEnum.atDateFormat));
                this.setValue(AccountDefEnum.atDatetimeFormat, defaultValue.getSubOID(AccountDefEnum.atDatetimeFormat));
                this.setValue(AccountDefEnum.atTimeFormat, defaultValue.getSubOID(AccountDefEnum.atTimeFormat));
            } 
            catch (Throwable e) 
            {                
            }
        }      
    }

    /**
     * Checks a password against the given settings and throws a message
     * listing every requirement that is not met.
     */
    public boolean complyWithPasswordSettings(Object aText, int minPasswordLength, boolean requireUpperChar, boolean requireDigit)
    {
        // Null is rejected without a message; every other failure is reported through the thrown
        // message.
        if (aText == null)
        {
            return false;
        }
        boolean isOK = true;
        Vector errorVector = new Vector();

        // A non-String argument throws ClassCastException here.
        String text = (String)aText;

        // The minimum length is inclusive: a password of exactly that length passes.
        if (text.length() < minPasswordLength)
        {
            errorVector.addElement("" + minPasswordLength + " " + AppDictionary.getInstance().getLabelText(281483674189827L));
        }

        if (requireUpperChar)
        {
            boolean containsUpper = false;
            for (int i = 0; i < text.length(); i++)
            {
                if (Character.isUpperCase(text.charAt(i)))
                {
                    containsUpper = true;
                    break;
                }
            }
            if (!containsUpper)
            {
                errorVector.addElement(AppDictionary.getInstance().getLabelText(281483887509516L));
            }
        }

        if (requireDigit)
        {
            boolean containsDigit = false;
            for (int i = 0; i < text.length(); i++)
            {
                if (Character.isDigit(text.charAt(i)))
                {
                    containsDigit = true;
                    break;
                }
            }
            if (!containsDigit)
            {
                errorVector.addElement(AppDictionary.getInstance().getLabelText(281483887509517L));
            }
        }

        // All failed rules are reported together in one message instead of stopping at the first.
        if (!errorVector.isEmpty())
        {
            String[] errorMessages = new String[errorVector.size()];
            errorVector.copyInto(errorMessages);
            String errorMessage = "";

            String newLine = System.getProperty("line.separator");

            for (int i = 0; i < errorMessages.length; i++)
            {
                if (errorMessages[i] != null)
                {
                    // Lines are joined with commas and the last ends with a period; with one
                    // error, only the last-line branch runs, so the blank leading line is left
                    // out.
                    if (i == errorMessages.length - 1) // last string of the message
                    {
                        errorMessage += newLine + AppUtilities.toCaptionWithoutAmpersand(AppUtilities.capitalize(errorMessages[i]) + ".");
                    }
                    else if (i == 0 ) // first string of the message
                    {
                        errorMessage += newLine + newLine + AppUtilities.toCaptionWithoutAmpersand(AppUtilities.capitalize(errorMessages[i])) + ",";
                    }
                    else
                    {
                        errorMessage += newLine + AppUtilities.toCaptionWithoutAmpersand(AppUtilities.capitalize(errorMessages[i])) + ",";
                    }
                }
            }

            //Throw an error message to the user.
            throw AppMsg.create(281483735728130L, this.getEntity(), errorMessage);

        }

        //There was no error, return true.
        return isOK;
    }

    /**
     * Specific set methods. Sets the style short date
     */
    final void setShortDateStyle(Object aValue) {
        setStyle(AccountDefEnum.atShortDateStyle,aValue); 
    }

    /**
     * Specific set methods. Sets the style short time
     */
    final void setShortTimeStyle(Object aValue) {
        setStyle(AccountDefEnum.atShortTimeStyle,aValue); 
    }

    /**
     * Specific set methods. Sets the style medium date
     */
    final void setMediumDateStyle(Object aValue) {
        setStyle(AccountDefEnum.atMediumDateStyle,aValue); 
    }

    /**
     * Specific set methods. Sets the style medium time
     */
    final void setMediumTimeStyle(Object aValue) {
        setStyle(AccountDefEnum.atMediumTimeStyle,aValue); 
    }

    /**
     * Specific set methods. Sets the style long date
     */
    final void setLongDateStyle(Object aValue) {
        setStyle(AccountDefEnum.atLongDateStyle,aValue); 
    }

    /**
     * Specific set methods. Sets the style long time
     */
    final void setLongTimeStyle(Object aValue) {
        setStyle(AccountDefEnum.atLongTimeStyle,aValue); 
    }

    /**
     * Sets the value for the specified attribute of the passed attribute type
     * @param anID attribute id.
     * @param aValue value of the attribute.
     */
    private void setStyle(long anID, Object aValue) {
        //Test if the value could be used.
        if (aValue instanceof String) {
            // Trial-formats the current time so that bad patterns are rejected before they are
            // stored.
            try {
                // An invalid pattern throws IllegalArgumentException, which is turned into the
                // user message.
                SimpleDateFormat f = new SimpleDateFormat((String)aValue);
                f.format(new AppCalendar().getTime());
            } catch (Throwable e) {
                throw AppMsg.create(281479160136154L);
            }
        }
        
        //Set the value.
        standardSetValue(anID, aValue);
    }

    /**
     * Notifies all listeners attending attributes that components that
     * affect the format of the currency sample. 
     */
    private void notifyCurrencySamples() {
        // Event type 1 on the sample IDs makes listeners re-read the derived sample values.
        notifyListeners(new AppEntityEvent(1, AppOIDPool.getOID(AccountDefEnum.atCurrencySamplePrimaryNegative),null));
        notifyListeners(new AppEntityEvent(1, AppOIDPool.getOID(AccountDefEnum.atCurrencySamplePrimaryPositive),null));
        notifyListeners(new AppEntityEvent(1, AppOIDPool.getOID(AccountDefEnum.atCurrencySampleSecondaryNegative),null));
        notifyListeners(new AppEntityEvent(1, AppOIDPool.getOID(AccountDefEnum.atCurrencySampleSecondaryPositive),null));
    }

    /**
     * Notifies all listeners attending attributes that components that
     * affect the format of the number sample. 
     */
    private void notifyNumberSamples() {
        notifyListeners(new AppEntityEvent(1, AppOIDPool.getOID(AccountDefEnum.atNumberSampleNegative),null));
        notifyListeners(new AppEntityEvent(1, AppOIDPool.getOID(AccountDefEnum.atNumberSamplePositive),null));        
    }
    
    /**
     * Specific set methods. Sets the DisplayLeadingZero in Currency settings.
     */
    final void setCurrencyDisplayLeadingZero(Object aValue) {
        standardSetValue(AccountDefEnum.atCurrencyDisplayLeadingZero,aValue);
        notifyCurrencySamples();
    }
    
    /**
     * Specific set methods. Sets the DecimalSymbol in Currency settings.
     */
    final void setCurrencyDecimalSymbol(Object aValue) {
        standardSetValue(AccountDefEnum.atCurrencyDecimalSymbol,aValue);
        notifyCurrencySamples();
    }
    
    /**
     * Specific set methods. Sets the NoOfDigitsAfterDecimal in Currency settings.
     */
    final void setCurrencyNoOfDigitsAfterDecimal(Object aValue) {
        standardSetValue(AccountDefEnum.atCurrencyNoOfDigitsAfterDecimal,aValue);
        notifyCurrencySamples();
    }
    
    /**
     * Specific set methods. Sets the GroupingSymbol in Currency settings.
     */
    final void setCurrencyGroupingSymbol(Object aValue) {
        standardSetValue(AccountDefEnum.atCurrencyGroupingSymbol,aValue);
        notifyCurrencySamples();
    }

    /**
     * Specific set methods. Sets the NoOfDigitsInGroup in Currency settings.
     */
    final void setCurrencyNoOfDigitsInGroup(Object aValue) {
        standardSetValue(AccountDefEnum.atCurrencyNoOfDigitsInGroup,aValue);
        notifyCurrencySamples();
    }

    /**
     * Specific set methods. Sets the PositivePrefix in Currency settings.
     */
    final void setCurrencyPositivePrefix(Object aValue) {
        standardSetValue(AccountDefEnum.atCurrencyPositivePrefix,aValue);
        notifyCurrencySamples();
    }

    /**
     * Specific set methods. Sets the PositiveSuffix in Currency settings.
     */
    final void setCurrencyPositiveSuffix(Object aValue) {
        standardSetValue(AccountDefEnum.atCurrencyPositiveSuffix,aValue);
        notifyCurrencySamples();
    }

    /**
     * Specific set methods. Sets the NegativePrefix in Currency settings.
     */
    final void setCurrencyNegativePrefix(Object aValue) {
        standardSetValue(AccountDefEnum.atCurrencyNegativePrefix,aValue);
        notifyCurrencySamples();
    }

    /**
     * Specific set methods. Sets the NegativeSuffix in Currency settings.
     */
    final void setCurrencyNegativeSuffix(Object aValue) {
        standardSetValue(AccountDefEnum.atCurrencyNegativeSuffix,aValue);
        notifyCurrencySamples();
    }
    
    /**
     * Specific set methods. Sets the DisplayLeadingZero in Number settings.
     */
    final void setNumberDisplayLeadingZero(Object aValue) {
        standardSetValue(AccountDefEnum.atNumberStyleDisplayLeadingZero,aValue);
        notifyNumberSamples();
    }
    
    /**
     * Specific set methods. Sets the DecimalSymbol in Number settings.
     */
    final void setNumberDecimalSymbol(Object aValue) {
        standardSetValue(AccountDefEnum.atNumberStyleDecimalSymbol,aValue);
        notifyNumberSamples();
    }
    
    /**
     * Specific set methods. Sets the NoOfDigitsAfterDecimal in Number settings.
     */
    final void setNumberNoOfDigitsAfterDecimal(Object aValue) {
        standardSetValue(AccountDefEnum.atNumberStyleNoOfDigitsAfterDecimal,aValue);
        notifyNumberSamples();
    }
    
    /**
     * Specific set methods. Sets the GroupingSymbol in Number settings.
     */
    final void setNumberGroupingSymbol(Object aValue) {
        standardSetValue(AccountDefEnum.atNumberStyleGroupingSymbol,aValue);
        notifyNumberSamples();
    }

    /**
     * Specific set methods. Sets the NoOfDigitsInGroup in Number settings.
     */
    final void setNumberNoOfDigitsInGroup(Object aValue) {
        standardSetValue(AccountDefEnum.atNumberStyleNoOfDigitsInGroup,aValue);
        notifyNumberSamples();
    }

    /**
     * Specific set methods. Sets the PositivePrefix in Number settings.
     */
    final void setNumberPositivePrefix(Object aValue) {
        standardSetValue(AccountDefEnum.atNumberStylePositivePrefix,aValue);
        notifyNumberSamples();
    }

    /**
     * Specific set methods. Sets the PositiveSuffix in Number settings.
     */
    final void setNumberPositiveSuffix(Object aValue) {
        standardSetValue(AccountDefEnum.atNumberStylePositiveSuffix,aValue);
        notifyNumberSamples();
    }

    /**
     * Specific set methods. Sets the NegativePrefix in Number settings.
     */
    final void setNumberNegativePrefix(Object aValue) {
        standardSetValue(AccountDefEnum.atNumberStyleNegativePrefix,aValue);
        notifyNumberSamples();
    }

    /**
     * Specific set methods. Sets the NegativeSuffix in Number settings.
     */
    final void setNumberNegativeSuffix(Object aValue) {
        standardSetValue(AccountDefEnum.atNumberStyleNegativeSuffix,aValue);
        notifyNumberSamples();
    }
    
    /**
     *  Specific get method. Returns sample of short date styled string.
     *  @return string value.
     */
    final Object getShortDateSample() {
        return getSample(AccountDefEnum.atShortDateStyle);
    }

 
    /**
     *  Specific get method. Returns sample of short time styled string.
     *  @return string value.
     */
    final Object getShortTimeSample() {
        return getSample(AccountDefEnum.atShortTimeStyle);
    }
    
    /**
     *  Specific get method. Returns sample of medium date styled string.
     *  @return string value.
     */
    final Object getMediumDateSample() {
        return getSample(AccountDefEnum.atMediumDateStyle);
    }

    /**
     *  Specific get method. Returns sample of medium time styled string.
     *  @return string value.
     */
    final Object getMediumTimeSample() {
        return getSample(AccountDefEnum.atMediumTimeStyle);
    }

    /**
     *  Specific get method. Returns sample of long date styled string.
     *  @return string value.
     */
    final Object getLongDateSample() {
        return getSample(AccountDefEnum.atLongDateStyle);
    }

    /**
     *  Specific get method. Returns sample of Long time styled string.
     *  @return string value.
     */
    final Object getLongTimeSample() {
        return getSample(AccountDefEnum.atLongTimeStyle);
    }
    
    /**
     * Returns the sample of the date/time for the specified style.
     * @param anAttID AttID of the attribute for wich the result must be computed.
     * @return A String representation of the sample result.
     */
    private Object getSample(long anAttID) {
        try {
            String aStyle = this.getValueAsString(anAttID);
            // A null or invalid style gives a null sample rather than an error.
            SimpleDateFormat f = new SimpleDateFormat(aStyle);
            return f.format(new AppCalendar().getTime());
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     *  Specific get method. Returns sample currency string, formated
     *  for primary, positive value.
     *  @return string value.
     */
    final Object getCurrencySamplePrimaryPositive() {
        AppCurrency aCurrencyType = (AppCurrency)AppDataTypes.get(AppCurrency.class);
        if (aCurrencyType != null) {
            // The sample uses the account's current unsaved currency settings, so the display
            // follows edits.
            return aCurrencyType.getDecimalFormat(getSession(),
                getValueAsBoolean(AccountDefEnum.atCurrencyDisplayLeadingZero),
                getValueAsString(AccountDefEnum.atCurrencyDecimalSymbol),
                getValueAsInt(AccountDefEnum.atCurrencyNoOfDigitsAfterDecimal),
                getValueAsString(AccountDefEnum.atCurrencyGroupingSymbol),
                getValueAsInt(AccountDefEnum.atCurrencyNoOfDigitsInGroup),
                getValueAsString(AccountDefEnum.atCurrencyPositivePrefix),
                getValueAsString(AccountDefEnum.atCurrencyPositiveSuffix),
                getValueAsString(AccountDefEnum.atCurrencyNegativePrefix),
                getValueAsString(AccountDefEnum.atCurrencyNegativeSuffix)).format(1234567.89);
        }
        return null;
    }

    /**
     *  Specific get method. Returns sample currency string, formated
     *  for primary, negative value.
     *  @return string value.
     */
    final Object getCurrencySamplePrimaryNegative() {
        AppCurrency aCurrencyType = (AppCurrency)AppDataTypes.get(AppCurrency.class);
        if (aCurrencyType != null) {
            return aCurrencyType.getDecimalFormat(getSession(),
                getValueAsBoolean(AccountDefEnum.atCurrencyDisplayLeadingZero),
                getValueAsString(AccountDefEnum.atCurrencyDecimalSymbol),
                getValueAsInt(AccountDefEnum.atCurrencyNoOfDigitsAfterDecimal),
                getValueAsString(AccountDefEnum.atCurrencyGroupingSymbol),
                getValueAsInt(AccountDefEnum.atCurrencyNoOfDigitsInGroup),
                getValueAsString(AccountDefEnum.atCurrencyPositivePrefix),
                getValueAsString(AccountDefEnum.atCurrencyPositiveSuffix),
                getValueAsString(AccountDefEnum.atCurrencyNegativePrefix),
                getValueAsString(AccountDefEnum.atCurrencyNegativeSuffix)).format(-0.12);
        }
        return null;
    }
    
    /**
     *  Specific get method. Returns sample currency string, formated
     *  for secondary, positive value.
     *  @return string value.
     */
    final Object getCurrencySampleSecondaryPositive() {
        
        // The secondary samples use the same currency settings as the primary ones and differ only
        // in data type.
        AppCurrency aCurrencyType = (AppSecundaryCurrency)AppDataTypes.get(AppSecundaryCurrency.class);
        if (aCurrencyType != null) {
            return aCurrencyType.getDecimalFormat(getSession(),
                getValueAsBoolean(AccountDefEnum.atCurrencyDisplayLeadingZero),
                getValueAsString(AccountDefEnum.atCurrencyDecimalSymbol),
                getValueAsInt(AccountDefEnum.atCurrencyNoOfDigitsAfterDecimal),
                getValueAsString(AccountDefEnum.atCurrencyGroupingSymbol),
                getValueAsInt(AccountDefEnum.atCurrencyNoOfDigitsInGroup),
                getValueAsString(AccountDefEnum.atCurrencyPositivePrefix),
                getValueAsString(AccountDefEnum.atCurrencyPositiveSuffix),
                getValueAsString(AccountDefEnum.atCurrencyNegativePrefix),
                getValueAsString(AccountDefEnum.atCurrencyNegativeSuffix)).format(1234567.89);
        }
        return null;
    }

    /**
     *  Specific get method. Returns sample currency string, formated
     *  for secondary, negative value.
     *  @return string value.
     */
    final Object getCurrencySampleSecondaryNegative() {
        
        AppCurrency aCurrencyType = (AppSecundaryCurrency)AppDataTypes.get(AppSecundaryCurrency.class);
        if (aCurrencyType != null) {
            return aCurrencyType.getDecimalFormat(getSession(),
                getValueAsBoolean(AccountDefEnum.atCurrencyDisplayLeadingZero),
                getValueAsString(AccountDefEnum.atCurrencyDecimalSymbol),
                getValueAsInt(AccountDefEnum.atCurrencyNoOfDigitsAfterDecimal),
                getValueAsString(AccountDefEnum.atCurrencyGroupingSymbol),
                getValueAsInt(AccountDefEnum.atCurrencyNoOfDigitsInGroup),
                getValueAsString(AccountDefEnum.atCurrencyPositivePrefix),
                getValueAsString(AccountDefEnum.atCurrencyPositiveSuffix),
                getValueAsString(AccountDefEnum.atCurrencyNegativePrefix),
                getValueAsString(AccountDefEnum.atCurrencyNegativeSuffix)).format(-0.89);
        }
        return null;
    }
    
    /**
     *  Specific get method. Returns sample number string, formated
     *  as positive value.
     *  @return string value.
     */
    final Object getNumberSamplePositive() {
        // The result is null when the data type is not registered.
        AppAbstractNumber aNumberType = (AppDouble)AppDataTypes.get(AppDouble.class);
        if (aNumberType != null) {
            return aNumberType.getDecimalFormat(getSession(),
                getValueAsBoolean(AccountDefEnum.atNumberStyleDisplayLeadingZero),
                getValueAsString(AccountDefEnum.atNumberStyleDecimalSymbol),
                getValueAsInt(AccountDefEnum.atNumberStyleNoOfDigitsAfterDecimal),
                getValueAsString(AccountDefEnum.atNumberStyleGroupingSymbol),
                getValueAsInt(AccountDefEnum.atNumberStyleNoOfDigitsInGroup),
                getValueAsString(AccountDefEnum.atNumberStylePositivePrefix),
                getValueAsString(AccountDefEnum.atNumberStylePositiveSuffix),
                getValueAsString(AccountDefEnum.atNumberStyleNegativePrefix),
                getValueAsString(AccountDefEnum.atNumberStyleNegativeSuffix)).format(1234567.89);
        }
        return null;
    }

    /**
     *  Specific get method. Returns sample number string, formated
     *  as negative value.
     *  @return string value.
     */
    final Object getNumberSampleNegative() {
        AppAbstractNumber aNumberType = (AppDouble)AppDataTypes.get(AppDouble.class);
        if (aNumberType != null) {
            return aNumberType.getDecimalFormat(getSession(),
                getValueAsBoolean(AccountDefEnum.atNumberStyleDisplayLeadingZero),
                getValueAsString(AccountDefEnum.atNumberStyleDecimalSymbol),
                getValueAsInt(AccountDefEnum.atNumberStyleNoOfDigitsAfterDecimal),
                getValueAsString(AccountDefEnum.atNumberStyleGroupingSymbol),
                getValueAsInt(AccountDefEnum.atNumberStyleNoOfDigitsInGroup),
                getValueAsString(AccountDefEnum.atNumberStylePositivePrefix),
                getValueAsString(AccountDefEnum.atNumberStylePositiveSuffix),
                getValueAsString(AccountDefEnum.atNumberStyleNegativePrefix),
                getValueAsString(AccountDefEnum.atNumberStyleNegativeSuffix)).format(-0.89);
        }
        return null;
    }
  
    /**
     *  Specific getWhere method. Restricts the selectable DisplayFormat values
     *  to the display formats of the date-time type.
     *  @param aWhere where clause.
     */
    final void getWhereDisplayFormatDateTime(AppWhere aWhere) {
        getWhereDisplayFormat(aWhere,AppDateTime.class);
    }
    
    /**
     *  Specific getWhere method. Restricts the selectable DisplayFormat values
     *  to the display formats of the date type.
     *  @param aWhere where clause.
     */
    final void getWhereDisplayFormatDate(AppWhere aWhere) {
        getWhereDisplayFormat(aWhere,AppDate.class);
    }

    /**
     *  Specific getWhere method. Restricts the selectable DisplayFormat values
     *  to the display formats of the time type.
     *  @param aWhere where clause.
     */
    final void getWhereDisplayFormatTime(AppWhere aWhere) {
        getWhereDisplayFormat(aWhere,AppTime.class);
    }

    private void getWhereDisplayFormat(AppWhere aWhere,Class aClass) {
        AppDisplayFormat[]             values;
        AppOID[]                      oidList;
        
        // The criterion limits the lookup field 351478 to the indexes of the formats that the type
        // supports.
        values = AppDataTypes.get(aClass).getDisplayFormats();
        oidList = new AppOID[values.length];
        
        for (int i=0;i<values.length;i++) {
            oidList[i] = new AppOID(values[i].getIndex());
        }
        
        // Operator 1 (AND) adds the criterion to those already in this where clause.
        aWhere.putValue(1 ,new AppCriterium(DisplayFormatDefEnum.atID,oidList));
    }

}
