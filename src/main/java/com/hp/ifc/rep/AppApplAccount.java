/*
 * Holds one application-server logon account for the current user, together with that user's
 * language, time zone and date, time, currency and number display preferences. It has two
 * persistence paths that cover different fields. load and save(IAppDataStream) move the formatting
 * and version fields through a binary stream in a fixed order under class version 7.
 * getApplAccount and save() move the logon fields (account name, server, password, ID, version)
 * through a numbered subgroup of the current user's account settings. getDefaultApplAccount picks
 * a subgroup through the "default" property or by scanning for the APPL account type, and then
 * delegates to getApplAccount.
 */
package com.hp.ifc.rep;

import com.hp.idk.rep.Account;
import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.sys.AppVersionInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppBase64;
import com.hp.ifc.util.AppClassVersionException;
import com.hp.ifc.util.AppCryptor;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.AppUtilities;

/**
 * A class representing the account used to log on to an Application Server.
 * The account settings are kept in the current user's account settings group.
 */

public class AppApplAccount extends AppAbstractInfo {

  /** Find all Application Accounts. */
  public final static int ALL = 0;

  /** Find all Database Accounts. */
  public final static int DATABASE = 1;

  /** Find all Application Server Accounts. */
  public final static int APPL = 2;

  /**
   * Name of the settings subgroup that stores this account; while it is null, save() creates a new
   * numbered subgroup instead of updating an existing one.
   */
  private String subkeyName;
  private String accountName;
  private boolean useOnlyThisServer = false;
  /**
   * Lock or version sequence, returned by getVersion and persisted as "Account Version" in
   * settings and as the first field of the stream.
   */
  private int lockseq;
  /**
   * A null or empty value makes getDisplayName fall back to accountName.
   */
  private String displayName = null;
  /**
   * These three start as "" and their setters map null back to "", so they are never null unless
   * getApplAccount reads a missing property.
   */
  private String applServer = "";
  private String applAccountName = "";
  /**
   * Holds the encrypted, Base64-encoded text produced by setApplPassword, never the plain
   * password.
   */
  private String applPassword = "";
  private int characterSetTypeDatabase;
  private boolean isAllow64kFind;
  private boolean isVarchar4KToClob;
  private boolean isConcurrent = false;
  private boolean isIntegration = false;
  private String applLastConnectedToServer = "";
  private AppOID language = null;
  private AppOID timeZone = null;
  private int dateTimeFormat;
  private int dateFormat;
  private int timeFormat;
  private String shortDateStyle;
  private String mediumDateStyle;
  private String longDateStyle;
  private String shortTimeStyle;
  private String mediumTimeStyle;
  private String longTimeStyle;
  private boolean currencyDisplayLeadingZero;
  private String currencyDecimalSymbol;
  private int currencyNoOfDigitsAfterDecimal;
  private String currencyGroupingSymbol;
  private int currencyNoOfDigitsInGroup;
  private String currencyPositivePrefix;
  private String currencyPositiveSuffix;
  private String currencyNegativePrefix;
  private String currencyNegativeSuffix;
  private boolean numberDisplayLeadingZero;
  private String numberDecimalSymbol;
  private int numberNoOfDigitsAfterDecimal;
  private String numberGroupingSymbol;
  private int numberNoOfDigitsInGroup;
  private String numberPositivePrefix;
  private String numberPositiveSuffix;
  private String numberNegativePrefix;
  private String numberNegativeSuffix;
  /**
   * May be null in memory, but save(IAppDataStream) writes 0.0 for null, and load always produces
   * a non-null Double.
   */
  private Double passwordModificationDate;
  /**
   * Kept only in memory: neither the stream format nor the settings subgroup stores it.
   */
  private long accountType;

  /**
   * Starts with the pooled OID 1; getApplAccount replaces it with the stored "Account ID" or OID
   * 0.
   */
  public AppApplAccount() {
    super.setID(AppOIDPool.getOID(1L));
  }

