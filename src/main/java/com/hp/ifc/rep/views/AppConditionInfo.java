package com.hp.ifc.rep.views;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.sys.AppTimeZone;
import com.hp.ifc.types.AppDataTypes;
import com.hp.ifc.types.AppDate;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;
import com.hp.ifc.util.AppList;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppCriteriumOperator;
import com.hp.ifc.util.marshal.AppCriteriumOperatorEnum;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.AppWhereOperatorEnum;
import com.hp.ifc.wf.AppCodes;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;

/**
 * The AppConditionInfo class is the meta-data containing the information
 * about a condition in a search, list or report object.
 *
 * <p>A condition applies to only one attribute. It may contain one or two
 * boundaries to restrict the set of database objects affected by it.
 *
 * <p>An unary operator such as DefBlank does not require a value, 
 * the searched attribute itself (e.g. xxxxx.action == blank) to be 
 * considered.
 */
public class AppConditionInfo extends AppAbstractInfo implements Cloneable {

    /** The ID of the Person Entity.*/
    public static final long personEntityID = 555155484;
    /** Possible Tokens. */
    public static final String [] TOKENS = { ";"   , " "  , 
				"," , "AND", "OR"};

    /** The Quote character. */
    private static final String QUOTE="\"";

    /**
     * The attribute path of this condition.
     */
    private AppOID [] attribute;

    /** The Operator. */
    private int operator;
    /** The Value that the attribute must match in order to satisfy.  */
    private Object value;
    /** The Values.  */
    private Object values[];

    /**
     * The user-friendly string representation of this conditon. 
     */
    private String displayString;

    /** The criterium represented in this condition. */
    private transient AppCriterium criterium;
    
    /** The attribute associated with this condition. */
    private transient AppAttributeInfo attribInfo;
    
    /** Whether or not the condition is valid. 
     * i.e. whether or not the value exists. */
    private transient Boolean oConditionIsValid;

    /** The Revision of the File. */
    public static final transient String REVISION = "$Revision: 64 $";

    /**
     * Constructor.
     *
     * <p>The lower and upper value may be supplied.  If neither
     * are supplied, the operator should account for an unary action.
     *
     * @param attribute The attribute id.
     * @param operator The operator id,
     * @see AppCriteriumOperator
     * @param lowerValue The first value.
     * @param upperValue The second value.
     */
    public AppConditionInfo(AppOID[] attribute, 
		int operator, Object lowerValue, Object upperValue) {
        super();
	setNewID();
        this.attribute = attribute;
        this.operator = operator;
	// Both bounds make a two-element range with no single value. Neither bound means a unary
	// condition. Exactly one bound sets value, and a String bound is split into tokens by parse.
	if ( lowerValue != null && upperValue != null ) {
	    value = null;
	    values = new Object[] { lowerValue, upperValue };
	}  else if ( lowerValue == null && upperValue == null ) {
	    value = null;
	    values = null;
	} else {
	    value = lowerValue != null ? lowerValue : upperValue;	
	    if ( value instanceof String ) {
		// Resolving the attribute here needs attribute to be set already, which is why the
		// assignments above come first. If the attribute is unknown this yields null values.
		values = getValuesFromString( (String)value );
	    } else {
		values = new Object[] { value };
	    }
	}
    }
    /**
     * Constructor.
     *
     * <p>If no values are supplied, the operator should account
     * for an unary action.
     *
     * @param attribute The attribute id.
     * @param operator The operator id,
     * @see AppCriteriumOperator
     * @param values The values to search for.
     * 
     */
    public AppConditionInfo(AppOID[] attribute, int operator, Object [] values ) {
        super();
	setNewID();
        this.attribute = attribute;
        this.operator = operator;
        this.values = values;
        this.value = null;
    }

    /**
     * Copy constructor.
     *
     * @param condition The AppConditionInfo to copy.
     */
    public AppConditionInfo(AppConditionInfo condition) {
        super();
	setNewID();
        // Arrays and values are shared with the source, not copied. The transient caches
        // (criterium, attribInfo, validity) start empty.
        attribute = condition.attribute;
        operator = condition.operator;
        values = condition.values;
        value = condition.value;
        displayString = condition.displayString;
    }

    /**
     * Empty constructor.
     */
    public AppConditionInfo() {
        super();
    }

