/*
 * Loads a check and its bank for the alarm screen and lets the user change the check's status.
 * loadCheckData must run first: it publishes Loading, then Success or Error, and keeps the found
 * check in currentCheck. updateCheckStatus edits that kept object and saves it. It then sends
 * StopSound, a toast and CloseScreen over the event channel.
 */
package salami.shahab.checkman.ui.activities.alarm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import app.repository.BankRepository
import app.repository.CheckRepository

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

import salami.shahab.checkman.data.local.model.CheckModel

@HiltViewModel
class AlarmViewModel @Inject constructor(
    private val checkRepository: CheckRepository,
    private val bankRepository: BankRepository
) : ViewModel() {

    /**
     * Starts as Loading, so a collector sees that state before any load begins.
     */
    private val _uiState = MutableStateFlow<AlarmUiState>(AlarmUiState.Loading)
    val uiState: StateFlow<AlarmUiState> = _uiState.asStateFlow()

    /**
     * The channel has no buffer, so each send waits until the screen's collector takes the event,
     * and each event reaches only one collector.
     */
    private val _uiEvent = Channel<AlarmUiEvent>()
    val uiEvent: Flow<AlarmUiEvent> = _uiEvent.receiveAsFlow()

    // این متغیر برای نگهداری چک فعلی برای آپدیت کردن نیاز است
    private var currentCheck: CheckModel? = null

    fun loadCheckData(checkId: Int) {
        // Zero is rejected at once, without touching either repository.
        if (checkId == 0) {
            _uiState.value = AlarmUiState.Error("شناسه چک نامعتبر است.")
            return
        }

        viewModelScope.launch {
            _uiState.value = AlarmUiState.Loading
            try {
                val check = checkRepository.findCheckById(checkId)
                if (check == null) {
                    _uiState.value = AlarmUiState.Error("چک یافت نشد یا حذف شده است.")
                    return@launch
                }
                // Set only when a check is found, so a failed reload leaves any earlier check
                // here.
                currentCheck = check // ذخیره موقت

                // A null bank still gives Success, and an exception from either lookup becomes
                // Error.
                val bank = bankRepository.getBankById(check.bank_id)
                _uiState.value = AlarmUiState.Success(check, bank)

            } catch (e: Exception) {
                _uiState.value = AlarmUiState.Error("خطا در دریافت اطلاعات: ${e.message}")
            }
        }
    }

    /**
     * آپدیت وضعیت چک (پاس، خرج، برگشتی و...)
     */
    fun updateCheckStatus(status: Int, counterPartyName: String? = null) {
        // With no loaded check, the call does nothing and sends no event.
        val check = currentCheck ?: return

        viewModelScope.launch {
            try {
                // اعمال تغییرات
                check.status = status
                check.changeDate = System.currentTimeMillis().toDouble()
                // اگر نام طرف حساب داده شده، آن را اعمال کن
                if (counterPartyName != null) {
                    check.counterparty = counterPartyName
                }

                // If saving throws, only the error toast is sent, but the in-memory check keeps
                // its new values.
                checkRepository.updateCheck(check)

                // توقف زنگ
                _uiEvent.send(AlarmUiEvent.StopSound)

                // پیام تایید
                val msg = when(status) {
                    // Codes 2 to 5 each get their own text, and any other code gets a generic one.
                    2 -> "چک برگشت خورد."
                    3 -> "چک پاس شد."
                    4 -> "چک مسترد شد."
                    5 -> "چک خرج شد."
                    else -> "وضعیت تغییر کرد."
                }
                _uiEvent.send(AlarmUiEvent.ShowToastString(msg))
                // Sent last, so CloseScreen comes after the StopSound and toast events.
                _uiEvent.send(AlarmUiEvent.CloseScreen)

            } catch (e: Exception) {
                _uiEvent.send(AlarmUiEvent.ShowToastString("خطا در ذخیره وضعیت"))
            }
        }
    }
}
