package com.hp.ifc.rep;

/**
 * Holds global constants for WhatsThis context for global application level
 * needs. Each wt* shall be unique.
 */
public final class AppWhatsThisEnum
{
	/**
	 * Focus context within admin configuration form -> licence key
	 */
	public static final long wtLicenseKey                    = 281478274547715L;

	/**
	 * Focus context within admin configuration form -> licence annotation
	 */
	public static final long wtLicenseAnnotation             = 281478274547716L;

	/**
	 * Focus context within form -> field configuration form invoked from admin
	 * configuration form
	 */
	public static final long wtCustomFieldsField             = 281478271401987L;

	/**
	 * Focus context within form -> category configuration form invoked from
	 * admin configuration form
	 */
	public static final long wtCustomFieldsCategories        = 281478271401988L;

	/**
	 * Key used for the custom field key entry. Like every wt constant it must not equal any other
	 * wt value in this class.
	 */
	public static final long wtCustomFieldKey                = 633318800293992L;

	/**
	 * Focus context within grid entity selection dialog open for NEW object
	 * selection
	 */
	public static final long wtGridFieldNew                  = 281478271074305L;

	/**
	 * Focus context within grid value modify dialog
	 */
	public static final long wtGridFieldModify               = 281478271074306L;

	/**
	 * Focus context within grid entity selection dialog open for RELATE obejct
	 * selection
	 */
	public static final long wtGridFieldRelate               = 281478271074308L;

	/**
	 * Focus context within grid relation remove field value
	 */
	public static final long wtGridFieldRemove               = 281478271074307L;

	/**
	 * Focus context within grid unrelate value from parent
	 */
	public static final long wtUnrelate                      = 281478271074309L;

	/**
	 * Focus context within form -> localisation configuration form invoked form
	 * admin configuration form -> localisation feature
	 */
	public static final long wtLocalisationAdvancedFind      = 281478272647169L;
	/**
	 * Language entry of the localisation configuration form; its value follows
	 * wtLocalisationAdvancedFind by one.
	 */
	public static final long wtLocalisationLanguage          = 281478272647170L;

	/**
	 * Focus context within code codes configuration form invoked from admin
	 * configuration form -> codes feature
	 */
	public static final long wtCodesItem                     = 281478272647171L;

	/**
	 * Focus context within form -> dialog open operation invoked from admin main
	 * configuration form
	 */
	public static final long wtChooseTemplateItem            = 281478275137537L;
	/**
	 * Default template entry of the choose template dialog. The choose template and open dialog
	 * values interleave, so a new value here must be checked against both groups.
	 */
	public static final long wtChooseTemplateDefaultTemplate = 281478275137539L;
	/**
	 * Field entry of the required fields configuration.
	 */
	public static final long wtRequiredFieldsField           = 281478275072001L;
	/**
	 * Select entry of the required fields configuration; its value follows wtRequiredFieldsField
	 * by one.
	 */
	public static final long wtRequiredFieldsSelect          = 281478275072002L;

	/**
	 * Focus context within form -> dialog open operation invoked from admin main
	 * configuration form
	 */
	public static final long wtOpdenDialogDefaultForm        = 281478275137538L;

	/**
	 * Focus context within form -> dialog open operation invoked from admin main
	 * configuration form
	 */
	public static final long wtOpenDialogItem                = 281478275137540L;

	/**
	 * Focus context within form -> asociations configuration form invoked from
	 * admin configuration form
	 */
	public static final long wtCreateAfterInsert             = 281479539654658L;

	/**
	 * Focus context within automation rule debug option configuration option when
	 * invoked from administration form
	 */
	public static final long wtRuleManagerDebug              = 281478920012243L;
	/**
	 * Direction option of a query restriction.
	 */
	public static final long wtQueryRestrictionDirection     = 633318803702296L;

	/**
	 * Time dependencies option; its value is one below wtCreateAfterInsert.
	 */
	public static final long wtTimeDependencies              = 281479539654657L;

	/**
	 * Currency configuration entries start here. Their values are not in field order, so a new
	 * value must be checked for clashes.
	 */
	public static final long wtSignName                      = 281484022186718L;
	public static final long wtPrimaryCurrency               = 281484022055645L;
	public static final long wtSecundaryCurrency             = 281484022186717L;
	public static final long wtCurrencyDirectMethod          = 281484022186719L;
	public static final long wtCurrencyTrianMethod           = 281484022186720L;
	public static final long wtCurrencyUpdate                = 281484022186721L;

	/**
	 * Unlike most wt values, this one is a small number, but it still has to stay unique.
	 */
	public static final long wtEntityQueryRestriction        = 153761L;

