package com.hp.ifc.rep;

import com.hp.ifc.util.AppHashTable;

/**
 * This Class contains static base Long values for the Calendar static field enums
 */

public final class AppCalendarEnum {
	public static final String REVISION = "$Revision: 1 $";

	/**
	 * Contains static fields for the Calendar month enums
	 */

	public static final class MonthEnum {
		/**
		 *     Base value for month January
		 */
		public static final long January = 281479235174518L;

		/**
		 *     Base value for month February
		 */
		public static final long February = 281479235174522L;

		/**
		 *     Base value for month March
		 */
		public static final long March = 281479235174526L;

		/**
		 *     Base value for month April
		 */
		public static final long April = 281479235174530L;

		/**
		 *     Base value for month May
		 */
		public static final long May = 281479235174534L;

		/**
		 *     Base value for month June
		 */
		public static final long June = 281479235174538L;

		/**
		 *     Base value for month July
		 */
		public static final long July = 281479235174542L;

		/**
		 *     Base value for month August
		 */
		public static final long August = 281479235174546L;

		/**
		 *     Base value for month September
		 */
		public static final long September = 281479235174550L;

		/**
		 *     Base value for month October
		 */
		public static final long October = 281479235174554L;

		/**
		 *     Base value for month November
		 */
		public static final long November = 281479235174558L;

		/**
		 *     Base value for month December
		 */
		public static final long December = 281479235174562L;

		/**
		 * Keys are the decimal strings of the enum values, so lookups must use Long.toString as
		 * well.
		 */
		private static final AppHashTable allHashMonths = new AppHashTable();	// For quick search

		static {
			// Map each month enum to its month number (1-12)
			allHashMonths.put(Long.toString(January), new Integer(1));
			allHashMonths.put(Long.toString(February), new Integer(2));
			allHashMonths.put(Long.toString(March), new Integer(3));
			allHashMonths.put(Long.toString(April), new Integer(4));
			allHashMonths.put(Long.toString(May), new Integer(5));
			allHashMonths.put(Long.toString(June), new Integer(6));
			allHashMonths.put(Long.toString(July), new Integer(7));
			allHashMonths.put(Long.toString(August), new Integer(8));
			allHashMonths.put(Long.toString(September), new Integer(9));
			allHashMonths.put(Long.toString(October), new Integer(10));
			allHashMonths.put(Long.toString(November), new Integer(11));
			allHashMonths.put(Long.toString(December), new Integer(12));
		}

		/**
		 *    Returns the month number (1-12) for passed enumerator.
		 *  If passed enum value has not yet been defined by the developer,
		 *    -1 is returned as the month value.
		 */
		public static int getMonth(long monthEnum) {
			// Any value other than the twelve constants, including 0, gives -1.
			Integer month = (Integer) allHashMonths.get(Long.toString(monthEnum));

			if (month != null)
				return month.intValue();
			else
				return -1;
		}
	}

	/**
	 * Contains static fields for the Calendar week day enums
	 */

	public static final class WeekDayEnum {
		/**
		 *     Base value for week day Sunday
		 */
		public static final long Sunday = 281479235174566L;

		/**
		 *     Base value for week day Monday
		 */
		public static final long Monday = 281479235174568L;

		/**
		 *     Base value for week day Tuesday
		 */
		public static final long Tuesday = 281479235174570L;

		/**
		 *     Base value for week day Wednesday
		 */
		public static final long Wednesday = 281479235174572L;

		/**
		 *     Base value for week day Thursday
		 */
		public static final long Thursday = 281479235174574L;

		/**
		 *     Base value for week day Friday
		 */
		public static final long Friday = 281479235174576L;

		/**
		 *     Base value for week day Saturday
		 */
		public static final long Saturday = 281479235174578L;

		/**
		 * Keys are decimal strings, as in the month table.
		 */
		private static final AppHashTable allHashWeekDays = new AppHashTable();	// For quick search

		static {
			// Map each week day enum to its day number (1-7, Sunday first)
			allHashWeekDays.put(Long.toString(Sunday), new Integer(1));
			allHashWeekDays.put(Long.toString(Monday), new Integer(2));
			allHashWeekDays.put(Long.toString(Tuesday), new Integer(3));
			allHashWeekDays.put(Long.toString(Wednesday), new Integer(4));
			allHashWeekDays.put(Long.toString(Thursday), new Integer(5));
			allHashWeekDays.put(Long.toString(Friday), new Integer(6));
			allHashWeekDays.put(Long.toString(Saturday), new Integer(7));
		}

		/**
		 *    Returns the week day number (1-7) for passed enumerator.
		 *  If passed enum value has not yet been defined by the developer,
		 *    -1 is returned as the week day value.
		 */
		public static int getWeekDay(long weekEnum) {
			// Any value other than the seven constants gives -1.
			Integer weekVal = (Integer) allHashWeekDays.get(Long.toString(weekEnum));

			if (weekVal != null)
				return weekVal.intValue();
			else
				return -1;
		}
	}
}
