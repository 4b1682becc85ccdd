package app.calendar;

/**
 * Persian (solar hijri) leap years by the 33-year arithmetic rule: eight leap years in every
 * 33, e.g. 1399, 1403 and 1408.
 */
public final class LeapYearChecker {

    private LeapYearChecker() {
    }

    public static boolean isLeapYear(final int year) {
        return Math.floorMod(25L * year + 11, 33L) < 8;
    }

    /** Number of leap years among the years 1 to {@code year}. */
    public static long leapYearsUpTo(final long year) {
        return Math.floorDiv(8 * year + 29, 33);
    }
}
