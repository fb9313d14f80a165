/*
 * Provides the shared numeric behaviour for data types. It turns input such as strings and Number
 * objects into numbers, checks them against minimum and maximum bounds, and formats them for
 * display by a numeric format code. format converts the value with toObject and builds a
 * DecimalFormat from the session account's number settings through getDecimalFormat. It then
 * adjusts the fraction digits by format code and may append a K, M or G suffix. toObject works the
 * other way: a string ending in K, M or G after a space is scaled by a power of 1024, and other
 * strings are parsed by parseDouble using the same session-driven formatter.
 */
package com.hp.ifc.types;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppDisplayFormat;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.wf.AppSession;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

public abstract class AppAbstractNumber extends AppAbstractDataType {

	/**
	 * constructor
	 */
	protected AppAbstractNumber() {
		super();
	}

	/**
	 * Binary multipliers: KB is 1024, MB is 1,048,576 and GB is 1,073,741,824. They scale values
	 * down for K/M/G display in format and scale K/M/G input back up in toObject.
	 */
	protected static final double KB	= 1024;
	protected static final double MB = KB * KB;
	protected static final double GB = KB * KB * KB;

	/**
	 *
	 * Range check. If min or max is null then no range check is done against
	 * that bound.
	 */
	public void rangeCheck(String caption, Object obj, Number rngMax, Number rngMin) throws RuntimeException {

		// When no caption is given, a label is taken from the dictionary so the error message
		// still names the value.
		if (caption == null) {
			// get actual "number" text
			caption = AppDictionary.getInstance().getLabelText(AppOIDPool.getOID(281478858407945L));
		}

		// Removes the ampersand, colons and "..." so the label text reads cleanly inside the
		// lowercased message.
		caption = AppUtilities.toCaptionWithoutAmpersand(caption);
		caption = AppUtilities.replace(caption, ":", "", true);
		caption = AppUtilities.replace(caption, "...", "", true);

    // Values are compared through doubleValue, so the value and the bounds may be different Number
    // types. Both bounds are inclusive: with min 1 and max 10, the value 10 passes and 10.5 fails.
    if (obj instanceof Number)
    {
      final Number num = (Number)obj;
      // if both min and max values are set then doing a full range
      // check
      if (rngMin != null && rngMax != null) {
        // both values are set - do full range check
        if (num.doubleValue() < rngMin.doubleValue() || num.doubleValue() > rngMax.doubleValue())
          throw AppMsg.create(23L, new Object[] { caption.toLowerCase(), rngMin, rngMax });
      }
      // else start checking if min or max is set
      else if (rngMin != null) {
        // min is set
        if (num.doubleValue() < rngMin.doubleValue())
        	throw AppMsg.create(281478858407939L, new Object[] { caption.toLowerCase(), rngMin });
      }
      else if (rngMax != null) {
        // only max is set
        if (num.doubleValue() > rngMax.doubleValue())
        	throw AppMsg.create(281478858407941L, new Object[] { caption.toLowerCase(), rngMax });
      }
    }
    else
    {
         // Any non-Number value fails with the full-range message, even when one or both bounds
         // are null.
         throw AppMsg.create(23L, new Object[] { caption.toLowerCase(), rngMin, rngMax });
    }
    return;
	}

  protected void rangeCheck(AppAttributeInfo attrInfo, Object obj) throws RuntimeException {

    if (attrInfo==null||obj==null)
      return; // obj is null will be caught by basic validation

    // The maximum is passed before the minimum, matching the parameter order of the public
    // overload.
    rangeCheck(attrInfo.getText(), obj, attrInfo.getMaxValue(), attrInfo.getMinValue());
    return;
  }

