package com.hp.ifc.rep.rules;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.views.AppConditionInfo;
import com.hp.ifc.util.AppClassVersionException;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppSession;

import java.io.IOException;
import java.util.Vector;

/** Use this class, when the condition is a nested condition combined of IRuleExpressions
*/
public class AppRuleConditionCompound
    implements IRuleExpression
{
	private static final int CLASSVERSION = 1;

    private boolean negator = false;
    private boolean blocked = false;
    private int operator = 1; // 1 = AND, 2 = OR
    private IRuleExpression[] expressions;
    /**
     * Cache of the non-null, non-blocked expressions; transient so it is never streamed, and reset
     * by setExpressions.
     */
    private transient IRuleExpression[] expressionsExlusiveBlocked;

    public AppRuleConditionCompound()
    {

    }
    public AppRuleConditionCompound(int operator, boolean negator, boolean blocked)
    {
        this.operator = operator;
        this.negator = negator;
        this.blocked = blocked;
    }

    /** reads self from stream
    * @param input the IAppDataStream to read from
    */
    public void load(IAppDataStream input)
    {
        int version = input.readInt();

        // Only the exact current version is accepted; both older and newer streams are rejected.
        if (version < CLASSVERSION || version > CLASSVERSION)
            throw new AppClassVersionException();

        // Fields are read in the same order save writes them: negator, operator, blocked,
        // expressions.
        negator = input.readBoolean();
        operator = input.readInt();
        blocked = input.readBoolean();
        expressions = (IRuleExpression[])AppStreamer.readValue(input);
    }
    /** writes self into stream
    * @param output the IAppDataStream to write into
    */
    public void save(IAppDataStream output)
    {
        // The version comes first so load can reject a stream before reading any field.
        output.writeInt(CLASSVERSION);

        output.writeBoolean(negator);
        output.writeInt(operator);
        output.writeBoolean(blocked);
        AppStreamer.writeValue(output, expressions);
    }

    /** @return true, if this condition is blocked and should not be included into the AppWhere  */
    public boolean isBlocked()
    {
        return blocked;
    }

    /** sets whether this condition is blocked and should not be included into the AppWhere  */
    public void setBlocked(boolean blocked)
    {
        this.blocked = blocked;
    }

    /** @return the operator ( 1 = AND | 2 = OR )  */
    public int getOperator()
    {
        return operator;
    }

    /** sets the operator ( 1 = AND | 2 = OR )  */
    public void setOperator(int operator)
    {
        this.operator = operator;
    }

    /** @return the Expressions */
    public IRuleExpression[] getExpressions()
    {
        return expressions;
    }


    public IRuleExpression[] getExpressionsExlusiveBlocked()
    {
        // Built once and then reused; blocking a child afterwards through setBlocked on that child
        // is not seen until setExpressions is called again.
        if (expressionsExlusiveBlocked == null)
        {
            Vector result =  new Vector();
            if (expressions != null)
            {
                for (int i = 0, len = expressions.length; i < len; i++)
                {
                    if (expressions[i] != null && expressions[i].isBlocked() == false)
                        result.addElement(expressions[i]);
                }
            }
            expressionsExlusiveBlocked =  new IRuleExpression[result.size()];
            result.copyInto(expressionsExlusiveBlocked);
        }
        return expressionsExlusiveBlocked;
    }

    /** sets the Expressions */
    public void setExpressions(IRuleExpression[] expressions)
    {
        this.expressions = expressions;
        expressionsExlusiveBlocked = null;
    }

    /** @return the negator */
    public boolean isNegator()
    {
        return negator;
    }

    /** sets the negator */
    public void setNegator(boolean negator)
    {
        this.negator = negator;
    }

    /** Collects the attributes of all non-blocked AppRuleConditionInfo expressions (recursively) that trigger on their attribute
    *
    * @param triggeringAttributes list the triggering attributes are added to
    */
    void getTriggerAttributes(Vector triggeringAttributes)
    {
        // Blocked children are skipped, so their trigger attributes are never collected, not even
        // those of nested compounds below them.
        IRuleExpression[] expr = getExpressionsExlusiveBlocked();
        if (expr != null)
        {
            for (int i = 0, len = expr.length; i < len; i++)
            {
                if (expr[i] instanceof AppRuleConditionCompound)
                {
                    ((AppRuleConditionCompound)expr[i]).getTriggerAttributes(triggeringAttributes);

                }
                else if (expr[i] instanceof AppRuleConditionInfo && ((AppRuleConditionInfo)expr[i]).getTriggerOnThisAttribute() == true)
                    triggeringAttributes.addElement(((AppRuleConditionInfo)expr[i]).getAttribute());

            }
        }

        return;
    }

    AppAttributeSelection getAttributeSelection()
    {
        AppAttributeSelection attributes = new AppAttributeSelection();
        extendAttributeSelection(attributes);
        return attributes;
    }

    private void extendAttributeSelection(AppAttributeSelection attributes)
    {
        IRuleExpression[] expr = getExpressionsExlusiveBlocked();
        if (expr != null)
        {
            for (int idX = 0, len = expr.length; idX < len; idX++)
            {
                if (expr[idX] instanceof AppRuleConditionCompound)
                    ((AppRuleConditionCompound)expr[idX]).extendAttributeSelection(attributes);
                else if (expr[idX] instanceof AppRuleConditionInfo)
                {
                    AppRuleConditionInfo aci = (AppRuleConditionInfo)expr[idX];

                    // Attributes already in the selection are not added again, so one attribute
                    // used by several conditions appears once.
                    attributes.putValueIfNotExists(aci.getAttribute());
                    if (aci.getTimedAttribute() != null)
                        attributes.putValueIfNotExists(aci.getTimedAttribute());
                    if (aci.getCompareAttribute() != null)
                        attributes.putValueIfNotExists(aci.getCompareAttribute());
                }
            }
        }
        return;
    }


    /**
    *  @return a String containing a simple representation suitable for usage on a UI
    *  @param session the related AppSession
    */
    public String toString(AppSession session)
    {
        return toString(session, false);
    }

    /**
    *
    *  Return a string representation of this condition. The detailed form
    *  contains the indented text of all nested expressions, the simple form
    *  only the negation and the operator label.
    * 
    *  @param session the related AppSession
    *  @param detailed if true, return the full indented condition text
    */
    public String toString(AppSession session, boolean detailed)
    {
        if (detailed)
        {
            return getConditionString("", session);
        }

        StringBuffer buf = new StringBuffer();

        // insert a negate operator first
        if (isNegator())
        {
            buf.append(session.getDictionary().getLabelText(3047555177L).toUpperCase()+" ");
            buf.append(" ");
        }

        // Any operator other than 1 is shown with the OR label.
        buf.append((getOperator() == 1 ? session.getDictionary().getLabelText(281479615610882L) : session.getDictionary().getLabelText(281478306988136L)).toUpperCase());

        return buf.toString();
    }
    /**
    *
    *  Returns an indented textual representation of a simple string representation
    *  @param indention strings to add a indented
    * @param session the related AppSession
    */
    private String getConditionString(String indention, AppSession session)
    {
        StringBuffer result = new StringBuffer();

        IRuleExpression[] expr = getExpressionsExlusiveBlocked();
        if (expr != null && expr.length > 0)
        {
            // insert a negate operator first
            if (isNegator())
            {
                result.append(session.getDictionary().getLabelText(3047555177L).toUpperCase() + " ");

                // A negated block is indented further so that the operator labels on following
                // lines line up behind the NOT label.
                indention = indention + "        ";
            }

            // Parentheses are used only for nested levels (indention not empty) with more than one
            // expression; the top level and single expressions are written without them.
            if (indention.length() > 0 && expr.length != 1)
                result.append("(");

            for (int idx = 0, len = expr.length; idx < len; idx++)
            {
                if (idx == 0)
                {
                    // With several expressions the first one is padded to the width of the
                    // operator column, so every expression starts at the same column.
                    if (expr.length > 1)
                        result.append("        ");
                }
                else
                {
                    // Each following expression goes on a new line led by the operator label, e.g.
                    // "\r\n" + indention + "AND " when the operator is 1.
                    result.append("\r\n");
                    result.append(indention + ((getOperator() == 1) ? session.getDictionary().getLabelText(281479615610882L) : session.getDictionary().getLabelText(281478306988136L)).toUpperCase() + " ");
                }

                if (expr[idx] instanceof AppRuleConditionCompound)
                    result.append(((AppRuleConditionCompound)expr[idx]).getConditionString(indention+"          ", session));
                else
                    result.append(expr[idx].toString(session));
            }

            if (indention.length() > 0 && expr.length != 1)
                result.append(")");
        }

        return result.toString();
    }

  /** get the criteria
    *
    *  @param parentForAttributes determines the entities used for attribute retrieval
    *  @return AppWhere the more general where statement
    */
    public AppWhere getWhere(AppEntityInfo parentForAttributes, AppSession session)
    {
        AppRuleConditionCompound cond = null;
        try
        {
          // Works on a clone so the where is built without touching this condition; if cloning
          // throws, the error is only logged and cond stays null.
          cond = (AppRuleConditionCompound)AppUtilities.clone(this);
        }
        catch (IOException e)
        {
            AppLog.error("Query: " + e.toString());
        }

        AppWhere where = AppRuleConditionCompound.getWhere(cond, cond.isNegator(), parentForAttributes, session);
        // An empty where is reported as null, so callers get null both when nothing is selected
        // and when every expression is blocked.
        if (where != null && where.isEmpty())
            where = null;

        return where;
    }

  /** get the criteria
    *
    *  @param parentForAttributes determines the entities used for attribute retrieval
    */
    private static AppWhere getWhere(AppRuleConditionCompound condition, boolean negated, AppEntityInfo parentForAttributes, AppSession session)
    {
        AppWhere where = new AppWhere();

        try
        {
            if (condition == null)
                return where;

            IRuleExpression[] expr = condition.getExpressionsExlusiveBlocked();
            if (expr != null && expr.length > 0)
            {
                int op = condition.getOperator();
                // De Morgan: under negation AND becomes OR and OR becomes AND, so any operator
                // other than 1 turns into 1. The criteria below are negated one by one to match.
                if (negated && op == 1)
                    op = 2; // !(A & B) == !A | !B
                else if (negated)
                    op = 1; // !(A | B) == !A & !B

                for (int idx = 0, len = expr.length; idx < len; idx++)
                {
                    if (expr[idx] == null)
                        continue;

                     if (expr[idx] instanceof AppRuleConditionCompound)
                     {
                         // A child compound is negated exactly when one of the outer negation and
                         // its own negator is set, so two negations cancel; the sub-where is added
                         // only when it holds at least one criterium.
                         AppWhere sub = getWhere((AppRuleConditionCompound)expr[idx], negated != expr[idx].isNegator(), parentForAttributes, session);
                         if (!sub.isEmpty())
                             where.putValue(op, new AppCriterium(sub));
                     }
                     else
                     {
                         AppConditionInfo ci = (AppConditionInfo)expr[idx];
                         AppCriterium criterium = ci.toCriterium(parentForAttributes, session);

                         if (expr[idx].isNegator())// is condition from AppRuleConditionInfo negated ?
                         {
                             criterium.setNegator(!criterium.getNegator());

                         }
                         // A negation passed down from the parent is applied on top of the
                         // condition's own one; a plain criterium flips its negator, a criterium
                         // with a sub-where has the whole sub-where negated with its operators
                         // flipped instead.
                         if (negated && null == criterium.getSubWhere())
                            criterium.setNegator(!criterium.getNegator());
                         else if (negated)
                           criterium.getSubWhere().nagateAllCriteriumWithFlipingOp();


                         where.putValue(op, criterium);
                     }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure while building is logged and the criteria gathered so far are returned.
            AppLog.log("Query", e.toString());
        }
        return where;
    }

    public static boolean containsNOTorOR(AppRuleConditionCompound condition)
    {
      if (null == condition)
        return false;

      // True as soon as this level negates or uses operator 2; blocked expressions are included in
      // the check, unlike in getWhere.
      if (condition.isNegator() || condition.getOperator() == 2)
        return true;

      IRuleExpression[] expr = condition.getExpressions();
      if (null == expr)
        return false;

      for (int i = 0; i < expr.length; i++)
        if (expr[i] instanceof AppRuleConditionCompound && containsNOTorOR((AppRuleConditionCompound)expr[i]))
          return true;

      return false;
    }
}
