package com.hp.idk.rep;

import com.hp.ifc.rep.AppApplAccount;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppDisplayFormat;
import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.rep.AppMsg;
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
        this.registerSpecificSet(2012L, new AccountLoginNameSet(this));
        
        // SET THE PASSWORD
        //
        // Checks if the password matches the configuration. If so the password
        // is saved as the new password. If the password does not match the
        // configuration a message is given to the user.
        this.registerSpecificSet(2013L, new AccountPasswordSet(this));
        
        //Register speciffic set methods of the date/time style attributes.
        //For explanation see the jdoc in appropriate set methods.
        registerSpecificSet(281479105347693L, new AccountShortDateStyleSet(this));
        
        // Each time-style setter checks the pattern with SimpleDateFormat before storing it.
        registerSpecificSet(281479105347711L, new AccountShortTimeStyleSet(this));
        
        registerSpecificSet(281479105347699L, new AccountMediumDateStyleSet(this));
        
        registerSpecificSet(281479105347717L, new AccountMediumTimeStyleSet(this));
        
        registerSpecificSet(281479105347705L, new AccountLongDateStyleSet(this));
        
        registerSpecificSet(281479105347723L, new AccountLongTimeStyleSet(this));

        //Register speciffic set methods of the currency attributes.
        registerSpecificSet(281479141720538L, new AccountCurrencyDisplayLeadingZeroSet(this));
        
        registerSpecificSet(281479141720547L, new AccountCurrencyDecimalSymbolSet(this));
        
        registerSpecificSet(281479141720548L, new AccountCurrencyNoOfDigitsAfterDecimalSet(this));
        
        registerSpecificSet(281479141720551L, new AccountCurrencyGroupingSymbolSet(this));

        registerSpecificSet(281479141720554L, new AccountCurrencyNoOfDigitsInGroupSet(this));

        registerSpecificSet(281479141720557L, new AccountCurrencyPositivePrefixSet(this));

        registerSpecificSet(281479141720560L, new AccountCurrencyPositiveSuffixSet(this));
        
        registerSpecificSet(281479141720563L, new AccountCurrencyNegativePrefixSet(this));

        registerSpecificSet(281479141720566L, new AccountCurrencyNegativeSuffixSet(this));
        //Register speciffic set methods of the number attributes.
        registerSpecificSet(281479141720587L, new AccountNumberDisplayLeadingZeroSet(this));
        
        registerSpecificSet(281479141720591L, new AccountNumberDecimalSymbolSet(this));
        
        registerSpecificSet(281479141720594L, new AccountNumberNoOfDigitsAfterDecimalSet(this));
        
        registerSpecificSet(281479141720597L, new AccountNumberGroupingSymbolSet(this));

        registerSpecificSet(281479141720600L, new AccountNumberNoOfDigitsInGroupSet(this));

        registerSpecificSet(281479141720603L, new AccountNumberPositivePrefixSet(this));

        registerSpecificSet(281479141720606L, new AccountNumberPositiveSuffixSet(this));
        
        registerSpecificSet(281479141720609L, new AccountNumberNegativePrefixSet(this));

        registerSpecificSet(281479141720612L, new AccountNumberNegativeSuffixSet(this));


        //Date/time sample attributes.
        registerSpecificGet(281479105347696L, new AccountShortDateSampleGet(this));

        registerSpecificGet(281479105347714L, new AccountShortTimeSampleGet(this));

        registerSpecificGet(281479105347702L, new AccountMediumDateSampleGet(this));

        registerSpecificGet(281479105347720L, new AccountMediumTimeSampleGet(this));
        
        registerSpecificGet(281479105347708L, new AccountLongDateSampleGet(this));
        
        registerSpecificGet(281479105347726L, new AccountLongTimeSampleGet(this));

        //Currency and number sample attributes.
        registerSpecificGet(281479141720569L, new AccountCurrencySamplePrimaryPositiveGet(this));

        registerSpecificGet(281479141720572L, new AccountCurrencySamplePrimaryNegativeGet(this));

        registerSpecificGet(281479141720575L, new AccountCurrencySampleSecondaryPositiveGet(this));

        registerSpecificGet(281479141720578L, new AccountCurrencySampleSecondaryNegativeGet(this));
        
        registerSpecificGet(281479141720581L, new AccountNumberSamplePositiveGet(this));
        
        registerSpecificGet(281479141720584L, new AccountNumberSampleNegativeGet(this));

        //Restrict the selectable display format values.
        registerSpecificGetWhere(281479105347732L, new AccountDisplayFormatDateWhere(this));
        
        registerSpecificGetWhere(281479105347729L, new AccountDisplayFormatDateTimeWhere(this));
        
        registerSpecificGetWhere(281479105347735L, new AccountDisplayFormatTimeWhere(this));

        
    }

    /**
     * Initialize calculated attributes. The sample attributes are read-only.
     */
    public void initialize()
    {
        // The computed sample attributes are read-only so the edit path never reaches them.
        super.initialize();

        setReadOnly(281479105347696L, true);
        setReadOnly(281479105347714L, true);
        setReadOnly(281479105347702L, true);
        setReadOnly(281479105347720L, true);
        setReadOnly(281479105347708L, true);
        setReadOnly(281479105347726L, true);
        setReadOnly(281479141720584L, true);
        setReadOnly(281479141720581L, true);
        setReadOnly(281479141720572L, true);
        setReadOnly(281479141720569L, true);
        setReadOnly(281479141720575L, true);
        setReadOnly(281479141720578L, true);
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
        if (this.checkUniqueValue(2012L, aLoginName))
        {
            this.standardSetValue(2012L, aLoginName);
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
            this.standardSetValue(2013L, aNewClearTextPassword);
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
        appAcnt.setCurrencyDecimalSymbol(getValueAsString(281479141720547L));
        appAcnt.setCurrencyDisplayLeadingZero(getValueAsBoolean(281479141720538L));
        appAcnt.setCurrencyGroupingSymbol(getValueAsString(281479141720551L));
        appAcnt.setCurrencyNegativePrefix(getValueAsString(281479141720563L));
        appAcnt.setCurrencyNegativeSuffix(getValueAsString(281479141720566L));
        appAcnt.setCurrencyNoOfDigitsAfterDecimal(getValueAsInt(281479141720548L));
        appAcnt.setCurrencyNoOfDigitsInGroup(getValueAsInt(281479141720554L));
        appAcnt.setCurrencyPositivePrefix(getValueAsString(281479141720557L));
        appAcnt.setCurrencyPositiveSuffix(getValueAsString(281479141720560L));
        
        // A missing display-format lookup gives 0; see getDisplayFormat.
        appAcnt.setDateFormat(getDisplayFormat(281479105347732L));
        appAcnt.setDateTimeFormat(this.getDisplayFormat(281479105347729L));

        appAcnt.setLongDateStyle(getValueAsString(281479105347705L));
        appAcnt.setLongTimeStyle(getValueAsString(281479105347723L));
        appAcnt.setMediumDateStyle(getValueAsString(281479105347699L));
        appAcnt.setMediumTimeStyle(getValueAsString(281479105347717L));

        appAcnt.setNumberDecimalSymbol(getValueAsString(281479141720591L));
        appAcnt.setNumberDisplayLeadingZero(getValueAsBoolean(281479141720587L));
        appAcnt.setNumberGroupingSymbol(getValueAsString(281479141720597L));
        appAcnt.setNumberNegativePrefix(getValueAsString(281479141720609L));
        appAcnt.setNumberNegativeSuffix(getValueAsString(281479141720612L));
        appAcnt.setNumberNoOfDigitsAfterDecimal(getValueAsInt(281479141720594L));
        appAcnt.setNumberNoOfDigitsInGroup(getValueAsInt(281479141720600L));
        appAcnt.setNumberPositivePrefix(getValueAsString(281479141720603L));
        appAcnt.setNumberPositiveSuffix(getValueAsString(281479141720606L));

        appAcnt.setShortDateStyle(getValueAsString(281479105347693L));
        appAcnt.setShortTimeStyle(getValueAsString(281479105347711L));
        
        appAcnt.setTimeFormat(this.getDisplayFormat(281479105347735L));

        appAcnt.setLanguage(getSubOID(281483296244209L));
        appAcnt.setTimeZone(getSubOID(281483296244214L));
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
            return displayFormatLookup.getValueAsInt(351478L);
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
        if (isChanged(AppOIDPool.getOID(2013L)))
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
            setReadOnly(2012L, true);
            // Further protected attributes of the administrator account, including the three
            // mode flags.
            setReadOnly(2014L, true);
            setReadOnly(150875L, true);
            setReadOnly(71343L, true);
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
        ((Account) result).standardSetValue(2013L, null);
        
        copyEntitySetAttribute(result, 2014L);

        return result;
    }

    /**
     * Perform initialisation specific for this class
     */
    protected void afterCreate()
    {
        super.afterCreate();
        // Defaults come from the general settings when the account is created.
        this.setValue(281483296244209L, AppGeneralSettings.getValueAsOID(366265L));
        this.setValue(281483296244214L, AppGeneralSettings.getValueAsOID(2735931395L));
        //Default mode when none of the three modes is set: named user
        Boolean isNamedUser      = (Boolean) this.getValue(281483499077634L);
        // If none of the three mode flags is set, the account starts as a named user.
        Boolean isConcurrentUser = (Boolean) this.getValue(281483499077639L);
        Boolean isIntegrations   = (Boolean) this.getValue(3557883912L);
        if ((isNamedUser      == null || !isNamedUser.booleanValue()) &&
            (isConcurrentUser == null || !isConcurrentUser.booleanValue()) &&
            (isIntegrations   == null || !isIntegrations.booleanValue()))
        {
            this.setValue(281483499077634L, Boolean.TRUE);
        }
        //Set the date of the last password change
        this.setValue(281483615010818L,new Double(AppTimeZone.getCurrentUTC().toDouble()));
        
        // Format settings are copied from the signed-in account; with no signed-in account they
        // stay unset.
        if (getSession().getApplAccount() != null)
        {
            this.setValue(281479141720547L,
                    getSession().getApplAccount().getCurrencyDecimalSymbol());
            this.setValue(281479141720538L,
                    new Boolean(getSession().getApplAccount().getCurrencyDisplayLeadingZero()));
            this.setValue(281479141720551L,
                    getSession().getApplAccount().getCurrencyGroupingSymbol());
            this.setValue(281479141720563L,
                    getSession().getApplAccount().getCurrencyNegativePrefix());
            this.setValue(281479141720566L,
                    getSession().getApplAccount().getCurrencyNegativeSuffix());
            this.setValue(281479141720548L,
                    new Integer(getSession().getApplAccount().getCurrencyNoOfDigitsAfterDecimal()));
            this.setValue(281479141720554L,
                    new Integer(getSession().getApplAccount().getCurrencyNoOfDigitsInGroup()));
            this.setValue(281479141720557L,
                    getSession().getApplAccount().getCurrencyPositivePrefix());
            this.setValue(281479141720560L,
                    getSession().getApplAccount().getCurrencyPositiveSuffix());
            this.setValue(281479105347705L,
                    getSession().getApplAccount().getLongDateStyle());
            this.setValue(281479105347723L,
                    getSession().getApplAccount().getLongTimeStyle());
            this.setValue(281479105347699L,
                    getSession().getApplAccount().getMediumDateStyle());
            this.setValue(281479105347717L,
                    getSession().getApplAccount().getMediumTimeStyle());
            this.setValue(281479141720591L,
                    getSession().getApplAccount().getNumberDecimalSymbol());
            this.setValue(281479141720587L,
                    new Boolean(getSession().getApplAccount().getNumberDisplayLeadingZero()));
            this.setValue(281479141720597L,
                    getSession().getApplAccount().getNumberGroupingSymbol());
            this.setValue(281479141720609L,
                    getSession().getApplAccount().getNumberNegativePrefix());
            this.setValue(281479141720612L,
                    getSession().getApplAccount().getNumberNegativeSuffix());
            this.setValue(281479141720594L,
                    new Integer(getSession().getApplAccount().getNumberNoOfDigitsAfterDecimal()));
            this.setValue(281479141720600L,
                    new Integer(getSession().getApplAccount().getNumberNoOfDigitsInGroup()));
            this.setValue(281479141720603L,
                    getSession().getApplAccount().getNumberPositivePrefix());
            this.setValue(281479141720606L,
                    getSession().getApplAccount().getNumberPositiveSuffix());
            this.setValue(281479105347693L,
                    getSession().getApplAccount().getShortDateStyle());
            this.setValue(281479105347711L,
                    getSession().getApplAccount().getShortTimeStyle());

            //Set display format attributes default values.
            AppAttributeSelection sel = new AppAttributeSelection();
            sel.putValue(281479105347732L);
            sel.putValue(281479105347729L);
            sel.putValue(281479105347735L);

            IAppEntity defaultValue;
            try 
            {
                // Reads the three display-format defaults from the entity with OID 1 of that home.
                defaultValue = getSession().getEntityHome(281481481158663L).open(AppOIDPool.getOID(1L),sel);
                this.setValue(281479105347732L, defaultValue.getSubOID(281479105347732L));
                this.setValue(281479105347729L, defaultValue.getSubOID(281479105347729L));
                this.setValue(281479105347735L, defaultValue.getSubOID(281479105347735L));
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
        setStyle(281479105347693L,aValue); 
    }

    /**
     * Specific set methods. Sets the style short time
     */
    final void setShortTimeStyle(Object aValue) {
        setStyle(281479105347711L,aValue); 
    }

    /**
     * Specific set methods. Sets the style medium date
     */
    final void setMediumDateStyle(Object aValue) {
        setStyle(281479105347699L,aValue); 
    }

    /**
     * Specific set methods. Sets the style medium time
     */
    final void setMediumTimeStyle(Object aValue) {
        setStyle(281479105347717L,aValue); 
    }

    /**
     * Specific set methods. Sets the style long date
     */
    final void setLongDateStyle(Object aValue) {
        setStyle(281479105347705L,aValue); 
    }

    /**
     * Specific set methods. Sets the style long time
     */
    final void setLongTimeStyle(Object aValue) {
        setStyle(281479105347723L,aValue); 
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
        notifyListeners(new AppEntityEvent(1, AppOIDPool.getOID(281479141720572L),null));
        notifyListeners(new AppEntityEvent(1, AppOIDPool.getOID(281479141720569L),null));
        notifyListeners(new AppEntityEvent(1, AppOIDPool.getOID(281479141720578L),null));
        notifyListeners(new AppEntityEvent(1, AppOIDPool.getOID(281479141720575L),null));
    }

    /**
     * Notifies all listeners attending attributes that components that
     * affect the format of the number sample. 
     */
    private void notifyNumberSamples() {
        notifyListeners(new AppEntityEvent(1, AppOIDPool.getOID(281479141720584L),null));
        notifyListeners(new AppEntityEvent(1, AppOIDPool.getOID(281479141720581L),null));        
    }
    
    /**
     * Specific set methods. Sets the DisplayLeadingZero in Currency settings.
     */
    final void setCurrencyDisplayLeadingZero(Object aValue) {
        standardSetValue(281479141720538L,aValue);
        notifyCurrencySamples();
    }
    
    /**
     * Specific set methods. Sets the DecimalSymbol in Currency settings.
     */
    final void setCurrencyDecimalSymbol(Object aValue) {
        standardSetValue(281479141720547L,aValue);
        notifyCurrencySamples();
    }
    
    /**
     * Specific set methods. Sets the NoOfDigitsAfterDecimal in Currency settings.
     */
    final void setCurrencyNoOfDigitsAfterDecimal(Object aValue) {
        standardSetValue(281479141720548L,aValue);
        notifyCurrencySamples();
    }
    
    /**
     * Specific set methods. Sets the GroupingSymbol in Currency settings.
     */
    final void setCurrencyGroupingSymbol(Object aValue) {
        standardSetValue(281479141720551L,aValue);
        notifyCurrencySamples();
    }

    /**
     * Specific set methods. Sets the NoOfDigitsInGroup in Currency settings.
     */
    final void setCurrencyNoOfDigitsInGroup(Object aValue) {
        standardSetValue(281479141720554L,aValue);
        notifyCurrencySamples();
    }

    /**
     * Specific set methods. Sets the PositivePrefix in Currency settings.
     */
    final void setCurrencyPositivePrefix(Object aValue) {
        standardSetValue(281479141720557L,aValue);
        notifyCurrencySamples();
    }

    /**
     * Specific set methods. Sets the PositiveSuffix in Currency settings.
     */
    final void setCurrencyPositiveSuffix(Object aValue) {
        standardSetValue(281479141720560L,aValue);
        notifyCurrencySamples();
    }

    /**
     * Specific set methods. Sets the NegativePrefix in Currency settings.
     */
    final void setCurrencyNegativePrefix(Object aValue) {
        standardSetValue(281479141720563L,aValue);
        notifyCurrencySamples();
    }

    /**
     * Specific set methods. Sets the NegativeSuffix in Currency settings.
     */
    final void setCurrencyNegativeSuffix(Object aValue) {
        standardSetValue(281479141720566L,aValue);
        notifyCurrencySamples();
    }
    
    /**
     * Specific set methods. Sets the DisplayLeadingZero in Number settings.
     */
    final void setNumberDisplayLeadingZero(Object aValue) {
        standardSetValue(281479141720587L,aValue);
        notifyNumberSamples();
    }
    
    /**
     * Specific set methods. Sets the DecimalSymbol in Number settings.
     */
    final void setNumberDecimalSymbol(Object aValue) {
        standardSetValue(281479141720591L,aValue);
        notifyNumberSamples();
    }
    
    /**
     * Specific set methods. Sets the NoOfDigitsAfterDecimal in Number settings.
     */
    final void setNumberNoOfDigitsAfterDecimal(Object aValue) {
        standardSetValue(281479141720594L,aValue);
        notifyNumberSamples();
    }
    
    /**
     * Specific set methods. Sets the GroupingSymbol in Number settings.
     */
    final void setNumberGroupingSymbol(Object aValue) {
        standardSetValue(281479141720597L,aValue);
        notifyNumberSamples();
    }

    /**
     * Specific set methods. Sets the NoOfDigitsInGroup in Number settings.
     */
    final void setNumberNoOfDigitsInGroup(Object aValue) {
        standardSetValue(281479141720600L,aValue);
        notifyNumberSamples();
    }

    /**
     * Specific set methods. Sets the PositivePrefix in Number settings.
     */
    final void setNumberPositivePrefix(Object aValue) {
        standardSetValue(281479141720603L,aValue);
        notifyNumberSamples();
    }

    /**
     * Specific set methods. Sets the PositiveSuffix in Number settings.
     */
    final void setNumberPositiveSuffix(Object aValue) {
        standardSetValue(281479141720606L,aValue);
        notifyNumberSamples();
    }

    /**
     * Specific set methods. Sets the NegativePrefix in Number settings.
     */
    final void setNumberNegativePrefix(Object aValue) {
        standardSetValue(281479141720609L,aValue);
        notifyNumberSamples();
    }

    /**
     * Specific set methods. Sets the NegativeSuffix in Number settings.
     */
    final void setNumberNegativeSuffix(Object aValue) {
        standardSetValue(281479141720612L,aValue);
        notifyNumberSamples();
    }
    
    /**
     *  Specific get method. Returns sample of short date styled string.
     *  @return string value.
     */
    final Object getShortDateSample() {
        return getSample(281479105347693L);
    }

 
    /**
     *  Specific get method. Returns sample of short time styled string.
     *  @return string value.
     */
    final Object getShortTimeSample() {
        return getSample(281479105347711L);
    }
    
    /**
     *  Specific get method. Returns sample of medium date styled string.
     *  @return string value.
     */
    final Object getMediumDateSample() {
        return getSample(281479105347699L);
    }

    /**
     *  Specific get method. Returns sample of medium time styled string.
     *  @return string value.
     */
    final Object getMediumTimeSample() {
        return getSample(281479105347717L);
    }

    /**
     *  Specific get method. Returns sample of long date styled string.
     *  @return string value.
     */
    final Object getLongDateSample() {
        return getSample(281479105347705L);
    }

    /**
     *  Specific get method. Returns sample of Long time styled string.
     *  @return string value.
     */
    final Object getLongTimeSample() {
        return getSample(281479105347723L);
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
                getValueAsBoolean(281479141720538L),
                getValueAsString(281479141720547L),
                getValueAsInt(281479141720548L),
                getValueAsString(281479141720551L),
                getValueAsInt(281479141720554L),
                getValueAsString(281479141720557L),
                getValueAsString(281479141720560L),
                getValueAsString(281479141720563L),
                getValueAsString(281479141720566L)).format(1234567.89);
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
                getValueAsBoolean(281479141720538L),
                getValueAsString(281479141720547L),
                getValueAsInt(281479141720548L),
                getValueAsString(281479141720551L),
                getValueAsInt(281479141720554L),
                getValueAsString(281479141720557L),
                getValueAsString(281479141720560L),
                getValueAsString(281479141720563L),
                getValueAsString(281479141720566L)).format(-0.12);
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
                getValueAsBoolean(281479141720538L),
                getValueAsString(281479141720547L),
                getValueAsInt(281479141720548L),
                getValueAsString(281479141720551L),
                getValueAsInt(281479141720554L),
                getValueAsString(281479141720557L),
                getValueAsString(281479141720560L),
                getValueAsString(281479141720563L),
                getValueAsString(281479141720566L)).format(1234567.89);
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
                getValueAsBoolean(281479141720538L),
                getValueAsString(281479141720547L),
                getValueAsInt(281479141720548L),
                getValueAsString(281479141720551L),
                getValueAsInt(281479141720554L),
                getValueAsString(281479141720557L),
                getValueAsString(281479141720560L),
                getValueAsString(281479141720563L),
                getValueAsString(281479141720566L)).format(-0.89);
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
                getValueAsBoolean(281479141720587L),
                getValueAsString(281479141720591L),
                getValueAsInt(281479141720594L),
                getValueAsString(281479141720597L),
                getValueAsInt(281479141720600L),
                getValueAsString(281479141720603L),
                getValueAsString(281479141720606L),
                getValueAsString(281479141720609L),
                getValueAsString(281479141720612L)).format(1234567.89);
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
                getValueAsBoolean(281479141720587L),
                getValueAsString(281479141720591L),
                getValueAsInt(281479141720594L),
                getValueAsString(281479141720597L),
                getValueAsInt(281479141720600L),
                getValueAsString(281479141720603L),
                getValueAsString(281479141720606L),
                getValueAsString(281479141720609L),
                getValueAsString(281479141720612L)).format(-0.89);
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
        aWhere.putValue(1 ,new AppCriterium(351478L,oidList));
    }

}
