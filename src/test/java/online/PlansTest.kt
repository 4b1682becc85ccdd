package online

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.prefs.SecureStringCipher
import app.prefs.SubscriptionStore
import app.prefs.UserPreferencesStore
import androidx.datastore.preferences.core.edit
import app.util2.formatCount
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import salami.shahab.checkman.R
import salami.shahab.checkman.data.network.da.PlanDataAccess

/** Jobs 20 and 21: plans from the drawer (its sheet shows the server's messages), the payment page, the return unpaid then paid, the transaction history. */
@RunWith(RobolectricTestRunner::class)
class PlansTest : OnlineApp() {
    private val paymentReturn = Intent(Intent.ACTION_VIEW, Uri.parse("checkman://payment"))

    @Test
    fun choosingAPlanOpensItsPaymentPageAndOnlyAPaidReturnLiftsTheLimits() {
        val phone = "09125550000"
        val main = startApp()
        login(main, phone)
        val store = SubscriptionStore(app, Retrofit.Builder().baseUrl(server.url()).build().create(PlanDataAccess::class.java), SecureStringCipher(app))
        runBlocking { repeat(5) { store.incrementCheckCount() } }

        drawer(main, R.id.action_plans)
        waitForText("۶ ماهه")
        for (price in listOf("289٬000 تومان", "159٬000 تومان", "99٬000 تومان")) waitForText(price)
        compose.onNodeWithText("۶ ماهه").performClick()
        compose.onNodeWithText("خرید اشتراک - ", substring = true).performClick()
        compose.waitUntil(15_000) {
            idle()
            generateSequence { shadowOf(main).nextStartedActivity }.any { it.dataString.orEmpty().startsWith(server.url() + "pay/") }
        }

        // The gateway stand-in never pays by itself: the return shows the failure and the limits stay
        startApp(paymentReturn)
        waitForText("پرداخت شما ناموفق بود", substring = true)
        assertTrue(runBlocking { store.isUsageLimitReached() })

        server.markPaid(phone)
        startApp(paymentReturn)
        waitForText("اشتراک شما فعال شد")
        assertFalse(runBlocking { store.isUsageLimitReached() })

        settingsRow(startApp(), R.id.viewTransactionHistory)
        waitForText(formatCount(159000L), substring = true)
    }

    @Test
    fun loginFromThePlansSheetShowsTheServersRefusalOnTheSheet() {
        runBlocking { UserPreferencesStore.getDataStore(app).edit { it.clear() } } // logged out: the store outlives a test in this JVM
        val main = startApp()
        // A wrong code waits for the server's message in a snackbar on the plans sheet.
        enterOtp(main, "09125551111", wrongCodeFirst = true) {
            drawer(main, R.id.action_plans)
            waitForText("ورود یا ثبت‌نام")
            compose.onNodeWithText("ورود یا ثبت‌نام").performClick()
        }
    }
}