  /**
 	* Read the serialized data from the stream
 	*/
  public void load(IAppDataStream is) {
    // The superclass fields come first because save writes them first; both methods must consume
    // the stream in the same order.
    super.load(is);
    // class version
    if (is.readInt() != 7)
      throw new AppClassVersionException();

    // Every read below must match the write order in save exactly; adding or reordering a field
    // means changing both methods and the version number 7. The logon fields (server, account
    // names, password, subkey, useOnlyThisServer) are not in the stream.
    lockseq = is.readInt();
    displayName = AppStreamer.readUTF(is);
    applLastConnectedToServer = AppStreamer.readUTF(is);
    language = AppStreamer.readOID(is);
    timeZone = AppStreamer.readOID(is);
    isConcurrent = is.readBoolean();
    isIntegration = is.readBoolean();
    dateFormat = is.readInt();
    dateTimeFormat = is.readInt();
    timeFormat = is.readInt();
    shortDateStyle = AppStreamer.readUTF(is);
    mediumDateStyle = AppStreamer.readUTF(is);
    longDateStyle = AppStreamer.readUTF(is);
    shortTimeStyle = AppStreamer.readUTF(is);
    mediumTimeStyle = AppStreamer.readUTF(is);
    longTimeStyle = AppStreamer.readUTF(is);
    currencyDisplayLeadingZero = is.readBoolean();
    currencyDecimalSymbol = AppStreamer.readUTF(is);
    currencyNoOfDigitsAfterDecimal = is.readInt();
    currencyGroupingSymbol = AppStreamer.readUTF(is);
    currencyNoOfDigitsInGroup = is.readInt();
    currencyPositivePrefix = AppStreamer.readUTF(is);
    currencyPositiveSuffix = AppStreamer.readUTF(is);
    currencyNegativePrefix = AppStreamer.readUTF(is);
    currencyNegativeSuffix = AppStreamer.readUTF(is);
    numberDisplayLeadingZero = is.readBoolean();
    numberDecimalSymbol = AppStreamer.readUTF(is);
    numberNoOfDigitsAfterDecimal = is.readInt();
    numberGroupingSymbol = AppStreamer.readUTF(is);
    numberNoOfDigitsInGroup = is.readInt();
    numberPositivePrefix = AppStreamer.readUTF(is);
    numberPositiveSuffix = AppStreamer.readUTF(is);
    numberNegativePrefix = AppStreamer.readUTF(is);
    numberNegativeSuffix = AppStreamer.readUTF(is);
    // A null date saved as 0.0 comes back as the Double 0.0, not as null.
    passwordModificationDate = new Double(is.readDouble());
    characterSetTypeDatabase = is.readInt();
    isAllow64kFind = is.readBoolean();
    isVarchar4KToClob = is.readBoolean();
  }

  /**
 	* Write serialized data into the stream
 	*/
  public void save(IAppDataStream os) {
    // Version Number
    // This should be FIXED to the version of the class
    super.save(os);
    // Written after the superclass data, at the position where load reads it back and rejects
    // anything but 7 with AppClassVersionException.
    os.writeInt(7);

    os.writeInt(lockseq);
    AppStreamer.writeUTF(os, displayName);
    AppStreamer.writeUTF(os, applLastConnectedToServer);
    AppStreamer.writeOID(os, language);
    AppStreamer.writeOID(os, timeZone);
    os.writeBoolean(isConcurrent);
    os.writeBoolean(isIntegration);
    os.writeInt(dateFormat);
    os.writeInt(dateTimeFormat);
    os.writeInt(timeFormat);
    AppStreamer.writeUTF(os, shortDateStyle);
    AppStreamer.writeUTF(os, mediumDateStyle);
    AppStreamer.writeUTF(os, longDateStyle);
    AppStreamer.writeUTF(os, shortTimeStyle);
    AppStreamer.writeUTF(os, mediumTimeStyle);
    AppStreamer.writeUTF(os, longTimeStyle);
    os.writeBoolean(currencyDisplayLeadingZero);
    AppStreamer.writeUTF(os, currencyDecimalSymbol);
    os.writeInt(currencyNoOfDigitsAfterDecimal);
    AppStreamer.writeUTF(os, currencyGroupingSymbol);
    os.writeInt(currencyNoOfDigitsInGroup);
    AppStreamer.writeUTF(os, currencyPositivePrefix);
    AppStreamer.writeUTF(os, currencyPositiveSuffix);
    AppStreamer.writeUTF(os, currencyNegativePrefix);
    AppStreamer.writeUTF(os, currencyNegativeSuffix);
    os.writeBoolean(numberDisplayLeadingZero);
    AppStreamer.writeUTF(os, numberDecimalSymbol);
    os.writeInt(numberNoOfDigitsAfterDecimal);
    AppStreamer.writeUTF(os, numberGroupingSymbol);
    os.writeInt(numberNoOfDigitsInGroup);
    AppStreamer.writeUTF(os, numberPositivePrefix);
    AppStreamer.writeUTF(os, numberPositiveSuffix);
    AppStreamer.writeUTF(os, numberNegativePrefix);
    AppStreamer.writeUTF(os, numberNegativeSuffix);
    // Null is written as 0.0 so the stream always has a double at this position for load to read.
    if (passwordModificationDate != null) {
    os.writeDouble(passwordModificationDate.doubleValue());
    } else {
    os.writeDouble(0.0);
    }
    os.writeInt(characterSetTypeDatabase);
    os.writeBoolean(isAllow64kFind);
    os.writeBoolean(isVarchar4KToClob);
  }

