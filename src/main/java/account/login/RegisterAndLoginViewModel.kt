/*
 * Holds the phone-number step's state as a StateFlow of Result that starts at Idle. The screen
 * calls validateInput, and only when it returns true calls login. login publishes Loading at once,
 * then whatever requestOtp returns. resetState puts the flow back to Idle, and openTermsOfUse
 * shows the rules string as HTML in a dialog.
 */
package account.login

import android.content.Context
import android.text.Html
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AccountRepository
import app.util2.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import salami.shahab.checkman.R

/**
 * Phone number step of the login: checks the number and asks the server for an OTP.
 */
@HiltViewModel
class RegisterAndLoginViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<Result<*>>(Result.Idle)
    val uiState: StateFlow<Result<*>> = _uiState.asStateFlow()

    fun onScreenStart() {
        Logger.info("RegisterAndLoginScreen started")
    }

    /** Calls onError with the reason and returns false when the number or the terms don't pass. */
    fun validateInput(phoneNumber: String, termsChecked: Boolean, onError: (String) -> Unit): Boolean {
        // The number is checked before the terms, so when both are wrong only the number message
        // reaches onError.
        val error = when {
            // matches needs the whole string to fit: 09 plus exactly nine digits, 11 characters.
            // "09123456789" passes; "9123456789" or "+989123456789" fails.
            !Regex("09\\d{9}").matches(phoneNumber) -> "شماره موبایل باید ۱۱ رقم و با ۰۹ شروع شود"
            !termsChecked -> "برای ادامه قوانین را بپذیرید"
            else -> null
        }
        error?.let(onError)
        return error == null
    }

    fun login(phoneNumber: String) {
        _uiState.value = Result.Loading
        viewModelScope.launch {
            _uiState.value = accountRepository.requestOtp(phoneNumber)
        }
    }

    fun resetState() {
        _uiState.value = Result.Idle
    }

    fun openTermsOfUse(context: Context) {
        AlertDialog.Builder(context)
            .setMessage(Html.fromHtml(context.getString(R.string.rules), Html.FROM_HTML_MODE_COMPACT))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