    /**
     * Load the Info from an AppDataStream.
     * This method will throw an AppClassVersionException if 
     * the class version written to it is incompatible with the
     * expected version defined by this class.
     *
     * @param input The Data Stream.
     * @see com.hp.ifc.util.AppClassVersionException
     */
    public void load(IAppDataStream input) {
        // Versions 1 to 4 are accepted. Version 1 stores the value as one string, which is
        // re-parsed against the current attribute. Versions 2 and later store value, values and
        // the ID. Version 3 adds the display string in one encoding, and version 4 adds it in UTF.
        int loadVersion = input.readInt();
        if (!(loadVersion >= 1 && loadVersion <= 4))
	    throw new AppClassVersionException();
        int size = input.readInt();
        // A length of -1 marks a null attribute path, mirroring save.
        if (size != -1) {
            attribute = new AppOID[size];
            for (int i = 0; i < size; i++) {
              	attribute[i] = new AppOID(input.readLong());
            }
        } else {
            attribute = null;
        }
        operator = input.readInt();
	if ( loadVersion == 1 ) {
	    String storedText = AppStreamer.readUTF(input);
	    AppAttributeInfo attrib = getAttributeInfo();
	    Object [] values_ = null;
	    // Bytes parsed from the stored string are kept only for string attributes. For other types
	    // the where-operators are dropped and the remaining tokens are converted by attribute
	    // type.
	    if ( storedText instanceof String ) {
		Object [] tokens = parse( storedText );
		AppList vals = new AppList( tokens.length );
		if ( attrib != null ) {
		    for ( int i = 0; i < tokens.length; i++ ) {
			if ( tokens[i] instanceof Byte ) {
			    if ( isStringCondition() ) {
				vals.addItem( tokens[i] );
			     }
			} else {
			    vals.addItem( attrib.toObject( null, tokens[i] ) );
			} 
		    }
		    values_ = vals.getAllItems();
		}
	    }
	    else if ( storedText != null ) values_ = new Object[] { storedText };
	    values = values_;
	    // An unknown attribute keeps the raw text as the value, and values stays null.
	    if ( attrib == null ) value = String.valueOf( storedText );
	    else if ( isStringCondition() ) {
		value = valueAsString( null, storedText );
	    } else {
		// For non-string types the single value is restored only when exactly one bound exists,
		// matching the constructor's rule.
		Object v1 = getValue( 0 );
		Object v2 = getValue( 1 );
		if ( (v1 == null && v2 == null ) || (v1 != null && v2 != null ))
		    value = null;
		else value = v1 != null ? v1 : v2;
	    }
	} else {
	    value = AppStreamer.readValue(input);
	    values = (Object[])AppStreamer.readValue(input);
	    AppOID id = AppStreamer.readOID( input );
	    // An older stream without an ID gets a fresh one.
	    if ( id == null ) {
		setNewID();
	    } else {
		setID( id );
	    }
	}
	if ( loadVersion == 3 ) {
	    try {
		displayString = AppStreamer.readString(input);
	    } catch (  Throwable t ) {
		displayString = "";
	    }
	} else if ( loadVersion > 3 ) {
	    displayString = AppStreamer.readUTF(input);
	}
    }

    /**
     * Store the Info to an AppDataStream.
     *
     * @param output The Data Stream.
     */
    public void save(IAppDataStream output) {
        // Always writes version 4. The field order below must match the version 4 branch of load.
        output.writeInt(4);
        
        if(attribute != null) {
            output.writeInt(attribute.length);
            for (int i = 0; i < attribute.length; i++) {
                output.writeLong(attribute[i].longValue());
            }
        } else {
            output.writeInt(-1);
        }

        output.writeInt(operator);
	AppStreamer.writeValue( output, value );
	AppStreamer.writeValue( output, values );
	AppStreamer.writeOID( output, getID() );
	// Calling toString here also refreshes the cached displayString before it is written.
	AppStreamer.writeUTF( output, toString() );
    }

