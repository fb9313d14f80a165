package com.hp.ifc.util.marshal;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppPrimitiveTypeEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;

/**
 * The <code>AppCriteriumOperatorEnum</code> enumerates all possible operators and provides
 * methods for its use and testing.
 */
public final class AppCriteriumOperatorEnum {

  /**
   * <code>opEqual</code> is used to mean same value.
   */
  public static final int                 opEqual                  = 0;
  /**
   * <code>opNotEqual</code> is used to mean different value.
   */
  public static final int                 opNotEqual               = 1;
  /**
   * <code>opGreaterThan</code> is used to mean bigger value.
   */
  public static final int                 opGreaterThan            = 2;
  /**
   * <code>opLessThan</code> is used to mean smaller value.
   */
  public static final int                 opLessThan               = 3;
  /**
   * <code>opGreaterThanOrEqualTo</code> is used to mean bigger or equal value.
   */
  public static final int                 opGreaterThanOrEqualTo   = 4;
  /**
   * <code>opLessThanOrEqualTo</code> is used to mean smaller or equal value.
   */
  public static final int                 opLessThanOrEqualTo      = 5;
  /**
   * <code>opBetween</code> is used to mean value between two others.
   */
  public static final int                 opBetween                = 6;
  /**
   * <code>opNotBetween</code> is used to mean value not between two others.
   */
  public static final int                 opNotBetween             = 7;
  /**
   * <code>opContains</code> is used to mean containing value.
   */
  public static final int                 opContains               = 8;
  /**
   * <code>opNotContains</code> is used to mean not containing value.
   */
  public static final int                 opNotContains            = 9;
  /**
   * <code>opIsCurrent</code> is used to mean same value as the current one (selected).
   */
  public static final int                 opIsCurrent              = 10;
  /**
   * <code>opEmpty</code> is used to mean empty field.
   */
  public static final int                 opEmpty                  = 11;
  /**
   * <code>opNotEmpty</code> is used to mean using field.
   */
  public static final int                 opNotEmpty               = 12;
  /**
   * <code>opNotEqualOrNull</code> is used to mean different value or no value.
   */
  public static final int                 opNotEqualOrNull         = 13;
  /**
   * <code>opYesterday</code> is used to mean: search by specific value: yesterday.
   */
  public static final int                 opYesterday              = 14;
  /**
   * <code>opToday</code> is used to mean: search by specific value: today.
   */
  public static final int                 opToday                  = 15;
  /**
   * <code>opTomorrow</code> is used to mean: search by specific value: tomorrow.
   */
  public static final int                 opTomorrow               = 16;
  /**
   * <code>opLast7Days</code> is used to mean: search by specific value: last 7 days.
   */
  public static final int                 opLast7Days              = 17;
  /**
   * <code>opNext7Days</code> is used to mean: search by specific value: next 7 days.
   */
  public static final int                 opNext7Days              = 18;
  /**
   * <code>opLastWeek</code> is used to mean: search by specific value: last week.
   */
  public static final int                 opLastWeek               = 19;
  /**
   * <code>opThisWeek</code> is used to mean: search by specific value: this week.
   */
  public static final int                 opThisWeek               = 20;
  /**
   * <code>opNextWeek</code> is used to mean: search by specific value: next week.
   */
  public static final int                 opNextWeek               = 21;
  /**
   * <code>opLastMonth</code> is used to mean: search by specific value: last month.
   */
  public static final int                 opLastMonth              = 22;
  /**
   * <code>opThisMonth</code> is used to mean: search by specific value: this month.
   */
  public static final int                 opThisMonth              = 23;
  /**
   * <code>opNextMonth</code> is used to mean: search by specific value: next month.
   */
  public static final int                 opNextMonth              = 24;
  /**
   * <code>opStartsWith</code> is used to mean: search on attribute which starts with given value.
   */
  public static final int                 opStartsWith             = 25;
  /**
   * <code>opContainsOr</code> is the OR form of <code>opContains</code>.
   */
  public static final int                 opContainsOr             = 26;
  /**
   * <code>opInTreeWithRoot</code> is used to mean: search on attribute if the current CI is part
   * of a tree based on a certain root.
   */
  public static final int                 opInTreeWithRoot       = 27;
  /**
   * <code>opNotInTreeWithRoot</code> is used to mean: search on attribute if the current CI is not
   * part of a tree based on a certain root.
   */
  public static final int                 opNotInTreeWithRoot    = 28;
  /**
   * <code>opIsAnything</code> is used to mean: search should match no matter what the value of this
   * operator is.
   */
  public static final int                 opIsAnything             = 29;

