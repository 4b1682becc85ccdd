/*
 * Keeps ad state in the shared ads DataStore: a cached AdsModel stored as Moshi JSON, a view and
 * click counter for each ad, and a global view count with a fetch timestamp. Each write is a
 * single DataStore edit, so every counter update reads and writes in one step; reads use the
 * current snapshot from data.first(). cacheAds starts a fresh window that shouldFetchAds checks,
 * and recordAdView, recordAdClick and subtractCounts move the per-ad counters that getAdCounts and
 * getAllAdStats report.
 */
package app.ads

import android.content.Context
import android.util.Log

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.squareup.moshi.Moshi

import kotlinx.coroutines.flow.first

import salami.shahab.checkman.data.network.model.AdsModel

import java.util.concurrent.TimeUnit

class AdsRepository(
    private val context: Context,
    private val moshi: Moshi,
) {
    private val cachedAdsKey = stringPreferencesKey("cached_ads")
    private val viewCountKey = intPreferencesKey("view_count")
    private val firstFetchKey = longPreferencesKey("first_fetch_timestamp")

    /**
     * The ad id is placed in the key name, e.g. id 12 gives ad_12_clicks, and getAllAdStats parses
     * the views name back into the id.
     */
    private fun clicksKey(adId: Int) = intPreferencesKey("ad_${adId}_clicks")
    private fun viewsKey(adId: Int) = intPreferencesKey("ad_${adId}_views")

    /**
     * A missing counter counts as 0, and each result is floored at zero in the same edit, e.g. 3
     * views minus 5 stores 0.
     */
    suspend fun subtractCounts(adId: Int, viewsToSubtract: Int, clicksToSubtract: Int) {
        context.getAdsDataStore2().edit { preferences ->
            val currentViews = preferences[viewsKey(adId)] ?: 0
            val currentClicks = preferences[clicksKey(adId)] ?: 0

            val newViews = (currentViews - viewsToSubtract).coerceAtLeast(0)
            val newClicks = (currentClicks - clicksToSubtract).coerceAtLeast(0)

            preferences[viewsKey(adId)] = newViews
            preferences[clicksKey(adId)] = newClicks
        }
    }

    suspend fun getAdCounts(adId: Int): Pair<Int, Int> {
        val preferences = context.getAdsDataStore2().data.first()
        val views = preferences[viewsKey(adId)] ?: 0
        val clicks = preferences[clicksKey(adId)] ?: 0
        return Pair(views, clicks)
    }

    suspend fun getAllAdStats(): Map<Int, Pair<Int, Int>> {
        val preferences = context.getAdsDataStore2().data.first()
        val result = mutableMapOf<Int, Pair<Int, Int>>()

        // Only the views keys ("ad_<id>_views") are read, each with its ad's clicks key. A
        // non-numeric id makes toInt throw, and that key is skipped.
        preferences.asMap().forEach { (key, value) ->
            try {
                when {
                    key.name.startsWith("ad_") && key.name.endsWith("_views") -> {
                        val adId = key.name.removePrefix("ad_").removeSuffix("_views").toInt()
                        val views = value as? Int ?: 0
                        val clicks = preferences[clicksKey(adId)] ?: 0

                        // Ads with both counters at zero, such as after subtractCounts floored
                        // them, are left out of the map.
                        if (views > 0 || clicks > 0) {
                            result[adId] = Pair(views, clicks)
                        }
                    }
                }
            } catch (e: Exception) {
                // پرش از کلیدهای نامعتبر
            }
        }

        return result
    }

    suspend fun getCachedAds(): AdsModel? {
        // A missing cache returns null at once; JSON that fails to parse is logged and also gives
        // null.
        val jsonString = context.getAdsDataStore2().data.first()[cachedAdsKey] ?: return null
        return try {
            moshi.adapter(AdsModel::class.java).fromJson(jsonString)
        } catch (e: Exception) {
            Log.e("AdsRepository", "getCachedAds: ", e)
            null
        }
    }

    suspend fun recordAdClick(adId: Int) {
        context.getAdsDataStore2().edit { preferences ->
            preferences[clicksKey(adId)] = (preferences[clicksKey(adId)] ?: 0) + 1
        }
    }

    suspend fun recordAdView(adId: Int) {
        context.getAdsDataStore2().edit { preferences ->
            preferences[viewsKey(adId)] = (preferences[viewsKey(adId)] ?: 0) + 1
        }
    }

    /**
     * Only cacheAds resets this count, and shouldFetchAds compares it with 7.
     */
    suspend fun incrementViewCount() {
        context.getAdsDataStore2().edit { preferences ->
            preferences[viewCountKey] = (preferences[viewCountKey] ?: 0) + 1
        }
    }

    /**
     * The JSON, the zeroed view count and the current time are written in one edit, so a new
     * window starts together with the new ads.
     */
    suspend fun cacheAds(ads: AdsModel) {
        val adapter = moshi.adapter(AdsModel::class.java)
        context.getAdsDataStore2().edit { preferences ->
            preferences[cachedAdsKey] = adapter.toJson(ads)
            preferences[viewCountKey] = 0
            preferences[firstFetchKey] = System.currentTimeMillis()
        }
    }

    /**
     * For example, 5 views two days after cacheAds gives false, and 7 views or three days gives
     * true. With no stored timestamp the start is 0, the elapsed span exceeds three days, and the
     * result is true.
     */
    suspend fun shouldFetchAds(): Boolean {
        val preferences = context.getAdsDataStore2().data.first()
        val viewCount = preferences[viewCountKey] ?: 0
        val firstFetchTime = preferences[firstFetchKey] ?: 0L
        val currentTime = System.currentTimeMillis()
        val threeDaysMillis = TimeUnit.DAYS.toMillis(3)

        // فقط در صورتی false برگردان که هر دو شرط برقرار باشند
        return !(viewCount < 7 && (currentTime - firstFetchTime) < threeDaysMillis)
    }
}
