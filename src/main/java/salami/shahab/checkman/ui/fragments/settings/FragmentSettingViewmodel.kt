/*
 * Gives the settings screen its login state as a live flow and reads the current money unit once,
 * both from the injected user preferences.
 */
package salami.shahab.checkman.ui.fragments.settings

import androidx.lifecycle.ViewModel
import app.prefs.CurrencyUnit
import app.prefs.UserPrefs
import app.prefs.SubscriptionStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

@HiltViewModel
class FragmentSettingViewmodel @Inject constructor(
    private val userPreferencesRepository: UserPrefs,
    private val subscriptionRepository: SubscriptionStore
) : ViewModel() {
    private val isLogin = userPreferencesRepository.isLoginFlow

    /**
     * Suspends until the unit flow emits, then returns that one value; later changes are not
     * observed.
     */
    suspend fun getUnitMoney(): CurrencyUnit {
        return userPreferencesRepository.unitMoneyFlow.first()
    }

    fun isLogin(): Flow<Boolean?> = isLogin
}