  /**
   * Copies the ID, version and all formatting fields from newer. Fields not assigned here
   * (subkeyName, accountName, the server, account name and password, the last-connected server,
   * useOnlyThisServer, isConcurrent, isIntegration, accountType) keep this object's values. A null
   * newer throws NullPointerException at the first line.
   */
  public void merge(AppApplAccount newer) {
    setID(newer.getID());
    lockseq = newer.lockseq;
    displayName = newer.displayName;
    language = newer.language;
    timeZone = newer.timeZone;
    dateFormat = newer.dateFormat;
    dateTimeFormat = newer.dateTimeFormat;
    timeFormat = newer.timeFormat;
    shortDateStyle = newer.shortDateStyle;
    mediumDateStyle = newer.mediumDateStyle;
    longDateStyle = newer.longDateStyle;
    shortTimeStyle = newer.shortTimeStyle;
    mediumTimeStyle = newer.mediumTimeStyle;
    longTimeStyle = newer.longTimeStyle;
    currencyDisplayLeadingZero = newer.currencyDisplayLeadingZero;
    currencyDecimalSymbol = newer.currencyDecimalSymbol;
    currencyNoOfDigitsAfterDecimal = newer.currencyNoOfDigitsAfterDecimal;
    currencyGroupingSymbol = newer.currencyGroupingSymbol;
    currencyNoOfDigitsInGroup = newer.currencyNoOfDigitsInGroup;
    currencyPositivePrefix = newer.currencyPositivePrefix;
    currencyPositiveSuffix = newer.currencyPositiveSuffix;
    currencyNegativePrefix = newer.currencyNegativePrefix;
    currencyNegativeSuffix = newer.currencyNegativeSuffix;
    numberDisplayLeadingZero = newer.numberDisplayLeadingZero;
    numberDecimalSymbol = newer.numberDecimalSymbol;
    numberNoOfDigitsAfterDecimal = newer.numberNoOfDigitsAfterDecimal;
    numberGroupingSymbol = newer.numberGroupingSymbol;
    numberNoOfDigitsInGroup = newer.numberNoOfDigitsInGroup;
    numberPositivePrefix = newer.numberPositivePrefix;
    numberPositiveSuffix = newer.numberPositiveSuffix;
    numberNegativePrefix = newer.numberNegativePrefix;
    numberNegativeSuffix = newer.numberNegativeSuffix;
    passwordModificationDate = newer.passwordModificationDate;
    characterSetTypeDatabase = newer.characterSetTypeDatabase;
    isAllow64kFind = newer.isAllow64kFind;
    isVarchar4KToClob = newer.isVarchar4KToClob;
  }

  public String getSubkeyName() {
    return subkeyName;
  }

  public String getAccountName() {
    return accountName;
  }

  /**
   * Set the display name for the account.
   * @see #getDisplayName
   */
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  /**
   * Sets the lock sequence.
   * @param newValue the value to set
   */
  public void setLockseq(int newValue) {
    lockseq = newValue;
  }

