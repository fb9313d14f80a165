/*
 * Holds one time zone definition (a GMT offset in hours, names and optional daylight-saving rules)
 * that is streamed through load and save, plus static caches shared by every caller. initialize or
 * refreshByClient fills allZones from the repository, sorts it by offset, indexes it by OID,
 * hashes the infos by short name, then builds one SimpleTimeZone per zone keyed by its ID.
 * initialize also sets the server's custom zone. Lookups by OID, short name or zone ID read these
 * shared tables, and the static getOffsetAsString turns a zone's offset at a date into a "+hh:mm"
 * string.
 */
package com.hp.ifc.rep;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.sys.AppTimeZone;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.AppUtilities;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Instances are value holders filled by load or the setters; the static part is process-wide
 * state, and the two refresh methods are synchronized together with getTimeZoneInfo(AppOID).
 */
public final class AppTimeZoneInfo extends AppAbstractInfo
{
	/**
	 * Every loaded zone, in ascending offset order after a refresh; getAllTimeZones hands out this
	 * array itself, and it stays null until the first refresh.
	 */
	private static AppTimeZoneInfo []allZones;
	/**
	 * Maps a zone OID to an Integer position in allZones; it is rebuilt after sorting so that the
	 * positions match the sorted array.
	 */
	private static AppHashTable	indexZones;
	
	private String longName;			//see SimpleTimezone
	private String shortName;			//see SimpleTimezone
	/**
	 * Streamed with the other fields and exposed through getAdd and setAdd; nothing else in this
	 * class reads it.
	 */
	private boolean bAdd;
	/**
	 * Offset from GMT in hours, possibly fractional: customizeTimeZone turns 5.5 into 19,800,000
	 * ms.
	 */
	private float offset;
	//Daylight Saving Time
	private boolean dstUsable;
    /**
     * Stored 1-based; customizeTimeZone subtracts one to match the 0-based months of Calendar.
     */
    private int dstStartMonth;
    private int dstStartWeekOfMonth;
    /**
     * When true, the week count is negated so SimpleTimeZone counts from the end of the month,
     * e.g. week 1 reversed becomes -1.
     */
    private boolean dstStartWeekOfMonthReverse;
    private int dstStartDayOfWeek;
    /**
     * Hour and minute of the change are combined as (hour*60+minute)*60000 ms, so 2:30 gives
     * 9,000,000.
     */
    private int dstStartHour;
    private int dstStartMinute;
    private int dstEndMonth;
    private int dstEndWeekOfMonth;
    private boolean dstEndWeekOfMonthReverse;
    private int dstEndDayOfWeek;
    private int dstEndHour;
    private int dstEndMinute;	
    
    /**
     * Info by short name; put replaces the entry, so with repeated short names the zone latest in
     * sorted order wins.
     */
    private static AppHashTable allHashTZInfos = new AppHashTable();
    /**
     * SimpleTimeZone by zone ID, which is the short name whenever one is set.
     */
    private static AppHashTable allHashTZs = new AppHashTable();

