/*
 * Supplies ads to the UI and reports each ad's view and click counts to the server. getAds serves
 * the local store unless a refresh is due or the store holds nothing; otherwise it fetches from
 * the network and persists only successful results. The view and click handlers first record the
 * event in the store, then read the counts back to decide whether to report. A successful report
 * is marked sent in the store.
 */
package salami.shahab.checkman.repository

import android.util.Log
import salami.shahab.checkman.data.network.adapter.NetworkResponse
import salami.shahab.checkman.data.network.da.AdsAccess
import salami.shahab.checkman.data.network.model.AdsModel
import salami.shahab.checkman.data.network.model.BaseResponseModel
import datastore.AdsDataStore

class AdsRepository(
    private val network: AdsAccess,
    private val adsDataStore: AdsDataStore
) {


    private val TAG = "AdsRepository"

    /**
     * Returns cached data without a network call only when no refresh is due and the cache is
     * non-null. A null cache falls through to the network fetch, just as a due refresh does.
     */
    suspend fun getAds(): UIState<AdsModel> {
        val callApi = adsDataStore.needsRefresh()
        if (!callApi) {
            Log.i(TAG, "getAds: read from cache")
            val cache = adsDataStore.getCachedAds()
            if (cache != null) {
                val uiState = UIState.Success(cache)
                // markLastResult runs after a cache hit and after a successful fetch, but never
                // after a failed fetch.
                adsDataStore.markLastResult()
                return uiState
            }
        } else
            Log.d(TAG, "getAds: should refresh")

        val state = fetchAdsFromApi()

        // Failed states are returned without touching the store, so the previous cache remains for
        // later calls.
        if (state is UIState.Success) {
            adsDataStore.saveAds(state.data)
            adsDataStore.markLastResult()
        }

        return state
    }

    private suspend fun fetchAdsFromApi(): UIState<AdsModel> {
        Log.d(TAG, "fetchAdsFromApi")


        // Maps each NetworkResponse variant to a UIState. A success with a null body becomes a
        // generic Error, an API error keeps its body, and a network failure becomes NoInternet.
        return when (val response = network.adsList()) {

            is NetworkResponse.Success -> {
                response.body?.let { 
                    UIState.Success(it)
                } ?: UIState.Error(Exception("Ads data is null"))
            }

            is NetworkResponse.ApiError -> {
                UIState.ApiError(response.body)
            }

            is NetworkResponse.NetworkError -> {
                UIState.NoInternet
            }

            is NetworkResponse.UnknownError -> {
                UIState.Error(Exception(response.error))
            }
        }
    }

    suspend fun handleAdClick(adId: Int) {
        Log.w(TAG, "handleAdClick: ")

        // The click is recorded before the send check so that the counts read there already
        // include it.
        adsDataStore.markClicked(adId)
        sendViewAndClickIfNeeded(adId)
    }

    suspend fun handleAdView(adId: Int) {
        Log.w(TAG, "handleAdView: id=$adId")

        // The view is recorded first so that, for example, the seventh view can trigger a report
        // on this same call.
        adsDataStore.markViewed(adId)
        sendViewAndClickIfNeeded(adId)

    }

    private suspend fun sendViewAndClickIfNeeded(adId: Int) {
        Log.w(TAG, "sendViewAndClickIfNeeded: ")

        try {
            val (view, click) = adsDataStore.getViewAndClickCounts(adId)

            // Reports once an ad has at least 7 views or at least 1 click. For example, 6 views
            // and 0 clicks returns without a call, while 7 views or 1 click sends.
            if (view < 7 && click < 1) {
                Log.i(TAG, "sendViewAndClickIfNeeded not sent")
                return
            }

            Log.d(TAG, "sendViewAndClickIfNeeded sent Id=$adId views=$view clicks=$click ")


            val sent = callApiCountViewAndClick(adId, view, click)

            // Only a Success result marks the ad sent. Any other state leaves it unmarked, so the
            // counts remain eligible for a later attempt.
            if (sent is UIState.Success) {
                adsDataStore.markSent(adId)

            }
        } catch (e: Exception) {
            // Store and network failures are logged and swallowed, so the view and click handlers
            // do not throw from here.
            Log.e(
                TAG,
                "Error in sendViewAndClickIfNeeded: adId=$adId ${e.message}",
                e
            )
        }
    }

    private suspend fun callApiCountViewAndClick(
        adId: Int,
        view: Int,
        click: Int,
    ): UIState<BaseResponseModel> {
        try {
            // Counts are capped at 500 before sending. For example, 812 views goes out as 500,
            // while the uncapped 812 still appears in the error log.
            val viewCount = if (view >= 500) 500 else view
            val clickCount = if (click >= 500) 500 else click

            return when (val response = network.inCressClickAndView(adId, viewCount, clickCount)) {
                is NetworkResponse.Success -> {
                    response.body?.let {
                        UIState.Success(it)
                    } ?: UIState.Error(Exception("Response body is null"))
                    // The body is not used; a successful call always reports success.
                    UIState.Success(BaseResponseModel("sagittis", true))
                }

                is NetworkResponse.ApiError -> {
                    UIState.ApiError(response.body)
                }

                is NetworkResponse.NetworkError -> {
                    UIState.NoInternet
                }

                is NetworkResponse.UnknownError -> {
                    UIState.Error(Exception(response.error))
                }
            }
        } catch (e: Exception) {
            Log.e(
                TAG,
                "Error sending view and click |  adId=$adId views=$view clicks=$click  | message=${e.message}",
                e
            )
            // Exceptions thrown during the call become an Error state instead of propagating.
            return UIState.Error(e)
        }
    }
}
