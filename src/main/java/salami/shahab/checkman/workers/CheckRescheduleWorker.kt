/*
 * A background job that rebuilds the app's alarm state. It first sets the launcher badge to the
 * number of expired checks. It then schedules an alarm, and a reminder where one is set, for each
 * check the repository returns for alarms. Errors for a single check are logged and skipped. Only
 * an error outside that loop makes the run fail, and it is never retried.
 */
package salami.shahab.checkman.workers

import app.alarm.AlarmScheduler
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import logging.Logger
import me.leolin.shortcutbadger.ShortcutBadger
import app.repository.CheckRepository

@HiltWorker
class CheckRescheduleWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val checkRepository: CheckRepository,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        Logger.info("CheckRescheduleWorker: Started Work")

        return try {
            val currentTime = System.currentTimeMillis()

            // The upcoming checks are fetched before the badge update but used only after it, so
            // the badge is refreshed even when no check needs an alarm.
            val upcomingChecks = checkRepository.getLastActiveChecksForAlarms()
            val totalUnshownActive = checkRepository.countExpiredChecks(currentTime)
            Logger.debug("CheckRescheduleWorker: Badge Count = $totalUnshownActive")
            // A count above zero shows that number on the badge; zero or less clears it.
            if (totalUnshownActive > 0) ShortcutBadger.applyCount(
                applicationContext,
                totalUnshownActive
            )
            else ShortcutBadger.removeCount(applicationContext)

            if (upcomingChecks.isEmpty()) {
                Logger.info("No upcoming active checks found for alarms.")
                return Result.success()
            }

            Logger.info("Scheduling alarms for top ${upcomingChecks.size} checks")

            upcomingChecks.forEach { check ->
                if (check.alarmTime == "00:0") return@forEach
                try {
                    AlarmScheduler.scheduleAlarm(applicationContext, check)
                    // A reminderDay of 0 schedules only the main alarm.
                    if (check.reminderDay != 0) {
                        AlarmScheduler.scheduleReminder(applicationContext, check)
                    }
                } catch (se: SecurityException) {
                    Logger.error(se, "Permission Denied: Cannot schedule exact alarm for check ${check.id}")
                } catch (e: Exception) {
                    Logger.error(e, "Error setting alarm for check id=${check.id}")
                }
            }

            Result.success()
        } catch (e: Exception) {
            Logger.error(e, "CheckRescheduleWorker failed")
            Result.failure()
        }
    }
}