    public static final String REVISION = "$Revision: 20 $";
	
/**
 *	AppTimeZoneInfo constructor
 */
public AppTimeZoneInfo()
{
}
public AppTimeZoneInfo(AppOID oid)
{
	setID(oid);
}

/**
 * Reads the fields in exactly the order save writes them, after the superclass data; a version
 * other than 4 throws AppClassVersionException before any field of this class is read.
 */
public void load(IAppDataStream in)
{
	super.load(in);
	int version = in.readInt();
	if(version != 4)
		throw new AppClassVersionException();
	longName = AppStreamer.readUTF(in);
	shortName = AppStreamer.readUTF(in);
	bAdd = in.readBoolean();	
	offset = in.readFloat();	
	dstUsable = in.readBoolean();
	dstStartMonth = in.readInt();
	dstStartWeekOfMonth = in.readInt();
	dstStartWeekOfMonthReverse = in.readBoolean();
	dstStartDayOfWeek = in.readInt();
	dstStartHour = in.readInt();
	dstStartMinute = in.readInt();
	dstEndMonth = in.readInt();
	dstEndWeekOfMonth = in.readInt();
	dstEndWeekOfMonthReverse = in.readBoolean();
	dstEndDayOfWeek = in.readInt();
	dstEndHour = in.readInt();
	dstEndMinute = in.readInt();	
}

/**
 * Writes version 4 then every field; the order must stay identical to load, or every later field
 * is misread.
 */
public void save(IAppDataStream out)
{
	super.save(out);
	out.writeInt(4);

	AppStreamer.writeUTF(out, longName);
	AppStreamer.writeUTF(out, shortName);	
    out.writeBoolean(bAdd);
    out.writeFloat(offset);    
    out.writeBoolean(dstUsable);
    out.writeInt(dstStartMonth);
    out.writeInt(dstStartWeekOfMonth);
    out.writeBoolean(dstStartWeekOfMonthReverse);
    out.writeInt(dstStartDayOfWeek);
    out.writeInt(dstStartHour);
    out.writeInt(dstStartMinute);
    out.writeInt(dstEndMonth);
    out.writeInt(dstEndWeekOfMonth);
    out.writeBoolean(dstEndWeekOfMonthReverse);
    out.writeInt(dstEndDayOfWeek);
    out.writeInt(dstEndHour);
    out.writeInt(dstEndMinute);    
}

public static boolean getShowAdditionalTimeZones()
{
  return AppGeneralSettings.getValueAsBoolean(2836463706L);
}
public static AppTimeZoneInfo getPrimaryTimeZone()
{      
	// The OID comes from a general setting; the result is null when no loaded zone has that OID.
	AppOID oid = AppGeneralSettings.getValueAsOID(2735931395L);
	return getTimeZoneInfo(oid);
}
/**
 * Finds the OID's position in indexZones and returns that element of allZones.
 */
public static synchronized AppTimeZoneInfo getTimeZoneInfo(AppOID oid)
{
	// This returns null for an OID that is not indexed, including when the settings lookup gave
	// none. Synchronized with the refreshes, so the index always matches the sorted zones.
	Integer intObj = (Integer)(indexZones.get(oid));
	return intObj == null ? null : allZones[intObj.intValue()];
}
/**
 * Linear search for the OID by short name, then the indexed lookup; null if no zone carries that
 * name.
 */
public static AppTimeZoneInfo getTimeZoneInfo(String shortName)
{
	AppOID oid = getTimeZoneID(shortName);
	return getTimeZoneInfo(oid);
}

public static final AppTimeZoneInfo[] getAllTimeZones()
{
    return allZones;
}
public String getLongName()
{
	return longName;
}
public boolean getAdd()
{
	return bAdd;
}
public String getShortName()
{
	return shortName;
}

/**
 * Order matters: sorting precedes buildIndex because the index stores positions, infos are hashed
 * before TimeZones are built because customizeTimeZone looks infos up by short name, and the
 * server zone comes last because it reads the TimeZone cache.
 */
public static synchronized void initialize()
{
	allZones = (AppTimeZoneInfo[])AppRepository.refresh(AppRepEnum.TimeZonesDefEnum.enOid, "timezones.rep", "com.hp.ifc.bus.AppSrvRepository", "loadZones", null);
	sortTzInfo();
	indexZones = AppRepository.buildIndex(allZones);
	initializeAllHashTZInfos();
	initializeAllHashTZs();
	initializeServerTimeZone();
}

/**
 * Same refresh as initialize, but it leaves the custom server zone as it was.
 */
public static synchronized void refreshByClient()
{
	allZones = (AppTimeZoneInfo[])AppRepository.refresh(AppRepEnum.TimeZonesDefEnum.enOid, "timezones.rep", "com.hp.ifc.bus.AppSrvRepository", "loadZones", null);
	sortTzInfo();
	indexZones = AppRepository.buildIndex(allZones);
	initializeAllHashTZInfos();
	initializeAllHashTZs();
}
/**
 * On a server, sets the current custom server time zone: the configured
 * custom server time zone if customizing is enabled and it is found,
 * otherwise the default time zone.
 **/
private static void initializeServerTimeZone()
{
	// Processes that are neither kind of server leave the custom server zone untouched.
	if (AppSystem.isServer() || AppSystem.is3TierServer())
	{
		if (getCustomizeServerTimeZone())
		{
			AppTimeZoneInfo tzi = getCustomServerTimeZoneInfo();
			if (tzi != null)
			{
				// Takes the cached zone keyed by the short name rather than building a new one.
				TimeZone tz = getCustomTimeZone(tzi.getShortName());
				AppTimeZone.setCurrentCustomServerTZ(tz);
			}
			else
			{
				AppTimeZone.setCurrentCustomServerTZ(AppTimeZone.getDefaultTimeZone());
			}
		}
		else
		{
			AppTimeZone.setCurrentCustomServerTZ(AppTimeZone.getDefaultTimeZone());
		}	
	}
}
/**
 * Puts all AppTimeZoneInfo objects into a hashtable keyed by their short names.
 */
private static void initializeAllHashTZInfos()
{
	for (int i = 0; i < allZones.length; i++)
	{
		AppTimeZoneInfo tzi = allZones[i];
		put2AllHashTZInfos(tzi.getShortName(), tzi);
	}
}
public static void put2AllHashTZInfos(Object key, Object value)
{
	allHashTZInfos.put(key, value);
}
public static AppTimeZoneInfo getHashTZInfo(Object key)
{
	return (AppTimeZoneInfo)allHashTZInfos.get(key);
}
/**
 * Builds a TimeZone for every loaded time zone and puts it into a
 * hashtable keyed by its ID. Must be called after the time zone
 * infos have been hashed by short name.
 */
private static void initializeAllHashTZs()
{
	for (int i = 0; i < allZones.length; i++)
	{
		// Builds each zone from the info just hashed; keying by getID lines up with
		// getCustomTimeZone because the zone ID is the short name.
		TimeZone tz = customizeTimeZone(allZones[i].getShortName());
		put2AllHashTZs(tz.getID(), tz);
	}
}
public static void put2AllHashTZs(Object key, Object value)
{
	allHashTZs.put(key, value);
}
public static TimeZone getHashTZ(Object key)
{
	return (TimeZone)allHashTZs.get(key);
}

/**
 * Returns the cached TimeZone for the given short name.
 **/
public static TimeZone getCustomTimeZone(String shortName)
{
	return getHashTZ(shortName);
}
/**
 * Creates a new Java TimeZone from the time zone info with the given
 * short name, or returns null if the name is empty or unknown.
 * A reversed week of month is passed as a negative value, counting
 * from the end of the month.
 * **/
public static TimeZone customizeTimeZone(String shortName)
{
	TimeZone tz =null;
	if(shortName== null || "".equals(shortName))
			return tz;
    AppTimeZoneInfo tzi = getHashTZInfo(shortName);
    if (tzi != null)
	{
		if (tzi.getDstUsable())
			{
				// Offset hours become ms, so -3.5 gives -12,600,000. Example: start month 3, week
				// 2 not reversed, day 1 at 2:00 passes 2, 2, 1, 7200000; the day-of-week value
				// goes through unchanged.
				tz = new SimpleTimeZone
					(
						Math.round((tzi.getOffset() * 60) * 60 * 1000), tzi.getShortName(), tzi
								.getDstStartMonth() - 1, tzi.getDstStartWeekOfMonthReverse() ? (-1 * tzi
								.getDstStartWeekOfMonth()) : tzi.getDstStartWeekOfMonth(), tzi
								.getDstStartDayOfWeek(), (tzi.getDstStartHour() * 60 + tzi
								.getDstStartMinute()) * 60 * 1000, tzi.getDstEndMonth() - 1, tzi
								.getDstEndWeekOfMonthReverse() ? (-1 * tzi.getDstEndWeekOfMonth()) : tzi
								.getDstEndWeekOfMonth(), tzi.getDstEndDayOfWeek(), (tzi.getDstEndHour() * 60 + tzi
								.getDstEndMinute()) * 60 * 1000
					);
			}
			else
			{
				// Without DST, a missing short name gives an ID built from the offset, e.g. offset
				// 5.5 yields "GMT5.5".
				tz = new SimpleTimeZone
					(
						Math.round((tzi.getOffset() * 60) * 60 * 1000), 
						tzi.getShortName() == null ? ("GMT" + tzi.getOffset()) : tzi.getShortName()
					);	
			}	
	}	
	return tz;
}

/**
 * Exchange sort, ascending by offset with O(n²) comparisons; after pass i, slot i holds the
 * smallest remaining offset.
 */
private static void sortTzInfo()
{
	for(int i=0; i<allZones.length; i++)
	{
		for(int j=i+1; j<allZones.length; j++)
		{
			if(allZones[j].getOffset() < allZones[i].getOffset())
			{			
				AppTimeZoneInfo tzi = allZones[i];
				allZones[i] = allZones[j];
				allZones[j] = tzi;
			}
		}
	}
}
/**
 * @param shortName
 * @return time zone OID, or null if not found.
 */
public static AppOID getTimeZoneID(String shortName) 
{
	// Stays null when zones are not loaded, when no name matches, or after a caught throwable.
	AppOID oid = null;
	AppTimeZoneInfo[] tzi = getAllTimeZones();
	if (tzi == null)
	{
		return oid;
	}
	else
	{
		try 
		{
			for (int i = 0; i < tzi.length; i++) 
			{
				AppTimeZoneInfo timeZoneInfo = tzi[i];
				// If short names repeat, the first match in offset order wins.
				if (AppUtilities.equals(shortName, timeZoneInfo.getShortName()))
				{
					return timeZoneInfo.getID();
				}
			}
		}
		catch (Throwable t)
		{
			// Any throwable from the scan is logged and the method falls through to return null.
			AppLog.log(t);	
		}	
	}	
	return oid;
}

public void setLongName(String longName)
{
	this.longName = longName;
}
public void setShortName(String shortName)
{
	this.shortName = shortName;
}
public void setAdd(boolean b)
{
	bAdd = b;
}
/**
 * The offset comes from AppTimeZone for this info's ID rather than the offset field. Hours are
 * truncated toward zero and the remainder becomes absolute minutes: 5.5 gives "+05:30", -3.5 gives
 * "-03:30", 0 gives "+00:00".
 */
public String getOffsetAsString()
{
	float fHoursOffSet = AppTimeZone.getHoursRawOffset(getID());
	Double offsetHours = new Double(fHoursOffSet > 0 ? 
			Math.floor(fHoursOffSet) : Math.ceil(fHoursOffSet));
	double minutesDown = fHoursOffSet - offsetHours.doubleValue();
	Double offsetMinutes = new Double(Math.abs(minutesDown) * 60);		
	int hoursPart = offsetHours.intValue();
	int minutesPart = offsetMinutes.intValue();
	
	StringBuffer sb = new StringBuffer(); 	
	DecimalFormat df = new DecimalFormat(); 	
	// A separate negative subpattern gives non-negative hours an explicit plus and pads hours to
	// two digits.
	df.applyPattern("+00;-00");
	sb.append(df.format(offsetHours.doubleValue())); // -0.0 keeps the sign of offsets above -1 h
	// The literal colon prefix pads minutes to two digits, e.g. 30 becomes ":30" and 0 becomes
	// ":00".
	df.applyPattern(":00");
	sb.append(df.format(minutesPart));
	return sb.toString();	
}
/**
 * Returns the GMT offset of the given time zone at the given date,
 * including daylight saving time, formatted as "+hh:mm".
 **/
public static String getOffsetAsString(TimeZone timezone, Date startDate) 
{
	Calendar cal = Calendar.getInstance();

	float offsetInHours = 0;

	cal.setTimeZone(timezone);
	cal.setTime(startDate); 
	// Milliseconds into the local day, built from the calendar fields as TimeZone.getOffset
	// expects; an int fits because a day is 86,400,000 ms.
	int timeInMillis = (((cal.get(Calendar.HOUR_OF_DAY) * 60 + cal
			.get(Calendar.MINUTE)) * 60 + cal.get(Calendar.SECOND)) * 1000 + cal
			.get(Calendar.MILLISECOND));
	// This getOffset form includes daylight saving for that date; dividing by 3,600,000 gives
	// hours, so -14,400,000 becomes -4.0 and then "-04:00".
	offsetInHours = timezone.getOffset(cal.get(Calendar.ERA), cal
			.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), cal
			.get(Calendar.DAY_OF_WEEK), timeInMillis) / 3.6E06F; // occurred GmtOffset
	Double offsetHours = new Double(offsetInHours > 0 ? 
			Math.floor(offsetInHours) : Math.ceil(offsetInHours));
	double minutesDown = offsetInHours - offsetHours.doubleValue();
	Double offsetMinutes = new Double(Math.abs(minutesDown) * 60);		
	int hoursPart = offsetHours.intValue();
	int minutesPart = offsetMinutes.intValue();
	
