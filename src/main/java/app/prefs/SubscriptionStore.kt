/*
 * Keeps a user's subscription dates and a per-month usage counter in Preferences DataStore, and
 * decides from them whether the user is subscribed, free or limited. Dates are encrypted in
 * saveSubscription and decrypted in getSubscription. When a stored date no longer decrypts,
 * getSubscription hands off to recoverSubscription, which asks the plan API and then rewrites or
 * clears the dates. The counter is tied to a Persian month and year stored alongside it, so a
 * count from another month reads as zero. isUsageLimitReached and getPlanType combine both parts
 * using the same limit of 5.
 */
package app.prefs

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import logging.Logger as LogUtil
import calendar.PersianDate
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import salami.shahab.checkman.data.network.adapter.NetworkResponse
import salami.shahab.checkman.data.network.adapter.PropertyType
import salami.shahab.checkman.data.network.da.PlanDataAccess

class SubscriptionStore(
    private val context: Context,
    private val planDataAccess: PlanDataAccess,
    private val encryptionHelper: SecureStringCipher
) {


    private val dataStore = UserPreferencesStore.getDataStore(context)

    /**
     * The two date keys hold ciphertext strings. The three int keys together make up one counter
     * state and are read as a unit.
     */
    object PreferenceKeys {
        val START_DATE_KEY = stringPreferencesKey("KEY_SUBSCRIPTION_START")
        val END_DATE_KEY = stringPreferencesKey("KEY_SUBSCRIPTION_END")

        val ADD_LIMITATION_KEY = intPreferencesKey("KEY_CHECK_ADD_LIMITATION")
        val MONTH_KEY = intPreferencesKey("KEY_CHECK_MONTH")
        val YEAR_KEY = intPreferencesKey("KEY_CHECK_YEAR")
    }

    /**
     * Used by recovery when the server reports no subscription. Later reads then see absent keys
     * and return nulls instead of retrying recovery.
     */
    private suspend fun clearSubscriptionDates() {
        dataStore.edit { preferences ->
            preferences.remove(PreferenceKeys.START_DATE_KEY)
            preferences.remove(PreferenceKeys.END_DATE_KEY)
        }
    }

    suspend fun getSubscription(): SubscriptionModel {
        // An IOException is logged and replaced by empty preferences, so both dates come back null
        // and no recovery is attempted. Any other exception propagates to the caller.
        val preferences = dataStore.data.catch { exception ->
            if (exception is IOException) {
                LogUtil.instance.exception(exception, "Error reading preferences.")
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.first()

        val encryptedStart = preferences[PreferenceKeys.START_DATE_KEY]
        val encryptedEnd = preferences[PreferenceKeys.END_DATE_KEY]

        val decryptedStart = encryptedStart?.let { encryptionHelper.decrypt(it) }
        val decryptedEnd = encryptedEnd?.let { encryptionHelper.decrypt(it) }

        // A stored value that no longer decrypts means the local data is corrupted
        val isDataCorrupt = (encryptedStart != null && decryptedStart.isNullOrEmpty()) ||
                (encryptedEnd != null && decryptedEnd.isNullOrEmpty())

        // Only a key that is present but decrypts to null or empty counts here; a missing key just
        // yields null. A start that decrypts fine next to an end that does not still triggers
        // recovery, and the good start is discarded.
        if (isDataCorrupt) {
            LogUtil.instance.error("CRITICAL: Local subscription keys are invalid. Attempting to recover from Server API...")
            return recoverSubscription()
        }

        return SubscriptionModel(
            start = decryptedStart,
            end = decryptedEnd
        )
    }

    suspend fun deleteSubscriptionDates() {
        dataStore.edit { preferences ->
            preferences.remove(PreferenceKeys.START_DATE_KEY)
            preferences.remove(PreferenceKeys.END_DATE_KEY)
        }
        LogUtil.instance.info("Manual deletion: Subscription start/end dates removed.")
    }

    suspend fun incrementCheckCount() {
        // Reading month, year and count and writing them back happen inside one edit, so the
        // update is a single transaction.
        dataStore.edit { preferences ->
            val currentPersianDate = PersianDate()
            val currentMonth = currentPersianDate.month
            val currentYear = currentPersianDate.year

            val storedMonth = preferences[PreferenceKeys.MONTH_KEY] ?: 0
            val storedYear = preferences[PreferenceKeys.YEAR_KEY] ?: 0

            // For example, stored 3/1403 with count 2 while today is in 3/1403 gives 3. If today
            // is in 4/1403, the count resets to 1 and 4/1403 is stored. Missing keys default to 0,
            // so a fresh store takes the reset branch.
            if (currentMonth == storedMonth && currentYear == storedYear) {
                val currentCount = preferences[PreferenceKeys.ADD_LIMITATION_KEY] ?: 0
                preferences[PreferenceKeys.ADD_LIMITATION_KEY] = currentCount + 1
                LogUtil.instance.debug("Incrementing check count to: ${currentCount + 1}")
            } else {
                preferences[PreferenceKeys.ADD_LIMITATION_KEY] = 1
                preferences[PreferenceKeys.MONTH_KEY] = currentMonth
                preferences[PreferenceKeys.YEAR_KEY] = currentYear
                LogUtil.instance.debug("New month detected. Storing check count: 1")
            }
        }
    }

    /**
     * A null field, or one whose ciphertext comes back empty, leaves the stored value as it was.
     * Saving a model with only an end date therefore keeps the earlier start.
     */
    suspend fun saveSubscription(subscription: SubscriptionModel) {
        dataStore.edit { preferences ->
            subscription.start?.let {
                val encrypted = encryptionHelper.encrypt(it)
                if (encrypted.isNotEmpty()) {
                    preferences[PreferenceKeys.START_DATE_KEY] = encrypted
                }
            }
            subscription.end?.let {
                val encrypted = encryptionHelper.encrypt(it)
                if (encrypted.isNotEmpty()) {
                    preferences[PreferenceKeys.END_DATE_KEY] = encrypted
                }
            }

        }
        LogUtil.instance.info("Subscription saved/updated successfully.")
    }

    /**
     * A valid subscription returns false before the counter is read. Otherwise a count of 4 gives
     * false and a count of 5 gives true. The limit here must match the one in getPlanType.
     */
    suspend fun isUsageLimitReached(): Boolean {
        val isSubscribed = getSubscription().isValid()

        if (isSubscribed) {

            return false
        }
        val monthLimit = 5
        val count = getMonthlyCheckCount()
        val available = count < monthLimit

        LogUtil.instance.debug("Usage Limit Check -> isSubscribed: $isSubscribed, Counter: $count, Limit: $monthLimit")

        return !available
    }

    /**
     * Returns the plan API response as is, without reading or writing the local store.
     */
    suspend fun getRemainingTime() = this.planDataAccess.remainingTime()


    /**
     * Uses the same rule as isUsageLimitReached but with three outcomes: a valid subscription,
     * fewer than 5 checks this month (FREE), or 5 or more (LIMITED).
     */
    suspend fun getPlanType(): PropertyType {

        val subscription = getSubscription()

        return if (subscription.isValid()) {
            PropertyType.SUBSCRIPTION
        } else {
            if (getMonthlyCheckCount() < 5) {
                PropertyType.FREE
            } else {
                PropertyType.LIMITED
            }
        }
    }

    /**
     * A success response with has_subscription true and a latestPlan stores and returns the server
     * dates; any other success clears the local dates. Error responses and thrown exceptions
     * return an empty model but leave the unreadable values stored, so the next getSubscription
     * call asks the server again.
     */
    private suspend fun recoverSubscription(): SubscriptionModel {
        return try {
            LogUtil.instance.warn("اتصال اضطراری به سرور برای بازیابی اشتراک وقتی دیتای لوکال خراب شده است")

            val serverResponse = planDataAccess.remainingTime()

            when (serverResponse) {
                is NetworkResponse.Success -> {
                    val body = serverResponse.body
                    val planData = body?.data
                    val latestPlan = planData?.latestPlan

                    if (planData?.has_subscription == true && latestPlan != null) {
                        val recoveredModel = SubscriptionModel(
                            start = latestPlan.start_date,
                            end = latestPlan.end_date
                        )
                        // saveSubscription skips null fields, so a null start_date or end_date
                        // from the server leaves that unreadable key in place.
                        saveSubscription(recoveredModel)
                        LogUtil.instance.info("RECOVERY SUCCESS: Subscription restored from server.")
                        recoveredModel
                    } else {
                        clearSubscriptionDates()
                        LogUtil.instance.warn("RECOVERY: Server says no active subscription.")
                        SubscriptionModel(null, null)
                    }
                }

                is NetworkResponse.ApiError -> {
                    LogUtil.instance.error("RECOVERY FAILED (ApiError): Code=${serverResponse.code}, Body=${serverResponse.body}")
                    SubscriptionModel(null, null)
                }

                is NetworkResponse.NetworkError -> {
                    LogUtil.instance.exception(
                        serverResponse.error,
                        "RECOVERY FAILED (NetworkError)"
                    )
                    SubscriptionModel(null, null)
                }

                is NetworkResponse.UnknownError -> {
                    LogUtil.instance.exception(
                        serverResponse.error,
                        "RECOVERY FAILED (UnknownError)"
                    )
                    SubscriptionModel(null, null)
                }
            }
        } catch (e: Exception) {
            LogUtil.instance.exception(e, "Exception during subscription recovery process")
            SubscriptionModel(null, null)
        }
    }

    /**
     * Applies the same month check as incrementCheckCount but without writing: a stale count
     * returns 0 and is only overwritten at the next increment. An IOException here gives empty
     * preferences and therefore 0, without logging.
     */
    suspend fun getMonthlyCheckCount(): Int {
        val preferences = dataStore.data.catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.first()

        val currentPersianDate = PersianDate()
        val currentMonth = currentPersianDate.month
        val currentYear = currentPersianDate.year

        val storedMonth = preferences[PreferenceKeys.MONTH_KEY] ?: 0
        val storedYear = preferences[PreferenceKeys.YEAR_KEY] ?: 0

        LogUtil.instance.debug("Current: year=$currentYear, month=$currentMonth | Stored: year=$storedYear, month=$storedMonth")

        return if (currentMonth == storedMonth && currentYear == storedYear) {
            val count = preferences[PreferenceKeys.ADD_LIMITATION_KEY] ?: 0
            LogUtil.instance.debug("Same month/year. Returning existing counter: $count")
            count
        } else {
            LogUtil.instance.debug("New month/year detected. Counter is effectively 0.")
            0
        }
    }

}
