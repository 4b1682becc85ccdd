/*
 * Holds the support sheet's state. The device name and Android version are read once from Build
 * when the view model is created. The plan flag is filled in afterwards by a coroutine that asks
 * SubscriptionStore.
 */
package app.support

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.SubscriptionStore
import app.util2.UiUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The device, app version and plan shown on the support sheet. */
@HiltViewModel
class SupportViewModel @Inject constructor(
    private val subscriptionStore: SubscriptionStore
) : ViewModel() {
    private val state = MutableStateFlow(
        SupportUiState(
            deviceName = "${UiUtils.deviceBrand()} ${UiUtils.deviceModel()}",
            androidVersion = "Android ${Build.VERSION.RELEASE}"
        )
    )
    val uiState: StateFlow<SupportUiState> = state.asStateFlow()

    init {
        viewModelScope.launch {
            // Until this finishes, isProUser keeps SupportUiState's default; the copy keeps every
            // other field as set above.
            state.value = state.value.copy(isProUser = subscriptionStore.getSubscription().isValid())
        }
    }
}
