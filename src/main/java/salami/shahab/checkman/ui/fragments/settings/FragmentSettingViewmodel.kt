package salami.shahab.checkman.ui.fragments.settings

import androidx.lifecycle.ViewModel
import app.prefs.CurrencyUnit
import app.prefs.UserPrefs
import repository.UserSubscriptionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

@HiltViewModel
class FragmentSettingViewmodel @Inject constructor(
    private val userPreferencesRepository: UserPrefs,
    private val subscriptionRepository: UserSubscriptionRepository
) : ViewModel() {
    /**
     * Held once; every isLogin() call returns this same flow.
     */
    private val isLogin = userPreferencesRepository.getIsLoginFlow()

    /**
     * Suspends for the first stored unit only; later changes aren't observed.
     */
    suspend fun getUnitMoney(): CurrencyUnit {
        return userPreferencesRepository.getUnitMoneyFlow().first()
    }

    fun isLogin(): Flow<Boolean> = isLogin
}
