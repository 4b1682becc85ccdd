/*
 * Holds the report screen's filter, visible tabs and export-mode flag, and limits report export
 * for users without a valid subscription. It starts with every check type enabled. A background
 * job then replaces that filter: pay and get stay on, while pass, back, refund and expend stay on
 * only if the repository has checks of that type. Tabs are rebuilt on each filter change, and
 * export limits count the .html files in the Reports folder.
 */
package salami.shahab.checkman.ui.fragments.reports.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.FilterModel
import app.prefs.SubscriptionStore
import app.repository.CheckRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R

@HiltViewModel
class ReportMainViewModel @Inject constructor(
    private val checkRepository: CheckRepository,
    private val subscriptionRepository: SubscriptionStore
) : ViewModel() {

    private val _filterState = MutableStateFlow(FilterModel().apply {
        isPay = true
        isPass = true
        isBack = true
        isGet = true
        isExpend = true
        isRefund = true
    })
    val filterState: StateFlow<FilterModel> = _filterState.asStateFlow()

    private val _tabsState = MutableStateFlow(ReportTabsUiState())
    val tabsState: StateFlow<ReportTabsUiState> = _tabsState.asStateFlow()

    private val _isExportMode = MutableStateFlow(false)
    val isExportMode: StateFlow<Boolean> = _isExportMode.asStateFlow()

    init {
        initializeSmartFilter()
    }

    /**
     * Collectors first see the all-enabled default and then this database-based filter, and the
     * status numbers match ReportDataHelper's type codes.
     */
    private fun initializeSmartFilter(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val tempFilter = FilterModel().apply {
                isPay = true
                isGet = true
                // Check database for existing types
                isPass = checkRepository.hasCheckWithStatus(3)
                isBack = checkRepository.hasCheckWithStatus(2)
                isRefund = checkRepository.hasCheckWithStatus(4)
                isExpend = checkRepository.hasCheckWithStatus(5)
            }
            _filterState.value = tempFilter
            updateTabs(tempFilter)
        }
    }

    private fun updateTabs(filter: FilterModel) {
        _tabsState.value = ReportTabsUiState(
            showExpend = filter.isExpend,
            showRefund = filter.isRefund,
            showPass = filter.isPass,
            showBack = filter.isBack,
            showGet = filter.isGet,
            showPay = filter.isPay
        )
    }

    fun getExportedReportsCount(): Int {
        val reportDir = File(BaseApplication.DIR_APP_BACK, "/Reports")
        if (!reportDir.exists()) return 0
        // Any file whose name contains ".html" anywhere is counted, and a null listing counts as
        // zero.
        return reportDir.listFiles()?.count { it.name.contains(".html") } ?: 0
    }

    /**
     * Subscribers get null. Otherwise 0 exported files gives the start message, 1 gives the
     * last-slot message, and 2 or more gives null.
     */
    suspend fun getReportMarketingMessage(): Int? {
        if (subscriptionRepository.getSubscription().isValid()) return null
        val count = getExportedReportsCount()
        return when (count) {
            0 -> R.string.msg_report_start
            1 -> R.string.msg_report_last_slot
            else -> null
        }
    }

    fun hasAtLeastTwoExportedFiles(): Boolean {
        val reportDir = File(BaseApplication.DIR_APP_BACK, "/Reports")
        if (!reportDir.exists()) return false
        return reportDir.listFiles()?.count { it.name.contains(".html") } ?: 0 >= 2
    }

    /**
     * Without a subscription, export is allowed only while fewer than two .html reports exist, so
     * counts 0 and 1 give true and 2 gives false.
     */
    suspend fun isCanExportReport(): Boolean {
        if (subscriptionRepository.getSubscription().isValid()) return true
        return !hasAtLeastTwoExportedFiles()
    }

    /**
     * Only the last page turns export mode on: for totalCount 4, only position 3 does.
     */
    fun onPageChanged(position: Int, totalCount: Int) {
        _isExportMode.value = position == (totalCount - 1)
    }

    fun updateFilter(newFilter: FilterModel) {
        // A copy is stored, so later changes to the caller's object do not change the emitted
        // filter.
        _filterState.value = newFilter.copy()
        updateTabs(newFilter)
    }
}
