/*
 * Serves the ad list from a cache or the network, and batches per-ad view and click counts into
 * capped server reports. getAds checks the data store's fetch decision and falls back to
 * fetchAdsFromApi when nothing is cached; on each success it stores the list and bumps the view
 * counter. handleAdClick and handleAdView record a local count first, then call
 * sendViewAndClickIfNeeded, which reports only once a threshold is met. Counts are subtracted from
 * the store only after a Success outcome, so failed reports stay pending for the next call or for
 * syncPendingAds, which walks every stored ad.
 */
package app.repository

import android.util.Log
import app.ads.AdsRepository as AdsDataStore
import logging.Logger
import salami.shahab.checkman.data.network.adapter.NetworkResponse
import salami.shahab.checkman.data.network.da.AdsAccess
import salami.shahab.checkman.data.network.model.AdsModel
import salami.shahab.checkman.data.network.model.BaseResponseModel

class AdsRepository(
    private val network: AdsAccess,
    private val adsDataStore: AdsDataStore
) {
    private val TAG = "AdsRepository"

    /**
     * Returns the cached list without a network call when the store says no refresh is due and it
     * holds a copy; otherwise it fetches. Any non-Success outcome is returned as is and leaves the
     * cache and the view counter untouched.
     */
    suspend fun getAds(): NetworkOutcome<AdsModel> {
        return if (!adsDataStore.shouldFetchAds()) {
            Logger.debug("getAds: read from cache")
            adsDataStore.getCachedAds()?.let {
                adsDataStore.incrementViewCount()
                NetworkOutcome.Success(it)
            } ?: fetchAdsFromApi().also { outcome ->
                if (outcome is NetworkOutcome.Success) {
                    adsDataStore.cacheAds(outcome.data)
                    adsDataStore.incrementViewCount()
                }
            }
        } else {
            Log.d(TAG, "getAds: should refresh")
            fetchAdsFromApi().also { outcome ->
                if (outcome is NetworkOutcome.Success) {
                    adsDataStore.cacheAds(outcome.data)
                    adsDataStore.incrementViewCount()
                }
            }
        }
    }

    suspend fun handleAdClick(id: Int) {
        Log.w(TAG, "handleAdClick: ")

        // The click is stored before the send check, so it is kept even if the report below fails.
        adsDataStore.recordAdClick(id)

        sendViewAndClickIfNeeded(id)
    }

    suspend fun handleAdView(id: Int) {
        Log.w(TAG, "handleAdView: id=$id")

        adsDataStore.recordAdView(id)
        sendViewAndClickIfNeeded(id)
    }

    private suspend fun fetchAdsFromApi(): NetworkOutcome<AdsModel> {
         Log.d(TAG, "fetchAdsFromApi")
        // Maps each NetworkResponse case to a NetworkOutcome. A Success with a null body becomes
        // Error, an ApiError keeps its body, and a NetworkError becomes Empty rather than an
        // error.
        return when (val response = network.adsList()) {
            is NetworkResponse.Success -> {
                response.body?.let { NetworkOutcome.Success(it) }
                    ?: NetworkOutcome.Error(Exception("Ads data is null"))
            }

            is NetworkResponse.ApiError -> NetworkOutcome.ApiError(response.body)
            is NetworkResponse.NetworkError -> NetworkOutcome.Empty
            is NetworkResponse.UnknownError -> NetworkOutcome.Error(Exception(response.error))
        }
    }

    // Private helpers

    private suspend fun sendViewAndClickIfNeeded(id: Int) {
        Log.w(TAG, "sendViewAndClickIfNeeded: ")
        try {
            val (viewsToSend, clicksToSend) = adsDataStore.getAdCounts(id)

            // Reports only when at least seven views or at least one click are pending. For
            // example, 6 views and 0 clicks returns early, while 2 views and 1 click sends.
            if (viewsToSend < 7 && clicksToSend < 1) {
                Log.i(TAG, "sendViewAndClickIfNeeded not sent")
                return  // Not enough to send yet
            }

            Log.d(
                TAG,
                "sendViewAndClickIfNeeded sent adId=$id viewsToSend=$viewsToSend clicksToSend=$clicksToSend "
            )
            // Send to server
            val response = sendViewAndClick(id, viewsToSend, clicksToSend)

            if (response is NetworkOutcome.Success) {
                // Only after a successful send are the amounts actually sent subtracted. On
                // failure they stay pending for a later call or syncPendingAds.
                adsDataStore.subtractCounts(
                    id,
                    minOf(viewsToSend, MAX_PAYLOAD_SIZE_VIEWS),
                    minOf(clicksToSend, MAX_PAYLOAD_SIZE_CLICKS)
                )
            }
        } catch (e: Exception) {
            // Exceptions from reading counts, sending or subtracting are logged and not rethrown,
            // so click and view handling does not fail because of reporting.
            Log.e(TAG, "Error in sendViewAndClickIfNeeded: adId=$id ${e.message}", e)
        }

    }

    /**
     * Caps each count at 500 per request and returns the server outcome. An exception is turned
     * into an Error outcome instead of being thrown.
     */
    private suspend fun sendViewAndClick(
        id: Int,
        viewsToSend: Int,
        clicksToSend: Int
    ): NetworkOutcome<BaseResponseModel> {
        // Capping works on copies, so the log in the catch block still shows the uncapped amounts
        // that were requested.
        var views = viewsToSend
        var clicks = clicksToSend
        try {
            // Cap the counts sent in a single request
            if (views >= MAX_PAYLOAD_SIZE_VIEWS) {
                views = MAX_PAYLOAD_SIZE_VIEWS
            }
            if (clicks >= MAX_PAYLOAD_SIZE_CLICKS) {
                clicks = MAX_PAYLOAD_SIZE_CLICKS
            }

            // Send to server
            val response = network.inCressClickAndView(id, views, clicks)

            return when (response) {
                is NetworkResponse.Success -> {
                    response.body?.let { NetworkOutcome.Success(it) }
                        ?: NetworkOutcome.Error(Exception("Response body is null"))
                    NetworkOutcome.Success(BaseResponseModel("sagittis", true))
                }

                is NetworkResponse.ApiError -> {
                    NetworkOutcome.ApiError(response.body)
                }

                is NetworkResponse.NetworkError -> {
                    NetworkOutcome.Empty
                }

                is NetworkResponse.UnknownError -> {
                    NetworkOutcome.Error(Exception(response.error))
                }
            }

        } catch (e: Exception) {
            Log.e(
                TAG,
                "Error sending view and click |  adId=$id views=$viewsToSend clicks=$clicksToSend  | message=${e.message}",
                e
            )
            return NetworkOutcome.Error(e)
        }
    }

    suspend fun syncPendingAds() {
        val allStats = adsDataStore.getAllAdStats()

        if (allStats.isEmpty()) {
            Logger.info("WorkManager: No pending ads to sync.")
            return
        }

        Logger.info("WorkManager: Syncing ${allStats.size} pending ads...")

        // Each ad is sent in its own request. A failure or exception on one ad is logged, and the
        // loop continues with the rest.
        allStats.forEach { (adId, counts) ->
            val (views, clicks) = counts

            // Only call network if we actually have numbers to send
            if (views > 0 || clicks > 0) {
                try {
                    // 1. Send to Server
                    val networkResult = sendViewAndClick(adId, views, clicks)

                    // 2. If Success, Clean DataStore
                    if (networkResult is NetworkOutcome.Success) {
                        // Subtracts only the capped amounts actually sent. For example, 750
                        // pending views sends 500 and leaves 250 for a later sync.
                        adsDataStore.subtractCounts(adId, minOf(views, MAX_PAYLOAD_SIZE_VIEWS), minOf(clicks, MAX_PAYLOAD_SIZE_CLICKS))
                        Logger.debug("WorkManager: Synced Ad #$adId (Views:$views, Clicks:$clicks)")
                    } else {
                        Logger.warn("WorkManager: Failed to sync Ad #$adId")
                    }
                } catch (e: Exception) {
                    Logger.error(e, "WorkManager: Exception syncing Ad #$adId")
                }
            }
        }
    }

    companion object {
        /**
         * Upper bound on the views, and separately on the clicks, reported for one ad in a single
         * request. Callers subtract the same capped amounts after a successful send.
         */
        private const val MAX_PAYLOAD_SIZE_VIEWS = 500
        private const val MAX_PAYLOAD_SIZE_CLICKS = 500
    }
}
