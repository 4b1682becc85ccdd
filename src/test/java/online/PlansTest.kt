package online

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import app.plans.PlansScreen
import org.junit.Rule
import androidx.test.core.app.ApplicationProvider
import app.plans.PurchaseViewModel
import app.util2.Result
import checkman.payment.SubscriptionViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 20: plans from the server, pending order + payment page, the return unpaid and paid. */
@RunWith(RobolectricTestRunner::class)
class PlansTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val graph = OnlineGraph(ApplicationProvider.getApplicationContext())
    private val phone = "09125550000"

    @After
    fun tearDown() = graph.stop()

    @Test
    fun choosingAPlanOpensItsPaymentPageAndOnlyAPaidReturnLiftsTheLimits() {
        graph.login(phone)
        runBlocking { repeat(5) { graph.subscriptionStore.incrementCheckCount() } }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val purchase = PurchaseViewModel(graph.planRepository, graph.prefs)
        activity.setContent { PlansScreen(rememberNavController(), { _, _ -> true }, {}, purchase) }

        compose.waitUntil(10_000) { compose.onAllNodesWithText("۶ ماهه").fetchSemanticsNodes().isNotEmpty() }
        for (price in listOf("289٬000 تومان", "159٬000 تومان", "99٬000 تومان")) compose.onAllNodesWithText(price).onFirst().assertExists()
        compose.onNodeWithText("۶ ماهه").performClick()
        compose.onNodeWithText("خرید اشتراک - ", substring = true).performClick()
        val opened = awaitValue { shadowOf(activity).nextStartedActivity }
        assertTrue(opened.dataString!!.startsWith(graph.server.url() + "pay/"))

        // The return from the gateway: the stand-in never pays by itself
        val status = SubscriptionViewModel(graph.subscriptionStore)
        status.refreshSubscription()
        awaitValue { status.errorMessage }
        assertNull(status.subscriptionData)
        assertTrue(runBlocking { graph.subscriptionStore.isUsageLimitReached() })

        graph.server.markPaid(phone)
        status.refreshSubscription()
        awaitValue { status.subscriptionData }
        awaitValue { runBlocking { graph.subscriptionStore.getSubscription() }.takeIf { it.isValid() } }
        assertFalse(runBlocking { graph.subscriptionStore.isUsageLimitReached() })
    }
}
