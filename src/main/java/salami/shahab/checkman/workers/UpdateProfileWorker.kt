/*
 * A worker that updates the profile photo id and then creates a file download link, both through
 * AccountRepository, while showing a sync notification. The companion enqueue starts it as
 * one-time work under a UUID the caller chooses, only when a network is connected. It hands back
 * the WorkManager so the caller can follow that id. Any non-Success result from either call ends
 * the work as failed, with no retry.
 */
package salami.shahab.checkman.workers

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.channel.SyncNotifier
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import logging.Logger
import app.repository.AccountRepository
import java.util.UUID
import app.util2.Result as RepoResult

@HiltWorker
class UpdateProfileWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val accountRepository: AccountRepository
) : CoroutineWorker(context, workerParams) {


    override suspend fun doWork(): Result {

        Logger.verbose("start worker doWork")
        // The notification is shown again at each run, even though enqueue already showed it; this
        // worker never hides it.
        val notifier = SyncNotifier(context)
        notifier.show()

        val result = accountRepository.updateProfilePhotoId()

        // The outcome is logged and reported as the worker result
        return when (result) {
            is RepoResult.Success -> {
                // The link is requested only after the photo id update succeeds, and its errors
                // fail the work the same way.
                when (val tempLinkResult = accountRepository.createFileDownloadLink()) {
                    is RepoResult.Success -> {
                        Logger.verbose("Profile update successfully, temp link generate success full")
                        Result.success()
                    }

                    is RepoResult.Error -> {
                        Logger.warn(tempLinkResult.exception.message, tempLinkResult.exception)
                        Result.failure()
                    }

                    is RepoResult.ApiError<*> -> {
                        Logger.warn("API error: $tempLinkResult")
                        Result.failure()
                    }

                    else -> Result.failure()
                }
            }

            is RepoResult.Error -> {
                Logger.warn(result.exception.message, result.exception)
                Result.failure()
            }

            is RepoResult.ApiError<*> -> {
                Logger.warn("API error: $result")
                Result.failure()
            }

            else -> Result.failure()
        }
    }

    companion object {

        /**
         * randomId becomes the work request id, so the caller can look up this run on the returned
         * WorkManager.
         */
        fun enqueue(context: Context, randomId: UUID): WorkManager {
            Logger.verbose("init worker doWork")

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workRequest = OneTimeWorkRequestBuilder<UpdateProfileWorker>()
                .setId(randomId)
                .setConstraints(constraints)
                .build()

            val workManager = WorkManager.getInstance(context)
            workManager.enqueue(workRequest)

            // The notification appears at enqueue time, before the worker runs.
            val notifier = SyncNotifier(context)
            notifier.show()

            return workManager
        }
    }
}
