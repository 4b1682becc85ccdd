/*
 * Keeps user session, profile and settings values in the Preferences DataStore returned by
 * UserPreferencesStore.getDataStore(context), reading them as flows and writing them through
 * suspend setters. Each reader maps the store's data flow to a single key from PrefKeys. Most
 * readers turn read IOExceptions into empty preferences so they emit null, while the three
 * getter-based flows substitute defaults instead. Each setter runs one edit transaction.
 * setAccessToken stores a "Bearer " prefix that readAccessToken hands back unchanged, and
 * clearSession drops session and profile keys while keeping others such as the login flag.
 */
package app.prefs

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import logging.Logger
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The context is used only to look up the store; every reader and writer goes through getDataStore
 * with it rather than holding the store in a field.
 */
class UserPrefs(private val context: Context) {
    suspend fun readAccessToken(): String {
        // first() suspends until the store emits its current snapshot and then stops collecting. A
        // stored token comes back with its "Bearer " prefix, and an absent key yields a one-space
        // string.
        return accessTokenFlow.first() ?: " "
    }

    // Token store
    val accessTokenFlow = UserPreferencesStore.getDataStore(context).data
        .catch {
            // A read failure with an IOException is replaced by one empty Preferences, so this
            // flow emits null and then completes. Any other exception is rethrown to the
            // collector. The flows below repeat the same pattern.
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map {
            // Null when the key was never written or was removed by clearSession or setAccessToken(null).
            it[PrefKeys.accessTokenKey]
        }

    /**
     * Stays null until setIsLogin has been called once, because no default is applied here.
     * clearSession does not remove this key.
     */
    val isLoginFlow = UserPreferencesStore.getDataStore(context).data
        .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map {
            it[PrefKeys.isLoginKey]
        }

    val lastCheckSyncFlow = UserPreferencesStore.getDataStore(context).data
        .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map {
            it[PrefKeys.lastCheckSyncKey]
        }

    val lastBankAncCheckbookSyncFlow = UserPreferencesStore.getDataStore(context).data
        .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map {
            it[PrefKeys.lastBankAncCheckbookSyncKey]
        }

    val firebaseTokenFlow = UserPreferencesStore.getDataStore(context).data
        .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map {
            it[PrefKeys.firebaseTokenKey]
        }

    val fullNameFlow = UserPreferencesStore.getDataStore(context).data
        .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map {
            it[PrefKeys.fullNameKey]
        }

    val profileUrlFlow = UserPreferencesStore.getDataStore(context).data
        .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map {
            it[PrefKeys.profileUrlKey]
        }

    val profileUrlIdFlow = UserPreferencesStore.getDataStore(context).data
        .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map {
            it[PrefKeys.profileUrlIdKey]
        }

    val profileUrlExpiredDateFlow = UserPreferencesStore.getDataStore(context).data
        .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map {
            it[PrefKeys.profileUrlExpiredDateKey]
        }

    val phoneNumberFlow = UserPreferencesStore.getDataStore(context).data
        .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map {
            it[PrefKeys.phoneNumberKey]
        }

    val jobCategoryFlow = UserPreferencesStore.getDataStore(context).data
        .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
        }.map {
            it[PrefKeys.jobCategoryKey]
        }

    /**
     * Because this is a getter, each access builds a new flow. There is no catch step, so a read
     * IOException reaches the collector. An unset key emits 0.
     */
    val bankDataVersionFlow
        get() = UserPreferencesStore.getDataStore(context).data
            .map { prefs ->
                prefs[PrefKeys.bankDataVersionKey] ?: 0
            }

    /**
     * Like bankDataVersionFlow, this is rebuilt on each access and has no IOException handling. An
     * unset key emits 0L.
     */
    val lastCheckTimestampFlow
        get() = UserPreferencesStore.getDataStore(context).data
            .map { prefs ->
                prefs[PrefKeys.lastCheckTimestampKey] ?: 0L
            }

    /**
     * The stored string is turned into a value by CurrencyUnit.valueOf. When the key is unset, the
     * name "OFF" is passed, so the stored text must match a name that valueOf accepts.
     */
    val unitMoneyFlow
        get() = UserPreferencesStore.getDataStore(context).data
            .map { prefs ->
                CurrencyUnit.valueOf(
                    prefs[PrefKeys.unitMoneyKey] ?: "OFF"
                )
            }

    suspend fun setBankDataVersion(version: Int) {
        UserPreferencesStore.getDataStore(context)
            .edit { preferences ->
                preferences[PrefKeys.bankDataVersionKey] = version
            }
    }

    /**
     * A null token is written as an empty string rather than removed. The key then exists, and
     * firebaseTokenFlow emits that string instead of null.
     */
    suspend fun setFirebaseToken(firebaseToken: String?) =
        UserPreferencesStore.getDataStore(context)
            .edit { preferences ->
                preferences[PrefKeys.firebaseTokenKey] = firebaseToken ?: ""
            }

    suspend fun setIsLogin(isLogin: Boolean) =
        UserPreferencesStore.getDataStore(context)
            .edit { preferences ->
                Logger.log("Store user is login isLogin=${isLogin}")
                // The log call runs inside the edit transform, before the new value is committed.
                preferences[PrefKeys.isLoginKey] = isLogin
            }

    suspend fun setLastCheckTimestamp(time: Long) {
        UserPreferencesStore.getDataStore(context)
            .edit { preferences ->
                preferences[PrefKeys.lastCheckTimestampKey] = time
            }
    }