    /**
     * Parse a string into tokens and convert them by the attribute type.
     */
    private Object [] getValuesFromString( String text ) {
	Object [] values_ = null;
	Object [] tokens = parse( text );
	AppList vals = new AppList( tokens.length );
	AppAttributeInfo attrib = getAttributeInfo();
	if ( attrib != null ) {
	    for ( int i = 0; i < tokens.length; i++ ) {
		if ( tokens[i] instanceof Byte ) {
		    vals.addItem( tokens[i] );
		} else {
		    vals.addItem( attrib.toObject( null, tokens[i] ) );
		} 
	    }
	    values_ = vals.getAllItems(); 
	}
	return values_;
    }

    /**
     * Get the attribute info associated with this condition.
     *
     * @return the attribute info.
     */
    public final AppAttributeInfo getAttributeInfo() {
	// Uses the last element of the path, whose info is cached. A null result is retried on every
	// call, and a null attribute path throws.
	if ( attribInfo == null && attribute.length > 0 ) 
	    attribInfo =  AppObjectModel.getAttributeInfo( 
				    attribute[attribute.length-1] );
	return attribInfo;
    }

    /**
     * Get a suitable representation of the attribute path,
     * separated by ';'.
     *
     * @return the string representation.
     */
    public String getAttributeAsString() {
        StringBuffer sbuff = new StringBuffer();
        for(int i = 0; i < attribute.length; i++ ) {
	   AppAttributeInfo attrib = 
	        AppObjectModel.getAttributeInfo( attribute[i] );
	   if ( attrib != null ) {
	       sbuff.append( AppUtilities.toCaptionWithoutAmpersand( 
			   attrib.getText() ) );
               // Unknown path elements are shown as a dictionary label followed by the raw id,
               // still separated by ';'.
               if ( i+1 < attribute.length ) sbuff.append(";");
	   } else {
	       sbuff.append( AppDictionary.getInstance().getLabelText( 104 ) );
	       sbuff.append( ": " );
               sbuff.append( String.valueOf( attribute[i] ) );
               if ( (i+1) < attribute.length ) sbuff.append(";");
           }
        }
        return sbuff.toString();
    }

    public final AppOID[] getAttribute() {
        return attribute;
    }

    /**
     * Retrieve the Extension or Module that this Info belongs to.
     *
     * @return null. Core function.
     */
    public String getExtension() {
        return null;
    }

    /**
     * Strip the quotes from an Object.
     *
     * @param word The mighty word to strip off quotes.
     */
    private static Object stripQuotes( Object word ) {
	if ( word instanceof String ) {
	    String str = (String)word;
	    // Only double quotes are stripped, one from each end if present. Single quotes stay in the
	    // text.
	    if ( str.startsWith( QUOTE ) ) str = str.substring( 1, str.length() );
	    if (  str.endsWith( QUOTE ) )
		    str = str.substring( 0, str.length() -1 );
	    word = str;
	}
	return word;
    }

