/*
 * Backs the main screen with ad data and plan details. refreshState pushes the result of
 * AdsRepository.getAds into a StateFlow that the UI collects, and ad clicks and views are reported
 * to the repository from viewModelScope. Plan type, monthly check count and usage limit come from
 * SubscriptionStore. On creation, the plan type is set as an analytics user property and picks the
 * one messaging topic to stay subscribed to.
 */
package app.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.Logger
import app.prefs.SubscriptionStore
import app.repository.AdsRepository
import app.repository.NetworkOutcome
import app.util2.Analytics
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.data.network.adapter.PropertyType
import salami.shahab.checkman.data.network.model.AdsModel

@HiltViewModel
class MainViewModel @Inject constructor(
    private val adRepository: AdsRepository,
    private val subscriptionRepository: SubscriptionStore
) : ViewModel() {

    /**
     * Starts as Loading until refreshState is first called, which sets Idle and then whatever
     * getAds returns.
     */
    private val uiState = MutableStateFlow<NetworkOutcome<AdsModel>>(NetworkOutcome.Loading)
    val state: StateFlow<NetworkOutcome<AdsModel>> = uiState.asStateFlow()
    /**
     * Held in memory only, so each ad id reaches handleAdView at most once per instance of this
     * ViewModel.
     */
    private val viewedAds = mutableSetOf<Int>()

    init {
        viewModelScope.launch {
            loadUserType()
        }
    }

    suspend fun fetchSubscription() = subscriptionRepository.getMonthlyCheckCount()

    suspend fun isUsageLimitReached() = subscriptionRepository.isUsageLimitReached()

    suspend fun getPropertyType() = subscriptionRepository.getPlanType()

    suspend fun loadUserType() {
        val type = getPropertyType()
        val messaging = FirebaseMessaging.getInstance()
        BaseApplication.mFirebaseAnalytics.setUserProperty("user_type", type.value)
        // Subscribe only to the topic of the current user type, leave all others
        PropertyType.entries.forEach { userType ->
            if (userType == type) {
                messaging.subscribeToTopic(userType.value)
            } else {
                messaging.unsubscribeFromTopic(userType.value)
            }
        }
    }

    private fun openUrl(url: String, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }

    fun openTargetLink(adId: Int, targetLink: String, context: Context) {
        viewModelScope.launch {
            // The click is recorded before the link opens and the analytics event fires, since the
            // three steps run in order in one coroutine.
            adRepository.handleAdClick(adId)
            openUrl(targetLink, context)
            Analytics.reportAds(eventId = adId)
        }
    }

    fun markAdViewed(adId: Int) {
        if (!viewedAds.contains(adId)) {
            viewedAds.add(adId)
            viewModelScope.launch {
                adRepository.handleAdView(adId)
            }
        } else {
            Logger.log("Ad $adId already viewed in this session, skipping count.")
        }
    }

    fun refreshState() {
        // Idle is emitted at once, so collectors drop the previous result before the new fetch
        // completes.
        uiState.update { NetworkOutcome.Idle }
        viewModelScope.launch {
            uiState.update { adRepository.getAds() }
        }
    }
}