  public int getVersion() {
    return lockseq;
  }

  /**
   * Get the name to display for the account.
   * @return the account display name
   */
  public String getDisplayName() {
    // For example, a displayName of "" with an accountName of "Sales" returns "Sales"; if both are
    // null, the result is null.
    return (displayName != null && displayName.length() > 0 ? displayName
        : accountName);
  }

  public AppOID getLanguage() {
    return language;
  }

  /**
   * Set the User's Language.
   */
  public void setLanguage(AppOID newLanguage) {
    this.language = newLanguage;
  }

  public void setPasswordModificationDate(Double mDate) {
    passwordModificationDate = mDate;
  }

  public AppOID getTimeZone() {
    return timeZone;
  }

  /**
   * Set the User's Timezone.
   */
  public void setTimeZone(AppOID timeZone) {
    this.timeZone = timeZone;
  }

  public String getApplServer() {
    return applServer;
  }

  public String getApplAccountName() {
    return applAccountName;
  }

  public String getApplPassword() {
    return applPassword;
  }

  public void setApplAccountName(String applAccountName) {
    // Null is stored as "", so getApplAccountName returns non-null unless the value was loaded
    // from a missing settings property.
    this.applAccountName = applAccountName == null ? "" : applAccountName;
  }

  public void setConcurrent(boolean concurrent) {
    isConcurrent = concurrent;
  }

  public boolean getConcurrent() {
    return isConcurrent;
  }

  public void setIntegration(boolean integration) {
    isIntegration = integration;
  }

  public boolean getIntegration() {
    return isIntegration;
  }

  /**
   * Stores the password encrypted and Base64-encoded.
   */
  public void setApplPassword(String password) {
    // Trims the password, converts it to bytes, transforms them with AppCryptor under a fixed key,
    // and Base64-encodes the result. For example, "  abc " is stored as the encoded transform of
    // "abc". Null becomes "", not an encoded value. getApplPassword returns this encoded form.
    this.applPassword = password == null ? "" : AppBase64.encode(
        AppCryptor.transform("CRYPTOR_KEY_PLACEHOLDER", AppUtilities
            .toByteArray(password.trim())));
  }

  public void setApplServer(String applServer) {
    this.applServer = applServer == null ? "" : applServer;
  }

  /**
   * Get the name of the last Application server on which this user logged on.
   */
  public String getLastConnectedToServer() {
    return applLastConnectedToServer;
  }

  /**
   * Set the name of the last Application server on which this user logged on.
   */
  public void setLastConnectedToServer(String lastServer) {
    this.applLastConnectedToServer = lastServer == null ? "" : lastServer;
  }

  public void setDateFormat(int format) {
    dateFormat = format;
  }

  public int getDateFormat() {
    return dateFormat;
  }

  public void setDateTimeFormat(int format) {
    dateTimeFormat = format;
  }

  public int getDateTimeFormat() {
    return dateTimeFormat;
  }

  public void setTimeFormat(int format) {
    timeFormat = format;
  }

  public int getTimeFormat() {
    return timeFormat;
  }

  public void setShortDateStyle(String style) {
    shortDateStyle = style;
  }

  public void setMediumDateStyle(String style) {
    mediumDateStyle = style;
  }

  public void setLongDateStyle(String style) {
    longDateStyle = style;
  }

  public void setShortTimeStyle(String style) {
    shortTimeStyle = style;
  }

  public void setMediumTimeStyle(String style) {
    mediumTimeStyle = style;
  }

  public void setLongTimeStyle(String style) {
    longTimeStyle = style;
  }

  public String getShortDateStyle() {
    return (shortDateStyle);
  }

  public String getMediumDateStyle() {
    return (mediumDateStyle);
  }

  public String getLongDateStyle() {
    return (longDateStyle);
  }

  public String getShortTimeStyle() {
    return (shortTimeStyle);
  }

  public String getMediumTimeStyle() {
    return (mediumTimeStyle);
  }

  public String getLongTimeStyle() {
    return (longTimeStyle);
  }

  public void setCurrencyDisplayLeadingZero(boolean val) {
    currencyDisplayLeadingZero = val;
  }

  public boolean getCurrencyDisplayLeadingZero() {
    return currencyDisplayLeadingZero;
  }