    /**
     * Parse out the string value into an array of string
     * or bytes (whereoperators).
     *
     * @param srch The string to parse.
     * @return The Tokens.
     */
    public Object [] parse( String srch ) {
	// Returns a mixed array of String values and Byte where-operators, where 1 stands for AND and
	// 2 for OR. For example, under operator -1, "a, b AND c" gives "a", 2, "b", 1, "c".
	if ( srch == null ) return null;
	// Operator-specific tokenizing applies only to string attributes. For any other type the
	// operator is treated as -1.
	int operator_ = isStringCondition() ? operator : -1;
        AppList valTokens = new AppList( 10 );
	char [] chars = AppUtilities.trimBlanks(srch).toCharArray();
	// Operators 0 and 25 keep the whole string as a single token.
	if ( operator_ == AppCriteriumOperatorEnum.opEqual ||
	     operator_ == AppCriteriumOperatorEnum.opStartsWith ) {
	    valTokens.addItem( srch );
	    chars = new char[0];
	}
	StringBuffer buff = null;
	// # blanks counter.
	int blanks = 0;
	Character lastIsQuotes = null;
	// parse 
	for ( int i = 0; i < chars.length; i++ ) {
	    char c = chars[ i ];
	    if ( c == ' ' ) blanks++;
	    else blanks = 0;
	    // Runs of two or more blanks outside quotes are skipped before the switch, so they act as
	    // a single separator.
	    if ( blanks > 1 && lastIsQuotes == null ) continue;
	    switch ( c ) {
		case '\"':
		case '\'':
                    // The quote cases fall through into the separator cases. A quote therefore
                    // also ends or starts a token when no quote is open afterwards.
                    if ( c == '\"' || c == '\'' ) {
			if ( lastIsQuotes == null ) 
			    lastIsQuotes = new Character( c );
			else 
			if ( lastIsQuotes.charValue() == c ) lastIsQuotes = null;
		    }
		case ' '	:
		case ','	:
		case ';'	:
		    // Separators inside an open quote are literal text. Control falls through to the
		    // default branch and appends the character to the current token.
		    if ( lastIsQuotes == null ) {
			int operator__ = -1; // operator for token;
			if ( buff != null ) {
			    String token = buff.toString();
			    operator__ = toWhereOperator( token );
			    String aString = (String)stripQuotes(token);
			    if ( operator__ == -1 ) valTokens.addItem( aString );
			    buff = null;
			}
			// Collect operator. This will override prior ops.
			if ( operator__ == -1 ) {
			    operator__ = toWhereOperator( 
				 new StringBuffer().append( "" ).append( c ).toString(), operator_ );
			}
			if ( operator__ == -1 ) continue;
			// A separator only counts when some token precedes it, so leading separators are
			// dropped. Consecutive separators collapse into one Byte, and a Byte right after "NOT"
			// is discarded.
			int x = valTokens.getSize()-1;
			if ( x > -1 ) {
			    Object o = valTokens.getItem( x );
			    if ( o instanceof Byte ) {
				if ( operator_ == AppCriteriumOperatorEnum.opContainsOr ) {
				    // Under operator 26 a trailing where-operator other than 1 is overwritten by a
				    // new separator. Under other operators the last one is replaced only when it
				    // is not 2, so an OR is never downgraded by a following blank.
				    if ( ((Byte)o).intValue() != 1 ) 
					    valTokens.setItem( x, new Byte( (byte)operator__));
				} else if ( ((Byte)o).intValue() != 2 ) {
				    valTokens.setItem( x, new Byte( (byte)operator__));
				}
			    } else if ( o instanceof String &&
				( (String)o).equals( "NOT" ) ) {
				// Do nothing.
			    } else valTokens.addItem( new Byte( (byte)operator__ ));
			}
			continue;
		    }
		default:
		    if ( buff == null ) buff = new StringBuffer();
		    buff.append( c );
	    }
	}
	// A trailing token is added only when it is not itself an AND/OR keyword or separator.
	if ( buff != null && buff.length() > 0 ) {
	    String str = buff.toString();
	    int o = toWhereOperator( str );
	    String aString =  (String)stripQuotes(str);
	    if ( o == -1 ) 
		valTokens.addItem( aString );
	}
        return valTokens.getAllItems();
    }

    /**
     * Retrieve the values of this condition.
     *
     * @return the values.
     */
    public Object [] getValues() {
        return values;
    }

    /**
     * Get the Value of this condition.
     *
     * @return the value object(s), or <CODE>null</CODE> if none.
     */
    public Object getValue() {
	// Falls back to the values array when no single value is set.
	return this.value != null ? this.value : this.values; 
    }
    /**
     * Set the Value object of this condition.
     *
     * @param value_ The new value object.
     */
    public void setValue( Object value_ ) {
	this.value = value_;
    }

    /**
     * Get the Value  object of this condition.
     *
     * @return the value object, or <CODE>null</CODE> if none.
     */
    public Object getValueOnly(){ return this.value; }

    /**
     * Retrieve the the specified value by order.
     *
     * @param index The specific index to obtain. 
     * 0 for the lower value, 1 for the upper value.
     * @return the value, or null if it doesnt exist.
     */
    public final Object getValue( int index ) {
	Object [] values_ = getValues();
	Object retObject = null;
	Object localVal = null;
	if ( values_ != null ) {
	    AppAttributeInfo info = getAttributeInfo();
	    for ( int i = 0; i < values_.length; i++ ) {
		if ( values_[i] instanceof Byte ) {
		    // Byte where-operators in values are skipped by shifting the target index. Index 1
		    // therefore means the second non-operator entry. For example, with {"a", 2, "b"},
		    // getValue(1) returns "b".
		    index++;
		} else if ( index == i ) {
		    boolean isToken =  false;
		    if ( values_[i] instanceof String ) 
			isToken = isToken( (String)values_[i] );
		    // A string that is itself AND, OR or a separator yields null rather than a value.
		    if ( isToken == true )
			localVal = null;
		    else localVal = info.toObject( null, values_[i] );
		    retObject = localVal;
		    break;
		}
	    }
	}
	return retObject;
    }

