package com.hp.ifc.rep.rules;

import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.views.AppConditionInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppCriteriumOperatorEnum;
import com.hp.ifc.wf.AppSession;

/**
 * This is an encapsulation of information about a condition based rule. A condition has an
 * attribute, operator, and value. A compare attribute is optional.
 */
public class AppRuleConditionInfo extends com.hp.ifc.rep.views.AppConditionInfo implements Cloneable,
        com.hp.ifc.rep.rules.IRuleExpression {
    /** Current Class Version **/
    private final static int CLASSVERSION = 8;

    /**
     * The attribute to compare against in the value area if it is not an actual value.
     */
    private AppOID[] compareAttribute;

    /** Time offset in milliseconds relative to the timing attributes. */
    private long when;

    /** the timing attributes to use. */
    private AppOID[] timeAttribute;

    private int iSortOrder = -1;
    private boolean bBlocked = false;
    private boolean onlyExecuteOnce = false;
    private boolean useSupportHours = false;
    private boolean negator = false;
    private boolean triggerOnThisAttribute = true;
    public static final String REVISION = "$Revision: 11 $";

    /**
     * This constructor is used for a condition rule that is to be run relative to
     * specific date attributes.
     * 
     * @param pAttribute
     *        - the primary attribute
     * @param op
     *        - the operator
     * @param presentValue
     *        - the current value to be checked against
     * @param futureValue
     *        - the second value used in range operations.
     * @param compareMe
     *        - the attribute to compare against
     * @param when
     *        - the when advance/delay time amount
     * @param timedAttributes
     *        - the timing attributes
     */
    public AppRuleConditionInfo(AppOID[] pAttribute, final int op, final Object presentValue, final Object futureValue,
            final AppOID[] compareMe, final long when, final AppOID[] timedAttributes) {
        this(pAttribute, op, presentValue, futureValue, compareMe);
        this.when = when;
        this.timeAttribute = timedAttributes;
    }

    /**
     * @param pAttributes
     *        - the primary attribute
     * @param op
     *        - the operator
     * @param presentValue
     *        - the current value to be checked against
     * @param futureValue
     *        - the second value used in range operations.
     * @param compareMe
     *        - the attribute to compare against
     */
    public AppRuleConditionInfo(AppOID[] pAttributes, int op, Object presentValue, Object futureValue, AppOID[] compareMe) {
        super(pAttributes, op, presentValue, futureValue);
        compareAttribute = compareMe;
        when = 0;
        timeAttribute = null;

        // Only the value-pair constructors mark the condition as run once; the array constructor
        // without timing leaves it false.
        onlyExecuteOnce = true;
    }

    /**
     * This constructor is used for a condition rule that is to be run relative to
     * specific date attributes.
     * 
     * @param pAttribute
     *        - the primary attribute
     * @param op
     *        - the operator
     * @param values
     *        - an array of values
     * @param compareMe
     *        - the attribute to compare against
     * @param when
     *        - the when advance/delay time amount
     * @param timedAttributes
     *        - the timing attributes
     */
    public AppRuleConditionInfo(AppOID[] pAttribute, final int op, final Object[] values, final AppOID[] compareMe,
            final long when, final AppOID[] timedAttributes) {
        this(pAttribute, op, values, compareMe);
        this.when = when;
        this.timeAttribute = timedAttributes;

        // The timed array constructor sets run-once itself because the four-argument array
        // constructor it delegates to does not.
        onlyExecuteOnce = true;
    }

    /**
     * @param pAttributes
     *        - the primary attribute
     * @param op
     *        - the operator
     * @param values
     *        - array of values
     * @param compareMe
     *        - the attribute to compare against
     */
    public AppRuleConditionInfo(AppOID[] pAttributes, int op, Object[] values, AppOID[] compareMe) {
        super(pAttributes, op, values);
        compareAttribute = compareMe;
        when = 0;
        timeAttribute = null;
    }

    /**
     * This constructor is used to convert a condition into a rule condition.
     * 
     * @param srcCondInfo
     *        - source object
     * @param compareAttrib
     *        - the attribute array that is being compared against
     * @param when
     *        - the difference between attribute and value
     * @param attribs
     *        - the attribute to look at to add offset to.
     */
    public AppRuleConditionInfo(AppConditionInfo srcCondInfo, AppOID[] compareAttrib, long when, AppOID[] attribs) {
        // Copies the source condition, then layers on the rule-only fields; onlyExecuteOnce stays
        // false here.
        super(srcCondInfo);
        this.compareAttribute = compareAttrib;
        setWhen(when);
        setTimedAttribute(attribs);
    }

    /**
     * A default constructor. Blank. Primarily used for loading.
     */
    public AppRuleConditionInfo() {
    }

    public void load(IAppDataStream stream) {
        super.load(stream);
        int version = stream.readInt();
        // Accepts stream versions 1 through CLASSVERSION; anything else, including 0 or a newer
        // version, falls through to the AppClassVersionException after super.load has already
        // consumed the parent's fields.
        if (version >= 1 && version <= CLASSVERSION) {
            int count = stream.readInt();
            // A count of -1 marks a null array, as written by save; a count of 0 yields an empty
            // array, so null and empty survive a round trip as distinct values.
            if (count != -1) {
                compareAttribute = new AppOID[count];
                for (int i = 0; i < count; i++) {
                    compareAttribute[i] = new AppOID(stream.readLong());
                }
            } else {
                compareAttribute = null;
            }
            // older versions stored an unused flag here
            if (version <= 3) {
                // Versions 1 to 3 carry one extra boolean at this position; it must be read and
                // discarded to keep every later field aligned.
                stream.readBoolean();
            }
            when = stream.readLong();
            count = stream.readInt();
            if (count != -1) {
                timeAttribute = new AppOID[count];
                for (int i = 0; i < count; i++) {
                    timeAttribute[i] = new AppOID(stream.readLong());
                }
            } else {
                timeAttribute = null;
            }
            iSortOrder = stream.readInt();
            bBlocked = stream.readBoolean();
            // Version 1 streams have no onlyExecuteOnce flag, so it is forced to false rather than
            // left at its field default.
            if (version >= 2) {
                onlyExecuteOnce = stream.readBoolean();
            } else {
                onlyExecuteOnce = false;
            }
            // useSupportHours first appears in version 3; for older streams the field keeps
            // whatever value it held before load.
            if (version >= 3) {
                useSupportHours = stream.readBoolean();
            }
            if (version >= 5) {
                negator = stream.readBoolean();
                // Only version 5 wrote an extra int after the negator; it is skipped to keep the
                // stream aligned and its value is not used.
                if (version == 5) {
                    stream.readInt();
                }
            }
            // older versions stored negative operators; map them to positive ones with a negator
            if (version < 8) {
                if (getOperator() == AppCriteriumOperatorEnum.opNotBetween) {
                    setOperator(AppCriteriumOperatorEnum.opBetween);
                    setNegator(true);
                } else if (getOperator() == AppCriteriumOperatorEnum.opNotContains) {
                    setOperator(AppCriteriumOperatorEnum.opContains);
                    setNegator(true);
                } else if (getOperator() == AppCriteriumOperatorEnum.opNotEmpty) {
                    setOperator(AppCriteriumOperatorEnum.opEmpty);
                    setNegator(true);
                } else if (getOperator() == AppCriteriumOperatorEnum.opNotEqual) {
                    setOperator(AppCriteriumOperatorEnum.opEqual);
                    setNegator(true);
                } else if (getOperator() == AppCriteriumOperatorEnum.opNotEqualOrNull) {
                    setOperator(AppCriteriumOperatorEnum.opEqual);
                    setNegator(true);
                } else if (getOperator() == AppCriteriumOperatorEnum.opNotInTreeWithRoot) {
                    setOperator(AppCriteriumOperatorEnum.opInTreeWithRoot);
                    setNegator(true);
                }
            }
            // Streams older than version 7 keep the current triggerOnThisAttribute value, which is
            // true for an object built by the no-argument constructor.
            if (version >= 7) {
                triggerOnThisAttribute = stream.readBoolean();
            }
            return;
        }
        throw new AppClassVersionException();
    }

    /**
     * Writes fields in the order load reads them at CLASSVERSION; adding a field needs a version
     * bump here and a version check in load.
     */
    public void save(IAppDataStream stream) {
        super.save(stream);
        stream.writeInt(CLASSVERSION);
        // A null array is written as length -1 so load can restore null; entries must be non-null
        // or longValue will throw.
        if (compareAttribute != null) {
            stream.writeInt(compareAttribute.length);
            for (int i = 0; i < compareAttribute.length; i++) {
                stream.writeLong(compareAttribute[i].longValue());
            }
        } else {
            stream.writeInt(-1);
        }
        stream.writeLong(when);
        if (timeAttribute != null) {
            stream.writeInt(timeAttribute.length);
            for (int i = 0; i < timeAttribute.length; i++) {
                stream.writeLong(timeAttribute[i].longValue());
            }
        } else {
            stream.writeInt(-1);
        }
        stream.writeInt(iSortOrder);
        stream.writeBoolean(bBlocked);
        stream.writeBoolean(onlyExecuteOnce);
        stream.writeBoolean(useSupportHours);
        stream.writeBoolean(negator);
        stream.writeBoolean(triggerOnThisAttribute);
    }

    /**
     * This method is used to convert a condition into a rule condition
     * 
     * @param src
     *        - source condition
     * @param compareAttrib
     *        - attribute to compare against
     * @param timeval
     *        - time difference value
     * @param attribute
     *        - attribute to use with the time difference
     * @return a new object
     */
    public static AppRuleConditionInfo toRuleConditionInfo(AppConditionInfo src, AppOID[] compareAttrib, long timeval,
            AppOID[] attribute) {
        AppRuleConditionInfo info = toRuleConditionInfo(src, compareAttrib);

        info.setWhen(timeval);
        info.setTimedAttribute(attribute);

        return info;
    }

    /**
     * This method is used to convert a condition into a rule condition
     * 
     * @param src
     *        - source to convert to a rule condition
     * @param compareTo
     *        - the attribute to be used in the comparison
     * @return a new object converted from the source
     */
    public static AppRuleConditionInfo toRuleConditionInfo(AppConditionInfo src, AppOID[] compareTo) {
        Object presentObj = null;
        Object futureValue = null;
        Object[] values = src.getValues();

        // these operators take a single value
        boolean contains = src.getOperator() == AppCriteriumOperatorEnum.opContains
                || src.getOperator() == AppCriteriumOperatorEnum.opContainsOr;

        AppRuleConditionInfo nInfo;
        if (values != null && contains == false)
        {
            nInfo = new AppRuleConditionInfo(src.getAttribute(), src.getOperator(), values, compareTo);
        } else
        {
            // When values is null and the operator is not a contains one, getValue(0) and getValue(1) are
            // read; their behaviour on a missing array rests on the parent class.
            presentObj = (contains) ? src.getValue() : src.getValue(0);
            futureValue = contains ? null : src.getValue(1);
            // This constructor path sets onlyExecuteOnce to true, so conversions through it are
            // run-once while array conversions are not.
            nInfo = new AppRuleConditionInfo(src.getAttribute(), src.getOperator(), presentObj, futureValue, compareTo);
        }

        // Set after construction so it overrides the constructor default of true.
        nInfo.setTriggerOnThisAttribute(false);
        return nInfo;
    }

    /**
     * Sets the operator.
     * 
     * @param operator
     *        - int
     */
    public void setOperator(final int operator) {
        super.setOperator(operator);
    }

    /**
     * Returns the compare attribute.
     * 
     * @return AppOID[]
     */
    public AppOID[] getCompareAttribute() {
        return compareAttribute;
    }

    /**
     * @return - the when
     */
    public long getWhen() {
        return when;
    }

    /**
     * @return - the timeAttribute
     */
    public AppOID[] getTimedAttribute() {
        return timeAttribute;
    }

    public boolean isNegator() {
        return negator;
    }

    public void setTriggerOnThisAttribute(final boolean condition) {
        triggerOnThisAttribute = condition;
    }

    public boolean getTriggerOnThisAttribute() {
        return triggerOnThisAttribute;
    }

    /**
     * @return a string representation of the date attribute(s) associated with this condition; walks
     *         thru the attributes specified in the timeAttribute array, gets
     *         the labels for those attributes and concatenates them
     */
    public final String getTimedAttributeAsString() {
        StringBuffer result = new StringBuffer();
        AppAttributeInfo attrInfo;

        // timeAttribute must be non-null here; a null array throws. Unknown attributes are
        // skipped, but a separator follows any shown label that is not last by index, so a skipped
        // final entry can leave a trailing ";".
        for (int i = 0; i < timeAttribute.length; i++) {
            attrInfo = AppObjectModel.getAttributeInfo(timeAttribute[i]);
            if (attrInfo != null) {
                result.append(AppUtilities.toCaptionWithoutAmpersand(attrInfo.getText()));

                if (i + 1 < timeAttribute.length) {
                    result.append(";");
                }
            }
        }

        return result.toString();
    }

    /**
     * Method: public int getSortOrder Description: returns the sort order of the condition
     */
    public int getSortOrder() {
        return iSortOrder;
    }

    /**
     * @return a label for a negative or positive when value
     */
    public String getSortOrderString() {
        // The label depends only on the sign of when, giving a before or after wording next to the
        // offset.
        return AppDictionary.getInstance().getLabelText(
                (getWhen() < 0) ? 281478886653955L : 281478886653956L);
    }

    /**
     * @return a string representation of the when field
     */
    public String getWhenString() {
        // The sign is dropped here and shown separately by getSortOrderString. Seconds and
        // milliseconds are truncated, so under one minute yields an empty string.
        long value = getWhen(); // is the number milliseconds
        int days, hours, minutes;

        // Long.MIN_VALUE stays negative after negation; the clamps below then force each part to
        // zero.
        if (value < 0) {
            value = -value;
        }

        // find the days. 1000*60*60*24
        days = (int) (value / 86400000L);
        value -= (days * 86400000L);
        // find the hours, 1000*60*60
        hours = (int) (value / 3600000L);
        value -= (hours * 3600000L);
        // find the minutes, 1000*60
        minutes = (int) (value / 60000);

        if (days < 0) {
            days = 0;
        }
        if (hours < 0) {
            hours = 0;
        } else if (hours > 23) {
            hours = 23;
        }
        if (minutes < 0) {
            minutes = 0;
        } else if (minutes > 59) {
            minutes = 59;
        }

        // Each part starts with a space so the caller can append it straight after a label, and
        // zero parts are left out. A count of 1 takes the singular label and more takes the
        // plural.
        StringBuffer builder = new StringBuffer();
        if (days > 0) {
            builder.append(" ").append(days).append(" ").append(
                    AppDictionary.getInstance().getLabelText((days > 1) ? 171013L : 4553900033L));
        }
        if (hours > 0) {
            builder.append(" ").append(hours).append(" ").append(
                    (AppDictionary.getInstance().getLabelText((hours > 1) ? 171014L : 4553900035L)));
        }
        if (minutes > 0) {
            builder.append(" ").append(minutes).append(" ").append(
                    AppDictionary.getInstance().getLabelText((minutes > 1) ? 171015L : 4553900037L));
        }

        return builder.toString();
    }

    /**
     * Method: public boolean isBlocked Description: returns the bBlocked flag
     * 
     * @return bool the state of the bBlocked flag
     */
    public boolean isBlocked() {
        return bBlocked;
    }

    /**
     * @return the onlyExecuteOnce
     */
    public boolean getOnlyExecuteOnce() {
        return onlyExecuteOnce;
    }

    /**
     * Sets the order in which this condition is examined.
     * 
     * @param iSortOrder
     *        the sort order
     */
    public void setSortOrder(int iSortOrder) {
        this.iSortOrder = iSortOrder;
    }

    /**
     * Method: public void setBlocked(boolean) Description: sets the bBlocked flag
     */
    public void setBlocked(boolean bBlocked) {
        this.bBlocked = bBlocked;
    }

    /**
     * @param l
     *        the time offset in milliseconds
     */
    public void setWhen(long l) {
        when = l;
    }

    /**
     * @param ds
     *        - the list of the attributes to compare with
     */
    public void setTimedAttribute(AppOID[] ds) {
        timeAttribute = ds;
    }

    /**
     * @param onlyExecuteOnce
     *        the onlyExecuteOnce to set
     */
    public void setOnlyExecuteOnce(boolean onlyExecuteOnce) {
        this.onlyExecuteOnce = onlyExecuteOnce;
    }

    /**
     * @param use
     *        whether support hours are used
     */
    public void setUseSupportHours(boolean use) {
        this.useSupportHours = use;
    }

    public void setNegator(boolean flag) {
        this.negator = flag;
    }

    /**
     * @return whether or not we use support hours
     */
    public boolean getUseSupportHours() {
        return useSupportHours;
    }

    /**
     * Remap a negative operator to a positive one, setting the negator.
     */
    public void flipNegativeOperator() {
        if (getOperator() == AppCriteriumOperatorEnum.opNotBetween) {
            setOperator(AppCriteriumOperatorEnum.opBetween);
            setNegator(true);
        } else if (getOperator() == AppCriteriumOperatorEnum.opNotContains) {
            setOperator(AppCriteriumOperatorEnum.opContains);
            setNegator(true);
        } else if (getOperator() == AppCriteriumOperatorEnum.opNotEmpty) {
            setOperator(AppCriteriumOperatorEnum.opEmpty);
            setNegator(true);
        } else if (getOperator() == AppCriteriumOperatorEnum.opNotEqual) {
            setOperator(AppCriteriumOperatorEnum.opEqual);
            setNegator(true);
        } else if (getOperator() == AppCriteriumOperatorEnum.opNotEqualOrNull) {
            setOperator(AppCriteriumOperatorEnum.opEqual);
            setNegator(true);
        } else if (getOperator() == AppCriteriumOperatorEnum.opNotInTreeWithRoot) {
            setOperator(AppCriteriumOperatorEnum.opInTreeWithRoot);
            setNegator(true);
        }
    }

    /**
     * Compares rule conditions by their sort order; other objects are compared by
     * AppConditionInfo's implementation.
     */
    public int compareTo(Object comparableObject) {
        // Orders rule conditions by ascending sort order, with unsorted ones at -1 first; equal
        // orders return 0, so a sort keeps no other ordering between them.
        if (comparableObject instanceof AppRuleConditionInfo) {
            int thisSort = getSortOrder();
            int compSort = ((AppRuleConditionInfo) comparableObject).getSortOrder();
            if (thisSort < compSort)
                return -1;
            if (thisSort > compSort)
                return 1;
            if (thisSort == compSort)
                return 0;
        }
        return super.compareTo(comparableObject);
    }

    public String getAttributeAsString() {
        String result = super.getAttributeAsString();

        if (this.getTriggerOnThisAttribute()) {
            result += " " + AppDictionary.getInstance().getLabelText(281478350831707L);
        }

        return result;
    }

    /**
     * Output representation of the condition 
     */
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        if(isNegator()) {
            result.append("(");
            result.append(AppDictionary.getInstance().getLabelText(3047555177L).toUpperCase());
            result.append(" ");
        }
        
        // When comparing against an attribute, the parent text shows the missing value as "null",
        // and that text is replaced with the attribute name.
        if (compareAttribute != null && compareAttribute.length > 0) 
            result.append(replaceValueWithAttrib(super.toString()));
        else 
            result.append(super.toString());
        
        if (timeAttribute != null)
        {
            result.append(
                    " (" + 
                    AppDictionary.getInstance().getLabelText(281479774273538L) + 
                    ")"); 
        }
        if (isNegator()) result.append(")");
        
        return result.toString();
    }

   /**
    * Output representation of the condition 
    */
    public String toString(AppSession session) {
        StringBuffer result = new StringBuffer();
        
        if(isNegator()) {
            result.append(
                AppDictionary.getInstance().
                getLabelText(3047555177L).
                toUpperCase()
                );
            result.append(" (");
        }
        
        if (compareAttribute != null && compareAttribute.length > 0) 
            result.append(replaceValueWithAttrib(super.toString(session,false)));
        else 
            result.append(super.toString(session,false));
        
        // for these operators, replace the operator label with the contains label
        if (getOperator () == AppCriteriumOperatorEnum.opContains ||
                getOperator () == AppCriteriumOperatorEnum.opContainsOr)
        {
            String ret = result.toString();
            result = new StringBuffer();
            result.append(replaceContainsLabel(ret, getOperator()));
        }
        
        if (timeAttribute != null)
        {
            result.append(
                    ", " + 
                    AppDictionary.getInstance().getLabelText(281478886785026L));            

            result.append(getWhenString());
            result.append(" " + getSortOrderString());
            result.append(" " + getTimedAttributeAsString());
            
            // The run-once note appears only with timing attributes, even if the flag is set
            // without them.
            if(onlyExecuteOnce) {
                
                result.append(
                        ", " + 
                        AppDictionary.getInstance().getLabelText(281484627542749L));            
            }
        }
        
        if (isNegator()) result.append(")");
        
        return result.toString();
    }

    private String replaceValueWithAttrib(String s) {
        // Only the first "null" is replaced; a second occurrence, or the word appearing in a real
        // value, is handled the same way.
        int offset = s.indexOf("null");
        if (offset == -1) return s;
        
        AppOID[] labelKeys = getCompareAttribute();
        String aName = AppDictionary.getInstance().getAttributeText(labelKeys, false);
        
        StringBuffer builder = new StringBuffer();
        builder.append(s.substring(0,offset));
        builder.append(aName);
        builder.append(s.substring(offset+4, s.length()));
        
        return builder.toString();
    }
    
    private String replaceContainsLabel(String nameIn, int oldOp) {
        int start, end;
        
        // Uses the current operator; the oldOp argument is not read.
        String oldString = AppDictionary.getInstance().getLabelText(AppCriteriumOperatorEnum.getDefaultLabel(getOperator()));
        String newString = AppDictionary.getInstance().getLabelText(829816885L);

        // search the entire string
        while ((start=nameIn.indexOf(oldString)) >= 0) {
            // figure out length of oldString
            end = nameIn.indexOf(oldString) + oldString.length();
            nameIn = nameIn.substring(0, start) + newString + nameIn.substring(end);
        }
        return nameIn;
    }
}
