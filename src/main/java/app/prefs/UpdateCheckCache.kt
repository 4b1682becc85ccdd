/*
 * Caches the last update-check response as Moshi JSON in the API cache DataStore, along with the
 * time it was saved. Reading returns null when nothing is stored or the JSON cannot be parsed.
 * shouldCheckUpdate allows a new check once a day has passed since that save. With no saved time
 * it starts from zero, so the first call returns true.
 */
package app.prefs

import android.content.Context
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import logging.Logger
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.first
import salami.shahab.checkman.data.network.model.UpdateResponse
import java.util.concurrent.TimeUnit

/**
 * Cache manager (DataStore)
 */
class UpdateCheckCache(
    private val context: Context,
    private val moshi: Moshi
) {
    suspend fun getCachedCheckUpdate(): UpdateResponse? {
        val preferences = context.ApiCacheDataStore.data.first()
        val rawJson = preferences[checkUpdateKey]
        if (rawJson != null) {
            try {
                return moshi.adapter(UpdateResponse::class.java).fromJson(rawJson)
            } catch (e:Exception){
                Logger.error(e, "getCachedCheckUpdate: ")
                return null
            }
        }
        return null
    }

    suspend fun saveCheckUpdate(response: UpdateResponse) {
        val adapter = moshi.adapter(UpdateResponse::class.java)
        context.ApiCacheDataStore.edit { preferences ->
            preferences[checkUpdateKey] = adapter.toJson(response)
            // Each save overwrites the timestamp, so the one-day window counts from the latest
            // save, not the first.
            preferences[firstFetchTimestampKey] = System.currentTimeMillis()

        }
    }

    suspend fun shouldCheckUpdate()  : Boolean{
        val preferences = context.ApiCacheDataStore.data.first()
        val firstTimestampKey = preferences[firstFetchTimestampKey] ?: 0L
        val tomorrow = firstTimestampKey + TimeUnit.DAYS.toMillis(1)
        return System.currentTimeMillis() >= tomorrow
    }

    private val checkUpdateKey = stringPreferencesKey("CHECK_UPDATE_KEY")
    private val firstFetchTimestampKey = longPreferencesKey("FIRST_FETCH_CHECK_UPDATE_TIMESTAMP_KEY")
}
