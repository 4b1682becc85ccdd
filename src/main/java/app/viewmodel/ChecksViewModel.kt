/*
 * Serves the check list screen. Sort, reload and filter calls each start a repository flow whose
 * emissions replace checks, and filtering also tracks latestDate. Each list call cancels listJob
 * before launching, so only the newest query feeds checks. Archive and remove write through the
 * repository and then raise ChecksChangeFlag.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import flags.ChecksChangeFlag
import app.ads.FilterModel
import app.alarm.AlarmScheduler
import app.repository.CheckRepository
import logging.Logger
import app.util2.PreferenceStore
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSort

@HiltViewModel
class ChecksViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val rep: CheckRepository
) : ViewModel() {

    private val _checks = MutableStateFlow<List<CheckModel.CheckAndBank>>(emptyList())
    val checks = _checks.asStateFlow()

    /**
     * Starts at 0 before any filter has been applied.
     */
    private val _latestDate = MutableStateFlow(0L)
    val latestDate = _latestDate.asStateFlow()

    // The list's one collector: a new sort or chip replaces the last, so an old query can't overwrite it.
    private var listJob: Job? = null

    // The latest date's one collector: a new filter replaces the last.
    private var latestDateJob: Job? = null

    /**
     * The logger call runs only after collect returns, once the flow completes; a cancelled job
     * never reaches it.
     */
    fun sortChecks(status: Int, checkType: Int, sort: DialogFragmentSort.SortPage) {
        listJob?.cancel()
        listJob = viewModelScope.launch {
            rep.getSortedArchiveChecks(PreferenceStore(context),checkType, status, sort)
                .collect { list -> _checks.update { list } }

            Logger.info("checkList= archive checkType=$checkType status$status")
        }
    }

    /**
     * Uses the non-archive query, which takes no status argument.
     */
    fun reloadChecks(checkType: Int, sort: DialogFragmentSort.SortPage) {
        listJob?.cancel()
        listJob = viewModelScope.launch {
            rep.getSortedChecks(PreferenceStore(context),checkType, sort)
                .collect { list -> _checks.update { list } }

            Logger.info("checkList= checkType=$checkType")
        }
    }

    fun filterChecks(checkType: Int, status: Int, filter: FilterModel) {
        listJob?.cancel()
        listJob = viewModelScope.launch {
            rep.getFilteredChecks(PreferenceStore(context),checkType, status, filter)
                .collect { list -> _checks.update { list } }
        }
        // Only observeLatestDate tracks its job in latestDateJob, so the list and date collectors
        // are cancelled independently.
        viewModelScope.launch {
            observeLatestDate(checkType, status, filter)
        }
    }

    /**
     * A null emission is stored as 0, so latestDate never holds null.
     */
    private fun observeLatestDate(checkType: Int, status: Int, filter: FilterModel) {
        latestDateJob?.cancel()
        latestDateJob = viewModelScope.launch {
            rep.getSumOfFilteredChecks(checkType, status, filter)
                .collect { latest -> _latestDate.update { latest ?: 0L } }
        }
    }

    /**
     * The flag is set only after updateCheck returns, so a throwing update leaves it unset.
     */
    fun archiveCheck(check: CheckModel) {
        viewModelScope.launch {
            rep.updateCheck(check)
            ChecksChangeFlag.setChecksChanged(context,true)
        }
    }

    fun removeCheck(check: CheckModel) {
        viewModelScope.launch {
            rep.deleteCheck(check)
            // The alarm is cancelled by the check's id only after the delete succeeds.
            AlarmScheduler.cancelCheckAlarm(context, check.id)
            ChecksChangeFlag.setChecksChanged(context,true)
        }
    }
}
