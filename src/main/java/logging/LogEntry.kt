/*
 * Holds one captured log message with its priority, tag and a timestamp. Unless a time is passed
 * in, the timestamp is formatted as a Persian date-time string when the entry is created. toString
 * renders the entry as a single line, and equality and hashing compare all four fields.
 */
package logging

import android.util.Log
import calendar.PersianDate

class LogEntry(
    private val priority: Int,
    private val tag: String?,
    private val message: String,
    private val time: String = PersianDate(System.currentTimeMillis()).toDateTimeString(),
) {

    /** A single character representing the priority (VDIWEA). */
    private val priorityLabel = when (priority) {
        // Maps the Android Log priority constants to one letter each; any other integer falls
        // through to "U".
        Log.VERBOSE -> "V"
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        Log.ASSERT -> "A"
        else -> "U"
    }

    /** @return Log entry as string: $time $priorityLabel $tag: $message. */
    override fun toString(): String {
        return "$time $priorityLabel $tag: $message"
    }

    /**
     * Time takes part in equality, so two entries with the same text logged at different moments
     * are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogEntry) return false

        if (priority != other.priority) return false
        if (tag != other.tag) return false
        if (message != other.message) return false
        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual multiply-by-31 combination over the same fields as equals, with a null
        // tag contributing 0.
        var result = priority
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + message.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }
}
