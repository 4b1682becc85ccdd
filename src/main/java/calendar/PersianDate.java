/*
 * Keeps the instant, time zone and time fields of GregorianCalendar, and works out the Persian
 * year, month and day only when they are read. Every conversion goes through the epoch day.
 * firstDayOfYear counts 365 days a year plus the leap days from LeapYearChecker, toEpochDay adds
 * month lengths from MonthLength, and fromEpochDay runs the same steps backwards. Getters build a
 * local epoch day from the instant and the zone offsets, while setters move the instant by whole
 * days. The many same-result methods are aliases over a few formatters.
 */
package calendar;

import java.util.GregorianCalendar;
import java.util.Locale;

import app.calendar.LeapYearChecker;
import app.resources.MonthLength;

/**
 * A calendar that keeps its instant like {@link GregorianCalendar} and reads and sets it as a Persian
 * (solar hijri) date. Persian months are zero-based, like {@link java.util.Calendar#MONTH}; adding to
 * {@link java.util.Calendar#MONTH} moves by Persian months.
 */
public class PersianDate extends GregorianCalendar {

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    // Indexed by Calendar.DAY_OF_WEEK - 1 (Sunday first).
    private static final String[] DAY_NAMES = {"یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه"};
    private static final long DAY_MILLIS = 86_400_000L;
    // Epoch day (days since 1970-01-01) of 1 Farvardin of year 1, so that 1403/01/01 is 2024-03-20.
    private static final long EPOCH_DAY_OF_YEAR_ONE = -492_268L;

    public PersianDate() {
        super();
    }

    public PersianDate(long millis) {
        super();
        setTimeInMillis(millis);
    }

    /** Epoch day of the first day of the given Persian year. */
    static long firstDayOfYear(int year) {
        // Each year before the given one adds 365 days, plus one day for each leap year counted
        // before it.
        return EPOCH_DAY_OF_YEAR_ONE + 365L * (year - 1) + LeapYearChecker.leapYearsUpTo(year - 1);
    }

    /** Epoch day of a Persian date; month is zero-based and may run past 0..11, day past the month's end. */
    public static long toEpochDay(int year, int month, int day) {
        // Month overflow carries into the year with floor division, so month -1 of 1403 becomes
        // month 11 of 1402, and month 12 becomes month 0 of 1404.
        year += Math.floorDiv(month, 12);
        month = Math.floorMod(month, 12);
        long epochDay = firstDayOfYear(year);
        for (int m = 0; m < month; m++) {
            epochDay += MonthLength.daysInMonth(m, year);
        }
        // The day is added without a check, so day 0 gives the last day of the previous month and
        // day 32 runs into the next month.
        return epochDay + day - 1;
    }

    /** {year, zero-based month, day} of an epoch day. */
    public static int[] fromEpochDay(long epochDay) {
        // This guess assumes 365-day years and can be too high once leap days add up; the two
        // loops settle on the year whose first day is at or before epochDay.
        int year = (int) Math.floorDiv(epochDay - EPOCH_DAY_OF_YEAR_ONE, 365L) + 1;
        while (firstDayOfYear(year) > epochDay) year--;
        while (firstDayOfYear(year + 1) <= epochDay) year++;
        int dayOfYear = (int) (epochDay - firstDayOfYear(year));
        int month = 0;
        // Whole months are taken off until the remainder fits; the remainder is the zero-based
        // day, hence the +1 on return.
        while (dayOfYear >= MonthLength.daysInMonth(month, year)) {
            dayOfYear -= MonthLength.daysInMonth(month, year);
            month++;
        }
        return new int[]{year, month, dayOfYear + 1};
    }

    private long localEpochDay() {
        // The zone and DST offsets are added before flooring so the result is the local calendar
        // day; floorDiv keeps instants before 1970 on the right day.
        return Math.floorDiv(getTimeInMillis() + get(ZONE_OFFSET) + get(DST_OFFSET), DAY_MILLIS);
    }

    private int[] persian() {
        return fromEpochDay(localEpochDay());
    }

