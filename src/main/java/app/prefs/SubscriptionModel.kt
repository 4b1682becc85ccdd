/*
 * Holds subscription start and end strings. It counts as valid when the parsed end time is
 * positive and not before the current time, or when UiUtils reports an override.
 */
package app.prefs

import app.util.DateParser
import app.util2.UiUtils

data class SubscriptionModel(
    val start: String?,
    val end: String?
) {

    fun parseEndMillis(): Double =
        DateParser.parse(end)

    private fun onSubscriptionActive() {
    }

    fun isValid(): Boolean {
        val endTime = parseEndMillis()

        val isTimeActive = endTime > 0 && endTime >= System.currentTimeMillis()

        if (isTimeActive) {
            onSubscriptionActive()
        }

        return isTimeActive || UiUtils.hasSubscriptionOverride()
    }
}
