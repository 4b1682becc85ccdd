/*
 * Declares a Context extension that lazily provides the Preferences DataStore stored in the
 * "api_cache_preferences" file.
 */
package app.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.ApiCacheDataStore: DataStore<Preferences> by preferencesDataStore(name = "api_cache_preferences")