	/**
	 * Each format code is registered with a sample value; the integer code 4009 gets an Integer
	 * sample and the rest get Doubles.
	 */
	protected void onRegisterDisplayFormats() {
		registerDisplayFormat(new AppDisplayFormat(4009,new Integer(1234567)));
		registerDisplayFormat(new AppDisplayFormat(4002,new Double(1234.000)));
		registerDisplayFormat(new AppDisplayFormat(4001,new Double(1234.567)));
		registerDisplayFormat(new AppDisplayFormat(4003,new Double(1234.567)));
		registerDisplayFormat(new AppDisplayFormat(4004,new Double(1234.567)));
		registerDisplayFormat(new AppDisplayFormat(4006,new Double(1234.567)));
		registerDisplayFormat(new AppDisplayFormat(4007,new Double(1234.567)));
		registerDisplayFormat(new AppDisplayFormat(4008,new Double(1234.567)));
	}

	public String format(AppSession session, Object obj, int format) {

		Number num;
		String strNum = null;

		try {
			// Strings are turned into numbers here first, so formatted text such as "2 K" can be
			// reformatted.
			num = (Number) toObject(session, obj);

			if (num == null)
				return null;


			// get decimal formatter
			DecimalFormat deciFormat = getDecimalFormat(session);

			// always force integer
        	if (num instanceof Long || num instanceof Integer ) {
				// These integer settings can still be overridden by the switch below. For example,
				// an Integer with code 4003 gets exactly one fraction digit and shows as
				// "1,234.0".
				deciFormat.setMaximumFractionDigits(0);
				deciFormat.setMinimumFractionDigits(0);
        	}

			// get setting for minimum separators
			switch(format) {

				// -- variable decimal number --
				case 4001:
				case 5001:
					deciFormat.setMinimumFractionDigits(0);
					deciFormat.setMaximumFractionDigits(10);
					break;

				// -- 0 decimals number --
				case 4002:
				case 5002:
				case 6002:
				case 10001:
					deciFormat.setMinimumFractionDigits(0);
					deciFormat.setMaximumFractionDigits(0);
					break;

				// --- 1 decimals number ---
				case 4003:
				case 5003:
					deciFormat.setMinimumFractionDigits(1);
					deciFormat.setMaximumFractionDigits(1);
					break;

				// --- 2 decimals number ---
				case 4004:
				case 5004:
					deciFormat.setMinimumFractionDigits(2);
					deciFormat.setMaximumFractionDigits(2);
					break;

				// --- integer
				case 4009:
					// Only grouping is turned off, so the sample 1234567 shows as "1234567".
					// Doubles keep the session's fraction digits.
					deciFormat.setGroupingUsed(false);
					break;
			}

			/** format the number */
			switch (format) {

				// value is displayed with a K suffix
				case 4006:
				// The value is not divided by KB here; " K" is only appended. For example,
				// 1234.567 with two session digits gives "1,234.57 K".
				case 10002: {

					if (num instanceof Long || num instanceof Integer) {
						// no need for rounding when integer/long
						strNum = deciFormat.format(num.longValue()) + " K";
					}
					else {
						strNum = deciFormat.format(num.doubleValue()) + " K";
					}
					break;
				}

				// display becomes multiple of GB/MB, e.g:
				// --> when < 1.0 MB	--> KB
				// --> when > 1.0 GB	--> GB
				// --> default			--> MB
				// negative values are left unformatted
				case 4007:
				case 4008:
				case 10003:
				case 10004:
				{
					double temp;
					// Worked example with two session fraction digits: 5,242,880 is at least MB
					// and below GB, so it shows as "5.00 M". 2048 shows as "2.00 K". A negative
					// value leaves strNum null, so the method returns null.
					double dblNum = num.doubleValue();
				
					if (!(dblNum < 0)) {
						if ((dblNum >= 0) && (dblNum < MB )) {
							// --> KB
							temp = (dblNum / KB);
							strNum = deciFormat.format(temp) + " K";
						}
						else if ((dblNum >= MB) && (dblNum < GB )) {
							temp = (dblNum / MB);
							strNum = deciFormat.format(temp) + " M";
						}
						else {
							// default -- GB
							temp = (dblNum / GB);
							strNum = deciFormat.format(temp) + " G";
						}
					}
					// Code 4008 adds "B", giving for example "5.00 MB". The null check keeps a
					// negative value's result null.
					if (format == 4008 && strNum != null)
						strNum += "B";
					break;
				}

				default:
					// Integral values are formatted through longValue, so they are not converted
					// to double first.
					if ( (num instanceof Long) || (num instanceof Integer) ) {
						// no need for rounding when integer/long
						strNum = deciFormat.format(num.longValue());
					}
					else {
						strNum = deciFormat.format(num.doubleValue());
					}
			} // end switch

			return strNum;
		} catch (Exception exp) {
			// Any failure in conversion or formatting is reported as one message carrying the
			// display text of the requested format.
			throw AppMsg.create(281479373717506L,
					getDisplayFormat(format).toString(session));
		}
	}