    /**
     * Retrieve the values as a String.
     *
     * @param sess The session.
     * @return the value as a String.
     */
    public final String getValueAsString( AppSession sess ) {
	Object [] vals = values;
	StringBuffer sbuff = null;
	if ( vals != null  ) {
	    sbuff = new StringBuffer();
	    // A two-element range is shown as "low <label> high" using a dictionary label. Otherwise
	    // values are joined by a blank when a single value is set, and by "OR" when it is not.
	    if ( AppCriteriumOperatorEnum.isRange( operator) 
					    && vals.length == 2 ) {
		sbuff.append( valueAsString( sess, vals[0] ) );
		String dehub = AppDictionary.getInstance().getLabelText( 1000111 /*dehub*/ );
		sbuff.append(new StringBuffer().append(" ").append(dehub).append(" ").toString());
		sbuff.append( valueAsString( sess, vals[1] ));
	    } else {
		for( int i = 0; i < vals.length; i++ ) {
		    if ( vals[i] != null )  {
		        sbuff.append(valueAsString(sess, vals[i]));
		  	if(i+1 < vals.length) {
                    	    if(value != null) {
                                sbuff.append(" ");
                            } else {
                                sbuff.append(valueAsString(sess, new Byte( (byte)2)));
                            }
                        }
		    }
		}
	    }
	    return sbuff.toString();
	} else {
	    return valueAsString( sess, this.value );
	}
    }

    /**
     * Common function to return a value in a user-friendly textual form,
     * which is either representative of a keyword (and,or)
     * or an AppDate.
     */
    private final String valueAsString( AppSession sess, Object obj ) {
	String valueString = null;
	if ( obj instanceof String ) {
	    valueString = (String)obj;
	} else if ( obj instanceof Byte ) {
	    int operator = ((Byte)obj).intValue();
	    if ( operator == 1 ) 
		valueString = "AND";
	    else 
	    if ( operator == 2 ) 
		valueString = "OR";
	} else if ( getAttributeInfo() != null ) {
	    // Primitive type 1 gets special formatting. Operators 34 and 35 append a dictionary label
	    // to the number, and operator 0 formats the value as a date.
	    if ( getAttributeInfo().getPrimitiveType() != 1 ) {
		valueString = getAttributeInfo().valueToString( sess, obj );
	    } else {
		switch (getOperator() ) {
		    case AppCriteriumOperatorEnum.opOlderThanXDays:
		    case AppCriteriumOperatorEnum.opNewerThanXDays:
			valueString = String.valueOf( obj ) + " " +
			AppDictionary.getInstance().getLabelText( 
					    281478299582553L );
			break;
		    case AppCriteriumOperatorEnum.opEqual:
			valueString = AppDataTypes.get( AppDate.class ).format( sess, obj);
			break;
		    default	:
		    	valueString = getAttributeInfo().valueToString( sess, obj );
		}
	    }
	} else {
	    valueString = String.valueOf( obj );
	}
	return valueString;
    }


    /**
     * Returns a displayable string representation of this AppConditionInfo.
     *
     * @return The string representation.
     * @see #getAttributeAsString()
     */
    public String toString() {
	return toString( null, false);
    }

    /**
     * Returns a readable,displayable string representation of
     * this AppConditionInfo.
     *
     * <p>When the string is created, it is cached. If validCheckReq
     * is true and a cached string exists, it is only rebuilt
     * when the condition is valid.
     *
     * @param sess the Session.
     * @param validCheckReq Whether or not to check the validity of
     *  the condition before rebuilding a cached string.
     * @return the Display String.
     */
    public String toString( AppSession sess, boolean validCheckReq ) {
	// With validCheckReq set, a cached string is kept while the condition is invalid. Otherwise
	// the string is always rebuilt and cached.
	if ( !validCheckReq || displayString == null || isValid( sess ) ) {
            StringBuffer sbuff = 
            	new StringBuffer(getAttributeAsString());
            AppCriteriumOperator
	    	 operator_ = getCriteriumOperator();
            if ( operator_ != null ) {
                sbuff.append(" ");
                sbuff.append(operator_.toString());
            } else {
            	long labelID = AppCriteriumOperatorEnum.getDefaultLabel(operator);
            	sbuff.append(" ");
            	sbuff.append(AppDictionary.getInstance().getLabelText(labelID));
            }
            // Values are appended only when the operator requires them, so unary operators show no
            // value.
            if ( operator_ != null && 
        	AppCriteriumOperatorEnum.isRequired(operator_.value) ) {
                sbuff.append(" ");
                sbuff.append(getValueAsString(sess));
            }
	    displayString = sbuff.toString();
	}
	return displayString;
    }