  public void setCurrencyDecimalSymbol(String val) {
    currencyDecimalSymbol = val;
  }

  public String getCurrencyDecimalSymbol() {
    return currencyDecimalSymbol;
  }

  public void setCurrencyNoOfDigitsAfterDecimal(int val) {
    currencyNoOfDigitsAfterDecimal = val;
  }

  public int getCurrencyNoOfDigitsAfterDecimal() {
    return currencyNoOfDigitsAfterDecimal;
  }

  public void setCurrencyGroupingSymbol(String val) {
    currencyGroupingSymbol = val;
  }

  public String getCurrencyGroupingSymbol() {
    return currencyGroupingSymbol;
  }

  public void setCurrencyNoOfDigitsInGroup(int val) {
    currencyNoOfDigitsInGroup = val;
  }

  public int getCurrencyNoOfDigitsInGroup() {
    return currencyNoOfDigitsInGroup;
  }

  public void setCurrencyPositivePrefix(String val) {
    currencyPositivePrefix = val;
  }

  public String getCurrencyPositivePrefix() {
    return currencyPositivePrefix;
  }

  public void setCurrencyPositiveSuffix(String val) {
    currencyPositiveSuffix = val;
  }

  public String getCurrencyPositiveSuffix() {
    return currencyPositiveSuffix;
  }

  public void setCurrencyNegativePrefix(String val) {
    currencyNegativePrefix = val;
  }

  public String getCurrencyNegativePrefix() {
    return currencyNegativePrefix;
  }

  public void setCurrencyNegativeSuffix(String val) {
    currencyNegativeSuffix = val;
  }

  public String getCurrencyNegativeSuffix() {
    return currencyNegativeSuffix;
  }

  public void setNumberDisplayLeadingZero(boolean val) {
    numberDisplayLeadingZero = val;
  }

  public boolean getNumberDisplayLeadingZero() {
    return numberDisplayLeadingZero;
  }

  public void setNumberDecimalSymbol(String val) {
    numberDecimalSymbol = val;
  }

  public String getNumberDecimalSymbol() {
    return numberDecimalSymbol;
  }

  public void setNumberNoOfDigitsAfterDecimal(int val) {
    numberNoOfDigitsAfterDecimal = val;
  }

  public int getNumberNoOfDigitsAfterDecimal() {
    return numberNoOfDigitsAfterDecimal;
  }

  public void setNumberGroupingSymbol(String val) {
    numberGroupingSymbol = val;
  }

  public String getNumberGroupingSymbol() {
    return numberGroupingSymbol;
  }

  public void setNumberNoOfDigitsInGroup(int val) {
    numberNoOfDigitsInGroup = val;
  }

  public int getNumberNoOfDigitsInGroup() {
    return numberNoOfDigitsInGroup;
  }

  public void setNumberPositivePrefix(String val) {
    numberPositivePrefix = val;
  }

  public String getNumberPositivePrefix() {
    return numberPositivePrefix;
  }

  public void setNumberPositiveSuffix(String val) {
    numberPositiveSuffix = val;
  }

  public String getNumberPositiveSuffix() {
    return numberPositiveSuffix;
  }

  public void setNumberNegativePrefix(String val) {
    numberNegativePrefix = val;
  }

  public String getNumberNegativePrefix() {
    return numberNegativePrefix;
  }

  public void setNumberNegativeSuffix(String val) {
    numberNegativeSuffix = val;
  }

  public String getNumberNegativeSuffix() {
    return numberNegativeSuffix;
  }

  public void setUseOnlyThisServer(boolean value) {
    useOnlyThisServer = value;
  }

  public boolean useOnlyThisServer() {
    return useOnlyThisServer;
  }

  public void setCharacterSetTypeDatabase(int charset) {
    characterSetTypeDatabase = charset;
  }

  public int getCharacterSetTypeDatabase() {
    return characterSetTypeDatabase;
  }

  public void setAllow64kFind(boolean newval) {
    isAllow64kFind = newval;
  }

  public boolean isAllow64kFind() {
    return isAllow64kFind;
  }

  public void setVarchar4KToClob(boolean newval) {
    isVarchar4KToClob = newval;
  }

