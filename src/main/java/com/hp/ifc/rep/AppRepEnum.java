/*
 * Supplies numeric ids as named compile-time constants and does nothing else: there are no
 * methods, no mutable state and no required call order. Each nested class groups one entity: enOid
 * holds that entity's own id, and each at-prefixed field holds the id of one of its attributes.
 * Callers therefore write, for example, AccountDefEnum.atLoginName. Every field is a static final
 * primitive set by a literal, so javac copies its value into each class that uses it, and a
 * changed id reaches that code only once it is recompiled.
 */
package com.hp.ifc.rep;

/**
 * Object ids of the repository entities and of their attributes.
 */
public final class AppRepEnum {
    /**
     * The only int constant and the only field outside a nested class, so it belongs to no single
     * entity below. When mixed with the long ids in a comparison or arithmetic, Java widens it to
     * long without a cast.
     */
    public static final int btObjectModel = 10;

    /**
     * Its atUIRule (281478317736014) is two below UIRuleDefEnum.atUserNotificationMessage
     * (281478317736016), declared near the end of the file, while UIRuleDefEnum's own enOid
     * (281481206431748) lies far away. The size of an id says nothing about which class holds it,
     * so find a constant by class and field name, not by nearby values.
     */
    public static final class UserNotificationMessageDefEnum {
        /**
         * This value is far above Integer.MAX_VALUE (2147483647), so the L suffix is needed for
         * the literal to compile, and the same holds for most ids here. Keep ids in long
         * variables: a cast to int keeps only the low 32 bits and yields a different number.
         */
        public static final long enOid = 281478317736013L;
        public static final long atUIRule = 281478317736014L;
    }
    /**
     * Fields are listed neither by name nor by value. The enOid and seven attributes share one
     * block, 281478739984466 to 281478739984475, yet 472 and 474 in that block belong to none of
     * them. atExport and the two atExchange fields lie outside the block. Ids here can't be
     * produced by counting up from enOid.
     */
    public static final class DataExchangeTaskDefEnum {
        public static final long enOid = 281478739984466L;
        public static final long atAccount = 281478739984473L;
        public static final long atDebug = 281478739984471L;
        public static final long atExportMapping = 281478739984468L;
        public static final long atName = 281478739984467L;
        public static final long atImportMapping = 281478739984475L;
        /**
         * Sits well away from atImport (281478739984470) and atExportMapping (281478739984468). A
         * test that accepts ids by a numeric range around this class's block would reject it, so
         * compare against each named constant.
         */
        public static final long atExport = 281478777274369L;
        public static final long atImport = 281478739984470L;
        public static final long atExchangeDelta = 281481817096688L;
        public static final long atExchangeFile = 281478739984469L;
        public static final long atExchangePrevFile = 281481817096690L;
    }
    /**
     * This class and DataExchangeBatchDefEnum draw on one block, 281484122915549 to
     * 281484122915562, in interleaved order. The batch class's enOid (ending 549) is below this
     * one's (ending 553), and its atTasks (ending 562) comes just after this class's atOrdering
     * (ending 561). Ids one apart can belong to different classes, so a one-digit slip still
     * compiles and points at another attribute.
     */
    public static final class DataExchangeBatchTaskDefEnum {
        public static final long enOid = 281484122915553L;
        /**
         * Differs from DataExchangeBatchDefEnum.enOid (281484122915549), just as
         * atDataExchangeTask differs from DataExchangeTaskDefEnum.enOid (281478739984466). An
         * attribute constant and the enOid of the class it is named after are separate numbers.
         */
        public static final long atDataExchangeBatch = 281484122915556L;
        public static final long atDataExchangeTask = 281484122915559L;
        public static final long atOrdering = 281484122915561L;
    }
    public static final class DataExchangeBatchDefEnum {
        public static final long enOid = 281484122915549L;
        public static final long atDescription = 281484122915552L;
        public static final long atTasks = 281484122915562L;
    }
    /**
     * Declares only enOid, with the value 1; TopEntityDefEnum.enOid follows with 2. No attribute
     * ids are listed for this class.
     */
    public static final class ObjectDefEnum {
        /**
         * When boxed to Long, small values such as this 1 come from the Long.valueOf cache (-128
         * to 127), so == between two boxed copies happens to be true; for a large id like
         * 281478317736013 it need not be. Compare unboxed long values or use equals. Java can't
         * switch on a long, so dispatch on these ids takes if-else chains or a map keyed by Long.
         */
        public static final long enOid = 1L;
    }
    /**
     * The fields fall into two runs, each in case-sensitive alphabetical order (so atID precedes
     * atIcon): atAbstract through atUsedByApi, then atAttributePropertiesPerEntity through
     * atTemplates. AttributeDefEnum uses the same two-run layout, and putting a new field in the
     * matching run keeps the list readable by eye.
     */
    public static final class EntityInfoDefEnum {
        /**
         * Several small ids in this class look like this value with digits appended, such as
         * atName 1022, atCached 1025 and atComment 10290, yet atCode is 155681 and
         * atParentAttribute is 81142. No rule in this file yields an attribute id from enOid, so
         * each id is written as its own literal.
         */
        public static final long enOid = 102L;
        public static final long atAbstract = 987955203L;
        public static final long atCached = 1025L;
        public static final long atCartridge = 757727236L;
        public static final long atCode = 155681L;
        public static final long atComment = 10290L;
        public static final long atEntityClass = 10214L;
        public static final long atEntitySetClass = 10210L;
        public static final long atFindTableView = 281478354174046L;
        public static final long atFullList = 281481375055894L;
        public static final long atFullListSE = 281481375055898L;
        public static final long atHomeClass = 10213L;
        public static final long atID = 241631237L;
        public static final long atIcon = 281478647382017L;
        public static final long atInheritedFrom = 1023L;
        public static final long atModule = 281478384844902L;
        /**
         * atName recurs with different values: 1022 here, 1032 in TableDefDefEnum, 1042 in
         * AttributeDefEnum and 281478739984467 in DataExchangeTaskDefEnum. Refer to it through its
         * nested class; with several such classes statically imported, an unqualified atName is
         * rejected as ambiguous.
         */
        public static final long atName = 1022L;
        public static final long atNameLabel = 236781569L;
        public static final long atParentAttribute = 81142L;
        public static final long atQueryRestriction = 1141833729L;
        public static final long atQueryRestrictionDirection = 633318803702292L;
        public static final long atRestrictedList = 281481375055892L;
        public static final long atRestrictedListSE = 281481375055896L;
        public static final long atSearchAttribute = 154719L;
        public static final long atSearchcode = 281479513112700L;
        public static final long atServerClass = 10215L;
        public static final long atShowInCodeScreen = 4753260545L;
        public static final long atShowInConsole = 281478371147870L;
        public static final long atTemplateForInsert = 281481376301070L;
        public static final long atTemplateForInsertSE = 281481376301068L;
        public static final long atTrackVersion = 3474259972L;
        public static final long atUsedByApi = 281484145459933L;
        /**
         * EntityInfoDefEnum.atAttributePropertiesPerEntity (281481103147009),
         * AttributeDefEnum.atAttributePropertiesPerEntity (281479354712551) and
         * AttributePropertiesPerEntityDefEnum.enOid (281481099018241) are three distinct numbers,
         * and none can stand in for another.
         */
        public static final long atAttributePropertiesPerEntity = 281481103147009L;
        public static final long atAttributes = 10212L;
        public static final long atEntityShowSelection = 428802061L;
        public static final long atForms = 10216L;
        public static final long atItemAccountDefaults = 281481152299011L;
        public static final long atOverviewActions = 2720268300L;
        public static final long atQuickFindSelection = 428802049L;
        public static final long atQuickViewSelection = 428802053L;
        public static final long atReferencedIn = 876019713L;
        public static final long atSmartActions = 2671706114L;
        public static final long atStandardSearchSelection = 428802057L;
        public static final long atSystemActions = 2874540037L;
        public static final long atTemplates = 81704L;
    }
    public static final class TableDefDefEnum {
        public static final long enOid = 103L;
        public static final long atAcronym = 10310L;
        public static final long atAlwaysInsert = 1156120578L;
        public static final long atComment = 10390L;
        /**
         * One of six consecutive atModule values: GeneralSettingsDefEnum 281478410076292,
         * AttributeUiItemDefEnum ending 293, AttributeValidationTypeDefEnum ending 294, this one
         * ending 295, MessageDefEnum ending 296 and LabelDefEnum ending 297. A last-digit slip
         * lands on another class's atModule and still compiles, because each field is a plain
         * long.
         */
        public static final long atModule = 281478410076295L;
        public static final long atName = 1032L;
        public static final long atOnlyFillWhenDemoData = 3001090050L;
        /**
         * atColumns differs per class: 1036 here, 1125 in IndexDefEnum and 10411 in
         * AttributeDefEnum.
         */
        public static final long atColumns = 1036L;
        public static final long atIndexes = 1038L;
    }
    /**
     * atDisplayFormat (232572) and atAttribute (428539906) fall outside the 428015625 to 428015639
     * range that most of this class uses. atEntity (428671011) lies just above the enOids of the
     * four column-info classes further down, 428670982 to 428670997.
     */
    public static final class ColumnInfoDefEnum {
        public static final long enOid = 428015625L;
        public static final long atAlignment = 428015633L;
        public static final long atColPosition = 428015639L;
        public static final long atDisplayFormat = 232572L;
        public static final long atEntity = 428671011L;
        public static final long atVisible = 428015630L;
        public static final long atWidth = 428015636L;
        public static final long atAttribute = 428539906L;
    }
    /**
     * Don't confuse these with same-named fields elsewhere.
     * AttributeValidationTypeDefEnum.atColumnType is 373358602, against 370671623 here.
     * atValidationType is 373227539 here, but 281478372131283 in AttributeDefEnum, 281478377112020
     * in GeneralSettingsDefEnum and 2112 in AttributeTypeDefEnum.
     */
    public static final class ColumnTypeDefEnum {
        public static final long enOid = 370671617L;
        public static final long atColumnType = 370671623L;
        public static final long atRdbms = 370671620L;
        public static final long atValidationType = 373227539L;
    }
    /**
     * ImportMappingDefEnum, ExtEntDefEnum, ExtAttrDefEnum, ExtAttrMapDefEnum and
     * ValueMappingDefEnum mostly use values between 381184 and 423425, yet the last three are
     * declared near the end of the file. Search the whole file for a value before adding one in
     * this range.
     */
    public static final class ImportMappingDefEnum {
        public static final long enOid = 381184L;
        public static final long atName = 381190L;
        public static final long atExtEnts = 381214L;
    }
    public static final class ExtEntDefEnum {
        public static final long enOid = 381193L;
        /**
         * Shares its name, not its value, with DataExchangeTaskDefEnum.atImportMapping
         * (281478739984475), and both differ from ImportMappingDefEnum.enOid (381184).
         */
        public static final long atImportMapping = 381211L;
        public static final long atName = 381198L;
        public static final long atTemplateToEntity = 381332L;
        public static final long atExtAtrs = 381247L;
    }
    /**
     * atFolder takes four distinct values: here (633318810911259), in LifeCycleObjectDefEnum
     * (1032388614), in EmailItemDefEnum (281478306660430) and in EntityAccessDefEnum
     * (281481166520321). None of them equals FolderDefEnum.enOid (396748) at the end of the file.
     */
    public static final class TemplateDefEnum {
        public static final long enOid = 81687L;
        public static final long atBlocked = 281478301876364L;
        /**
         * atDefaultTemplate appears with other values in TemplateAccessDefEnum (281478444154992)
         * and ItemAccountDefaultsDefEnum (281481151971342).
         */
        public static final long atDefaultTemplate = 281484479693080L;
        public static final long atEntity = 81692L;
        public static final long atFolder = 633318810911259L;
        public static final long atName = 81694L;
        public static final long atTemplateCategory = 281480851816637L;
        public static final long atTemplateAccess = 2858156068L;
        public static final long atTemplateValues = 81795L;
    }
    public static final class AttributePropertiesPerEntityDefEnum {
        public static final long enOid = 281481099018241L;
        public static final long atAttribute = 281481099935745L;
        public static final long atEntity = 281481099018248L;
        public static final long atExtendLookup = 281481099935748L;
        public static final long atRequired = 281481099935747L;
    }
    public static final class AttributeValidationTypeDefEnum {
        public static final long enOid = 106L;
        public static final long atClass = 1066L;
        public static final long atColumnLength = 1064L;
        public static final long atModule = 281478410076294L;
        public static final long atName = 1062L;
        public static final long atPrimitiveType = 1065L;
        public static final long atSystemType = 373358604L;
        /**
         * The name continues with a lower-case d after the at prefix, unlike its neighbours. Java
         * names are case-sensitive, so atDefaultUIItem would not compile.
         */
        public static final long atdefaultUIItem = 633318800293969L;
        public static final long atColumnType = 373358602L;
    }
    public static final class AttributeUiItemDefEnum {
        public static final long enOid = 210L;
        public static final long atModule = 281478410076293L;
        public static final long atName = 2102L;
    }
    /**
     * SmartActionDefEnum, SortedAttributeSmartActionDefEnum, ApplicationDefEnum and
     * SmartActionParameterDefEnum take most ids from 415961 to 416495.
     * ApplicationDefEnum.atDescription (2669019138) and SmartActionParameterDefEnum.atPostText
     * (2795175938) sit outside that block; both exceed Integer.MAX_VALUE and need the L suffix,
     * unlike the rest of the block.
     */
    public static final class SmartActionDefEnum {
        public static final long enOid = 416361L;
        public static final long atApplication = 416364L;
        public static final long atURLEncodingForSmartActionParm = 281478304039032L;
        public static final long atParameters = 416495L;
    }
    public static final class SortedAttributeSmartActionDefEnum {
        public static final long enOid = 416469L;
        public static final long atSmartActionParameter = 416491L;
    }
    public static final class ApplicationDefEnum {
        public static final long enOid = 415961L;
        public static final long atCommandline = 415969L;
        public static final long atDescription = 2669019138L;
        public static final long atName = 415979L;
        public static final long atWorkingDirectory = 415980L;
    }
    public static final class SmartActionParameterDefEnum {
        public static final long enOid = 416477L;
        public static final long atOrdering = 416487L;
        public static final long atPostText = 2795175938L;
        public static final long atPreText = 416488L;
        public static final long atSmartAction = 416489L;
        public static final long atAttribute = 416485L;
    }
    /**
     * Index, column and index-column ids are mostly small: IndexDefEnum runs from 112 to 11290,
     * ColumnDefEnum from 105 to 10590 plus atPrimaryKey 329580546, and IndexColumnDefEnum from 113
     * to 1134. ColumnDefEnum.atIndexColumns (1056) differs from IndexColumnDefEnum.atColumn
     * (1134), and IndexDefEnum.atColumns (1125) differs from IndexColumnDefEnum.atIndex (1132).
     */
    public static final class IndexDefEnum {
        public static final long enOid = 112L;
        public static final long atComment = 11290L;
        public static final long atName = 1122L;
        public static final long atTable = 1124L;
        public static final long atUnique = 1123L;
        public static final long atColumns = 1125L;
    }
    public static final class ColumnDefEnum {
        public static final long enOid = 105L;
        public static final long atAttribute = 1054L;
        public static final long atColumnTo = 1081L;
        public static final long atComment = 10590L;
        public static final long atEntityReference = 1055L;
        public static final long atName = 1052L;
        public static final long atPrimaryKey = 329580546L;
        public static final long atTable = 1053L;
        public static final long atIndexColumns = 1056L;
    }
    public static final class IndexColumnDefEnum {
        public static final long enOid = 113L;
        public static final long atColumn = 1134L;
        public static final long atIndex = 1132L;
        public static final long atOrdering = 1133L;
    }
    /**
     * Follows the same two alphabetical runs as EntityInfoDefEnum: atAlwaysRequired through
     * atWholePart, then atAttributePropertiesPerEntity through atColumns. Values range from 1042
     * for atName up to 281484041126184 for atCalculationValue.
     */
    public static final class AttributeDefEnum {
        public static final long enOid = 104L;
        public static final long atAlwaysRequired = 369245L;
        public static final long atCalculationValue = 281484041126184L;
        public static final long atComment = 10490L;
        public static final long atComputed = 1047L;
        public static final long atComputedFieldBasedOn = 281484035489799L;
        public static final long atCustomField = 1080295425L;
        public static final long atCustomFieldActivate = 1080295428L;
        public static final long atDefaultShowAttribute = 329580550L;
        public static final long atDependent = 281478380519521L;
        public static final long atDisplayFormat = 352039L;
        public static final long atEnableForAllCategories = 69471L;
        public static final long atEntity = 1043L;
        public static final long atEntityTo = 281478380519522L;
        /**
         * atFromValue (10412) and atToValue (10413) are distinct from
         * HistoryLineDefEnum.atValueFrom (1126170661) and atValueTo (1126170664), whose names put
         * the words the other way round.
         */
        public static final long atFromValue = 10412L;
        public static final long atName = 1042L;
        public static final long atNameLabel = 236781571L;
        /**
         * Three above CalculationOperatorDefEnum.enOid (281484041126179) and two below
         * atCalculationValue (281484041126184), so a slip of a few units among these still
         * compiles. ConditionInfoDefEnum.atOperator (474546203) and
         * OverviewConditionInfoDefEnum.atOperator (2807365726) are separate numbers.
         */
        public static final long atOperator = 281484041126182L;
        public static final long atOrdering = 329580551L;
        public static final long atRelationToParent = 281478380519524L;
        public static final long atSearchcode = 281479513112702L;
        public static final long atShowInFieldSelector = 71495L;
        public static final long atToValue = 10413L;
        public static final long atUiItem = 281478372131285L;
        public static final long atValidationType = 281478372131283L;
        public static final long atWhatsThisHelp = 10414L;
        public static final long atWholePart = 281478380519520L;
        public static final long atAttributePropertiesPerEntity = 281479354712551L;
        public static final long atAttributesPerCategorie = 281479354712549L;
        public static final long atAttributesPerStatus = 281479354712550L;
        public static final long atColumns = 10411L;
    }
    public static final class CopyAttributesDefEnum {
        public static final long enOid = 281480818655240L;
    }
    /**
     * The three localisation attributes are consecutive odd numbers: LabelDefEnum.atLabelLocale
     * 281478478233693, MessageDefEnum.atMessageLocale ending 695, and this class's
     * atWhatsThisLocale ending 697. atAddToEnumeration here (281478675234913) differs from
     * LabelDefEnum's (281478673990080).
     */
    public static final class WhatsThisHelpTextDefEnum {
        public static final long enOid = 220L;
        public static final long atAddToEnumeration = 281478675234913L;
        public static final long atModule = 281478410666439L;
        public static final long atAttribute = 2206L;
        public static final long atWhatsThisLocale = 281478478233697L;
    }
    /**
     * Each locale class keeps its own atRevised: 426491 here, 426484 in LabelLocaleDefEnum, 426488
     * in MessageLocaleDefEnum and 281480891531291 in KernelCodeTextDefEnum.
     */
    public static final class WhatsThisLocaleDefEnum {
        public static final long enOid = 73996L;
        public static final long atRevised = 426491L;
    }
    /**
     * atWidth (281479473922049) is one below atHeight (281479473922050) although declared after
     * it, so declaration order here doesn't follow value order. The name atisSubform keeps its
     * lower-case is and must be spelled exactly so.
     */
    public static final class FormInfoDefEnum {
        public static final long enOid = 208L;
        public static final long atEntId = 2083L;
        public static final long atHeight = 281479473922050L;
        public static final long atWidth = 281479473922049L;
        public static final long atisSubform = 633318797803600L;
        public static final long atFormsText = 281478506086536L;
        public static final long atPages = 2084L;
    }
    public static final class FormsTextDefEnum {
        public static final long enOid = 281478506086515L;
    }
    public static final class PageInfoDefEnum {
        public static final long enOid = 209L;
        public static final long atForm = 2095L;
        public static final long atPageNo = 2092L;
        public static final long atPageAttributes = 2094L;
        public static final long atPageText = 281478507331678L;
    }
    public static final class PageTextDefEnum {
        public static final long enOid = 281478507003995L;
    }
    /**
     * LocalizableItemDefEnum.atApplicationText (281478481051739), LocaleDefEnum.atApplicationText
     * (281478481248347) and ApplicationTextDefEnum.atLocalizableItem (281478465716323) are all
     * different numbers, so each side needs its own constant.
     */
    public static final class LocalizableItemDefEnum {
        public static final long enOid = 281478465519707L;
        public static final long atComment = 281478465519713L;
        public static final long atJavaConstant = 281478465847387L;
        public static final long atText = 281478465519712L;
        public static final long atApplicationText = 281478481051739L;
    }
    public static final class ApplicationTextDefEnum {
        public static final long enOid = 281478465716315L;
        public static final long atLocale = 281478465716321L;
        public static final long atLocalizableItem = 281478465716323L;
        public static final long atRegistration = 281478465716325L;
        public static final long atStatus = 281478485114983L;
        public static final long atText = 281478465716320L;
    }
    /**
     * atCheck (281478301548623) and atModified (281478299975757) are far below the other five
     * values in this class, so the rough size of an id doesn't identify its class.
     */
    public static final class EntityUsageDefEnum {
        public static final long enOid = 633318801539606L;
        public static final long atCheck = 281478301548623L;
        public static final long atContext = 633318802849872L;
        public static final long atEnttype = 633318801539612L;
        public static final long atID = 633318801539613L;
        public static final long atItem = 633318801539610L;
        public static final long atModified = 281478299975757L;
    }
    public static final class AttachmentClassificationCodeDefEnum {
        public static final long enOid = 633318783189073L;
    }
    public static final class AttachmentClassificationDefEnum {
        public static final long enOid = 633318783189077L;
        public static final long atAttachment = 633318783189086L;
        public static final long atAttachmentClassificationCode = 633318783189087L;
    }
    public static final class AttachmentDefEnum {
        public static final long enOid = 899743745L;
        public static final long atAttachmentExists = 899743748L;
        public static final long atAttachedItems = 906297345L;
    }
    public static final class AttachedItemDefEnum {
        public static final long enOid = 899743750L;
        /**
         * atAttachment differs per class: 906297349 here, 633318783189086 in
         * AttachmentClassificationDefEnum, 633318790267004 in EmailItemDefEnum and 68465 in
         * LifeCycleObjectDefEnum. None equals AttachmentDefEnum.enOid (899743745).
         */
        public static final long atAttachment = 906297349L;
        public static final long atBaseName = 281479567769727L;
        public static final long atFilename = 899743755L;
        public static final long atParentEntityType = 281479588020351L;
        /**
         * atVersion is 281485924696141 here, 281478885605841 in ModuleDependencyDefEnum and
         * 281478860702159 in ModuleDefEnum.
         */
        public static final long atVersion = 281485924696141L;
        public static final long atAttachmentClassification = 633318783189088L;
    }
    public static final class SessionsDefEnum {
        /**
         * 4046520321 is above Integer.MAX_VALUE but below 2 to the 32nd (4294967296). So (int)
         * 4046520321L wraps to 4046520321 - 4294967296 = -248446975, and the other ids in this
         * class that begin 40465203 wrap the same way.
         */
        public static final long enOid = 4046520321L;
        public static final long atAccount = 4046520325L;
        public static final long atClientIPAddress = 4046520335L;
        public static final long atClientIPPort = 4046520342L;
        public static final long atCreated = 4046520324L;
        public static final long atIsConcurrent = 281483938431711L;
        public static final long atMarkedForRemoval = 281483596660740L;
        /**
         * SessionsDefEnum.atServer (281479488669846), ActiveServersDefEnum.atSessions
         * (281479488735384) and ScheduledDatabaseRuleActionsDefEnum.atServer (281479052722650) are
         * three separate values.
         */
        public static final long atServer = 281479488669846L;
        public static final long atServerIPAddress = 4046520328L;
        public static final long atServerIPPort = 281483322392579L;
        public static final long atThreadname = 281481371713537L;
    }
    public static final class ActiveServersDefEnum {
        public static final long enOid = 281481144696833L;
        public static final long atAcceptConsoleClients = 281481144696855L;
        public static final long atActiveSessions = 281481144696869L;
        public static final long atHostname = 281481144696841L;
        /**
         * Unrelated to SessionsDefEnum.atServerIPAddress (4046520328) and atClientIPAddress
         * (4046520335), and declared among attributes whose values are not in the same block.
         */
        public static final long atIPAddress = 281480243773598L;
        public static final long atIPPort = 281481144696862L;
        public static final long atJoinMultipleServers = 281479489980566L;
        public static final long atWeight = 281481144696848L;
        public static final long atSessions = 281479488735384L;
    }
    /**
     * FilterInfoDefEnum, ConditionInfoDefEnum and SortedAttributeConditionDefEnum share 474546177
     * to 474546211, and the lowest value belongs to SortedAttributeConditionDefEnum, declared last
     * of the three. ExtAttrDefEnum.atFilterInfo (281479438532629) differs from
     * ConditionInfoDefEnum.atFilterInfo (474546199).
     */
    public static final class FilterInfoDefEnum {
        public static final long enOid = 474546182L;
        public static final long atEntity = 474546187L;
        public static final long atConditionInfo = 474546211L;
    }
    public static final class ConditionInfoDefEnum {
        public static final long enOid = 474546194L;
        public static final long atFilterInfo = 474546199L;
        public static final long atOperator = 474546203L;
        public static final long atValue = 474546206L;
        public static final long atAttribute = 474546201L;
    }
    public static final class ViewInfoDefEnum {
        public static final long enOid = 476381185L;
        public static final long atName = 281478530138218L;
    }
    public static final class SortedAttributeConditionDefEnum {
        public static final long enOid = 474546177L;
        public static final long atConditionInfo = 474546209L;
    }
    public static final class SortedAttributeDefEnum {
        public static final long enOid = 428277761L;
        public static final long atAttribute = 428277765L;
        /**
         * Differs from the enOid of every column-info class: 428015625 for ColumnInfoDefEnum and
         * 428670982 to 428670997 for the four below.
         */
        public static final long atColumnInfo = 428277767L;
        public static final long atOrdering = 428277764L;
    }
    /**
     * Four classes that hold only an enOid, spaced 5 apart and declared in a different order from
     * their values: ListColumnInfoDefEnum 428670982, QuickViewColumnInfoDefEnum 428670987,
     * StandardSearchColumnInfoDefEnum 428670992 and EntitySetColumnInfoDefEnum 428670997.
     */
    public static final class ListColumnInfoDefEnum {
        public static final long enOid = 428670982L;
    }
    public static final class StandardSearchColumnInfoDefEnum {
        public static final long enOid = 428670992L;
    }
    public static final class QuickViewColumnInfoDefEnum {
        public static final long enOid = 428670987L;
    }
    public static final class EntitySetColumnInfoDefEnum {
        public static final long enOid = 428670997L;
    }
    /**
     * ViewTitleLocaleDefEnum.enOid (281478530138211) falls between this class's atViewInfo (ending
     * 206) and atViewTitleLocale (ending 216), and ViewInfoDefEnum.atName (ending 218) comes just
     * after; neighbouring values here belong to three classes.
     */
    public static final class ViewTitleDefEnum {
        public static final long enOid = 281478530138201L;
        public static final long atEntity = 281478530138208L;
        public static final long atViewInfo = 281478530138206L;
        public static final long atViewTitleLocale = 281478530138216L;
    }
    public static final class ViewTitleLocaleDefEnum {
        public static final long enOid = 281478530138211L;
    }
    /**
     * StatusDefEnum.atAttributesPerStatus (231643) and AttributeDefEnum.atAttributesPerStatus
     * (281479354712550) share a name, and so do CategoryDefEnum.atAttributes (68440) and
     * EntityInfoDefEnum.atAttributes (10212). CategoryDefEnum.enOid (553451521) and
     * StatusDefEnum.enOid (670760961) are far above their attributes.
     */
    public static final class AttributesPerStatusDefEnum {
        public static final long enOid = 231626L;
        public static final long atAttribute = 231633L;
        public static final long atStatus = 231631L;
    }
    public static final class AttributesPerCategorieDefEnum {
        public static final long enOid = 68424L;
        public static final long atAttribute = 68433L;
        public static final long atCategory = 68431L;
    }
    public static final class CategoryDefEnum {
        public static final long enOid = 553451521L;
        public static final long atAttributes = 68440L;
    }
    public static final class StatusDefEnum {
        public static final long enOid = 670760961L;
        public static final long atAttributesPerStatus = 231643L;
    }
    public static final class SystemActionDefEnum {
        public static final long enOid = 2873688069L;
    }
    public static final class OverviewActionDefEnum {
        public static final long enOid = 2720202755L;
        public static final long atTableView = 2720202761L;
        public static final long atViewReadonly = 2720268290L;
        public static final long atConditions = 2807431170L;
    }
    /**
     * atFromAttribute1 to 3 rise by 5 in name order (2807365727, 732, 737), but atToAttribute2 is
     * 2807365752 and atToAttribute3 is 2807365747. Computing atToAttributeN as atToAttribute1 + 5
     * × (N − 1) gives 2807365747 for N = 2, which is atToAttribute3, so use the named constants.
     */
    public static final class OverviewConditionInfoDefEnum {
        public static final long enOid = 2807365720L;
        public static final long atFromAttribute1 = 2807365727L;
        public static final long atFromAttribute2 = 2807365732L;
        public static final long atFromAttribute3 = 2807365737L;
        public static final long atOperator = 2807365726L;
        public static final long atOverviewAction = 2807365757L;
        public static final long atToAttribute1 = 2807365742L;
        public static final long atToAttribute2 = 2807365752L;
        public static final long atToAttribute3 = 2807365747L;
    }
    public static final class ActionDefEnum {
        public static final long enOid = 416179L;
        public static final long atDisabled = 416191L;
        public static final long atEntity = 416189L;
        /**
         * Two below RoleDefEnum.atActionAccess (2858090501) and unrelated to
         * ActionAccessDefEnum.enOid (2857959516). TemplateDefEnum.atTemplateAccess (2858156068)
         * and RoleDefEnum.atTemplateAccess (2858156070) are likewise two apart.
         */
        public static final long atActionAccess = 2858090503L;
        public static final long atActionsLocale = 281478499991644L;
    }
    public static final class ActionTemplateDefEnum {
        public static final long enOid = 4417060865L;
    }
    /**
     * The enOid is far below the four attributes. Those run consecutively from atDescription
     * (281479052722649) to atType (281479052722652) in a different order from the listing.
     */
    public static final class ScheduledDatabaseRuleActionsDefEnum {
        public static final long enOid = 281478464602119L;
        public static final long atDate = 281479052722651L;
        public static final long atDescription = 281479052722649L;
        public static final long atServer = 281479052722650L;
        public static final long atType = 281479052722652L;
    }
    /**
     * TemplateValuesDefEnum and TemplateEntitysetValuesDefEnum name each other's classes but hold
     * different numbers: atTemplateEntitysetValues is 152793 and
     * TemplateEntitysetValuesDefEnum.atTemplateValues is 152671, while
     * TemplateDefEnum.atTemplateValues is 81795.
     */
    public static final class TemplateValuesDefEnum {
        public static final long enOid = 81764L;
        public static final long atAttribute = 81771L;
        public static final long atAttributeAggregation = 151676L;
        public static final long atCurrentPerson = 281478300958846L;
        public static final long atRequired = 281478896287745L;
        public static final long atShowAttribute = 281478770589697L;
        public static final long atShowValue = 281478770589700L;
        public static final long atTemplateParent = 81769L;
        public static final long atTemplateValue = 281478711672833L;
        public static final long atValue = 81776L;
        public static final long atTemplateEntitysetValues = 152793L;
    }
    public static final class TemplateEntitysetValuesDefEnum {
        public static final long enOid = 152665L;
        public static final long atTemplateValues = 152671L;
        public static final long atToTemplate = 152674L;
    }
    /**
     * KernelCodeTextDefEnum.enOid (281480891531290) is below this enOid, and
     * KernelCodeOrderedDefEnum (281481141616850) and KernelCodeHierarchicalDefEnum
     * (281480895725569) lie elsewhere. CustomCodeOrderedDefEnum and CustomCodeHierarchicalDefEnum
     * near the end hold only an enOid.
     */
    public static final class KernelCodeDefEnum {
        public static final long enOid = 281480895201281L;
        public static final long atCodeDisabled = 281480895201284L;
        public static final long atIcon = 281480895201285L;
        public static final long atKernelCodeText = 281480895201282L;
    }
    public static final class KernelCodeTextDefEnum {
        public static final long enOid = 281480891531290L;
        public static final long atRevised = 281480891531291L;
    }
    public static final class KernelCodeOrderedDefEnum {
        public static final long enOid = 281481141616850L;
        public static final long atOrdering = 281481141616857L;
    }
    public static final class KernelCodeHierarchicalDefEnum {
        public static final long enOid = 281480895725569L;
        public static final long atParentCode = 281480895856641L;
        public static final long atChildren = 281480895987713L;
    }
    /**
     * atEntityAccess (2252) differs from EntityAccessDefEnum.enOid (224), and
     * EntityAccessDefEnum.atAttributeAccess (281478402539614) differs from this class's enOid
     * (225).
     */
    public static final class AttributeAccessDefEnum {
        public static final long enOid = 225L;
        public static final long atAccessHide = 2255L;
        public static final long atAttribute = 2253L;
        public static final long atEntityAccess = 2252L;
    }
    public static final class PageAttributeTextDefEnum {
        public static final long enOid = 281478972309966L;
    }
    public static final class PageAttributeDefEnum {
        public static final long enOid = 212L;
        public static final long atAttributeId = 2123L;
        public static final long atAttributeIndex = 2124L;
        /**
         * Four above atGroupBoxTop (281478970868174) although declared first. atPageAttributeText
         * (281478973948357) is unrelated to PageAttributeTextDefEnum.enOid (281478972309966).
         */
        public static final long atGroupBoxBottom = 281478970868178L;
        public static final long atGroupBoxTop = 281478970868174L;
        public static final long atInsertionMarker = 281478307184718L;
        public static final long atPage = 2122L;
        public static final long atPageAttributeText = 281478973948357L;
    }
    public static final class DatabaseRuleDefEnum {
        public static final long enOid = 281481595191297L;
    }
    /**
     * WeekDayDefEnum.enOid is 281479232487932, MonthDefEnum.enOid ends 937, and this class's
     * atWeekDay and atMonth end 938 and 939. An off-by-one slip swaps an attribute id for an
     * entity id with no compiler error. atRelativeOccurrence (281479240876399) also differs from
     * RelativeOccurrenceDefEnum.enOid (281479240548835).
     */
    public static final class RecurrenceItemDefEnum {
        public static final long enOid = 281478980108753L;
        public static final long atEvery = 281479232487912L;
        public static final long atEveryOccurrence = 281479232487922L;
        public static final long atMonth = 281479232487939L;
        public static final long atMonthlyDay = 281479232487917L;
        public static final long atNextOccurrence = 281479241138294L;
        public static final long atPreviousOccurrence = 281479241138297L;
        public static final long atRecurrenceDaily = 281478980108757L;
        public static final long atRecurrenceEnd = 281478983975427L;
        public static final long atRecurrenceMonthly = 281478983975411L;
        public static final long atRecurrenceStart = 281478983975424L;
        public static final long atRecurrenceWeekly = 281478983975408L;
        public static final long atRecurrenceYearly = 281478983975414L;
        public static final long atRelativeOccurrence = 281479240876399L;
        public static final long atSummary = 281479013204435L;
        public static final long atTime = 281479232487907L;
        public static final long atWeekDay = 281479232487938L;
        public static final long atYearlyEvery = 281479232487927L;
    }
    public static final class LifeCycleObjectDefEnum {
        public static final long enOid = 555155543L;
        public static final long atAttachment = 68465L;
        public static final long atFolder = 1032388614L;
        public static final long atRegistration = 555679750L;
        /**
         * 4429316097 exceeds 2 to the 32nd (4294967296), so (int) 4429316097L silently keeps
         * 4429316097 - 4294967296 = 134348801, a positive number. ExtAttrDefEnum.atExtAttrMap
         * (5003804673) and ActionTemplateDefEnum.enOid (4417060865) are in the same range.
         */
        public static final long atSourceID = 4429316097L;
    }
    /**
     * atCreated differs per class: 555024388 here, 4046520324 in SessionsDefEnum and
     * 633318734364997 in AuditLogDefEnum. atRegistration also differs among LifeCycleObjectDefEnum
     * (555679750), HistoryLineDefEnum (555155514) and ApplicationTextDefEnum (281478465716325),
     * and none equals this enOid (555024385).
     */
    public static final class RegistrationDefEnum {
        public static final long enOid = 555024385L;
        public static final long atCreated = 555024388L;
        public static final long atCreatedby = 645332993L;
        public static final long atModified = 555024389L;
        public static final long atModifiedBy = 647823361L;
    }
    public static final class AuditLogDefEnum {
        public static final long enOid = 633318734364993L;
        public static final long atAction = 633318751732043L;
        public static final long atCreated = 633318734364997L;
        public static final long atDisplayName = 281478296436815L;
        public static final long atLogEntry = 633318734364999L;
        public static final long atLoginKey = 633318751732045L;
        public static final long atLoginName = 633318734365003L;
        public static final long atTarget = 633318751732039L;
    }
    /**
     * Holds enOid 2 with attributes 21, 25, 28 and 29, plus two much larger ones.
     * atOutgoingGenericRelations (633318787317855) is just above GenericRelationDefEnum's highest
     * value (633318787317851), and atIncomingGenericRelations lies far from both.
     */
    public static final class TopEntityDefEnum {
        public static final long enOid = 2L;
        public static final long atItemType = 28L;
        public static final long atLockseq = 29L;
        public static final long atObjectId = 21L;
        public static final long atTemplate = 25L;
        public static final long atIncomingGenericRelations = 633318795051088L;
        public static final long atOutgoingGenericRelations = 633318787317855L;
    }
    public static final class HistoryLineDefEnum {
        public static final long enOid = 555155499L;
        public static final long atAttribute = 70464L;
        public static final long atHistoryLineAttachment = 633318815629861L;
        public static final long atInformation = 571146243L;
        public static final long atNewValue = 633318754550082L;
        public static final long atRegistration = 555155514L;
        public static final long atSubject = 69338L;
        public static final long atSystem = 555155505L;
        public static final long atValueFrom = 1126170661L;
        public static final long atValueTo = 1126170664L;
    }
    public static final class HistoryLineAttachmentDefEnum {
        public static final long enOid = 633318815629855L;
    }
    public static final class RuleDefEnum {
        public static final long enOid = 4034461700L;
    }
    public static final class WeekDayDefEnum {
        public static final long enOid = 281479232487932L;
    }
    public static final class MonthDefEnum {
        public static final long enOid = 281479232487937L;
    }
    /**
     * atEntityInfo (ending 747) and atCurrentValue (ending 748) are listed in reverse of value
     * order. EntityInfoDefEnum.enOid itself is 102, unrelated to atEntityInfo.
     */
    public static final class FunctionalIdsDefEnum {
        public static final long enOid = 281479596015743L;
        public static final long atCurrentValue = 281479596015748L;
        public static final long atEntityInfo = 281479596015747L;
    }
    /**
     * Of the four export-view enOids, ExportViewInfoDefEnum (281478807028179) is lowest, then this
     * class (ending 183), ExportViewSetElementDefEnum (ending 198) and ExportViewSetDefEnum
     * (ending 206). atExportViewInfo (ending 196) is not the info class's enOid, and atSubItem
     * (281478829769167) lies outside the block.
     */
    public static final class ExportViewDefEnum {
        public static final long enOid = 281478807028183L;
        public static final long atExportViewInfo = 281478807028196L;
        public static final long atExportViewItem = 281478807028192L;
        public static final long atItem = 281478807028188L;
        public static final long atName = 281478807028187L;
        public static final long atSubItem = 281478829769167L;
    }
    public static final class ExportViewSetElementDefEnum {
        public static final long enOid = 281478807028198L;
        public static final long atExportView = 281478807028204L;
        public static final long atExportViewSet = 281478807028212L;
        public static final long atOrdering = 281478807028202L;
    }
    public static final class ExportViewInfoDefEnum {
        public static final long enOid = 281478807028179L;
    }
    public static final class ExportViewSetDefEnum {
        public static final long enOid = 281478807028206L;
        public static final long atName = 281478807028211L;
        public static final long atExportViewSetElement = 281478807028210L;
    }
    public static final class LabelDefEnum {
        public static final long enOid = 205L;
        public static final long atAddToEnumeration = 281478673990080L;
        /**
         * Six above LabelCategoryDefEnum.atName (374292), so a last-digit slip reads another
         * class's field without any compile-time sign.
         */
        public static final long atLabelCategory = 374298L;
        public static final long atModule = 281478410076297L;
        public static final long atLabelLocale = 281478478233693L;
        public static final long atUsedInAttributes = 253165572L;
        public static final long atUsedInCartridge = 164146L;
        public static final long atUsedInEntity = 253165569L;
        public static final long atUsedInGeneralSettings = 164088L;
    }
    public static final class LabelCategoryDefEnum {
        public static final long enOid = 374286L;
        public static final long atName = 374292L;
    }
    public static final class LabelLocaleDefEnum {
        public static final long enOid = 73949L;
        public static final long atRevised = 426484L;
    }
    /**
     * atValue here (155826) differs from TemplateValuesDefEnum.atValue (81776),
     * ConditionInfoDefEnum.atValue (474546206) and ValueMappingDefEnum.atValue (281484219581157).
     */
    public static final class GeneralSettingsDefEnum {
        public static final long enOid = 155814L;
        public static final long atModule = 281478410076292L;
        public static final long atNameLabel = 155819L;
        public static final long atValidationType = 281478377112020L;
        public static final long atValue = 155826L;
    }
    public static final class ImportanceDefEnum {
        public static final long enOid = 2827943986L;
        public static final long atText = 2827943989L;
    }
    public static final class AuditDefinitionsDefEnum {
        public static final long enOid = 1053032449L;
    }
    public static final class JavaDefEnum {
        public static final long enOid = 2898919510L;
        public static final long atInstance = 2898919518L;
    }
    /**
     * The thirteen DST fields take the consecutive values 281476946395249 (atDSTUsable) to ending
     * 261, listed alphabetically rather than by value. Each atDSTEnd field is six above its
     * atDSTStart counterpart, for example atDSTStartMonth ending 250 and atDSTEndMonth ending 256.
     * The remaining attributes don't follow that block, so refer to each by name.
     */
    public static final class TimeZonesDefEnum {
        public static final long enOid = 2690908176L;
        public static final long atAddToDisplayList = 2730885129L;
        public static final long atDSTEndDayOfWeek = 281476946395259L;
        public static final long atDSTEndHour = 281476946395260L;
        public static final long atDSTEndMinute = 281476946395261L;
        public static final long atDSTEndMonth = 281476946395256L;
        public static final long atDSTEndWeekOfMonth = 281476946395257L;
        public static final long atDSTEndWeekOfMonthReverse = 281476946395258L;
        public static final long atDSTStartDayOfWeek = 281476946395253L;
        public static final long atDSTStartHour = 281476946395254L;
        public static final long atDSTStartMinute = 281476946395255L;
        public static final long atDSTStartMonth = 281476946395250L;
        public static final long atDSTStartWeekOfMonth = 281476946395251L;
        public static final long atDSTStartWeekOfMonthReverse = 281476946395252L;
        public static final long atDSTUsable = 281476946395249L;
        public static final long atName = 2690908180L;
        public static final long atOffset = 2690908184L;
        public static final long atSearchcode = 2690908179L;
    }
    /**
     * atDependsOn here (281478796870101) differs from ModuleDefEnum.atDependsOn (281478797328848),
     * and atModule (281478796870100) differs from EntityInfoDefEnum.atModule (281478384844902) and
     * from ModuleDefEnum.enOid (281478384255451).
     */
    public static final class ModuleDependencyDefEnum {
        public static final long enOid = 281478796870096L;
        public static final long atDependsOn = 281478796870101L;
        public static final long atModule = 281478796870100L;
        public static final long atVersion = 281478885605841L;
    }
    public static final class EmailSourceDefEnum {
        public static final long enOid = 633318790266960L;
    }
    /**
     * Most ids lie between 633318790266980 and 633318790267027 and are listed alphabetically,
     * while atFolder is far below. atEmailItemSource (633318790267002) is unrelated to
     * EmailSourceDefEnum.enOid (633318790266960), and EmailAttachmentDefEnum.enOid
     * (633318791250247) sits elsewhere.
     */
    public static final class EmailItemDefEnum {
        public static final long enOid = 633318790266980L;
        public static final long atAttachment = 633318790267004L;
        public static final long atBlocked = 633318790266984L;
        public static final long atEmailItemBCCAddress = 633318790267023L;
        public static final long atEmailItemBody = 633318790267027L;
        public static final long atEmailItemCCAddress = 633318790267011L;
        public static final long atEmailItemDate = 633318790266993L;
        public static final long atEmailItemFromAddress = 633318790267019L;
        public static final long atEmailItemIncoming = 633318790266985L;
        public static final long atEmailItemPriority = 633318790266997L;
        public static final long atEmailItemSource = 633318790267002L;
        public static final long atEmailItemSubject = 633318790267007L;
        public static final long atEmailItemToAddress = 633318790267015L;
        public static final long atFolder = 281478306660430L;
        public static final long atID = 633318790267006L;
    }
    public static final class UIRuleDefEnum {
        public static final long enOid = 281481206431748L;
        /**
         * Two above UserNotificationMessageDefEnum.atUIRule and three above that class's enOid,
         * yet far below this class's own enOid.
         */
        public static final long atUserNotificationMessage = 281478317736016L;
    }
    /**
     * atMustBeCallerOrAssignee (281484934775700) and atNotHaveToBeCaller (ending 703) lie in a
     * later block than atMustBeCaller (281484388073816) and atMustBeAssignee (ending 819).
     * atAccessLevel is three above MailCommandAccessLevelDefEnum.enOid (281484285050882), and
     * atEmailTemplateInfo is eight above EmailTemplateInfoDefEnum.enOid (281484263424002).
     */
    public static final class EmailCommandDefEnum {
        public static final long enOid = 281484260934366L;
        public static final long atAccessLevel = 281484285050885L;
        public static final long atAddHistoryline = 281484296913213L;
        public static final long atAttachmentsAllowed = 281484296913216L;
        public static final long atCommand = 281484296913210L;
        public static final long atEmailTemplateInfo = 281484263424010L;
        public static final long atGetAttachmentsAllowed = 281484302222048L;
        public static final long atMustBeAssignee = 281484388073819L;
        public static final long atMustBeCaller = 281484388073816L;
        public static final long atMustBeCallerOrAssignee = 281484934775700L;
        public static final long atName = 281484265718063L;
        public static final long atNewStatus = 281484285050889L;
        public static final long atNotHaveToBeCaller = 281484934775703L;
        public static final long atSendConfirmation = 281484302352387L;
        public static final long atSubjectHistoryline = 281484302222045L;
    }
    public static final class EmailTemplateInfoDefEnum {
        public static final long enOid = 281484263424002L;
        public static final long atBody = 281484263424007L;
        public static final long atName = 281484263424005L;
        public static final long atSubject = 281484263424006L;
        public static final long atType = 633318802391120L;
    }
    public static final class RuleCategoryDefEnum {
        public static final long enOid = 281484043091970L;
    }
    public static final class CalculationOperatorDefEnum {
        public static final long enOid = 281484041126179L;
    }
    public static final class SortOrderDefEnum {
        public static final long enOid = 633318803702300L;
    }
    /**
     * This enOid (756350981) differs from EntityInfoDefEnum.atCartridge (757727236), and atClass
     * here (756350986) differs from AttributeValidationTypeDefEnum.atClass (1066).
     */
    public static final class CartridgeDefEnum {
        public static final long enOid = 756350981L;
        public static final long atClass = 756350986L;
        public static final long atModule = 281478785401295L;
        public static final long atNameLabel = 756350984L;
    }
    public static final class ModuleDefEnum {
        public static final long enOid = 281478384255451L;
        public static final long atJavaPackage = 281478384255455L;
        public static final long atName = 281478384255454L;
        public static final long atSubFolderName = 281478779109472L;
        public static final long atVersion = 281478860702159L;
        public static final long atDependsOn = 281478797328848L;
    }
    /**
     * atName is 5 above enOid for SystemTypeDefEnum (473 to 478), DisplayFormatDefEnum (482 to
     * 487) and RdbmsDefEnum (495 to 500), but only 3 above for this class (491 to 494). The offset
     * can't be relied on.
     */
    public static final class PrimitiveTypeDefEnum {
        public static final long enOid = 370409491L;
        public static final long atName = 370409494L;
    }
    public static final class SystemTypeDefEnum {
        public static final long enOid = 370409473L;
        public static final long atName = 370409478L;
    }
    public static final class RdbmsDefEnum {
        public static final long enOid = 370409495L;
        public static final long atName = 370409500L;
    }
    public static final class DisplayFormatDefEnum {
        public static final long enOid = 370409482L;
        /**
         * Far below this class's other ids, and distinct from ColumnInfoDefEnum.atDisplayFormat
         * (232572) and AttributeDefEnum.atDisplayFormat (352039).
         */
        public static final long atID = 351478L;
        public static final long atName = 370409487L;
    }
    public static final class ExtAttrDefEnum {
        public static final long enOid = 381221L;
        public static final long atDefault = 281479273447466L;
        public static final long atExtEnt = 381235L;
        public static final long atFilterInfo = 281479438532629L;
        public static final long atName = 381230L;
        public static final long atPrimaryKey = 381234L;
        public static final long atSearchAttribute = 281479509835777L;
        /**
         * Differs from ExtAttrMapDefEnum.enOid (423348). ExtAttrMapDefEnum.atExtAttr (423354) and
         * ValueMappingDefEnum.atExtAttr (381339) likewise differ from this class's enOid (381221).
         */
        public static final long atExtAttrMap = 5003804673L;
        public static final long atValueMapping = 381443L;
    }
    public static final class ExtAttrMapDefEnum {
        public static final long enOid = 423348L;
        public static final long atAttribute = 423356L;
        public static final long atExtAttr = 423354L;
        public static final long atSequence = 423425L;
    }
    public static final class ValueMappingDefEnum {
        public static final long enOid = 381334L;
        public static final long atExtAttr = 381339L;
        public static final long atExtValue = 381341L;
        public static final long atValue = 281484219581157L;
    }
    public static final class MessageDefEnum {
        public static final long enOid = 206L;
        public static final long atModule = 281478410076296L;
        /**
         * Differs from MessageSeverityDefEnum.enOid (372672), which it sits near in value.
         */
        public static final long atSeverity = 372716L;
        public static final long atShowHelp = 2066L;
        public static final long atMessageLocale = 281478478233695L;
    }
    public static final class MessageSeverityDefEnum {
        public static final long enOid = 372672L;
        public static final long atIcon = 372732L;
        public static final long atName = 372680L;
    }
    public static final class MessageLocaleDefEnum {
        public static final long enOid = 73876L;
        public static final long atRevised = 426488L;
    }
    /**
     * atStatusNew (ending 746), atStatusRead (ending 749) and atOrdering (ending 752) rise by
     * three in that order. ApplicationTextDefEnum.atStatus is 281478485114983, six above
     * ApplicationTextStatusLocaleDefEnum.enOid (281478485114977).
     */
    public static final class ApplicationTextStatusDefEnum {
        public static final long enOid = 281478485114971L;
        public static final long atOrdering = 281478609567752L;
        public static final long atStatusNew = 281478609567746L;
        public static final long atStatusRead = 281478609567749L;
        public static final long atApplicationTextStatusLocale = 281478485180507L;
    }
    public static final class ApplicationTextStatusLocaleDefEnum {
        public static final long enOid = 281478485114977L;
    }
    public static final class TemplateCategoryDefEnum {
        public static final long enOid = 281480850964487L;
    }
    /**
     * atRole differs in every access class: TemplateAccessDefEnum 2858156059, ViewAccessDefEnum
     * 2848784391, ActionAccessDefEnum 2857959519, FormAccessDefEnum 2842427414,
     * EntityAccessDefEnum 2242 and RolesPerAccountDefEnum 2223. None equals RoleDefEnum.enOid
     * (202).
     */
    public static final class TemplateAccessDefEnum {
        public static final long enOid = 2858156056L;
        /**
         * The three default flags are consecutive even numbers: FormAccessDefEnum.atDefaultForm
         * 281478444154990, this field ending 992, and ViewAccessDefEnum.atDefaultView ending 994.
         * ItemAccountDefaultsDefEnum uses other values for its defaults.
         */
        public static final long atDefaultTemplate = 281478444154992L;
        public static final long atRole = 2858156059L;
        public static final long atTemplateItem = 2858156061L;
    }
    public static final class ViewAccessDefEnum {
        public static final long enOid = 2848784388L;
        public static final long atDefaultView = 281478444154994L;
        public static final long atRole = 2848784391L;
        public static final long atView = 2848784393L;
    }
    public static final class ActionAccessDefEnum {
        public static final long enOid = 2857959516L;
        public static final long atAction = 2857959521L;
        public static final long atRole = 2857959519L;
    }
    public static final class FormAccessDefEnum {
        public static final long enOid = 2842427410L;
        public static final long atDefaultForm = 281478444154990L;
        public static final long atForm = 2845376631L;
        public static final long atRole = 2842427414L;
    }
    /**
     * Six ids are small and consecutive, from atRole (2242) to atDelete (2247). The thirteen
     * atFolder, atHistory, atViewAsn and atModifyAsn ids start at 281481166520321 and, after the
     * first two, mostly step by 7 in an order unlike the alphabetical listing. atStatusFrom and
     * atStatusTo come from yet another block.
     */
    public static final class EntityAccessDefEnum {
        public static final long enOid = 224L;
        public static final long atDelete = 2247L;
        public static final long atEntity = 2243L;
        public static final long atFolder = 281481166520321L;
        public static final long atHistoryDelete = 281481166520347L;
        public static final long atHistoryDeleteCreatedUser = 281481166520382L;
        public static final long atHistoryDeleteCreatedWG = 281481166520389L;
        public static final long atHistoryModify = 281481166520340L;
        public static final long atHistoryModifyCreatedUser = 281481166520396L;
        public static final long atHistoryModifyCreatedWG = 281481166520403L;
        public static final long atHistoryNew = 281481166520330L;
        public static final long atHistoryView = 281481166520323L;
        public static final long atModify = 2245L;
        public static final long atModifyAsnUser = 281481166520368L;
        public static final long atModifyAsnWG = 281481166520375L;
        public static final long atModifyTemplate = 281478735659009L;
        public static final long atNew = 2246L;
        public static final long atRole = 2242L;
        public static final long atStatusFrom = 281484113871527L;
        public static final long atStatusTo = 281484113871530L;
        public static final long atView = 2244L;
        public static final long atViewAsnUser = 281481166520354L;
        public static final long atViewAsnWG = 281481166520361L;
        public static final long atAttributeAccess = 281478402539614L;
    }
    /**
     * atRolesInclude (2025) differs from RolesIncludeDefEnum.enOid (223) and from atParentRoles
     * (2909995010), and atAccounts (70544) differs from AccountDefEnum.enOid (201).
     * RolesIncludeDefEnum.atParentRole (2232) and atChildRole (2233) are one apart, so swapping
     * them still compiles.
     */
    public static final class RoleDefEnum {
        public static final long enOid = 202L;
        public static final long atChangeOptionsAllowed = 281480598061261L;
        public static final long atCustomizeSystemViewsAllowed = 281485031506263L;
        public static final long atCustomizeToolbarAllowed = 281480598061257L;
        public static final long atDefineShortcutGroupsAllowed = 281480598061253L;
        public static final long atDefineShortcutsAllowed = 281480598061249L;
        public static final long atDefineViewsAllowed = 281480598061245L;
        public static final long atDeputyApprover = 633318795772415L;
        public static final long atIcon = 281478463357019L;
        public static final long atInternetBrowserAllowed = 281480598061265L;
        public static final long atName = 2022L;
        public static final long atORFilterAllowed = 633318797083133L;
        public static final long atUpdateAllAllowed = 281480975155201L;
        public static final long atAccounts = 70544L;
        public static final long atActionAccess = 2858090501L;
        public static final long atEntityAccess = 2024L;
        public static final long atFormAccess = 2845376638L;
        public static final long atParentRoles = 2909995010L;
        public static final long atRolesInclude = 2025L;
        public static final long atTemplateAccess = 2858156070L;
        public static final long atViewAccess = 2848784405L;
    }
    public static final class LocaleDefEnum {
        public static final long enOid = 204L;
        public static final long atLocId = 2044L;
        public static final long atShorttext = 2042L;
        public static final long atApplicationText = 281478481248347L;
    }
    public static final class RolesIncludeDefEnum {
        public static final long enOid = 223L;
        public static final long atChildRole = 2233L;
        public static final long atParentRole = 2232L;
    }
    public static final class RolesPerAccountDefEnum {
        public static final long enOid = 222L;
        public static final long atAccount = 2222L;
        public static final long atRole = 2223L;
    }
    public static final class MailCommandAccessLevelDefEnum {
        public static final long enOid = 281484285050882L;
    }
    /**
     * SDAccountDefEnum.enOid (281481481158663) is one below this value although declared after it;
     * neither class lists attributes.
     */
    public static final class SPAccountDefEnum {
        public static final long enOid = 281481481158664L;
    }
    public static final class SDAccountDefEnum {
        public static final long enOid = 281481481158663L;
    }
    public static final class AttributeTypeDefEnum {
        public static final long enOid = 211L;
        public static final long atModule = 281478785401296L;
        public static final long atName = 2114L;
        public static final long atUiItem = 2113L;
        public static final long atValidationType = 2112L;
    }
    /**
     * Besides a few small ids (2012 to 2014, 71343, 71344, 150875), the locale fields come in
     * close groups. Each date or time Style pairs with a Sample three above it, for example
     * atShortDateStyle 281479105347693 and atShortDateSample ending 696. The currency and
     * number-style fields share 281479141720538 to 281479141720612, so a slip of a few units lands
     * on a sibling field.
     */
    public static final class AccountDefEnum {
        public static final long enOid = 201L;
        public static final long atAllowEmail = 3492937739L;
        public static final long atAllowInAssignment = 3492937732L;
        public static final long atConcurrentUser = 281483499077639L;
        public static final long atCurrencyDecimalSymbol = 281479141720547L;
        public static final long atCurrencyDisplayLeadingZero = 281479141720538L;
        public static final long atCurrencyGroupingSymbol = 281479141720551L;
        public static final long atCurrencyNegativePrefix = 281479141720563L;
        public static final long atCurrencyNegativeSuffix = 281479141720566L;
        public static final long atCurrencyNoOfDigitsAfterDecimal = 281479141720548L;
        public static final long atCurrencyNoOfDigitsInGroup = 281479141720554L;
        public static final long atCurrencyPositivePrefix = 281479141720557L;
        public static final long atCurrencyPositiveSuffix = 281479141720560L;
        public static final long atCurrencySamplePrimaryNegative = 281479141720572L;
        public static final long atCurrencySamplePrimaryPositive = 281479141720569L;
        public static final long atCurrencySampleSecondaryNegative = 281479141720578L;
        public static final long atCurrencySampleSecondaryPositive = 281479141720575L;
        public static final long atDateFormat = 281479105347732L;
        public static final long atDatetimeFormat = 281479105347729L;
        public static final long atDefaultLanguage = 281483296244209L;
        public static final long atDefaultTimeZone = 281483296244214L;
        public static final long atDisabled = 150875L;
        public static final long atDisplayName = 71343L;
        public static final long atEmail = 71344L;
        public static final long atHost = 281478548619265L;
        public static final long atIntegrationsAccount = 3557883912L;
        public static final long atLoginName = 2012L;
        public static final long atLongDateSample = 281479105347708L;
        public static final long atLongDateStyle = 281479105347705L;
        public static final long atLongTimeSample = 281479105347726L;
        public static final long atLongTimeStyle = 281479105347723L;
        public static final long atMediumDateSample = 281479105347702L;
        public static final long atMediumDateStyle = 281479105347699L;
        public static final long atMediumTimeSample = 281479105347720L;
        public static final long atMediumTimeStyle = 281479105347717L;
        public static final long atNamedUser = 281483499077634L;
        public static final long atNumberSampleNegative = 281479141720584L;
        public static final long atNumberSamplePositive = 281479141720581L;
        public static final long atNumberStyleDecimalSymbol = 281479141720591L;
        public static final long atNumberStyleDisplayLeadingZero = 281479141720587L;
        public static final long atNumberStyleGroupingSymbol = 281479141720597L;
        public static final long atNumberStyleNegativePrefix = 281479141720609L;
        public static final long atNumberStyleNegativeSuffix = 281479141720612L;
        public static final long atNumberStyleNoOfDigitsAfterDecimal = 281479141720594L;
        public static final long atNumberStyleNoOfDigitsInGroup = 281479141720600L;
        public static final long atNumberStylePositivePrefix = 281479141720603L;
        public static final long atNumberStylePositiveSuffix = 281479141720606L;
        public static final long atPassword = 2013L;
        public static final long atPasswordModificationDate = 281483615010818L;
        public static final long atShortDateSample = 281479105347696L;
        public static final long atShortDateStyle = 281479105347693L;
        public static final long atShortTimeSample = 281479105347714L;
        public static final long atShortTimeStyle = 281479105347711L;
        public static final long atTimeFormat = 281479105347735L;
        public static final long atActiveServiceDeskSessions = 281478978928641L;
        public static final long atItemAccountDefaults = 281481152299009L;
        public static final long atRoles = 2014L;
    }
    public static final class ItemAccountDefaultsDefEnum {
        public static final long enOid = 281481151971329L;
        /**
         * Differs from RolesPerAccountDefEnum.atAccount (2222), SessionsDefEnum.atAccount
         * (4046520325) and DataExchangeTaskDefEnum.atAccount (281478739984473).
         * AccountDefEnum.atItemAccountDefaults (281481152299009) is two below
         * EntityInfoDefEnum.atItemAccountDefaults (281481152299011).
         */
        public static final long atAccount = 281481151971346L;
        public static final long atDefaultForm = 281481151971340L;
        public static final long atDefaultTemplate = 281481151971342L;
        public static final long atDefaultView = 281481151971344L;
        public static final long atItem = 281481151971348L;
    }
    public static final class InboundEmailAddressDefEnum {
        public static final long enOid = 281484306677771L;
        public static final long atEmailAddress = 281484306677774L;
        public static final long atServiceCallTemplate = 281484306677777L;
    }
    public static final class EmailAccessFilterAllowedDefEnum {
        public static final long enOid = 281484328829661L;
        public static final long atEmailAddress = 281484328829664L;
    }
    /**
     * This enOid is one above EmailAccessFilterAllowedDefEnum.atEmailAddress (281484328829664).
     * Each filter class, like InboundEmailAddressDefEnum (281484306677774), keeps its own
     * atEmailAddress.
     */
    public static final class EmailAccessFilterDeniedDefEnum {
        public static final long enOid = 281484328829665L;
        public static final long atEmailAddress = 281484328829668L;
    }
    /**
     * atWebApiSelection (ending 152) and WebApiSelectionDefEnum.atWebApiApplication (ending 149)
     * are three apart, and neither equals the enOid of the class it names (ending 145 and ending
     * 141).
     */
    public static final class WebApiApplicationDefEnum {
        public static final long enOid = 281479359431141L;
        public static final long atWebApiSelection = 281479359431152L;
    }
    public static final class WebApiSelectionDefEnum {
        public static final long enOid = 281479359431145L;
        public static final long atEntityInfo = 281479359431150L;
        public static final long atFields = 281479359431151L;
        public static final long atWebApiApplication = 281479359431149L;
    }
    /**
     * GenericRelationGroupDefEnum.atType (633318787645525) and GenericRelationDefEnum.atType
     * (633318787317844) differ. GenericRelationTypeDefEnum.atToGroupType (ending 514448) is below
     * atFromGroupType (ending 514452) though declared after it.
     */
    public static final class GenericRelationGroupDefEnum {
        public static final long enOid = 633318787645520L;
        public static final long atName = 633318787645524L;
        public static final long atType = 633318787645525L;
    }
    public static final class GenericRelationGroupTypeDefEnum {
        public static final long enOid = 633318787448912L;
        public static final long atGroupsForType = 633318788891121L;
    }
    public static final class GenericRelationTypeDefEnum {
        public static final long enOid = 633318787187182L;
        public static final long atFromGroupType = 633318787514452L;
        public static final long atFromItem = 633318787187190L;
        public static final long atToGroupType = 633318787514448L;
        public static final long atToItem = 633318787187186L;
        public static final long atRelationsForType = 633318788891117L;
    }
    public static final class GenericRelationDefEnum {
        public static final long enOid = 633318787317840L;
        public static final long atFrom = 633318787317845L;
        public static final long atFromDescription = 633318787317847L;
        public static final long atTo = 633318787317846L;
        public static final long atToDescription = 633318787317851L;
        public static final long atType = 633318787317844L;
    }
    public static final class EmailAttachmentDefEnum {
        public static final long enOid = 633318791250247L;
    }
    public static final class ActionLocaleDefEnum {
        public static final long enOid = 281478499795042L;
    }
    public static final class AuditedActionsDefEnum {
        public static final long enOid = 633318751732034L;
    }
    public static final class CustomCodeOrderedDefEnum {
        public static final long enOid = 633318811041872L;
    }
    public static final class CustomCodeHierarchicalDefEnum {
        public static final long enOid = 633318811041876L;
    }
    public static final class RelativeOccurrenceDefEnum {
        public static final long enOid = 281479240548835L;
    }
    /**
     * atLicenseKey and atLicenseAnnotation follow the enOid directly. The other four attributes
     * rise by 5 in a separate block: atLicenseKeyType 281483633296198, atLicenseUserCount ending
     * 203, atLicenseExpirationDate ending 208 and atLicenseStatus ending 213.
     */
    public static final class LicenseDefEnum {
        public static final long enOid = 281480198029313L;
        public static final long atLicenseAnnotation = 281480198029315L;
        public static final long atLicenseExpirationDate = 281483633296208L;
        public static final long atLicenseKey = 281480198029314L;
        public static final long atLicenseKeyType = 281483633296198L;
        public static final long atLicenseStatus = 281483633296213L;
        public static final long atLicenseUserCount = 281483633296203L;
    }
    /**
     * Holds only an enOid, 396748, which matches none of the atFolder values in TemplateDefEnum,
     * LifeCycleObjectDefEnum, EmailItemDefEnum or EntityAccessDefEnum.
     */
    public static final class FolderDefEnum {
        public static final long enOid = 396748L;
    }
}
