/*
 * Responds to any broadcast by rebuilding the alarms and the launcher badge from the locally
 * stored checks. onReceive only logs and starts a background thread. That thread reads every
 * check, schedules alarms for checks with a reminder and counts the overdue ones, then sets or
 * clears the badge after the loop ends.
 */
package salami.shahab.checkman.receivers

import logger.AppLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import me.leolin.shortcutbadger.ShortcutBadger
import salami.shahab.checkman.data.local.AppDatabase
import alarm.CheckAlarmScheduler

class CheckReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AppLogger.d("onReceive: ")
        detectExpiredChecks(context)
    }

    companion object {
        @JvmStatic
        fun detectExpiredChecks(context: Context) {
            AppLogger.i("detectExpiredChecks: ")
            // onReceive runs on the main thread, so the database read and the alarm scheduling
            // move to a new thread, which starts on every call.
            Thread {
                rescheduleChecks(context)
            }.start()
        }

        /** Re-registers the alarms of all checks and shows the number of overdue checks as launcher badge. */
        private fun rescheduleChecks(context: Context) {
            var badgeCount = 0
            val dao = AppDatabase.database(context)
                    .checkDao()
            // A null result counts as no checks, so the count stays at zero and the badge is
            // cleared.
            for (check in dao.getAll().orEmpty()) {

                // Overdue checks are counted even when they have no reminder. With a time of 1000
                // and a current time of 2000 the check counts, but a time equal to the current
                // time does not.
                if (check.time < System.currentTimeMillis()) {
                    badgeCount++
                }
                try {

                    // Checks whose reminderTime equals "00:0" get no alarm but can still add to
                    // the badge count.
                    if (!check.reminderTime.equals("00:0")) {
                        CheckAlarmScheduler.schedule(
                                context, check)
                        if (check.repeat != 0) {
                            CheckAlarmScheduler.scheduleRepeat(
                                    context, check)
                        }

                    }
                } catch (e: SecurityException) {
                    AppLogger.i("Samsung Limited")
                    AppLogger.e("detectExpiredChecks: ", e)
                    // A SecurityException skips this check's alarm; later checks are still
                    // scheduled and counted.
                    continue
                } catch (e: Exception) {
                    // Any other failure is printed, and the loop goes on to the next check.
                    e.printStackTrace()
                }
            }
            AppLogger.d("onReceive: ShortcutBadger Count =$badgeCount")
            // For example, three overdue checks show a badge of 3, and a count of zero removes the
            // badge.
            if (badgeCount > 0)
                ShortcutBadger.applyCount(context, badgeCount)
            else
                ShortcutBadger.removeCount(context)
        }
    }
}