	/**
	 * Password policy entries. No value ends in 3, so that value is free but must still be checked
	 * for uniqueness.
	 */
	public static final long wtPasswordMinLength             = 281483892031490L;
	public static final long wtPasswordOneUppercase          = 281483892031491L;
	public static final long wtPasswordOneNumber             = 281483892031492L;
	public static final long wtPasswordValidityPeriod        = 281483892031494L;
	public static final long wtPasswordWarningPeriod         = 281483892031495L;

	/**
	 * Action type selection.
	 */
	public static final long wtActionType                    = 281478270943241L;

	/**
	 * Recurrence pattern entries, spaced three apart.
	 */
	public static final long wtRecurrenceDailyEvery          = 281479347307057L;
	public static final long wtRecurrenceWeeklyEvery         = 281479347307060L;
	public static final long wtRecurrenceMonthlyDay1         = 281479347307063L;
	public static final long wtRecurrenceMonthlyThe          = 281479347307066L;
	public static final long wtRecurrenceYearlyThe           = 281479347307069L;

	/**
	 * Option to disable the administrator console.
	 */
	public static final long wtDisableAdministratorConsole   = 281485192331690L;

	public static final long wtDelayedRoleCaching            = 281478329991256L;

	public static final long wtEnableFolderEntitlement       = 281480614838273L;
	public static final long wtEnableStatusEntitlement       = 281484122062850L;

	public static final long wtUseLoginScreen                = 281479958364161L;

	public static final long wtExcludeDomainFromUsername     = 281476944822651L;

	public static final long wtShowTopNode                   = 281478380847105L;

	/**
	 * Unique search code option.
	 */
	public static final long wtUnique_Searchcode_CI          = 281480823963837L;

	public static final long wtGenerateDataDictionary        = 281481806282905L;

	public static final long wtGenerateReportingViews        = 281481458417668L;

	/**
	 * Reporting options. The values are not in field order, so take care when adding one.
	 */
	public static final long wtReportingEnableOnSave         = 281483625562119L;
	public static final long wtReportingEnableItem           = 281483625562122L;
	public static final long wtReportingRefreshAnalyzedData  = 281483625562121L;
	public static final long wtReportingReportTypes          = 281483625562120L;

	/**
	 * Focus context within administrative mail attendant configuration form
	 */
	public static final long wtMailDebug                     = 281484364677144L;
	/**
	 * Mail attendant port, server, address and alias entries; these values step by two.
	 */
	public static final long wtInboundSMTPPort               = 281484364677146L;
	public static final long wtOutboundMailServer            = 281484364677150L;
	public static final long wtOutboundSMTPPort              = 281484364677148L;
	public static final long wtOutboundFromAddress           = 281484364677152L;
	public static final long wtOutboundFromAlias             = 281484364677154L;
	public static final long wtOutboundReplyTo               = 281484364677156L;
	public static final long wtAddressForLogMails            = 281484364677158L;
	public static final long wtAddressLogWrongMails          = 281484364677160L;

	public static final long wtPollingRate                   = 281480047493121L;

	/**
	 * Focus context within LDAP user information attribute association form
	 */
	public static final long wtWhatsThisSubformAttribute     = 633318797803604L;

	/**
	 * Focus context within administration console</br> System Utilities
	 */
	public static final long  wtAuditAdminConsole            = 633318734365008L;

	/**
	 * Focus context within administration console</br> System Utilities
	 */
	public static final long  wtAuditPoliciesItem            = 281478274547713L;
	/**
	 * Audit flag of the audit policies form; its value follows wtAuditPoliciesItem by one.
	 */
	public static final long  wtAuditPoliciesAudit           = 281478274547714L;
	
	/**
	 * Focus context within administration console</br> user authentication information
	 */
	public static final long  wtSMTPauth               		 = 633318813925458L;
	/**
	 * SMTP authentication entries step by three. The block entries are not in field order.
	 */
	public static final long  wtSMTPauthUser          		 = 633318813925461L;
	public static final long  wtSMTPauthPass          		 = 633318813925464L;
	public static final long  wtSMTPauthBlockLogin   		 = 633318813925470L;
	public static final long  wtSMTPauthBlockPlain    		 = 633318813925467L;
	public static final long  wtSMTPauthBlockCramMd5  		 = 633318813925473L;
	public static final long  wtSMTPauthBlockDigestMd5		 = 633318813925476L;

	/**
	 * Focus context within administration console</br> Time Zone
	 */
	public static final long  wtTimeZone                     = 281483296244220L;
	
}
