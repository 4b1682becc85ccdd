package app.resources;

import app.calendar.LeapYearChecker;

/**
 * Any month of 11 or more follows the last-month rule, and negatives give 31.
 */
public abstract class MonthLength {

	// Zero-based months: the first six have 31 days, the next five 30, the last 30 in a leap year and 29 otherwise.
	public static int daysInMonth(final int month, final int year) { return month < 6 ? 31 : month < 11 ? 30 : LeapYearChecker.isLeapYear(year) ? 30 : 29; }
}
