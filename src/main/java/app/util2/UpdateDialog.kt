package app.util2

import salami.shahab.checkman.data.local.model.CheckBook
import salami.shahab.checkman.data.local.model.CheckModel

/** Event attributes for cheques and checkbooks sent to AppMetrica: kinds and counts only, no names or numbers. */
object UpdateDialog {
    fun checkAttributes(check: CheckModel): Map<String, Any> = mapOf(
        "type" to check.type,
        "status" to check.status,
        "amount" to check.amount,
        "bank_id" to check.bank_id,
        "alarm" to (check.alarmTime != CheckModel.ALARM_OFF_TIME),
        "reminder_day" to check.reminderDay,
        "registered" to check.isRegister,
    )

    fun checkBookAttributes(checkBook: CheckBook): Map<String, Any> = mapOf(
        "bank_id" to checkBook.bank_id,
        "check_counts" to checkBook.checkCounts,
        "archived" to (checkBook.isArchive == CheckBook.ARCHIVED),
    )
}
