package startup

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import salami.shahab.checkman.workers.CheckRescheduleWorker

/**
 * Work the main screen starts on each launch: re-arms the alarms of the upcoming cheques and sets
 * the launcher badge through CheckRescheduleWorker.
 */
object StartupHelper {
    fun setup(context: Context) {
        WorkManager.getInstance(context).enqueueUniqueWork(
            "CheckRescheduleWork",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<CheckRescheduleWorker>().build()
        )
    }
}