	StringBuffer sb = new StringBuffer(); 	
	DecimalFormat df = new DecimalFormat(); 	
	df.applyPattern("+00;-00");
	sb.append(df.format(offsetHours.doubleValue())); // -0.0 keeps the sign of offsets above -1 h
	df.applyPattern(":00");
	sb.append(df.format(minutesPart));		
	return sb.toString();	
}

/**
 * True when servers should use the configured custom zone; read by initializeServerTimeZone.
 */
public static boolean getCustomizeServerTimeZone()
{
  return AppGeneralSettings.getValueAsBoolean(281476946395248L);
}
/**
 * Null when the configured OID matches no loaded zone, which makes the server fall back to the
 * default zone.
 */
public static AppTimeZoneInfo getCustomServerTimeZoneInfo()
{
  AppOID oid = AppGeneralSettings.getValueAsOID(281476946395247L);  
  return AppTimeZoneInfo.getTimeZoneInfo(oid);
}

/**
 * Returns the long name, null if it was never loaded or set.
 */
public String toString()
{
  return this.getLongName();
}

public int getDstEndDayOfWeek()
{
	return dstEndDayOfWeek;
}
public void setDstEndDayOfWeek(int dstEndDayOfWeek)
{
	this.dstEndDayOfWeek = dstEndDayOfWeek;
}
public int getDstEndHour()
{
	return dstEndHour;
}
public void setDstEndHour(int dstEndHour)
{
	this.dstEndHour = dstEndHour;
}
public int getDstEndMinute()
{
	return dstEndMinute;
}
public void setDstEndMinute(int dstEndMinute)
{
	this.dstEndMinute = dstEndMinute;
}
public int getDstEndMonth()
{
	return dstEndMonth;
}
public void setDstEndMonth(int dstEndMonth)
{
	this.dstEndMonth = dstEndMonth;
}
public boolean getDstEndWeekOfMonthReverse()
{
	return dstEndWeekOfMonthReverse;
}
public void setDstEndWeekOfMonthReverse(boolean dstEndWeekOfMonthReverse)
{
	this.dstEndWeekOfMonthReverse = dstEndWeekOfMonthReverse;
}
public int getDstStartDayOfWeek()
{
	return dstStartDayOfWeek;
}
public void setDstStartDayOfWeek(int dstStartDayOfWeek)
{
	this.dstStartDayOfWeek = dstStartDayOfWeek;
}
public int getDstStartHour()
{
	return dstStartHour;
}
public void setDstStartHour(int dstStartHour)
{
	this.dstStartHour = dstStartHour;
}
public int getDstStartMinute()
{
	return dstStartMinute;
}
public void setDstStartMinute(int dstStartMinute)
{
	this.dstStartMinute = dstStartMinute;
}
public int getDstStartMonth()
{
	return dstStartMonth;
}
public void setDstStartMonth(int dstStartMonth)
{
	this.dstStartMonth = dstStartMonth;
}
public boolean getDstStartWeekOfMonthReverse()
{
	return dstStartWeekOfMonthReverse;
}
public void setDstStartWeekOfMonthReverse(boolean dstStartWeekOfMonthReverse)
{
	this.dstStartWeekOfMonthReverse = dstStartWeekOfMonthReverse;
}
public boolean getDstUsable()
{
	return dstUsable;
}
public void setDstUsable(boolean dstUsable)
{
	this.dstUsable = dstUsable;
}
public float getOffset()
{
	return offset;
}
public void setOffset(float offset)
{
	this.offset = offset;
}
public int getDstEndWeekOfMonth()
{
	return dstEndWeekOfMonth;
}
public void setDstEndWeekOfMonth(int dstEndWeekOfMonth)
{
	this.dstEndWeekOfMonth = dstEndWeekOfMonth;
}
public int getDstStartWeekOfMonth()
{
	return dstStartWeekOfMonth;
}
public void setDstStartWeekOfMonth(int dstStartWeekOfMonth)
{
	this.dstStartWeekOfMonth = dstStartWeekOfMonth;
}

}
