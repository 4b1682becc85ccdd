package online

import app.prefs.UserPrefs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 18: settings -> account -> login by phone + OTP, then category and name (a wrong code: BackendStubNetworkTest). */
@RunWith(RobolectricTestRunner::class)
class AccountTest : OnlineApp() {
    @Test
    fun otpLoginFromSettingsLogsInAndCompletesTheProfile() {
        login(startApp(), "09121234567")
        val prefs = UserPrefs(app)
        assertTrue(runBlocking { prefs.accessTokenFlow.first() }!!.startsWith("Bearer "))
        assertEquals("سارا", runBlocking { prefs.fullNameFlow.first() })
    }
}
