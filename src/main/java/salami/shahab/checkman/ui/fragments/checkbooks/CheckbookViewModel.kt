/*
 * Backs the checkbook screens by loading active and archived checkbooks into LiveData, passing
 * add, edit, archive and delete actions to the checkbook repository, and reporting counts and
 * events to Analytics. The repository fills the checks of one checkbook into checkLiveData inside
 * a coroutine. findCheckBook keeps selectedCheckbook in step with a flow for a single id.
 * Subscription state from SubscriptionStore decides whether more checkbooks may be added. Check
 * edits and deletes also refresh the UI, and a delete cancels that check's alarm.
 */
package salami.shahab.checkman.ui.fragments.checkbooks

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alarm.AlarmScheduler
import app.prefs.SubscriptionStore
import app.repository.BankRepository
import app.repository.CheckBookRepository
import app.repository.CheckRepository
import app.util2.Analytics
import dagger.hilt.android.lifecycle.HiltViewModel
import app.util2.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckBook
import salami.shahab.checkman.data.local.model.CheckBookAndBank
import salami.shahab.checkman.data.local.model.CheckModel
import javax.inject.Inject

@HiltViewModel
class CheckbookViewModel @Inject constructor(
    private val repCheckBook: CheckBookRepository,
    val repBank: BankRepository,
    private val repCheck: CheckRepository,
    private val subscriptionRepository: SubscriptionStore,
    val coroutineScope: CoroutineScope
) :
    ViewModel() {

    private var _listOfActive = MutableLiveData<List<CheckBookAndBank>>()
    /**
     * The getter hands out the same mutable instance that getActives writes, so observers see each
     * reload.
     */
    val listOfActive : MutableLiveData<List<CheckBookAndBank>> get() = _listOfActive

    private var _listOfArchive = MutableLiveData<List<CheckBookAndBank>>()
    val listOfArchive : MutableLiveData<List<CheckBookAndBank>> get() = _listOfArchive

    private var _checkLiveData = MutableLiveData<List<CheckModel.CheckAndBank>>()
    val checkLiveData : MutableLiveData<List<CheckModel.CheckAndBank>> get() = _checkLiveData

    private var _selectedCheckbook = MutableStateFlow<CheckBookAndBank?>(null)
    val selectedCheckbook: StateFlow<CheckBookAndBank?> get() = _selectedCheckbook.asStateFlow()


    fun getActives() {
        // The repository result is assigned through value, which LiveData requires on the main
        // thread, so callers must invoke this from the UI thread.
        _listOfActive.value = repCheckBook.getActiveCheckbooks()

        // A null value reports 0.0, and an empty list also yields 0.0.
        Analytics.setActiveCheckbookCount(_listOfActive.value?.size?.toDouble() ?: 0.0)
    }

    fun getArchive() {
        _listOfArchive.value = repCheckBook.getArchivedCheckbooks()

        Analytics.setArchivedCheckbookCount(_listOfArchive.value?.size?.toDouble() ?: 0.0)
    }

    fun addCheckbook(checkBook: CheckBook) {
        // The events are sent before the insert, so they are recorded even if addCheckBook later
        // fails.
        Analytics.reportCustomEvent(
            "Checkbook",
            "checkbook_add",
            "checkbook_add"
        )

        Analytics.reportCheckBook(checkBook)

        repCheckBook.addCheckBook(checkBook)
    }

    fun removeCheckbook(checkBook: CheckBook) {
        repCheckBook.deleteCheckBook(checkBook)
    }

    fun updateCheckbook(checkBook: CheckBook) {
        repCheckBook.updateCheckBook(checkBook)

        Analytics.reportCustomEvent(
            "Checkbook", "checkbook_edit",
            "checkbook_edit"
        )
    }

    fun archiveCheckBook(checkBook: CheckBook) {
        // This mutates the caller's object before persisting it, and the shown lists change only
        // after getActives or getArchive is called again.
        checkBook.isArchive = CheckBook.ARCHIVED

        repCheckBook.updateCheckBook(checkBook)
    }

    fun getChecksOfCheckBook(checkBookAndBank: CheckBookAndBank) {
        viewModelScope.launch {
            // The repository posts results straight into checkLiveData instead of returning them.
            repCheckBook.readChecksOfCheckbook(checkLiveData,checkBookAndBank)
        }
    }

    private var findCheckBookJob: Job? = null

    /**
     * The collector runs until viewModelScope is cancelled or findCheckBook is called again, so
     * every emission for this id replaces the selected checkbook. Each call replaces the previous
     * collector.
     */
    fun findCheckBook(checkBookId: Int) {
        // Cancelling first keeps a single collector, so an old id's emissions cannot overwrite the
        // new selection.
        findCheckBookJob?.cancel()
        findCheckBookJob = viewModelScope.launch {
            repCheckBook.findCheckbookAndBankById(checkBookId).collect { bank ->
                _selectedCheckbook.update { bank }
            }
        }
    }

    /**
     * For example, a non-subscriber with currentCount 1 gets true, and with 2 gets false, because
     * 2 < 2 fails.
     */
    suspend fun canAddCheckbook(currentCount: Int): Boolean {
        val subscription = subscriptionRepository.getSubscription()

        // Premium users have no limit
        if (subscription.isValid()) return true

        // Free users can add up to 2 checkbooks
        return currentCount < MAX_FREE_CHECKBOOKS
    }

    fun getCheckbookMarketingMessage(currentCount: Int, context: Context): String? {
        viewModelScope.launch {
            isThereSubscription()
        }
        // The message depends only on the count: 0 gives the start text, 1 gives the last-slot
        // text, and 2 or more gives null.
        return when (currentCount) {
            0 -> context.getString(R.string.msg_checkbook_start)
            1 -> context.getString(R.string.msg_checkbook_last_slot)
            else -> null
        }
    }

    suspend fun isThereSubscription() : Boolean {
        return subscriptionRepository.getSubscription().isValid()
    }


    suspend fun getBankById(bankId: Int): BankModel? {
        return repBank.getBankById(bankId)
    }

    /**
     * This moves every check of this checkbook to its current bank_id, so it belongs after a
     * checkbook's bank changes.
     */
    fun updateBankOfChecks(checkBook: CheckBook) {
        repCheckBook.updateAllCheckBanks(checkBook.checkbookID, checkBook.bank_id)
    }

    fun deleteCheck(check: CheckModel, context: Context) {
        repCheck.deleteCheck(check)

        // The alarm is looked up by the check id, so it is cancelled after the row is gone.
        AlarmScheduler.cancelCheckAlarm(context, check.id)

        UiUtils.refresh(context)
    }

    fun updateCheck(check: CheckModel, context: Context) {
        repCheck.updateCheck(check)

        UiUtils.refresh(context)
    }

    companion object {
        /**
         * This is the free-tier cap checked by canAddCheckbook.
         */
        private const val MAX_FREE_CHECKBOOKS = 2
    }

}