  /**
   * is null or like
   */
  public static final int                 opText64Like = 30;

  /**
   * These three operators are only registered for primitive type 1 in the operator table.
   */
  public static final int                 opIsTwoYearsAgoOrMore    = 31;
  public static final int                 opIsOneYearAgoOrMore     = 32;
  public static final int                 opIsSixMonthsAgoOrMore   = 33;

  /**
   * <code>opOlderThanXDays</code> is used to mean: date of attribute is older than X days.
   */
  public static final int opOlderThanXDays = 34;
  /**
   * <code>opNewerThanXDays</code> is used to mean: date of attribute is newer than X days.
   */
  public static final int opNewerThanXDays = 35;

  /**
   * The table is built once, when the class is initialised. It must stay after the op* constants,
   * since static initialisers run in text order.
   */
  private static final AppCriteriumOperator[] operators                = createOperatorTable();

  public static final String REVISION = "$Revision: 22 $";

  private AppCriteriumOperatorEnum() {
  }

  /**
   * Returns whether this class can handle the given enumeration.
   * 
   * @param pOperator
   * @return whether this class can handle the given enumeration.
   */
  public static boolean valid(final int pOperator) {
    // Assumes the operator values are contiguous from opEqual to opNewerThanXDays. Any new
    // operator must extend this bound.
    return ((pOperator >= opEqual) && (pOperator <= opNewerThanXDays));
  }

  /**
   * Returns whether this operator can be compatible with another operator
   * 
   * @param pOperator
   * @return whether this operator can be compatible with another operator
   */
  public static boolean isCompatible(final int pOperator) {
    // Covers the values 0 to 9, from opEqual to opNotContains. It depends on the order of the
    // numbering.
    return ((pOperator >= opEqual) && (pOperator <= opNotContains));
  }

  /**
   * Is the operator a negator?
   */
  public static final boolean isNegator(final int pOperator) {
    // opNotInTreeWithRoot is not listed here, so the rule filter does not treat it as a negator.
    switch (pOperator) {
      case opNotContains:
      case opNotBetween:
      case opNotEmpty:
      case opNotEqual:
      case opNotEqualOrNull:
        return true;
      default:
        return false;
    }
  }

  /**
   * Is the operator a range builder?
   */
  public static final boolean isRange(final int pOperator) {
    switch (pOperator) {
      case opBetween:
      case opNotBetween:
        return true;
      default:
        return false;

    }
  }

  /**
   * Is the operator unary, i.e. works on only one value?
   */
  public static final boolean isUnary(final int pOperator) {
    // This holds the single-value comparison operators. Range and empty tests are excluded.
    switch (pOperator) {
      case opGreaterThan:
      case opLessThan:
      case opGreaterThanOrEqualTo:
      case opLessThanOrEqualTo:
      case opOlderThanXDays:
      case opNewerThanXDays:
        return true;
      default:
        return false;
    }
  }

  /**
   * Returns the available operators for a given primitive data type.
   * 
   * @param pPrimitiveType
   * @return the available operators for a given primitive data type.
   */
  public static final AppCriteriumOperator[] getOperators(final int pPrimitiveType) {
    final AppList lOps = new AppList();
    // The lock is on the shared table array. Entries are never replaced, so it only serialises
    // readers.
    synchronized (operators) {
      for (int i = 0; i < operators.length; i++) {
        // The 'anything' operator is always left out here. getRuleOperators can include it.
        if ((operators[i].primitiveType == pPrimitiveType) && (operators[i].value != opIsAnything)) {
          lOps.addItem(operators[i]);
        }
      }
    }
    // The result is a new array holding the operators in table order. It is empty when the type
    // has no entries.
    return (AppCriteriumOperator[]) lOps.getAllItems(AppCriteriumOperator.class);
  }