    /**
     * Get the Criterium Operator identified by the operator id.
     * 
     * @return the criterium operator, or null if the attribute is unknown.
     */
    public final AppCriteriumOperator getCriteriumOperator() { 
        AppCriteriumOperator operator_ = null;
        AppAttributeInfo attrib = getAttributeInfo();
	if ( attrib != null ) {
            // An operator not registered for this primitive type is built on the fly with its
            // default label.
            operator_ = AppCriteriumOperatorEnum.getOperator(attrib.getPrimitiveType(), operator);
	    if ( operator_ == null ) {
		boolean required = AppCriteriumOperatorEnum.isRequired(operator);
		long labelID = AppCriteriumOperatorEnum.getDefaultLabel(operator);
		operator_ = new AppCriteriumOperator( 
				attrib.getPrimitiveType(), operator, 
				labelID, required);
	    }
	}
	return operator_;
    }

    /**
     * Returns an AppCriterium.
     *
     * @param entity_ The associated EntityInfo for this criterium in
     *  the context of the calling class. 
     *
     * @return the criterium.
     */
    public final AppCriterium toCriterium( AppEntityInfo entity_,
					AppSession sess ) {
	AppCriteriumOperator operator_ = getCriteriumOperator();
	
        AppAttributeInfo attrib = getAttributeInfo();
	AppOID [] oids = getAttribute();
	if ( attrib != null ) {
	    if ( operator_ == null ) {
		operator_ = new AppCriteriumOperator( 
					attrib.getPrimitiveType(), 
					operator, 0, false);
	    }
	    Object lowerValue = getValue( 0 );
	    Object upperValue = getValue( 1 );
            if ( lowerValue instanceof String ) lowerValue =
            		AppUtilities.replaceVariables( (String)lowerValue, entity_, sess );
	    if ( upperValue instanceof String ) upperValue =
	        	AppUtilities.replaceVariables( (String)upperValue, entity_, sess );

	    // Operator 10 on a reference to the person entity, or to the entity with id 201, binds the
	    // current person or account from the session. Any other target leaves criterium unset
	    // here.
	    if(operator == AppCriteriumOperatorEnum.opIsCurrent && 
	    		attrib.getEntityToInfo() != null) {
            	if(attrib.getEntityToInfo().getID().longValue() == personEntityID) {
                    criterium = new AppCriterium(oids, sess.getCurrentPerson());
                } else if (attrib.getEntityToInfo().getID().longValue() == 
                    AppRepEnum.AccountDefEnum.enOid ) {
                    criterium = new AppCriterium(oids, sess.getAccountID());
		}
            } else if(AppUtilities.equals(lowerValue, AppFilterInfo.getSpecialConditionValue()) &&
                       upperValue == null && 
	       attrib.getSystemType() == 372965377L && 
	       attrib.getEntityToInfo() != null ) {
	        Object pkey = sess.getEntityHome( attrib.getEntityToInfo().getID() ).
				getCriteriumValue( oids[0] );
		AppOID [] newOids = null;
		// A path that starts with 100002 drops its first element.
		if ( oids[0].equals( 100002L ) ){
		    newOids = new AppOID[ oids.length -1 ];
		    System.arraycopy( oids, 1, newOids, 0, newOids.length );
		} else newOids = oids;
		// For dependent attributes the last path element is replaced by the owning entity's
		// primary key.
		if ( attrib.isDependent() ) {
		    AppList list = new AppList( newOids );
		    list.setItem( newOids.length -1, 
			    attrib.getEntityInfo().getPrimaryKeyID() );
		    newOids =( AppOID [])list.getAllItems( AppOID.class );
		}
	        if ( pkey != null ) {
		    criterium = new AppCriterium(newOids, pkey);
		} else {
		    criterium = new AppCriterium(newOids, AppFilterInfo.getSpecialConditionValue() );
		}
            }

	    // Ordering code mangling.
	    if ( criterium == null || isDateOperator() ) {
                Object [] values_ = getValues();
                AppOID [] attributes = getAttribute();
	        // Range, unary, empty and single-value conditions become one criterium. Multi-value
	        // lists become a where of per-value criteria.
	        if ( AppCriteriumOperatorEnum.isRange( operator) ||
	            AppCriteriumOperatorEnum.isUnary( operator) ||
			        (lowerValue == null && upperValue == null) ||
				    ( values_ != null && 
					values_.length == 1 )			){
		    // Force Converte of ordering codes.
		    AppEntityInfo entityToInfo = attrib.getEntityToInfo();
		    // For ordered code attributes, OID bounds are replaced by the code's ordering number,
		    // and the path is extended with the ordering attribute. The comparison then follows
		    // code order instead of OID order.
		    if (  AppCodes.isOrderedCode(attrib) &&
				entityToInfo != null ) {
			AppList list = new AppList(  attributes ); 
			boolean addolv = false; // Add ordering attributeID ?
			if (  lowerValue instanceof AppOID ) {
			    AppCodes.Code code  = AppCodes.getCode( sess,
				 attrib, (AppOID)lowerValue );
			    if (  code != null ) {
				lowerValue = new Integer( code.getOrdering() );
				addolv = true;
			    } 
			}
			if (  upperValue instanceof AppOID ) {
			    AppCodes.Code code  = AppCodes.getCode( sess,
				 attrib, (AppOID)upperValue );
			    if (  code != null ) {
				upperValue = new Integer( code.getOrdering() );
				addolv = true;
			    } 
			}
			if (  addolv ) {
			   list.addItem( entityToInfo.getOrderingAttributeID() );
			   attributes = 
			    (AppOID [])list.getAllItems( AppOID.class );
			}
	            }

		    criterium = AppCriterium.create( attributes, 
			operator, lowerValue, upperValue, AppTimeZone.getCurrentID(), sess );
		} else {
                    AppWhere where = new AppWhere();
                    int whereOperator = 1;
		    boolean isNegator=AppCriteriumOperatorEnum.isNegator(operator);
		    boolean isNot = isNegator;
		    for ( int i = 0; i < values_.length; i++ ) {
			if ( values_[i] instanceof Byte ) {
			    whereOperator = ((Byte)values_[i]).intValue();
		            // Reverse because this is like !=
			    if ( operator == AppCriteriumOperatorEnum.opNotContains ) {
				if ( whereOperator == 1 )
				    whereOperator = 2;
				else if ( whereOperator == 2 )
				    whereOperator = 1;
			    }
			} else
			if ( values_[i] instanceof String &&
			    ( (String)values_[i]).equals( "NOT" ) &&
			    i < values_.length -1 ) {
		            // Negate the following value.
		            isNot = !isNegator;
			} else {
		            AppCriterium crit = AppCriterium.create( 
						 attributes, operator, 
						  values_[i], null, 
						     AppTimeZone.getCurrentID(), sess  );
			    // When no single value was set, every value after the first, or every value for
			    // operator 28, is joined with OR, or with AND when negated. This overrides any
			    // Byte that came before it.
			    if ( i > 0 || operator == AppCriteriumOperatorEnum.opNotInTreeWithRoot) {
				if ( value == null ) {
				    if ( !isNot ) whereOperator = 2;
				    else whereOperator = 1;
				}
			    }
			    crit.setNegator( isNot );
			    // Reset flag.
			    isNot = isNegator;
			    where.putValue( whereOperator, crit );
			}
		    }
		    criterium = new AppCriterium( where );
		    // Falls back to where-operator 1 when the combined where carries no valid operator.
		    if ( !AppWhereOperatorEnum.valid(criterium.getWhereOperator() ))
			criterium.setWhereOperator( 1 );
		}
	    }
	}
	return criterium;
    }