    /** Moves to the given Persian date, keeping the time of day. */
    public void setPersianDate(int year, int month, int day) {
        // The difference is taken between local days, and adding to DAY_OF_MONTH keeps the
        // wall-clock time of day.
        long diff = toEpochDay(year, month, day) - localEpochDay();
        super.add(DAY_OF_MONTH, (int) diff);
    }

    public void setDate(int year, int month, int day) {
        setPersianDate(year, month, day);
    }

    @Override
    public void add(int field, int amount) {
        // Only MONTH moves by Persian months; every other field, YEAR included, is added the
        // Gregorian way.
        if (field != MONTH) {
            super.add(field, amount);
            return;
        }
        int[] p = persian();
        // Counting months from year 0 lets floor division carry; e.g. 1403 month 11 plus 1 gives
        // 16848, which is 1404 month 0.
        int months = p[0] * 12 + p[1] + amount;
        int year = Math.floorDiv(months, 12);
        int month = Math.floorMod(months, 12);
        // The day is clamped to the target month's length, so day 31 moved into a 30-day month
        // lands on day 30.
        setPersianDate(year, month, Math.min(p[2], MonthLength.daysInMonth(month, year)));
    }

    public int getPersianYear() {
        return persian()[0];
    }

    public int getPersianMonth() {
        return persian()[1];
    }

    public int getPersianDay() {
        return persian()[2];
    }

    public int persianYear() {
        return getPersianYear();
    }

    public int persianMonth() {
        return getPersianMonth();
    }

    public int getYear() {
        return getPersianYear();
    }

    public int getMonth() {
        return getPersianMonth();
    }

    public int getDay() {
        return getPersianDay();
    }

    public int getDayOfMonth() {
        return getPersianDay();
    }

    public int dayOfMonth() {
        return getPersianDay();
    }

    public boolean isLeapYear() {
        return LeapYearChecker.isLeapYear(getPersianYear());
    }

    public static String monthName(int month) {
        return MONTH_NAMES[month];
    }

    public String getMonthName() {
        return MONTH_NAMES[getPersianMonth()];
    }

    public String getDayName() {
        return DAY_NAMES[get(DAY_OF_WEEK) - 1];
    }

    /** e.g. 1403/12/30 */
    public String getPersianShortDate() {
        int[] p = persian();
        // The month is printed one-based, and Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%04d/%02d/%02d", p[0], p[1] + 1, p[2]);
    }

    private String time(boolean seconds) {
        return seconds ? String.format(Locale.US, "%02d:%02d:%02d", get(HOUR_OF_DAY), get(MINUTE), get(SECOND))
                : String.format(Locale.US, "%02d:%02d", get(HOUR_OF_DAY), get(MINUTE));
    }

    /** e.g. 30 اسفند 1403 */
    public String getPersianDateText() {
        int[] p = persian();
        return p[2] + " " + MONTH_NAMES[p[1]] + " " + p[0];
    }

    /** e.g. پنجشنبه 30 اسفند 1403 */
    public String getLongDate() {
        return getDayName() + " " + getPersianDateText();
    }

    public String getNumericDate() {
        return getPersianShortDate();
    }

    public String getDateString() {
        return getPersianShortDate();
    }

    public String dateString() {
        return getPersianShortDate();
    }

    public String format() {
        return getPersianShortDate();
    }

    public String formattedShort() {
        return getPersianShortDate();
    }

    public String formatShort() {
        return getPersianShortDate();
    }

    public String formatDate() {
        return getPersianDateText();
    }

    public String formatted() {
        return getPersianDateText();
    }

    public String formatLong() {
        return getLongDate();
    }

    /** e.g. 1403/12/30 14:05 */
    public String getPersianShortDateTime() {
        return getPersianShortDate() + " " + time(false);
    }

    public String formatDateTime() {
        return getPersianShortDateTime();
    }

    public String getPersianLongDateAndTime() {
        return getLongDate() + " " + time(false);
    }

    public String toDateTimeString() {
        return getPersianShortDate() + " " + time(true);
    }

    public String describe() {
        // getTime() here is the inherited Calendar method, and its Date is appended through
        // toString.
        return toDateTimeString() + " (" + getTime() + ")";
    }
}
