package salami.shahab.checkman.ui.account.verification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AccountRepository
import app.util2.Result
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for OTP verification screen
 */
@HiltViewModel
class VerificationOtpViewModel @Inject constructor(
    @param:ApplicationContext private val applicationContext: Context,
    accountRepository: AccountRepository,
) : ViewModel() {

    // State flows for verification and sending status
    private val _verifyState = MutableStateFlow<Result<*>>(Result.Idle)
    val verifyStateFlow: StateFlow<Result<*>> = _verifyState.asStateFlow()

    private val _sendState = MutableStateFlow<Result<*>>(Result.Idle)
    val sendStateFlow: StateFlow<Result<*>> = _sendState.asStateFlow()

    // Repository for account operations
    private val accountRepository = accountRepository

    // SMS Receiver for auto-verification
    private var receiverRegistered = false
    private var smsReceiver: BroadcastReceiver? = null

    // State for countdown timer
    private val _countdownSeconds: MutableState<Int> = mutableStateOf(60)
    val countdownSecondsState: State<Int> = _countdownSeconds

    private val _countingDown: MutableState<Boolean> = mutableStateOf(true)
    val countingDownState: State<Boolean> = _countingDown
    private var countdownJob: Job? = null

    /**
     * Start countdown timer for OTP resend and the SMS retriever
     */
    init {
        // Runs at construction, so the countdown and SMS listening begin before any send is
        // requested.
        startCountdown()
        startSmsRetriever()
    }

    // State for OTP code (used for auto-fill)
    private val _otpCode: MutableState<String> = mutableStateOf("")
    val otpCodeState: State<String> = _otpCode

    fun setOtpCode(newValue: String) {
        _otpCode.value = newValue
    }

    /**
     * Start countdown timer for OTP resend
     */
    private fun startCountdown() {
        // A restart stops the running loop, or both would tick the same counter.
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            // Ticks once per second, so from 60 the loop ends after about 60 seconds when the
            // counter reaches 0.
            while (_countdownSeconds.value > 0) {
                delay(1000)
                _countdownSeconds.value--

                if (_countdownSeconds.value == 0) {
                    _countingDown.value = false
                }
            }
        }
    }

    // Phone number being verified
    private var phoneNumber: String? = null

    /**
     * Set phone number for OTP verification
     */
    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    /**
     * Send OTP to the user's phone
     */
    fun sendOtp(phoneNumber: String) {
        // Update state flows to show loading
        _sendState.value = Result.Loading
        // The verify state also shows loading while a new code is requested.
        _verifyState.value = Result.Loading

        // Reset countdown and restart SMS retriever
        resetCountdown()
        startSmsRetriever()

        // The request runs on the IO dispatcher, and its result is written to the send state from
        // there.
        viewModelScope.launch(Dispatchers.IO) {
            // Send OTP using repository
            val result = accountRepository.requestOtp(phoneNumber)
            _sendState.value = result
            // The verify button waits for the send alone, then takes a code again.
            _verifyState.value = Result.Idle
        }
    }

    /**
     * Verify OTP code
     */
    fun verifyOtp(phoneNumber: String, otp: String) {
        // Update state to show loading

        _verifyState.value = Result.Loading
        viewModelScope.launch {
            // Submit OTP for verification
            val result = accountRepository.login(phoneNumber, otp)
            _verifyState.value = result
        }
    }

    /**
     * Reset countdown timer
     */
    fun resetCountdown() {
        // Same starting value as the initial state, so a resend restarts the full 60-second count.
        _countdownSeconds.value = 60
        _countingDown.value = true
        startCountdown()
    }

    /**
     * Clean up resources when ViewModel is cleared
     */
    override fun onCleared() {
        // Exceptions are logged rather than thrown, so super.onCleared() always runs.
        if (receiverRegistered && smsReceiver != null) {
            try {
                smsReceiver?.let { applicationContext.unregisterReceiver(it) }
                Logger.debug("BroadcastReceiver unregistered")
            } catch (e: Exception) {
                Logger.error("Error unregistering BroadcastReceiver: ${e.message}")
            }
        }
        super.onCleared()
    }



    /**
     * Register the SMS receiver when SMS Retriever starts successfully
     */
    private fun registerSmsReceiver() {
        receiverRegistered = true
        // Only senders holding SmsRetriever.SEND_PERMISSION can deliver here. The receiver is
        // exported because the broadcast comes from outside the app.
        ContextCompat.registerReceiver(
            applicationContext,
            smsReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
        Logger.verbose("BroadcastReceiver registered")
    }

    /**
     * Handle SMS Retriever start failure
     */
    private fun onSmsRetrieverFailed(exception: Exception) {
        Logger.error("Failed to start SMS Retriever: ${exception.message}")
    }


    /**
     * Initialize SMS auto-retriever for OTP verification
     * This allows the app to automatically detect and fill the OTP from incoming SMS
     */
    fun startSmsRetriever() {
        // Unregister any existing receiver
        if (receiverRegistered && smsReceiver != null) {
            try {
                smsReceiver?.let { applicationContext.unregisterReceiver(it) }
                // Cleared only when unregistering succeeded; after an exception the flag stays
                // true.
                receiverRegistered = false
                Logger.warn("Previous BroadcastReceiver unregistered")
            } catch (e: Exception) {
                Logger.error("Error unregistering previous BroadcastReceiver: ${e.message}")
            }
        }

        // Create new receiver to handle incoming SMS
        smsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                    val extras = intent.extras
                    // A missing or non-Status extra leaves status null, which matches no branch,
                    // so the broadcast is ignored.
                    val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status

                    when (status?.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            // Extract message from extras
                            val message = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: ""

                            // Parse OTP from message
                            val otpRegex = Regex("code:\\s*(\\d{6})")
                            val matchResult = otpRegex.find(message)
                            // No match gives an empty string, which fails the six-digit check
                            // below, so nothing is filled or submitted.
                            val otp = matchResult?.groupValues?.get(1) ?: ""

                            // If valid OTP found, fill it in and verify
                            if (otp.length == 6) {
                                // Update OTP field
                                setOtpCode(otp)

                                // Submit OTP for verification
                                verifyOtp(phoneNumber!!, otp)

                                Logger.info("OTP received")
                            }
                        }
                        // Restarting replaces the current receiver and asks the client to listen
                        // again, so listening continues after each timeout.
                        CommonStatusCodes.TIMEOUT -> {
                            // SMS retrieval timed out, start listening again
                            Logger.error("SMS retrieval timed out")
                            startSmsRetriever()
                        }
                    }
                }
            }
        }

        try {
            // Get SMS Retriever client
            val client = SmsRetriever.getClient(applicationContext)

            // Start listening for SMS
            val task = client.startSmsRetriever()
            // The receiver is registered only once the retriever has started; on failure the flag
            // and registration stay as they were.
            task.addOnSuccessListener {
                // Register receiver to listen for SMS broadcasts
                registerSmsReceiver()
            }
            task.addOnFailureListener { e ->
                // Handle initialization failure
                onSmsRetrieverFailed(e)
            }
        } catch (e: Exception) {
            Logger.error("Error starting SMS Retriever: ${e.message}")
        }
    }

}
