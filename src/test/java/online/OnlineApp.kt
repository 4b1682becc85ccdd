/*
 * Base class for the online tests. Before any test in a class, it starts a BackendStub on a free
 * port and puts its URL in the checkman.api.url system property, so the app is built against it.
 * It stops the stub after the class. Tests build ActivityMain through startApp, reach screens by
 * calling the activity's navigation handler, and drive Compose screens through one empty compose
 * rule. Each wait advances the main looper's virtual clock inside its poll, since the app's
 * results arrive through posted work that would otherwise not run. enterOtp reads the issued code
 * from the stub, so that read follows the phone submission.
 */
package online

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import backend.BackendStub
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.material.navigation.NavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.ui.fragments.FragmentMains
import salami.shahab.checkman.ui.fragments.settings.FragmentSettings
import salami.shahab.checkman.ui.main.ActivityMain

/** The backend stand-in runs and the app's base URL points at it before the app starts; the app is driven from ActivityMain. */
@Config(qualifiers = "w411dp-h891dp")
abstract class OnlineApp {
    @get:Rule
    val compose = createEmptyComposeRule()
    val app: BaseApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * Only 100 ms of virtual time per call; callers needing longer spans repeat it or call idleFor
     * with their own duration.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    fun startApp(intent: Intent? = null): ActivityMain =
        Robolectric.buildActivity(ActivityMain::class.java, intent).setup().get().also { idle() }

    fun drawer(main: ActivityMain, item: Int) {
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(item))
        // Ten idles give one second of virtual time for the fragment swap and its first loads.
        repeat(10) { idle() }
    }

    fun settingsRow(main: ActivityMain, row: Int) {
        drawer(main, R.id.action_settings)
        // requireView throws if the settings fragment has no view yet, so the row click needs the
        // drawer swap finished.
        main.supportFragmentManager.fragments.filterIsInstance<FragmentSettings>().single().requireView().findViewById<View>(row).performClick()
        idle()
    }

    /**
     * substring is passed to the text matcher; waitUntil throws ComposeTimeoutException if no such
     * node shows within 15 s of real time.
     */
    fun waitForText(text: String, substring: Boolean = false) = compose.waitUntil(15_000) {
        idle()
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    /** settings -> account -> phone -> OTP -> category -> name; returns once the account is complete. */
    fun login(main: ActivityMain, phone: String, wrongCodeFirst: Boolean = false) {
        enterOtp(main, phone, wrongCodeFirst)
        waitForText("بازرگانی")
        compose.onNodeWithText("بازرگانی").performClick()
        compose.onNodeWithText("بعدی").performClick()
        // The open_app button appearing marks the arrival of the name step after the category
        // step.
        waitForText(app.getString(R.string.open_app))
        compose.onNodeWithText("نام").performTextInput("سارا")
        compose.onNodeWithText("نام").performImeAction() // the keyboard's Done
        compose.onNodeWithText(app.getString(R.string.open_app)).performClick()
        waitForToast(R.string.account_complete)
    }

    /** The main screen's top-bar ad, once it shows the server's ad. */
    fun topBarAd(main: ActivityMain): View {
        // Looked up once; the same view is then polled until its text becomes the server's ad
        // title.
        val ad = main.supportFragmentManager.fragments.filterIsInstance<FragmentMains>().single().requireView().findViewById<View>(R.id.ads_top)
        compose.waitUntil(15_000) {
            // 300 ms of virtual time per poll, more than idle() gives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            ad.findViewById<TextView>(R.id.txt).text.toString() == "اشتراک ویژه"
        }
        return ad
    }

    /** Online on a validated network, as the workers' network constraint asks. */
    fun validatedNetwork() {
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
    }

    fun waitForToast(text: Int) = compose.waitUntil(15_000) { idle(); ShadowToast.getTextOfLatestToast() == app.getString(text) }

    /** [open] (settings -> account) -> phone -> OTP: sends the right code, after a wrong one if [wrongCodeFirst], or [bySms] as SMS Retriever delivers it; [resend] once the wait ends. */
    fun enterOtp(main: ActivityMain, phone: String, wrongCodeFirst: Boolean = false, bySms: Boolean = false, resend: Boolean = false, open: () -> Unit = { settingsRow(main, R.id.viewAccount) }) {
        open()
        compose.onNodeWithText(app.getString(R.string.phone_number)).performTextInput(phone)
        compose.onNodeWithText(app.getString(R.string.login)).performClick()
        waitForText("کد تایید را وارد کنید")
        if (resend) {
            // Advances virtual time, which is the clock the countdown reads.
            val wait = { seconds: Long -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds)) }
            // Runs the clock past the code's wait so the resend text is offered.
            wait(61)
            compose.onNodeWithText("زمان تایید کد تمام شده است، ارسال دوباره").performClick()
            waitForText(app.getString(R.string.verifcation_code)) // the send is done, and the verify button takes a code again
            // Takes the last two digits of the first text containing "00:" as the seconds left, so
            // it only reads correctly while under a minute remains.
            val left = { compose.onNodeWithText("00:", substring = true).fetchSemanticsNode().config[SemanticsProperties.Text].first().text.takeLast(2).toInt() }
            wait(2)
            // Measured after 2 s, once the new countdown is running; after 10 more seconds the
            // value must be exactly 10 lower.
            val before = left()
            wait(10)
            assertEquals(before - 10, left()) // the new wait counts one second a second
        }
        // The code the server issued for this phone; !! fails the test if none was issued.
        val otp = server.otpFor(phone)!!
        if (wrongCodeFirst) {
            // Any code other than the real one: 111111 when the real one is 000000, otherwise
            // 000000.
            compose.onNode(hasSetTextAction()).performTextInput(if (otp == "000000") "111111" else "000000")
            compose.onNodeWithText(app.getString(R.string.verifcation_code)).performClick()
            waitForText("کد تایید اشتباه است") // the server's message, in a snackbar over the button
        }
        if (bySms) {
            shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION) // the sender here stands for Play services
            app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "code: $otp"))
            // Returns once the code shows on screen, so the manual entry below is skipped.
            return compose.waitUntil(15_000) { idle(); compose.onAllNodesWithText(otp).fetchSemanticsNodes().isNotEmpty() }
        }
        // Replacement, not input, so a wrong code typed earlier does not remain in front of the
        // right one.
        compose.onNode(hasSetTextAction()).performTextReplacement(otp)
        // Clicks through the semantics action rather than a touch event.
        compose.onNodeWithText(app.getString(R.string.verifcation_code)).performSemanticsAction(SemanticsActions.OnClick)
    }

    companion object {
        /**
         * Shared by all tests of the class; set in startServer before the first test runs.
         */
        lateinit var server: BackendStub

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the system pick a free port, which url() then carries.
            server = BackendStub().also { it.start(0) }
            System.setProperty("checkman.api.url", server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The property is cleared before the stub stops, so no later class sees a URL for a
            // stopped server.
            System.clearProperty("checkman.api.url")
            server.stop()
        }
    }
}