    /**
     * Gets the Where Operator for the given string sequence.
     *
     * @param token The string token value.
     * @param operator_ The operator id.
     * @return the whereoperator for the token.
     */
    private static final int toWhereOperator( String token,int operator_ ) 
    {
        token = token == null ? token : AppUtilities.trimBlanks(token).toUpperCase();
	int operator__ = -1;
	// Check for blank criterium search
	if ( token != null && token.trim().equals("") 
			&& operator_ == AppCriteriumOperatorEnum.opContainsOr )
		    operator__ = 2;
	else if ( token != null && !token.trim().equals("") &&
	    	 !token.equals( "AND" ) ){
        	if ( token.equals(";")  ||
            	  token.equals(",")  ||
             	   token.equals("OR") ) {
	        	operator__ = 2;
		}
	      } else operator__ = 1;
	return operator__;
    }
    /**
     * Gets the Where Operator for the given string sequence.
     *
     * @param srch The string token value.
     */
    private static final int toWhereOperator( String srch ) {
	return toWhereOperator( srch, -1 );
    }
    /**
     * Whether or not a string is a single token.
     */
    public static boolean isToken( Object o  ) {
	boolean isToken = false;
	if ( o instanceof String ) {
	    isToken = toWhereOperator( (String)o ) != -1;
	}
	return isToken;
    }

