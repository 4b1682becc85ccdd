package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the server's date strings as epoch millis: ISO-8601 UTC ("2024-11-14T10:38:33.000000Z")
 * or local "2025-11-14 14:08:34". Null or unreadable text gives 0.
 */
object DateParser {

    fun parse(text: String?): Double {
        val value = text?.trim().orEmpty()
        if (value.isEmpty()) return 0.0
        val utc = value.endsWith("Z")
        val plain = value.removeSuffix("Z").replace('T', ' ').substringBefore('.')
        val format = SimpleDateFormat(if (plain.length > 10) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd", Locale.US)
        format.isLenient = false
        if (utc) format.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            format.parse(plain)?.time?.toDouble() ?: 0.0
        } catch (e: ParseException) {
            0.0
        }
    }
}
