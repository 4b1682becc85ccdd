/*
 * Shows a single-choice list of backup routines, preselected from the stored AUTO_BACKUP value,
 * which defaults to 5. Choosing an item stores its one-based number and then sets or cancels the
 * alarm: it schedules the repeating backup alarm with that many days as the interval, or cancels
 * the alarm. It then dismisses the dialog and runs the confirm callback.
 */
package dialog

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.alarm.AlarmScheduler
import app.util2.PreferenceStore
import salami.shahab.checkman.R
import salami.shahab.checkman.receivers.BackUpReceiver
import salami.shahab.checkman.ui.activities.ActivityBackup

/**
 * Picks the auto-backup routine, kept as "AUTO_BACKUP": 1 daily, 2 weekly, 3 monthly, 4 yearly,
 * 5 off. A routine sets the repeating backup alarm; off cancels it.
 */
class ConfirmationDialog(private val context: Context) {
    /**
     * Sets whether the dialog can be closed without making a choice.
     */
    private var cancelable = true
    private var onConfirm: (() -> Unit)? = null

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun setOnConfirm(onConfirm: () -> Unit) {
        this.onConfirm = onConfirm
    }

    fun show(): AlertDialog {
        val pref = PreferenceStore(context)
        val labels = arrayOf(
            R.string.back_up_routine_daily, R.string.back_up_routine_weekly_1,
            R.string.back_up_routine_weekly, R.string.back_up_routine_yearly, R.string.back_up_routine_off
        ).map { context.getString(it) }.toTypedArray()
        return AlertDialog.Builder(context)
            .setSingleChoiceItems(labels, pref.getInt("AUTO_BACKUP", 5) - 1) { dialog, which ->
                val routine = which + 1
                pref.putInt("AUTO_BACKUP", routine)
                val days = when (routine) {
                    1 -> 1L
                    2 -> 7L
                    3 -> 30L
                    4 -> 365L
                    else -> null
                }
                // E.g. routine 2 gives 7 × INTERVAL_DAY, a week in milliseconds.
                if (days != null) AlarmScheduler.scheduleBackupAlarm(context, days * AlarmManager.INTERVAL_DAY)
                else cancelBackupAlarm()
                dialog.dismiss()
                onConfirm?.invoke()
            }
            .setCancelable(cancelable)
            .show()
    }

    private fun cancelBackupAlarm() {
        // FLAG_NO_CREATE creates no new intent; a null result means no matching pending intent
        // exists, so nothing is cancelled.
        val pendingIntent = AlarmScheduler.getBroadcastPendingIntent(
            context, ActivityBackup.AUTOBACKUP_ID, Intent(context, BackUpReceiver::class.java), PendingIntent.FLAG_NO_CREATE
        ) ?: return
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
    }
}
