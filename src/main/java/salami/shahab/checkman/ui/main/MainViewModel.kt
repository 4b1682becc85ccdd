/*
 * Holds the main screen's update-check state and turns deep links and push-message extras into
 * one-off navigation events. Construction starts an update check, which writes Loading, then
 * Success, Idle or Error into a StateFlow the screen collects. Events travel through a rendezvous
 * channel exposed as a Flow, and each send runs in its own coroutine so callers never wait for the
 * screen.
 */
package salami.shahab.checkman.ui.main

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.notify.PushMessage
import app.prefs.SubscriptionStore
import app.repository.AccountRepository
import app.repository.VersionRepository
import app.util2.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import salami.shahab.checkman.data.network.model.UpdateResponse

@HiltViewModel
class MainViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val versionRepository: VersionRepository,
    private val subscriptionRepository : SubscriptionStore,
) : ViewModel() {

    private val mutableState = MutableStateFlow(MainState())
    val uiState: StateFlow<MainState> = mutableState.asStateFlow()

    /**
     * No buffer, so a send suspends until the screen collects it, and receiveAsFlow hands each
     * event to only one collector.
     */
    private val eventChannel = Channel<MainEvent>(Channel.RENDEZVOUS)
    val eventFlow: Flow<MainEvent> = eventChannel.receiveAsFlow()

    /**
     * If nothing is collecting, the launched send stays suspended until the view model's scope is
     * cancelled.
     */
    private fun sendEventAsync(event: MainEvent) {
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }

    init {
        checkForUpdates()
    }

    fun checkForUpdates() {
        viewModelScope.launch(Dispatchers.IO) {
            // When the setting reads false the check ends here and the state is left unchanged.
            if (!accountRepository.readBooleanSetting()) return@launch
            mutableState.update { it.withUpdateState(Result.Loading) }
            delay(2000L)
            val result = versionRepository.fetchVersion()
            when (result) {
                is Result.Success -> {
                    val code = (result.data as UpdateResponse).versionData.code
                    // Only a code above 78 is treated as an update: for example, 79 publishes the
                    // Success result, while 78 resets the state to Idle.
                    if (code > 78) {
                        mutableState.update { it.withUpdateState(result) }
                    } else {
                        mutableState.update { it.withUpdateState(Result.Idle) }
                    }
                }

                is Result.Error -> {
                    mutableState.update { it.withUpdateState(result) }
                }

                else -> Unit
            }
        }
    }


    suspend fun isThereSubscription() : Boolean{
        val subscription = subscriptionRepository.getSubscription().isValid()
        return subscription
    }

    fun onDeepLink(uri: Uri?) {
        if(uri == null) return
        sendEventAsync(MainEvent.OpenUpdateEvent)
    }

    fun handleIntentExtras(extras: Bundle?) {
        if(extras == null) return
        val msg = PushMessage(extras)
        // A missing or non-numeric type ends handling here; for example, "3" becomes 3, while "x"
        // returns.
        val typeNumberInt = msg.type?.toIntOrNull()?:return
        val link = msg.link
        viewModelScope.launch {
            // Types 0 and 2 both open the link, 1 opens it for browser editing and 3 asks for a
            // retry; a null link, or any other number, sends nothing.
            when(typeNumberInt){
                0 -> {
                    if(link == null) return@launch
                    sendEventAsync(MainEvent.OpenUrl(link))
                }
                1 -> {
                    if(link == null) return@launch
                    sendEventAsync(MainEvent.OpenBrowserEdit(link))
                }
                2 -> {
                    if(link == null) return@launch
                    sendEventAsync(MainEvent.OpenUrl(link))
                }
                3 -> {
                    sendEventAsync(MainEvent.RetryCheck)
                }
            }
        }
    }
}
