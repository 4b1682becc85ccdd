package online

import app.prefs.UserPrefs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 18: settings -> account -> login by phone + OTP. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : OnlineApp() {
    @Test
    fun otpLoginFromSettingsRefusesAWrongCodeThenLogsInAndShowsTheServersCategories() {
        login(startApp(), "09121234567", wrongCodeFirst = true)
        assertTrue(runBlocking { UserPrefs(app).accessTokenFlow.first() }!!.startsWith("Bearer "))
    }
}
