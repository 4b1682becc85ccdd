/*
 * Gives any Context access to one shared Preferences DataStore file through a public accessor.
 */
package app.ads

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.adsDataStore: DataStore<Preferences> by preferencesDataStore(name = "ads_preferences")
fun Context.getAdsDataStore2() = this.adsDataStore