    /**
     * Whether or not this is a string condition. 
     *
     * @return true or false.
     */
    public boolean isStringCondition() {
        return getAttributeInfo() != null &&
               getAttributeInfo().getPrimitiveType() == 2;
    }

    /**
     * Whether or not the criterium can be used.
     */
    public boolean isValid( AppSession sess ) {
	// Validity is computed once and cached for the object's lifetime, so later value changes do
	// not reset it.
	if ( oConditionIsValid == null ) {
	    boolean isValid = false;
	    AppAttributeInfo ainfo = getAttributeInfo();
	    if ( ainfo != null ) {
		isValid = true;
		// Required-value reference conditions are valid only if every value, other than nulls and
		// the special value, loads at least one record from the target entity. This needs a
		// non-null session and values.
		if ( ainfo.getSystemType() == 372965377L &&
			getCriteriumOperator().required) {
		    AppEntityHome home = sess.
			getEntityHome( ainfo.getEntityToInfo().getID() );

		    for ( int i = 0; i < values.length; i++ ) {
			if ( values[i] == null  ||
				AppUtilities.equals( values[i],
				AppFilterInfo.getSpecialConditionValue() ) ) continue;
			AppWhere where = new 
			    AppWhere( ainfo.getEntityToInfo().
				  getPrimaryKeyID().
				    longValue(), values[i] );
			AppAttributeSelection selection = new 
			    AppAttributeSelection(
				 ainfo.getEntityToInfo().
				    getDefaultShowAttributeID() );
			if ( home.load(selection, where).getRecordCount() == 0 ) {
			    isValid = false;
			    break;
			}
		    }
		}
	    }
	    oConditionIsValid = new Boolean( isValid );
	}
	return oConditionIsValid.booleanValue();
    }

    /**
     * Get the Criterium Operator.
     */
    public int getOperator() {
	return operator;
    }

    /**
     * Whether or not the operator is a date operator.
     */
    public boolean isDateOperator() {
	switch ( operator ) {
	    case AppCriteriumOperatorEnum.opYesterday		:
	    case AppCriteriumOperatorEnum.opToday		:
	    case AppCriteriumOperatorEnum.opTomorrow		:
	    case AppCriteriumOperatorEnum.opLast7Days		:
	    case AppCriteriumOperatorEnum.opNext7Days		:
	    case AppCriteriumOperatorEnum.opLastWeek		:
	    case AppCriteriumOperatorEnum.opThisWeek		:
	    case AppCriteriumOperatorEnum.opNextWeek		:
	    case AppCriteriumOperatorEnum.opLastMonth		:
	    case AppCriteriumOperatorEnum.opThisMonth		:
	    case AppCriteriumOperatorEnum.opNextMonth		:
	    case AppCriteriumOperatorEnum.opOlderThanXDays		:
	    case AppCriteriumOperatorEnum.opNewerThanXDays		: return true;
	    default		: return false;
	}
    }

    /**
     * Set the operator for later.
     */
    protected void setOperator( int op ) {
	operator = op;
    }
}
