/*
 * Checks PersianDate on instants built in the Tehran zone in three areas: conversion from
 * Gregorian days around year ends, setting a Persian date while keeping the time of day, and
 * adding months. Each case builds its instant with gregorian() at a fixed hour and reads it back
 * through ymd(), which adds one to persianMonth because that field counts from zero (Farvardin 0,
 * Esfand 11).
 */
package calendar

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PersianDateTest {

    private val tehran = TimeZone.getTimeZone("Asia/Tehran")

    private fun gregorian(year: Int, month: Int, day: Int, hour: Int = 10): Long =
        GregorianCalendar(tehran).apply { clear(); set(year, month - 1, day, hour, 0) }.timeInMillis

    /**
     * The zone is set after construction so the Persian fields are read in Tehran time.
     */
    private fun persian(millis: Long) = PersianDate(millis).apply { timeZone = tehran }

    private fun ymd(date: PersianDate) = listOf(date.persianYear, date.persianMonth + 1, date.persianDay)

    @Test
    fun nowruzAndYearEndsMapToTheirGregorianDays() {
        assertEquals(listOf(1403, 1, 1), ymd(persian(gregorian(2024, 3, 20))))
        assertEquals(listOf(1403, 12, 30), ymd(persian(gregorian(2025, 3, 20))))
        assertEquals(listOf(1404, 1, 1), ymd(persian(gregorian(2025, 3, 21))))
        assertEquals(listOf(1404, 12, 29), ymd(persian(gregorian(2026, 3, 20))))
        assertEquals(listOf(1405, 1, 1), ymd(persian(gregorian(2026, 3, 21))))
        assertEquals(listOf(1402, 12, 29), ymd(persian(gregorian(2024, 3, 19))))
        assertEquals(listOf(1404, 6, 31), ymd(persian(gregorian(2025, 9, 22))))
        assertEquals(listOf(1404, 7, 1), ymd(persian(gregorian(2025, 9, 23))))
    }

    @Test
    fun settingAPersianDateKeepsTheTimeAndRollsPastTheMonthEnd() {
        val date = persian(gregorian(2024, 6, 1, hour = 9))
        // Month 11 is Esfand; 1403 is a leap year, so 30 Esfand exists and falls on 20 March 2025,
        // still at 9 o'clock.
        date.setPersianDate(1403, 11, 30)
        assertEquals(gregorian(2025, 3, 20, hour = 9), date.timeInMillis)
        assertTrue(date.isLeapYear())

        // 1404 has no 30 Esfand: the day runs on into Farvardin 1405.
        date.setPersianDate(1404, 11, 30)
        assertEquals(gregorian(2026, 3, 21, hour = 9), date.timeInMillis)
        assertEquals(listOf(1405, 1, 1), ymd(date))
        date.setPersianDate(1404, 11, 1)
        assertFalse(date.isLeapYear())
        assertEquals("1404/12/01", date.persianShortDate)
        assertEquals("اسفند", date.monthName)
    }

    @Test
    fun addingMonthsMovesByPersianMonthsAndClampsTheDay() {
        val date = persian(gregorian(2025, 11, 21)) // 1404/08/30
        assertEquals(listOf(1404, 8, 30), ymd(date))
        date.add(Calendar.MONTH, -1)
        assertEquals(listOf(1404, 7, 30), ymd(date))
        date.setPersianDate(1403, 5, 31)
        // Month 5 is Shahrivar, day 31. Six months on is Esfand, cut to 30 in leap 1403. The
        // twelve months after that are cut to 29, since 1404 is not leap.
        date.add(Calendar.MONTH, 6)
        assertEquals(listOf(1403, 12, 30), ymd(date))
        date.add(Calendar.MONTH, 12)
        assertEquals(listOf(1404, 12, 29), ymd(date))
        // The hour 10 given by gregorian()'s default survives both the date setting and the month
        // moves.
        assertEquals(10, date.get(Calendar.HOUR_OF_DAY))
    }
}