  public boolean isVarchar4KToClob() {
    return isVarchar4KToClob;
  }

  /**
   * Get the application account from the current user's account settings.
   * @param subkeyName name of the account's settings subgroup
   */
  public static AppApplAccount getApplAccount(String subkeyName) {
    // Any exception while reading, such as a non-numeric "Account ID", is caught and reported as a
    // null result.
    try {
      AppSettingsGroup account;
      AppApplAccount appAcct;
      Integer intVal;
      // open up the account settings and retrieve
      // all the settings
      appAcct = new AppApplAccount();
      // A null subgroup means no account is stored under subkeyName, so null is returned before
      // any field is filled.
      if ((account = AppSettings.getCUAccounts().getSubGroup(subkeyName, true)) == null) {
        return (null);
      }
      // get the account attributes from the settings
      appAcct.subkeyName = subkeyName;
      appAcct.accountName = account.getProperty("Account Name");
      appAcct.useOnlyThisServer = account.getPropertyAsBoolean("UseOnlyThisServer", false);

      // A missing ID falls back to OID 0, matching the "0" that save() writes when getID() is
      // null.
      String idValue = account.getProperty("Account ID");
      appAcct
          .setID(idValue == null ? AppOIDPool.getOID(0L) : AppOIDPool.getOID(Long.parseLong(idValue)));

      // A missing "Account Version" gives a lockseq of 0.
      intVal = account.getPropertyAsInteger("Account Version");
      appAcct.lockseq = intVal == null ? 0 : intVal.intValue();
      // Property keys are built from the application acronym plus a suffix; with an acronym of
      // ABC, this reads "ABC Account Name". These keys must match the ones save() writes.
      appAcct.applAccountName = account.getProperty(AppVersionInfo.getApplAcronym() + " Account Name");
      // The stored bytes are turned back into the already-encoded password string that save()
      // wrote, so nothing is decrypted here.
      appAcct.applPassword = AppUtilities.toString(account.getPropertyAsByteArray(AppVersionInfo.getApplAcronym()
          + " Password"));
      appAcct.applServer = account.getProperty(AppVersionInfo.getApplAcronym() + " Server");

      return (appAcct);
    } catch (Exception e) {
      return (null);
    }
  }

  /**
   * Get the AppApplAccount named by the "default" property, or else the first
   * application server account.
   * @return the default account, or null if no accounts exist or the default
   * cannot be discerned
   */
  public static AppApplAccount getDefaultApplAccount() {
    String defaultName;
    String[] accountNames;
    AppSettingsGroup cu, account;

    // no account settings for the current user
    cu = AppSettings.getCUAccounts();
    // Returns null when the current user has no account settings group.
    if (cu == null) {
      return (null);
    }

    // see if we know which one is the default account, return it
    if ((defaultName = cu.getProperty("default")) != null && cu.getSubGroup(defaultName, true) != null) {
      return (getApplAccount(defaultName));
    }

    // didn't have a default, find first applserver that we can
    if ((accountNames = cu.getSubGroupNames()) == null) {
      return (null);
    }

    // Returns the first subgroup, in the order given by getSubGroupNames, whose type is APPL.
    // Subgroups of type DATABASE (1) are skipped.
    for (int i = 0; i < accountNames.length; i++) {
      account = cu.getSubGroup(accountNames[i]);
      // Unlike getApplAccount, this scan is not wrapped in a try block, so exceptions from reading
      // the property propagate to the caller.
      if (account.getPropertyAsInteger("Account Type").intValue() == APPL) {
        return (getApplAccount(accountNames[i]));
      }
    }

    return (null);
  }

