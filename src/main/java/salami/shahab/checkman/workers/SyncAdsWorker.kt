/*
 * A worker that pushes pending ads through AdsRepository.syncPendingAds, with a bounded retry on
 * error.
 */
package salami.shahab.checkman.workers

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import logging.Logger
import app.repository.AdsRepository

@HiltWorker
class SyncAdsWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val adsRepository: AdsRepository
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            Logger.debug("SyncAdsWorker started.")
            adsRepository.syncPendingAds()
            Logger.debug("SyncAdsWorker finished successfully.")
            Result.success()
        } catch (e: Exception) {
            Logger.error(e, "SyncAdsWorker failed.")
            // runAttemptCount starts at 0, so failed runs 0, 1 and 2 ask for a retry, and the
            // fourth failure in a row, at count 3, gives up.
            if (runAttemptCount < 3) Result.retry() else Result.failure()
        }
    }
}
