package salami.shahab.checkman.data.network

import backend.BackendStub
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import salami.shahab.checkman.data.network.adapter.NetworkCallAdapterFactory
import salami.shahab.checkman.data.network.adapter.NetworkResponse
import salami.shahab.checkman.data.network.adapter.PropertyTypeAdapter
import salami.shahab.checkman.data.network.da.AccountDataAccess
import salami.shahab.checkman.data.network.da.PlanDataAccess

class BackendStubNetworkTest {
    private val server = BackendStub()
    private lateinit var network: RetrofitDastecheckNetwork

    @Before
    fun setUp() {
        server.start(0)
        System.setProperty("checkman.api.url", server.url())
        // The same Moshi as NetworkModule.provideMoshi.
        val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).add(PropertyTypeAdapter()).build()
        network = RetrofitDastecheckNetwork(OkHttpClient(), NetworkCallAdapterFactory(), moshi)
    }

    @After
    fun tearDown() {
        System.clearProperty("checkman.api.url")
        server.stop()
    }

    private suspend fun AccountDataAccess.login(phone: String, otp: String) =
        auth(phone, otp, "fcm", model = "m", brand = "b", osVersion = "35", appVersion = "1")

    @Test
    fun otpLoginGivesTokenAndWrongCodeIsRefusedWithServerMessage() = runBlocking {
        val account = network.networkApi.create(AccountDataAccess::class.java)
        val phone = "09120000001"
        assertTrue(account.makeOtp(phone) is NetworkResponse.Success)

        val wrong = account.login(phone, "x" + server.otpFor(phone)) as NetworkResponse.ApiError
        assertEquals(422, wrong.code)
        assertEquals("کد تایید اشتباه است", wrong.body.message)
        assertEquals("کد وارد شده صحیح نیست\n", wrong.body.errorToText)

        val ok = account.login(phone, server.otpFor(phone)) as NetworkResponse.Success
        val data = ok.body.userAndCredential
        assertTrue(data.token.isNotBlank())
        assertEquals(phone, data.user.mobile)
        assertEquals(false, data.subscription.has_subscription)
    }

    @Test
    fun plansListComesBack() = runBlocking {
        val plans = network.networkApi.create(PlanDataAccess::class.java).listOfPlans() as NetworkResponse.Success
        assertEquals(listOf("plan_12_month", "plan_6_month", "plan_1_month"), plans.body.data.plans.map { it.productId })
    }

    @Test
    fun unreachableServerIsNetworkError() = runBlocking {
        server.stop()
        val plans = network.networkApi.create(PlanDataAccess::class.java)
        assertTrue(plans.listOfPlans() is NetworkResponse.NetworkError)
    }
}