  /**
 	* Save this application account information to persistent storage.
 	* A new account subgroup is created when there is no subkeyName yet.
 	*/
  public void save() {
    // Writes the logon fields to the settings subgroup. The formatting fields, language and time
    // zone travel only through the stream save.
    AppSettingsGroup account;

    //This will create a new account
    if (subkeyName == null) {
      // An account with neither a subgroup nor an account name is silently not saved.
      if (accountName == null)
        return;

      // get the new accountname
      subkeyName = getNewUserAccountID();
      account = AppSettings.getCUAccounts().createSubGroup(subkeyName);
    } else {
      // Looks up the subgroup that already belongs to this account. The second argument differs
      // from the true passed in getApplAccount and getDefaultApplAccount.
      account = AppSettings.getCUAccounts().getSubGroup(subkeyName, false);
    }

    account.setProperty("Account Name", accountName);
    account.setProperty("UseOnlyThisServer", String.valueOf(useOnlyThisServer));
    // The type is always written as APPL, whatever the accountType field holds;
    // getDefaultApplAccount depends on this value when scanning.
    account.setProperty("Account Type", new Integer(APPL));
    // Writes "0" when there is no ID, which getApplAccount reads back as OID 0.
    account.setProperty("Account ID", getID() == null ? "0" : getID().toString());
    account.setProperty("Account Version", new Integer(lockseq));
    account.setProperty(AppVersionInfo.getApplAcronym() + " Server", applServer);
    account.setProperty(AppVersionInfo.getApplAcronym() + " Account Name", applAccountName);
    // Stores the bytes of the already-encoded password, which getApplAccount converts back to the
    // same string.
    account.setProperty(AppVersionInfo.getApplAcronym() + " Password", AppUtilities.toByteArray(applPassword));
    // The properties set above are only committed to storage by this call.
    account.save();
  }

  public String toString() {
    // Produces text such as "Account 5 of Sales", using the ID's own toString.
    return "Account " + getID() + " of " + accountName;
  }

  //package access
  void setVersion(int newversion) {
    // Same effect as setLockseq, but visible only within this package.
    lockseq = newversion;
  }

  /**
   * Returns whether or not the password is considered to be blank, that is,
   * its characters add up to zero.
   * @return true if empty, false otherwise
   */
  public static boolean isPasswordEmpty(String passwd) {
    // Adds up the char codes, so "" gives 0 and returns true, while "a" gives 97 and returns
    // false. A null argument throws NullPointerException at length().
    int value = 0;
    for (int i = 0; i < passwd.length(); ++i) {
      value += passwd.charAt(i);
    }
    return (value == 0);
  }

  // get a unique ID for a new user
  public static String getNewUserAccountID() {
    // Returns one more than the largest numeric subgroup name. For example, names "1" and "3" give
    // "4", and no subgroups give "1". Every subgroup name must parse as an int, or
    // NumberFormatException is thrown.
    int maxid = 0;
    int accountid;
    String keys[];
    AppSettingsGroup store = AppSettings.getCUAccounts();

    keys = store.getSubGroupNames();
    if (keys != null) {
      for (int i = 0; i < keys.length; i++) {
        accountid = Integer.parseInt(keys[i]);
        if (accountid > maxid)
          maxid = accountid;
      }
    }
    return "" + ++maxid;
  }

  /**
   * Compute next database account ID.
   * @return account ID as a string representation of an integer
   */
  public static String getNewDatabaseAccountID() {
    // Works the same way as getNewUserAccountID over the database account group, but a missing
    // group is tolerated and yields "1".
    int maxid = 0;
    int accountid;
    String keys[];
    AppSettingsGroup store = AppSettings.getDBAccounts();
    if (store != null) {
      keys = store.getSubGroupNames();
      if (keys != null) {
        for (int i = 0; i < keys.length; i++) {
          accountid = Integer.parseInt(keys[i]);
          if (accountid > maxid)
            maxid = accountid;
        }
      }
    }
    return "" + ++maxid;
  }

  /**
   * Retrieves the number of days until the password expires
   * @param isWarning warning flag passed on to Account
   * @return The number of days till password expire
   */
  public int getDaysUntilPasswordExpires(boolean isWarning) {
    // The stored modification date, possibly null, is passed unchanged to
    // Account.getDaysUntilPasswordExpires along with the flag.
    return Account.getDaysUntilPasswordExpires(isWarning, passwordModificationDate);
  }

  /**
   * Not written by either save method; save() records APPL regardless of this value.
   */
  public void setAccountType(long type) {
    accountType = type;
  }

  public long getAccountType() {
    return accountType;
  }

  /** The revision level of this module. */
  public static final String REVISION = "$Revision: 38 $";

}