	////////////////////////////////////////////////////////////////
	// Get decimalFormatter using session info for formatting
	////////////////////////////////////////////////////////////////

	protected DecimalFormat getDecimalFormat(AppSession session) {
		// These defaults apply when there is no session or account: "." decimal, "," grouping in
		// threes, two fraction digits, a leading zero and a "-" negative prefix.
		boolean	leadingZero = true;
		String	strDecimalSep = ".";
		int		fraction = 2;
		String		strGroupingSep = ",";
		int		groupingSize = 3;
		String		strPosPrefix = "";
		String		strPosPostfix = "";
		String		strNegPrefix = "-";
		String		strNegPostfix = "";

		if (session != null && session.getApplAccount() != null) {
			leadingZero = session.getApplAccount().getNumberDisplayLeadingZero();
			strDecimalSep = session.getApplAccount().getNumberDecimalSymbol();
			fraction = session.getApplAccount().getNumberNoOfDigitsAfterDecimal();
			strGroupingSep = session.getApplAccount().getNumberGroupingSymbol();
			groupingSize = session.getApplAccount().getNumberNoOfDigitsInGroup();
			strPosPrefix = session.getApplAccount().getNumberPositivePrefix();
			strPosPostfix = session.getApplAccount().getNumberPositiveSuffix();
			strNegPrefix = session.getApplAccount().getNumberNegativePrefix();
			strNegPostfix = session.getApplAccount().getNumberNegativeSuffix();
		}

		return getDecimalFormat(session,
		                        leadingZero,
		                        strDecimalSep,
		                        fraction,
		                        strGroupingSep,
		                        groupingSize,
		                        strPosPrefix,
		                        strPosPostfix,
		                        strNegPrefix,
		                        strNegPostfix);
	}

	////////////////////////////////////////////////////////////////
	// Get decimalFormatter using input info for formatting
	////////////////////////////////////////////////////////////////
	public DecimalFormat getDecimalFormat(	AppSession session,
	                                      boolean	leadingZero,
	                                      String	strDecimalSep,
	                                      int		fraction,
	                                      String	strGroupingSep,
	                                      int		groupingSize,
	                                      String	strPosPrefix,
	                                      String	strPosPostfix,
	                                      String	strNegPrefix,
	                                      String	strNegPostfix) {

		// create objects
		DecimalFormat deciFormat = new DecimalFormat();
		// Symbols start from the default locale, and only the first character of each separator
		// string is used.
		DecimalFormatSymbols deciSymbols = new DecimalFormatSymbols();

		// -- Set decimal separator
		if (strDecimalSep != null && strDecimalSep.length() > 0)
			deciSymbols.setDecimalSeparator(strDecimalSep.charAt(0));

		// set grouping separator
		if (strGroupingSep != null && strGroupingSep.length() > 0 && groupingSize > 0)
			deciSymbols.setGroupingSeparator(strGroupingSep.charAt(0));
		else
			deciFormat.setGroupingUsed(false);	// turn off grouping

		deciFormat.setDecimalFormatSymbols(deciSymbols);

		// set grouping size
		deciFormat.setGroupingSize(groupingSize);

		/////////////////////////////////////////
		// set minimum and maximum
		// digits
		/////////////////////////////////////////

		deciFormat.setMinimumFractionDigits(fraction);
		// Minimum and maximum are equal, so every value shows exactly this many fraction digits
		// unless format overrides them.
		deciFormat.setMaximumFractionDigits(fraction);

		// leading zero
		deciFormat.setMinimumIntegerDigits(leadingZero ? 1 : 0);

		////////////////////////////////////////
		// SET prefix, postfix formating
		////////////////////////////////////////
		if (strNegPrefix != null)
			deciFormat.setNegativePrefix(strNegPrefix);

		if (strNegPostfix != null)
			deciFormat.setNegativeSuffix(strNegPostfix);

		if (strPosPrefix != null)
			deciFormat.setPositivePrefix(strPosPrefix);

		if (strPosPostfix != null)
			deciFormat.setPositiveSuffix(strPosPostfix);

		// finished
		return deciFormat;
	}

