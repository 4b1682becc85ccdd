package app.util2

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AlarmTimeFormatter {

    /** Whole days from date2 to date1, each taken at 10:00 of its day. */
    fun daysBetween(date1: Long, date2: Long): Int =
        Math.round((atTen(date1) - atTen(date2)) / 86_400_000.0).toInt()

    /** The days that an amount due on [date] counts from [origin] in the average due date. */
    fun calculate(date: Long, origin: Long): Int = daysBetween(date, origin)

    /** Today, yesterday, tomorrow, or the number of days ahead or ago. */
    fun format(dateTimeInMillis: Long): String {
        val diff = daysBetween(dateTimeInMillis, System.currentTimeMillis())
        return when {
            diff == 0 -> "امروز"
            diff == -1 -> "دیروز"
            diff == 1 -> "فردا"
            diff > 0 -> "$diff روز دیگر "
            else -> "${-diff} روز قبل"
        }
    }

    /** An "H:m" alarm time as "HH:mm"; text that is no time is returned as it is. */
    fun format(time: String?): String? = try {
        val sdf = SimpleDateFormat("HH:mm", Locale.US)
        sdf.format(sdf.parse(time ?: "") as Date)
    } catch (e: ParseException) {
        time
    }

    private fun atTen(millis: Long): Long = Calendar.getInstance().run {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 10)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }
}
