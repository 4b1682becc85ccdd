/*
 * Loads the remaining subscription time from SubscriptionStore and keeps the result in Compose
 * state, along with an error message and a loading flag. refreshSubscription clears the old data
 * and error and raises the loading flag. It then calls getRemainingTime in viewModelScope and maps
 * each NetworkResponse case onto data or a message. Only a successful response with status true
 * and an active subscription fills the data. That case also stores the latest plan's start and end
 * dates.
 */
package checkman.payment

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.prefs.SubscriptionModel
import app.prefs.SubscriptionStore
import salami.shahab.checkman.data.network.adapter.NetworkResponse
import salami.shahab.checkman.data.network.model.RemainingSubscriptionTimeModel

@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    private val repository: SubscriptionStore
) : ViewModel() {
    private val subscriptionDataState = mutableStateOf<RemainingSubscriptionTimeModel.Data?>(null)
    private val errorMessageState = mutableStateOf<String?>(null)
    private val loadingState = mutableStateOf(false)

    private fun setLoading(loading: Boolean) { loadingState.value = loading }
    private fun setSubscriptionData(data: RemainingSubscriptionTimeModel.Data?) { subscriptionDataState.value = data }
    private fun setErrorMessage(message: String?) { errorMessageState.value = message }

    // Persists the date range of the latest plan, if there is one
    private suspend fun savePlan(latestPlan: RemainingSubscriptionTimeModel.LatestPlan?) {
        // A null plan saves nothing, so any previously stored subscription dates stay as they are.
        latestPlan?.let { plan ->
            val model = SubscriptionModel(plan.start_date, plan.end_date)
            repository.saveSubscription(model)
        }
    }

    fun refreshSubscription() {
        val errorMsg = "پرداخت شما ناموفق بود لطفا دوباره تلاش کنید."
        setLoading(true) // Set loading state
        setSubscriptionData(null)
        setErrorMessage(null)
        
        viewModelScope.launch {
            when (val result = repository.getRemainingTime()) {
                is NetworkResponse.Success -> {
                    val data = result.body
                    // A response that succeeds but has status false or no subscription is still
                    // treated as a failure and shown with the payment-failed message.
                    if (data?.status == true && data.data.has_subscription) {
                        setSubscriptionData(data.data)
                        if (data.data.has_subscription) {
                            savePlan(data.data.latestPlan)
                        }
                        setErrorMessage(null)
                    } else {
                        setSubscriptionData(null)
                        setErrorMessage(errorMsg)
                    }
                }
                is NetworkResponse.ApiError -> {
                    setSubscriptionData(null)
                    // The server's message is shown unless it is empty; for example, a message of
                    // "" falls back to the payment-failed text.
                    setErrorMessage(result.body.message.ifEmpty { errorMsg })
                }
                is NetworkResponse.NetworkError -> {
                    setSubscriptionData(null)
                    setErrorMessage("خطا در ارتباط با سرور. لطفاً اینترنت خود را بررسی کنید.")
                }
                is NetworkResponse.UnknownError -> {
                    setSubscriptionData(null)
                    setErrorMessage("خطای ناشناخته\u200cای رخ داده است. لطفاً دوباره تلاش کنید.")
                }
            }
            // This line runs after whichever branch matched, so loading ends only once the data
            // and message are both set.
            setLoading(false) // Reset loading state
        }
    }

    /**
     * Reading the state's value here lets a composable that reads this property recompose when
     * refreshSubscription updates it.
     */
    val subscriptionData: RemainingSubscriptionTimeModel.Data? get() = subscriptionDataState.value
    val errorMessage: String? get() = errorMessageState.value
}
