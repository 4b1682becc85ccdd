package online

import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.plans.PurchaseViewModel
import app.util2.Result
import checkman.payment.SubscriptionViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import salami.shahab.checkman.data.network.model.PlanResponse

/** Job 20: plans from the server, pending order + payment page, the return unpaid and paid. */
@RunWith(RobolectricTestRunner::class)
class PlansTest {
    private val graph = OnlineGraph(ApplicationProvider.getApplicationContext())
    private val phone = "09125550000"

    @After
    fun tearDown() = graph.stop()

    @Test
    fun choosingAPlanOpensItsPaymentPageAndOnlyAPaidReturnLiftsTheLimits() = runBlocking {
        graph.login(phone)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val purchase = PurchaseViewModel(graph.planRepository, graph.prefs)
        purchase.setCurrentActivity(activity)

        purchase.loadPlans()
        val plans = (awaitValue { purchase.uiState.value as? Result.Success<*> }.data as PlanResponse).data.plans
        assertEquals(listOf("289000", "159000", "99000"), plans.map { it.price })

        purchase.startPlanOrder(plans[1].id.toString(), plans[1].productId)
        val opened = awaitValue { shadowOf(activity).nextStartedActivity }
        assertTrue(opened.dataString!!.startsWith(graph.server.url() + "pay/"))

        // The return from the gateway: the stand-in never pays by itself
        val status = SubscriptionViewModel(graph.subscriptionStore)
        status.refreshSubscription()
        awaitValue { status.errorMessage }
        assertNull(status.subscriptionData)
        assertFalse(graph.subscriptionStore.getSubscription().isValid())

        graph.server.markPaid(phone)
        status.refreshSubscription()
        awaitValue { status.subscriptionData }
        awaitValue { runBlocking { graph.subscriptionStore.getSubscription() }.takeIf { it.isValid() } }
        Unit
    }
}