  /**
   * Returns the available operators of a rule for a given primitive data type.
   * 
   * @param pPrimitiveType
   * @param pAddIsAnythingOperator whether the 'anything' operator is included
   * @param pAttributeType the attribute type, may be null
   * @return the available operators of a rule for a given primitive data type.
   */
  public static final AppCriteriumOperator[] getRuleOperators(final int pPrimitiveType,
      final boolean pAddIsAnythingOperator, final AppOID pAttributeType) {
    final AppList lOps = new AppList();
    synchronized (operators) {
      for (int i = 0; i < operators.length; i++) {
        // Rule operators drop tree-only entries, negators, and the older-than and newer-than day
        // operators. 'anything' is kept only when asked for.
        if ((operators[i].primitiveType == pPrimitiveType) && !operators[i].onlyForTree // do not take those
                                                                                        // only inside tree operators
            && (pAddIsAnythingOperator || operators[i].value != opIsAnything)
            && !(isNegator(operators[i].value))
            && !((operators[i].value == opIsCurrent) && !((pAttributeType == null)
                || (pAttributeType.longValue() == 201L) || (pAttributeType.longValue() == ID_ATTR_CI)))
            && !((operators[i].value == opOlderThanXDays))
            && !((operators[i].value == opNewerThanXDays))) {
          lOps.addItem(operators[i]);
        }
      }
    }
    return (AppCriteriumOperator[]) lOps.getAllItems(AppCriteriumOperator.class);
  }

  /**
   * Returns the operator based on the given parameters.
   * 
   * @param pPrimitiveType
   * @param pOperator
   * @return the operator based on the given parameters.
   */
  public static final AppCriteriumOperator getOperator(final int pPrimitiveType, final int pOperator) {
    // Both enumerations are checked first, so bad input throws AppException rather than returning
    // null.
    if (!valid(pOperator)) {
      throw new AppException("Invalid enumeration " + pOperator + " for class AppCriteriumOperatorEnum.");
    }
    if (!AppPrimitiveTypeEnum.valid(pPrimitiveType)) {
      throw new AppException("Invalid enumeration " + pPrimitiveType + " for class AppPrimitiveTypeEnum.");
    }
    AppCriteriumOperator lFoundOperator = null;
    synchronized (operators) {
      for (int i = 0; i < operators.length; i++) {
        // The first match wins. A valid operator with no entry for this type still gives null.
        if ((operators[i].primitiveType == pPrimitiveType) && (operators[i].value == pOperator)) {
          lFoundOperator = operators[i];
          break;
        }
      }
    }
    // May be null, for example opContains for type 0.
    return lFoundOperator;
  }

  /**
   * Returns the standard operators for the given type.
   * 
   * @param pPrimitiveType
   * @param pAllowRange
   * @return the standard operators for the given type.
   */
  public static final int[] getStandardOperators(final int pPrimitiveType, final boolean pAllowRange) {
    int[] lStandardOperators = null;
    final AppList lOperators = new AppList();

    // The cases match primitive type numbers directly. Types 0 and 1 always get a range, and type
    // 2 always gets starts-with, whatever pAllowRange says.
    switch (pPrimitiveType) {
      case 0:
      case 1:
        lOperators.addItem(new Integer(opGreaterThanOrEqualTo));
        lOperators.addItem(new Integer(opBetween));
        lOperators.addItem(new Integer(opLessThanOrEqualTo));
        break;

      case 2:
        lOperators.addItem(new Integer(opStartsWith));
        break;

      default:
        if (pAllowRange) {
          lOperators.addItem(new Integer(opGreaterThanOrEqualTo));
          lOperators.addItem(new Integer(opBetween));
          lOperators.addItem(new Integer(opLessThanOrEqualTo));
        } else {
          lOperators.addItem(new Integer(opEqual));
        }
        break;
    }

    // create the result
    if (!lOperators.isEmpty()) {
      lStandardOperators = new int[lOperators.getSize()];
      for (int i = 0; i < lOperators.getSize(); i++) {
        lStandardOperators[i] = ((Integer) lOperators.getItem(i)).intValue();
      }
    }

    return lStandardOperators;
  }

  /**
   * Returns whether the operator is required. Operators sharing the enumeration but
   * disagreeing on it are not required.
   * 
   * @param pOperator
   * @return whether the operator is required.
   */
  public static final boolean isRequired(final int pOperator) {
    // Operators are gathered across all primitive types. An invalid or unregistered operator is
    // reported as not required.
    boolean lRequired = false;
    boolean lFound = false;
    if (valid(pOperator)) {
      synchronized (operators) {
        for (int i = 0; i < operators.length; i++) {
          if (operators[i].value == pOperator) {
            // If two entries for the same operator disagree on the required flag, it is reported
            // as not required, and the scan stops at once.
            if (lFound && (operators[i].required != lRequired)) {
              return false;
            }
            lFound = true;
            lRequired = operators[i].required;
          }
        }
      }
    }
    return lRequired;
  }

