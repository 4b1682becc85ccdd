package online

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.ads.getAdsDataStore2
import app.prefs.ApiCacheDataStore
import app.prefs.SecureStringCipher
import app.prefs.UserPreferencesStore
import app.prefs.SubscriptionStore
import app.prefs.UserPrefs
import app.repository.PlanRepository
import app.repository.ProfileViewModel
import backend.BackendStub
import client.ClientConfig
import kotlinx.coroutines.GlobalScope
import org.robolectric.Shadows.shadowOf
import salami.shahab.checkman.data.network.RetrofitDastecheckNetwork
import salami.shahab.checkman.data.network.adapter.NetworkCallAdapterFactory
import salami.shahab.checkman.data.network.da.AccountDataAccess
import salami.shahab.checkman.data.network.da.FileDataAccess
import salami.shahab.checkman.data.network.da.PlanDataAccess
import salami.shahab.checkman.data.network.di.NetworkModule

/** The online classes wired as DaggerAppComponent wires them, against a started BackendStub. */
class OnlineGraph(val context: Context) {
    init {
        // DataStore instances live as long as the JVM: start each test from empty stores
        kotlinx.coroutines.runBlocking {
            for (store in listOf(context.ApiCacheDataStore, UserPreferencesStore.getDataStore2(context), context.getAdsDataStore2())) store.edit { it.clear() }
        }
    }
    val server = BackendStub().also { it.start(0); System.setProperty("checkman.api.url", it.url()) }
    private val module = NetworkModule()
    val moshi = module.provideMoshi()
    val prefs = UserPrefs(context)
    val network = RetrofitDastecheckNetwork(module.okHttpCallFactory(ClientConfig(prefs)), NetworkCallAdapterFactory(), moshi)
    val account: AccountDataAccess = network.networkApi.create(AccountDataAccess::class.java)
    val plans: PlanDataAccess = network.networkApi.create(PlanDataAccess::class.java)
    val subscriptionStore = SubscriptionStore(context, plans, SecureStringCipher(context))
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    val profile = ProfileViewModel(account, prefs, moshi, GlobalScope, context,
        network.networkApi.create(FileDataAccess::class.java), subscriptionStore)
    val planRepository = PlanRepository(plans, prefs, subscriptionStore)

    fun login(phone: String) = kotlinx.coroutines.runBlocking {
        profile.requestOtp(phone)
        profile.login(phone, server.otpFor(phone)!!)
        profile.updateAccount("کاربر", null, 1)
    }

    fun stop() {
        System.clearProperty("checkman.api.url")
        server.stop()
    }
}

/** Runs the main looper until [value] gives non-null (view models post their results to Main). */
fun <T> awaitValue(value: () -> T?): T {
    val end = System.currentTimeMillis() + 15_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}