	////////////////////////////////////////////////////////////////

	public void validate(AppSession session, AppAttributeInfo info, Object obj)
			throws RuntimeException {

		// The base checks run first. The conversion below is called only to raise an error when
		// the value cannot be converted; its result is discarded.
		super.validate(session, info, obj);
		if (obj == null)
			return;

		// throws exception if the value cannot be converted
		toObject(session, info, obj);
	}

	public Object toObject(AppSession session, AppAttributeInfo info, Object obj)
			throws RuntimeException {

		if (obj == null)
			return null;

		if (obj instanceof String) {
			// Surrounding whitespace is removed first, so an all-blank string counts as empty.
			String strTmp = ((String) obj).trim();
			try {
				if( strTmp.length() == 0) {
					/////////////////////////////////////
					// Empty string is treated as null
					/////////////////////////////////////
					return null;
				}
				else if( strTmp.toUpperCase().endsWith("K") && strTmp.indexOf(' ') > 0) {
					// The number is the text before the first space, so "2 K" yields 2048.0. "2K",
					// which has no space, skips these branches and goes through the plain parse.
					// Input ending in other letters, such as "5 MB", also skips these branches and
					// is not scaled.
					String temp = strTmp.substring(0, strTmp.indexOf(' '));
          return new Double(KB * parseDouble(session, temp).doubleValue());
				}
				else if (strTmp.toUpperCase().endsWith("M") && strTmp.indexOf(' ') > 0) {
					String temp = strTmp.substring(0, strTmp.indexOf(' '));
          return new Double(MB * parseDouble(session, temp).doubleValue());
				}
				else if (strTmp.toUpperCase().endsWith("G") && strTmp.indexOf(' ') > 0) {
					String temp = strTmp.substring(0, strTmp.indexOf(' '));
          return new Double(GB * parseDouble(session, temp).doubleValue());
				}
				else {
					// -- Duration is different they contain colon for separators
				if (this instanceof AppDuration)
					return parseDouble(strTmp);
				else
					return parseDouble(session, strTmp);
				}
			}
			// error/exception occurs what if the user put additional
			// text, e.g.  23 kj. - will raise NumberFormatException
			catch(Throwable th) {
					// grab the first token (still by space)
					// and try converting again
					try {
						// On failure, only the text before the first space is retried with the
						// session parser. Without a space, the format error is raised. The outer
						// catch rethrows any failure, including that one, as the same message.
						if( strTmp.length() > 0 && strTmp.indexOf(' ') > 0)
								return parseDouble(session, strTmp.substring(0, strTmp.indexOf(' ')));

						throw AppMsg.create(281479373717506L,
										getDisplayFormat(getDisplayFormat(info, session)).toString(session));
					} catch(Throwable th1) {
							throw AppMsg.create(281479373717506L,
						getDisplayFormat(getDisplayFormat(info, session)).toString(session));
					}
			}
		}

		// A non-string value passes through unchanged when it is a Number or an AppOID, except
		// that a Float is widened to Double. Anything else raises the format error.
		if (obj instanceof Double)
			return obj;
		if (obj instanceof Float)
			return new Double(((Float) obj).doubleValue());
		if (obj instanceof Long)
			return obj;
		if (obj instanceof java.lang.Integer)
			return obj;
		if (obj instanceof AppOID)
			return obj;
        if (obj instanceof java.lang.Number)
            return obj;

        throw AppMsg.create(281479373717506L,
                        getDisplayFormat(getDisplayFormat(info, session)).toString(session));
	}
	////////////////////////////////////////////////////////////////
	public static final Object parseToJavaNumber(Class primitiveType, String strVal) {

		Object tmpDataType = null;

		if (strVal == null)
			return null;
		try {
			if (Integer.class.equals(primitiveType))
				tmpDataType = new Integer(strVal);
			else {
				if (Long.class.equals(primitiveType))
					tmpDataType = new Long(strVal);
				else {
					if (Double.class.equals(primitiveType))
						tmpDataType = new Double(strVal);
					else {
						if (Float.class.equals(primitiveType))
							tmpDataType = new Float(strVal);
						else {
							if (Byte.class.equals(primitiveType))
								tmpDataType = new Byte(strVal);
							else {
								if (BigInteger.class.equals(primitiveType))
									tmpDataType = new BigInteger(strVal);
								else {
									if (BigDecimal.class.equals(primitiveType))
										tmpDataType = new BigDecimal(strVal);
									else
										throw AppMsg.create(281480343847136L,
										                    primitiveType==null?"<NULL>":primitiveType.toString());
								}
							}
						}
					}
				}
			}
		} catch (NumberFormatException exp) {
			throw AppMsg.create(281479373717506L, "Use only numeric chars");
		}

		return tmpDataType;
	}