  /**
   * Returns the label of the first operator with the given enumeration.
   * 
   * @param pOperator
   * @return the label, or 0 if none is found.
   */
  public static final long getDefaultLabel(final int pOperator) {
    // 0 stands for no label: an invalid operator, or one with no entry in the table.
    long lLabel = 0L;
    if (valid(pOperator)) {
      synchronized (operators) {
        for (int i = 0; i < operators.length; i++) {
          // The first entry in table order decides the label, so moving rows can change the
          // result.
          if (operators[i].value == pOperator) {
            lLabel = operators[i].labelOID;
            break;
          }
        }
      }
    }
    return lLabel;
  }

  private static final int                 ID_ATTR_CI                 = 555155484;

  private static final AppCriteriumOperator[] createOperatorTable() {

    // Entry order matters. getDefaultLabel and getOperator take the first match, and the list
    // methods keep this order.
    final AppCriteriumOperator[] lOperators = new AppCriteriumOperator[] {
    // primitive =0 operator ='='
        new AppCriteriumOperator(0, opEqual, 829816833L, true),
    // primitive =0 operator ='!='
        new AppCriteriumOperator(0, opNotEqual, 829816834L, true),
    // primitive =0 operator ='>'
        new AppCriteriumOperator(0, opGreaterThan, 829816835L, true),
    // primitive =0 operator ='<'
        new AppCriteriumOperator(0, opLessThan, 829816836L, true),
    // primitive =0 operator ='>='
        new AppCriteriumOperator(0, opGreaterThanOrEqualTo, 829816837L, true),
    // primitive =0 operator ='<='
        new AppCriteriumOperator(0, opLessThanOrEqualTo, 829816838L, true),
    // primitive =0 operator ='between'
        new AppCriteriumOperator(0, opBetween, 829816839L, true),
    // primitive =0 operator ='not between'
        new AppCriteriumOperator(0, opNotBetween, 829816840L, true),
    // primitive =0 operator ='not empty'
        new AppCriteriumOperator(0, opNotEmpty, 829816888L, false),
    // primitive =0 operator ='empty'
        new AppCriteriumOperator(0, opEmpty, 829816887L, false),
    // primitive =0 operator ='not equal or null'
        new AppCriteriumOperator(0, opNotEqualOrNull, 281478275006716L, true),
    // primitive =0 operator ='anything'
        new AppCriteriumOperator(0, opIsAnything, 281478358302970L, false),

    // primitive =1 operator ='yesterday'
        new AppCriteriumOperator(1, opYesterday, 829816852L, false),
    // primitive =1 operator ='today'
        new AppCriteriumOperator(1, opToday, 829816853L, false),
    // primitive =1 operator ='tomorrow'
        new AppCriteriumOperator(1, opTomorrow, 829816854L, false),
    // primitive =1 operator ='last 7 days'
        new AppCriteriumOperator(1, opLast7Days, 829816855L, false),
    // primitive =1 operator ='next 7 days'
        new AppCriteriumOperator(1, opNext7Days, 829816856L, false),
    // primitive =1 operator ='last week'
        new AppCriteriumOperator(1, opLastWeek, 829816857L, false),
    // primitive =1 operator ='this week'
        new AppCriteriumOperator(1, opThisWeek, 829816858L, false),
    // primitive =1 operator ='next week'
        new AppCriteriumOperator(1, opNextWeek, 829816859L, false),
    // primitive =1 operator ='last month'
        new AppCriteriumOperator(1, opLastMonth, 829816860L, false),
    // primitive =1 operator ='2 years ago or earlier'
        new AppCriteriumOperator(1, opIsTwoYearsAgoOrMore, 281478304366600L, false),
    // primitive =1 operator ='1 year ago or earlier'
        new AppCriteriumOperator(1, opIsOneYearAgoOrMore, 281478304366596L, false),
    // primitive =1 operator ='6 months ago or earlier'
        new AppCriteriumOperator(1, opIsSixMonthsAgoOrMore, 281478304366598L, false),
    // primitive =1 operator ='this month'
        new AppCriteriumOperator(1, opThisMonth, 829816861L, false),
    // primitive =1 operator ='next month'
        new AppCriteriumOperator(1, opNextMonth, 829816862L, false),
    // primitive =1 operator ='older than'
        new AppCriteriumOperator(1, opOlderThanXDays, 281478299582550L, true),
    // primitive =1 operator ='newer than'
        new AppCriteriumOperator(1, opNewerThanXDays, 281478299582547L, true),
    // primitive =1 operator ='='
        new AppCriteriumOperator(1, opEqual, 829816863L, true),
    // primitive =1 operator ='>='
        new AppCriteriumOperator(1, opGreaterThanOrEqualTo, 829816865L, true),
    // primitive =1 operator ='<='
        new AppCriteriumOperator(1, opLessThanOrEqualTo, 829816882L, true),
    // primitive =1 operator ='between'
        new AppCriteriumOperator(1, opBetween, 829816839L, true),
    // primitive =1 operator ='not empty'
        new AppCriteriumOperator(1, opNotEmpty, 829816888L, false),
    // primitive =1 operator ='empty'
        new AppCriteriumOperator(1, opEmpty, 829816887L, false),
    // primitive =1 operator ='anything'
        new AppCriteriumOperator(1, opIsAnything, 281478358302970L, false),

    // primitive =2 operator='contains'
        new AppCriteriumOperator(2, opContains, 281481134931973L, true, false),
    // primitive =2 operator='containsOr'
        new AppCriteriumOperator(2, opContainsOr, 281481134931974L, true, false),
    // primitive =2 operator='='
        new AppCriteriumOperator(2, opEqual, 281481134931972L, true),
    // primitive =2 operator ='not contains'
        new AppCriteriumOperator(2, opNotContains, 829816886L, true),
    // primitive =2 operator ='empty'
        new AppCriteriumOperator(2, opEmpty, 829816887L, false),
    // primitive =2 operator ='not empty'
        new AppCriteriumOperator(2, opNotEmpty, 829816888L, false),
    // primitive =2 operator='starts with'
        new AppCriteriumOperator(2, opStartsWith, 829816884L, true),
    // primitive =2 operator ='anything'
        new AppCriteriumOperator(2, opIsAnything, 281478358302970L, false),

    // primitive =4 operator = 'equals'
        new AppCriteriumOperator(4, opEqual, 829816833L, true),
    // primitive =4 operator = 'not equals'
        new AppCriteriumOperator(4, opNotEqual, 829816834L, true),
    // primitive =4 operator ='not empty'
        new AppCriteriumOperator(4, opNotEmpty, 829816888L, false),
    // primitive =4 operator ='empty'
        new AppCriteriumOperator(4, opEmpty, 829816887L, false),
    // primitive =4 operator ='is current'
        new AppCriteriumOperator(4, opIsCurrent, 281478329270350L, false),
    // primitive =4 operator ='not equal or null'
        new AppCriteriumOperator(4, opNotEqualOrNull, 281478275006716L, true),
    // primitive =4 operator ='in current tree with root'
        new AppCriteriumOperator(4, opInTreeWithRoot, 281481632808961L, true, true, true),
    // primitive =4 operator ='not in current tree with root'
        new AppCriteriumOperator(4, opNotInTreeWithRoot, 281481632808964L, true, true, true),
    // primitive =4 operator ='anything'
        new AppCriteriumOperator(4, opIsAnything, 281478358302970L, false),

    // primitive =3 operator ='equals'
        new AppCriteriumOperator(3, opEqual, 829816833L, true),
    // primitive =3 operator ='not equals'
        new AppCriteriumOperator(3, opNotEqual, 829816834L, true),
    // primitive =3 operator ='not equal or null'
        new AppCriteriumOperator(3, opNotEqualOrNull, 281478275006716L, true),
    // primitive =3 operator ='anything'
        new AppCriteriumOperator(3, opIsAnything, 281478358302970L, false),

    // primitive =5 operator ='='
        new AppCriteriumOperator(5, opEqual, 829816833L, true) };

    return lOperators;
  }

