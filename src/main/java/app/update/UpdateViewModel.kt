/*
 * Checks for a newer app version and opens the matching store page. checkForUpdate runs on the IO
 * dispatcher and first sets updateState to Loading. It then publishes the fetched Success only
 * when its code passes the threshold, Idle when it does not, or any other result unchanged.
 * openDownloadLink later reads that state to pick the current build's store link, or a fixed
 * fallback when the state is not Success.
 */
package app.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.Logger
import app.repository.VersionRepository
import app.util2.BuildType
import app.util2.DownloadStore
import app.util2.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import salami.shahab.checkman.data.network.model.UpdateResponse

@HiltViewModel
class UpdateViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val versionRepository: VersionRepository,
) : ViewModel() {

    /**
     * Starts as Idle. Only this class can reassign the property, and screens observe it by
     * collecting the flow.
     */
    var updateState = MutableStateFlow<Result<UpdateResponse>>(Result.Idle)
        private set

    fun checkForUpdate() {
        viewModelScope.launch(Dispatchers.IO) {
            updateState.value = Result.Loading
            val result = versionRepository.fetchVersion()
            if (result is Result.Success<UpdateResponse>) {
                // Only a version code above 78 counts as an update
                if (result.data.versionData.code > 78) {
                    updateState.value = result
                } else {
                    updateState.value = Result.Idle
                    Logger.log("Checkeman is Update!")
                }
            } else {
                // Failures and other non-Success results reach observers exactly as the repository
                // returned them.
                updateState.value = result
            }
        }
    }

    fun openDownloadLink() {
        val value = updateState.value
        // Used as an expression, this when must stay exhaustive, so any new DownloadStore value
        // needs its own branch here.
        val link = if (value is Result.Success) {
            when (BuildType.currentBuildType()) {
                DownloadStore.MYKET -> value.data.versionData.download_link_myket
                DownloadStore.BAZAAR -> value.data.versionData.download_link_bazaar
                DownloadStore.WEB -> value.data.versionData.download_link
            }
        } else {
            "https://app-download.example"
        }

        // NEW_TASK is required because context is the application context rather than an Activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
