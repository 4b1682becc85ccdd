/*
 * Declares the user-preferences DataStore as a Context extension and exposes it through
 * UserPreferencesStore for callers that prefer an explicit accessor.
 */
package app.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences_dastecheck")

object UserPreferencesStore {
    fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore
}
