package com.hp.ifc.util.marshal;

import com.hp.ifc.rep.AppDictionary;

/**
 * A <code>AppCriteriumOperator</code> defines an operator used to define a criterium, i.e. Equal,
 * GreaterThan, Contains,...
 */
public final class AppCriteriumOperator {

  public static final String REVISION = "$Revision: 8 $";

  /**
   * Creates an operator.
   * 
   * @param pPrimitiveType the primitive data type on which this operator is applicable
   * @param pValue the enumeration
   * @param pLabelOID the label
   * @param pRequired whether this operator is mandatory according to the grammar
   */
  public AppCriteriumOperator(final int pPrimitiveType, final int pValue, final long pLabelOID, final boolean pRequired) {
    // By default the label text is lower-cased and the operator is not limited to trees.
    this(pPrimitiveType, pValue, pLabelOID, pRequired, true);
  }

  /**
   * Creates an operator.
   * 
   * @param pPrimitiveType the primitive data type on which this operator is applicable
   * @param pValue the enumeration
   * @param pLabelOID the label
   * @param pRequired whether this operator is mandatory according to the grammar
   * @param pTextLowerCaseForLabel whether label should be converted to lowercase
   */
  public AppCriteriumOperator(final int pPrimitiveType, final int pValue, final long pLabelOID, final boolean pRequired,
                       final boolean pTextLowerCaseForLabel) {
    // Operators built through this constructor are never limited to trees inside a rule.
    this(pPrimitiveType, pValue, pLabelOID, pRequired, pTextLowerCaseForLabel, false);
  }

  /**
   * Creates an operator which may be exposed only for tree inside a rule.
   * 
   * @param pPrimitiveType the primitive data type on which this operator is applicable
   * @param pValue the enumeration
   * @param pLabelOID the label
   * @param pRequired whether this operator is mandatory according to the grammar
   * @param pTextLowerCaseForLabel whether label should be converted to lowercase
   * @param pForTreeInsideRuleOnly whether the operator is exposed only for tree inside a rule
   */
  public AppCriteriumOperator(final int pPrimitiveType, final int pValue, final long pLabelOID, final boolean pRequired,
                       final boolean pTextLowerCaseForLabel, final boolean pForTreeInsideRuleOnly) {
    primitiveType = pPrimitiveType;
    value = pValue;
    labelOID = pLabelOID;
    required = pRequired;
    textlowercase = pTextLowerCaseForLabel;
    onlyForTree = pForTreeInsideRuleOnly;
  }

  /**
   * Returns the label.
   * 
   * @return the label.
   */
  public String toString() {
    // The label is looked up in the dictionary on every call and is not cached between calls. The
    // text field only holds the last result.
    text = AppDictionary.getInstance().getLabelText(labelOID);
    // A null label is returned as it is, without case conversion.
    if ((text != null) && textlowercase) {
      text = text.toLowerCase();
    }
    return text;
  }

  /**
   * Returns whether the operator is equal.
   * 
   * @param pOperator
   * @return whether the operator is equal.
   */
  public boolean equals(final AppCriteriumOperator pOperator) {
    // This overloads rather than overrides Object.equals, so collections and equals(Object) still
    // use identity. hashCode is not changed either.
    boolean lResult = false;
    if (pOperator != null) {
      // Only the type and the enumeration are compared. Operators that differ only in label,
      // required flag or tree flag count as equal.
      lResult = ((pOperator.primitiveType == primitiveType) && (pOperator.value == value));
    }
    return lResult;
  }

  /**
   * the primitive data type on which this operator is applicable
   */
  public final int      primitiveType;

  /**
   * the enumeration
   */
  public final int      value;

  /**
   * the label
   */
  public final long     labelOID;

  /**
   * whether this operator is mandatory according to the grammar
   */
  public final boolean  required;
  public final boolean  textlowercase;
  /**
   * Marked transient, so it is not kept when the object is serialized. It is filled in lazily by
   * toString().
   */
  private transient String text;

  public final boolean  onlyForTree;

}