    /**
     * The prefix is added at write time. For example, "abc" is stored and later read as "Bearer
     * abc". Passing null removes the key, so accessTokenFlow emits null afterwards.
     */
    suspend fun setAccessToken(accessToken: String?) =
        UserPreferencesStore.getDataStore(context)
            .edit { preferences ->
                if (accessToken == null) {
                    preferences.remove(PrefKeys.accessTokenKey)
                } else {
                    preferences[PrefKeys.accessTokenKey] = "Bearer $accessToken"
                }
            }

    suspend fun saveProfile(
        fullName: String?,
        profileUrl: String?,
        phoneNumber: String?,
        jobCategory: String?,
        profileUrlId: Int?,
        profileUrlExpiredDate: Long?,
    ) =
        UserPreferencesStore.getDataStore(context)
            .edit { preferences ->
                if (fullName != null) preferences[PrefKeys.fullNameKey] = fullName
                // This is a partial update: a null argument leaves the existing stored value in
                // place rather than clearing it. All non-null fields are committed together in one
                // edit.
                if (profileUrl != null) preferences[PrefKeys.profileUrlKey] = profileUrl
                if (profileUrlId != null) preferences[PrefKeys.profileUrlIdKey] = profileUrlId
                if (phoneNumber != null) preferences[PrefKeys.phoneNumberKey] =
                    phoneNumber
                if (profileUrlExpiredDate != null) preferences[PrefKeys.profileUrlExpiredDateKey] =
                    profileUrlExpiredDate
                if (jobCategory != null) preferences[PrefKeys.jobCategoryKey] =
                    jobCategory
            }

    /**
     * Each string is the name under which a value is persisted. Renaming one makes existing data
     * under the old name invisible to these readers and writers.
     */
    private object PrefKeys {
        val accessTokenKey = stringPreferencesKey("access_token")
        val phoneNumberKey = stringPreferencesKey("phone_number")
        val fullNameKey = stringPreferencesKey("full_name")
        val jobCategoryKey = stringPreferencesKey("job_category")
        val profileUrlKey = stringPreferencesKey("profile_url")
        val profileUrlIdKey = intPreferencesKey("profile_url_id")
        val profileUrlExpiredDateKey = longPreferencesKey("profile_url_expired_date")
        val isLoginKey = booleanPreferencesKey("isLogin")
        val lastCheckTimestampKey = longPreferencesKey("last_check_timestamp")
        /**
         * The key name and the flow that reads it must stay paired with the same spelling.
         * lastBankAncCheckbookSyncFlow and clearSession both reference this entry.
         */
        val lastBankAncCheckbookSyncKey = longPreferencesKey("lastBankAncCheckbookSyncTime")
        val lastCheckSyncKey = longPreferencesKey("lastCheckSyncTime")
        val firebaseTokenKey = stringPreferencesKey("firebaseToken")

        val ringtoneAlarmKey = stringPreferencesKey("ringtone_alarm")
        val ringtoneReminderKey = stringPreferencesKey("ringtone_reminder")
        val lastAlarmTimeSetKey = stringPreferencesKey("last_alarm_time_set")
        val dateViewTypeKey = stringPreferencesKey("date_view_type")
        val addCheckReminderKey = stringPreferencesKey("add_check_reminder")
        val checkAddReminderTimeKey = stringPreferencesKey("check_add_reminder_time")
        val unitMoneyKey = stringPreferencesKey("unit_money")

        val sortTypeMainKey = stringPreferencesKey("sort_type_main")
        val sortOrderMainKey = stringPreferencesKey("sort_order_main")
        val sortTypeArchiveKey = stringPreferencesKey("sort_type_archive")
        val sortOrderArchiveKey = stringPreferencesKey("sort_order_archive")
        val securityLockEnabledKey = booleanPreferencesKey("security_lock_enabled")
        val securityPasscodeKey = stringPreferencesKey("security_passcode")
        val hasSeenDrawerTutorialKey = booleanPreferencesKey("has_seen_drawer_tutorial")
        val askForAppRatingKey = booleanPreferencesKey("ask_for_app_rating")
        val chartPrefKey = stringPreferencesKey("chart_pref")
        val dailyCheckReminderKey = booleanPreferencesKey("daily_check_reminder")
        /**
         * This is read with a default of 0 by bankDataVersionFlow and written by
         * setBankDataVersion. clearSession does not touch it.
         */
        val bankDataVersionKey = intPreferencesKey("bank_data_version")
    }

    /**
     * All removals happen in one edit transaction, so collectors see either the old snapshot or
     * the fully cleared one. The login flag, Firebase token, bank data version, last check
     * timestamp and currency unit survive this call.
     */
    suspend fun clearSession() {
        val dataStore = UserPreferencesStore.getDataStore(context)
        dataStore.edit {
            it.remove(PrefKeys.fullNameKey)
            it.remove(PrefKeys.profileUrlKey)
            it.remove(PrefKeys.profileUrlIdKey)
            it.remove(PrefKeys.profileUrlExpiredDateKey)
            it.remove(PrefKeys.jobCategoryKey)
            it.remove(PrefKeys.phoneNumberKey)
            it.remove(PrefKeys.accessTokenKey)
            it.remove(PrefKeys.lastBankAncCheckbookSyncKey)
            it.remove(PrefKeys.lastCheckSyncKey)
            // The passcode and the lock flag are both removed here, so after clearSession neither
            // key is set in the store.
            it.remove(PrefKeys.securityPasscodeKey)
            it.remove(PrefKeys.securityLockEnabledKey)
        }
    }
}
