/*
 * Sends app usage to analytics backends: events go to AppMetrica and, for some calls, to Firebase
 * Analytics and Crashlytics, while user-profile numbers and flags go only to AppMetrica. The check
 * and checkbook reports take their attributes from UpdateDialog and log any exception instead of
 * throwing. Each profile setter builds a fresh UserProfile with one or two attributes and hands it
 * to the private reporting helper. The object keeps no state between calls.
 */
package app.util2

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.profile.Attribute
import io.appmetrica.analytics.profile.UserProfile
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.data.local.model.CheckBook
import salami.shahab.checkman.data.local.model.CheckModel
import logging.Logger

object Analytics {
    /**
     * This is the single path by which every profile setter below reaches AppMetrica.
     */
    private fun ReportUserProfile(profile: UserProfile) {
        AppMetrica.reportUserProfile(profile)
    }

    @JvmStatic
    fun reportCustomEvent(category: String, action: String, label: String) {
        try {
            val firebaseCustomizeReporter = FirebaseCrashlytics.getInstance()
            firebaseCustomizeReporter.setCustomKey(category, label)
            val bundle = Bundle()
            bundle.putString("category", category)
            bundle.putString("action", action)
            bundle.putString("label", label)
            BaseApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
            // The second Firebase event is named by the category itself, with the action as
            // parameter name; for example ("menu", "open", "bank") logs an event named menu with
            // open=bank.
            val b = Bundle()
            b.putString(action, label)
            BaseApplication.mFirebaseAnalytics.logEvent(category, b)
            val attributes: MutableMap<String, Any> = HashMap()
            attributes["category"] = category
            attributes["action"] = action
            // The label is dropped when it repeats the action, so ("menu", "open", "open") sends
            // only category and action.
            if (action != label) {
                attributes["label"] = label
            }
            AppMetrica.reportEvent("event", attributes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportAds(eventId: Int) {
        AppMetrica.reportEvent(
            "Ads",
            mapOf("ad_id" to eventId)
        )
        // The same id is logged to Firebase under an event also named Ads.
        BaseApplication.mFirebaseAnalytics?.logEvent("Ads", bundleOf("ad_id" to eventId))
    }

    fun reportCheck(check: CheckModel) {
        try {
            // The attributes are built inside the try, so an error while building them or while
            // reporting is logged and the event is dropped.
            AppMetrica.reportEvent("Check", UpdateDialog.checkAttributes(check))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun reportCheckBook(check: CheckBook) {
        try {
            AppMetrica.reportEvent("CheckBook", UpdateDialog.checkBookAttributes(check))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    fun reportButtonPress(selectedButton: String) {
        val attributes: MutableMap<String, Any> = HashMap()
        // The pressed button's name becomes the attribute key, so each button counts under its own
        // key within the one button_counter event.
        attributes[selectedButton] = "button_pressed"
        AppMetrica.reportEvent("button_counter", attributes)
    }

    fun setNotificationsEnabled(enabled: Boolean) {
        val profile = UserProfile.newBuilder()
        profile.apply(Attribute.customBoolean("Notifications Enabled").withValue(enabled))
        ReportUserProfile(profile.build())
    }

    fun reportBank(bankName: String) {
        AppMetrica.reportEvent("Bank", hashMapOf<String, Any>("Bank" to bankName))
        BaseApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleOf("Bank" to bankName))
    }

    fun setCheckAmountSums(paySum: Number, getSum: Number) {
        val profile = UserProfile.newBuilder()
        profile.apply(Attribute.customNumber("check_pay_amount_sum").withValue(paySum.toDouble()))
        profile.apply(Attribute.customNumber("check_get_amount_sum").withValue(getSum.toDouble()))
        ReportUserProfile(profile.build())
    }

    fun setCheckStatusAmount(status: Int, amount: Double) {
        val profile = UserProfile.newBuilder()
        // Status 3 writes check_pass_amount_sum; codes outside 2 to 5, such as 1, all write to one
        // shared no_found attribute.
        val number_name = when (status) {
            2 -> "check_back_amount_sum"
            3 -> "check_pass_amount_sum"
            4 -> "check_refund_amount_sum"
            5 -> "check_expend_amount_sum"
            else -> "no_found"
        }
        profile.apply(Attribute.customNumber(number_name).withValue(amount))
        ReportUserProfile(profile.build())
    }

    fun setCheckCount(type: Int, count: Number) {
        val profile = UserProfile.newBuilder()
        // Type 1 sets check_get_count; every other type, including 0, sets check_pay_count.
        if (type == 1) {
            profile.apply(Attribute.customNumber("check_get_count").withValue(count.toDouble()))
        } else {
            profile.apply(Attribute.customNumber("check_pay_count").withValue(count.toDouble()))
        }
        ReportUserProfile(profile.build())
    }

    fun setCheckStatusCount(status: Int, count: Number) {
        val profile = UserProfile.newBuilder()
        // This is the same mapping as the amount setter, with count names; for example status 4
        // with count 7 sets check_refund_count to 7.0.
        val number_name = when (status) {
            2 -> "check_back_count"
            3 -> "check_pass_count"
            4 -> "check_refund_count"
            5 -> "check_expend_count"
            else -> "no_found"
        }
        profile.apply(Attribute.customNumber(number_name).withValue(count.toDouble()))
        ReportUserProfile(profile.build())
    }

    fun setActiveCheckbookCount(count: Double) {
        val profile = UserProfile.newBuilder()
        profile.apply(Attribute.customNumber("total checkbooks active").withValue(count))
        ReportUserProfile(profile.build())
    }

    fun setArchivedCheckbookCount(count: Double) {
        val profile = UserProfile.newBuilder()
        profile.apply(Attribute.customNumber("total checkbooks archive").withValue(count))
        ReportUserProfile(profile.build())
    }

    fun setTotalBankCount(count: Number) {
        val profile = UserProfile.newBuilder()
        profile.apply(Attribute.customNumber("total Banks").withValue(count.toDouble()))
        ReportUserProfile(profile.build())
    }


}