  /**
   * Parses an operator token into its enumeration, or returns -1 when the token is not recognised.
   * A null aData throws NullPointerException.
   */
  public static int toCriteriumOperatorEnum(final String aData) {
    String aText = aData;
    boolean aIsNegator = false;
    // A leading '!' marks negation and is stripped. A lone "!" is too short and is not treated as
    // negation.
    if ((aData.length() > 1) && (aData.charAt(0) == '!')) {
      aIsNegator = true;
      aText = aData.substring(1);
    }
    if ((aText.length() > 3) && aText.startsWith("Not")) {
      aIsNegator = true;
      aText = aText.substring(3);
    }
    int aRet = -1;
    final int aLength = aText.length();
    // The token is dispatched on the length of the stripped text. Symbol tokens have 1 or 2
    // characters, and names have 3 or more.
    switch (aLength) {
      // An empty aText falls to the default branch, where charAt(0) throws
      // StringIndexOutOfBoundsException.
      case 1:
        switch (aText.charAt(0)) {
          case '<':
            aRet = opLessThan;
            break;
          case '>':
            aRet = opGreaterThan;
            break;
          case '=':
            aRet = opEqual;
            break;
          case '%':
            aRet = opContains;
            break;
          case '#':
            aRet = opEmpty;
            break;
        }
        break;
      case 2:
        // In the two-character branch only the first character is checked. For example "<=" and
        // "<x" both give opLessThanOrEqualTo.
        switch (aText.charAt(0)) {
          case '<':
            aRet = opLessThanOrEqualTo;
            break;
          case '>':
            aRet = opGreaterThanOrEqualTo;
            break;
        }
        break;
      default:
        switch (aText.charAt(0)) {
          case 'E':
            if (aText.equals("Empty")) {
              aRet = opEmpty;
            }
            if (aText.equals("Equal")) {
              aRet = opEqual;
            }
            break;
          case 'L':
            if (aText.equals("Last7Days")) {
              aRet = opLast7Days;
            }
            if (aText.equals("LastMonth")) {
              aRet = opLastMonth;
            }
            if (aText.equals("LastWeek")) {
              aRet = opLastWeek;
            }
            if (aText.equals("LessThan")) {
              aRet = opLessThan;
            }
            if (aText.equals("LessThanOrEqualTo")) {
              aRet = opLessThanOrEqualTo;
            }
            break;
          case 'N':
            if (aText.equals("Next7Days")) {
              aRet = opNext7Days;
            }
            if (aText.equals("NextMonth")) {
              aRet = opNextMonth;
            }
            if (aText.equals("NextWeek")) {
              aRet = opNextWeek;
            }
            if (aText.equals("NewerThanXDays")) {
              aRet = opNewerThanXDays;
            }
            break;
          case 'O':
            if (aText.equals("OlderThanXDays")) {
              aRet = opOlderThanXDays;
            }
            break;
          case 'S':
            if (aText.equals("StartsWith")) {
              aRet = opStartsWith;
            }
            break;
          case 'T':
            if (aText.equals("ThisMonth")) {
              aRet = opThisMonth;
            }
            if (aText.equals("ThisWeek")) {
              aRet = opThisWeek;
            }
            if (aText.equals("Today")) {
              aRet = opToday;
            }
            if (aText.equals("Tomorrow")) {
              aRet = opTomorrow;
            }
            break;
          case 'Y':
            if (aText.equals("Yesterday")) {
              aRet = opYesterday;
            }
            break;
          case 'B':
            if (aText.equals("Between")) {
              aRet = opBetween;
            }
            break;
          case 'C':
            if (aText.equals("Contains")) {
              aRet = opContains;
            }
            if (aText.equals("ContainsOr")) {
              aRet = opContainsOr;
            }
            break;
          case 'G':
            if (aText.equals("GreaterThan")) {
              aRet = opGreaterThan;
            }
            if (aText.equals("GreaterThanOrEqualTo")) {
              aRet = opGreaterThanOrEqualTo;
            }
            break;
          case 'I':
            if (aText.equals("IsTwoYearsAgoOrMore")) {
              aRet = opIsTwoYearsAgoOrMore;
            }
            if (aText.equals("IsOneYearAgoOrMore")) {
              aRet = opIsOneYearAgoOrMore;
            }
            if (aText.equals("IsSixMonthsAgoOrMore")) {
              aRet = opIsSixMonthsAgoOrMore;
            }
            break;
        }
        break;
    }
    // the negated operator directly follows its positive form
    if (aIsNegator && (aRet >= 0)) {
      switch (aRet) {
        case opEqual:
        case opBetween:
        case opContains:
        case opEmpty:
          ++aRet;
          break;
      }
    }
    return aRet;
  }
  

}