	////////////////////////////////////////////////////////////////

	protected Double parseDouble(AppSession session, String strVal) {

		Double dblReturn = null;

		if (strVal == null || strVal.length() == 0)
			return null;

		// Parsing tries four steps in turn: the session formatter, the Double constructor, the
		// formatter again with the positive prefix and suffix added, and finally the Double
		// constructor, whose NumberFormatException reaches the caller. For example, with a "+"
		// prefix, "1,234" fails the first two steps and parses as "+1,234" to 1234.0.
		DecimalFormat deciFormat = getDecimalFormat(session);

		try {
			// try parsing using decimal formatter
			dblReturn = new Double(deciFormat.parse(strVal).doubleValue());
		} catch (ParseException px) {
			// try turning into double
			try {
				dblReturn = new Double(strVal);
			} catch (Throwable th) {
				// cannot parse - try adding the prefix and try parse
				try {
					strVal = deciFormat.getPositivePrefix() + strVal + deciFormat.getPositiveSuffix();
					dblReturn = new Double(deciFormat.parse(strVal).doubleValue());
				} catch (ParseException px2) {
					// try NORMAL PARSE
					dblReturn = new Double(strVal);
					}
			}
		}
		return dblReturn;
	}

	////////////////////////////////////////////////////////////////

	protected Double parseDouble(String strVal) {

		Double dblReturn = null;

		if (strVal == null || strVal.length() == 0)
			return null;

		// Plain Java parsing with no session symbols and no K/M/G scaling. Bad text throws
		// NumberFormatException.
		dblReturn = new Double(strVal);

		return dblReturn;
	}

	////////////////////////////////////////////////////////////////

	protected String format(AppSession session, double dbl, int format) {
		// Renders the value and its negation side by side, three spaces apart. With the default
		// settings and a code that keeps two digits, 1234.5 gives "1,234.50   -1,234.50".
		StringBuffer strReturn = new StringBuffer();
		strReturn.append(format(session, new Double(dbl), format));
		strReturn.append("   ");
		strReturn.append(format(session, new Double(-dbl), format));
		return strReturn.toString();
	}

	public int getPrimitiveType() {
		return 0;
	}

	///////////////////////////////////////////////////////////

	public int getSystemType() {
		return 372965384;
	}

	///////////////////////////////////////////////////////////

	public int getMaxLength() {
		return 0;
	}

	 public static final String REVISION = "$Revision: 17 $";
}
