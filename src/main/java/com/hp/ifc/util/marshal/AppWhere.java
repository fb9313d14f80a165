package com.hp.ifc.util.marshal;

import java.util.Arrays;
import java.util.Vector;

/**
 * A where-clause: criteria, each joined to the ones before it by an operator, 1 AND or 2 OR;
 * AND binds closer than OR.
 */
public class AppWhere {

	public static final String REVISION = "$Revision: 1 $";
	/** the criteria in order */
	private Vector criteria = new Vector();
	/** the operator (Integer) that joins each criterium to the ones before it */
	private Vector operators = new Vector();
	/** false when texts compare without their case */
	private boolean matchCase = true;
/**
 * Create an empty where-clause; it selects every record.
 */
public AppWhere() {
}
/**
 * Create a where-clause of one criterium on an attribute.
 */
public AppWhere(long p_attribute, Object p_value) {
	putValue(1, new AppCriterium(p_attribute, p_value));
}
/**
 * Add a criterium; the criteria put before stay.
 * @param p_operator 1 AND, 2 OR
 */
public void putValue(int p_operator, AppCriterium p_criterium) {
	criteria.addElement(p_criterium);
	operators.addElement(new Integer(p_operator));
}
/**
 * @return true when the clause holds no criterium: it selects every record.
 */
public boolean isEmpty() {
	return criteria.isEmpty();
}
/**
 * Compare texts with their case (the default) or without it.
 */
public void setMatchCase(boolean p_matchCase) {
	matchCase = p_matchCase;
}
public boolean getMatchCase() {
	return matchCase;
}
/**
 * Negate the clause: negate each criterium and swap AND and OR.
 */
public void nagateAllCriteriumWithFlipingOp() {
	for (int i = 0; i < criteria.size(); i++) {
		getCriterium(i).setNegator(!getCriterium(i).getNegator());
		operators.setElementAt(new Integer(getOperator(i) == 1 ? 2 : 1), i);
	}
}
/**
 * @return the clause as text, a line for each criterium: AND or OR, NOT, the attribute path, the
 * operator (-1: equal to the value or to one of its array's) and the value.
 */
public String toStringEx() {
	StringBuffer text = new StringBuffer();
	for (int i = 0; i < getSize(); i++) {
		AppCriterium criterium = getCriterium(i);
		text.append(i == 0 ? "" : getOperator(i) == 2 ? "OR " : "AND ").append(criterium.getNegator() ? "NOT " : "");
		if (criterium.getSubWhere() != null)
			text.append("(\n").append(criterium.getSubWhere().toStringEx()).append(")\n");
		else
			text.append(Arrays.asList(criterium.getPath())).append(' ').append(criterium.getOperator()).append(' ').append(
					criterium.getValue() instanceof Object[] ? Arrays.asList((Object[]) criterium.getValue()) : criterium.getValue()).append('\n');
	}
	return text.toString();
}
public int getSize() {
	return criteria.size();
}
public AppCriterium getCriterium(int p_index) {
	return (AppCriterium) criteria.elementAt(p_index);
}
public int getOperator(int p_index) {
	return ((Integer) operators.elementAt(p_index)).intValue();
}
}
