/*
 * Holds the plan list, order and payment state for a purchase screen, exposing each as a StateFlow
 * of Result. loadPlans fills the plan state. startPlanOrder stores the plan and product ids,
 * fetches an order, keeps its id and zarinpal value, and then calls startPurchase, which passes
 * these to PaymentLauncher. verifyPurchase later consumes the purchase using the stored ids and
 * token. setCurrentActivity must run first so the launcher and activity reference exist. Market
 * failures come back through the PaymentListener callbacks.
 */
package app.plans

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.UserPrefs
import app.repository.PlanRepository
import app.util2.BuildType
import app.util2.Result
import payment.PaymentListener
import dagger.hilt.android.lifecycle.HiltViewModel
import logging.Logger
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import salami.shahab.checkman.PaymentLauncher
import salami.shahab.checkman.data.network.model.OrderResponse

@HiltViewModel
class PurchaseViewModel @Inject constructor(
    private val planRepository: PlanRepository,
    private val userPreferencesRepository: UserPrefs
) : ViewModel() ,PaymentListener{

    /**
     * lateinit, so setCurrentActivity must run before startPurchase reads it; the weak reference
     * does not keep the activity alive after it is gone.
     */
    private lateinit var currentActivity: WeakReference<ComponentActivity>
    /**
     * These ids are shared mutable state: startPlanOrder and the order fetch write them, and later
     * coroutines in startPurchase and verifyPurchase read them.
     */
    private var orderId: String? = null
    private var productId: String? = null
    private var planId: String? = null
    private var purchaseToken: String? = null
    /**
     * Copied from the fetched order and passed to the launcher as url only when BuildType.isWeb()
     * is true; otherwise url is null.
     */
    private var zarinpal: String? = null

    private var paymentHelper: PaymentLauncher? = null

    /**
     * Stays Idle until loadPlans runs, then shows Loading and then the repository's Result.
     */
    private val mutablePlanState: MutableStateFlow<Result<*>> = MutableStateFlow(Result.Idle)
    val uiState = mutablePlanState.asStateFlow()

    private val mutablePaymentState: MutableStateFlow<Result<*>> = MutableStateFlow(Result.Idle)
    val paymentState: StateFlow<Result<*>> = mutablePaymentState

    private val mutableOrderState: MutableStateFlow<Result<*>> = MutableStateFlow(Result.Idle)
    val orderState: StateFlow<Result<*>> = mutableOrderState

    /**
     * Reports true until isLoginFlow emits, and keeps collecting upstream for five seconds after
     * the last subscriber leaves.
     */
    val userPreferenceState= userPreferencesRepository.isLoginFlow.stateIn(
                                viewModelScope, SharingStarted.WhileSubscribed(5000), true)


    override fun onBazaarNotFound() {
        super.onBazaarNotFound()
        Logger.info("bazaarNotFound: " )
    }

    override fun onPurchaseFailed() {
        super.onPurchaseFailed()
        Logger.error("purchaseFailed: " )
        // Writes the error to orderState, not paymentState, so the screen observing the order sees
        // it.
        mutableOrderState.value =Result.Error(Exception("خطایی در مارکت رخ داد"),)
    }

    fun verifyPurchase (){
        viewModelScope.launch {
            // Local copies let Kotlin smart-cast to non-null after the check, which it cannot do
            // for mutable properties.
            val purchaseToken = purchaseToken
            val productId=productId
            val orderId=orderId
            if ( orderId ==null ||productId==null || purchaseToken==null){
                mutablePaymentState.value =Result.
                                            Error(Exception("خطای در گرفتن شماره سفارش رخ داد، لطفا دوباره تلاش کنید"),)
                Logger.error("consumeSucceed: productId is null " +
                        "orderId=$orderId ,productId=$productId, purchaseToken=${purchaseToken}")
                return@launch
            }
            mutablePaymentState.value= Result.Loading
            mutablePaymentState.value= planRepository.consumePurchase(purchaseToken,productId,orderId)
        }
    }

    fun loadPlans() {
        // Loading is set on the calling thread before launching, so observers see it at once; the
        // result is assigned from the IO dispatcher.
        mutablePlanState.value = Result.Loading
        viewModelScope.launch(Dispatchers.IO) {
                val plansResult = planRepository.fetchPlans()
                mutablePlanState.value = plansResult
        }
    }

    fun isPaymentAvailable():Boolean {
        // Returns false when no launcher exists yet.
        return paymentHelper?.isAvailable() ?:false
    }

    fun dismissPayment()= paymentHelper?.openHomepage()


    fun setCurrentActivity(activity: ComponentActivity) {
        // Each call replaces the launcher, binding it to the newest activity with this view model
        // as listener.
        paymentHelper = PaymentLauncher(activity, this)
        currentActivity = WeakReference(activity)
        Logger.info("setCurrentActivity: ")
    }




    fun startPurchase(){
       viewModelScope.launch {
                // If the activity has been collected or no launcher exists, the call returns
                // without changing any state.
                currentActivity.get()?.let { activity ->
                    Logger.debug("start purchase  $productId ")
                    paymentHelper?.let { paymentHelper->
                            paymentHelper.startPayment(
                                productId = productId!!,
                                amount = 2299,
                                payload = "payload-string",
                                activity = activity,
                                url = if (BuildType.isWeb())zarinpal else null,
                            )
                    }
                }
        }
    }

    /**
     * Reuses the planId from an earlier startPlanOrder and does not refresh zarinpal, so
     * startPurchase sends the last stored value.
     */
    fun startBuyAndGetOrderId() {
        viewModelScope.launch {
            val planId=planId
            if (planId==null){
                Logger.error("startBuyAndGetOrderId: planId is null")
                return@launch
            }
            mutableOrderState.value = Result.Loading
            mutableOrderState.value= planRepository.fetchOrder(planId)
            (mutableOrderState.value as? Result.Success<*>)?.let {
                orderId = (it.data as OrderResponse).order.id.toString()
                startPurchase()
            }
       }
    }

    fun startPlanOrder(
                       planId:String,
                       productId:String
                       ) {
        this.productId=productId
        this.planId=planId
        // Set before the coroutine so the order UI shows progress before the network call returns.
        mutableOrderState.value = Result.Loading

        viewModelScope.launch {
                val orderResult =  planRepository.fetchOrder(planId)
                mutableOrderState.value = orderResult
                (orderResult as? Result.Success<*>)?.let {
                    orderId=  (it.data as OrderResponse).order.id.toString()
                    zarinpal= (it.data as OrderResponse).order.zarinpal
                    startPurchase()
                }
        }
    }



}
