package online

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.core.content.FileProvider
import java.io.File
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.prefs.UserPrefs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import salami.shahab.checkman.R

/** Job 18: settings -> account -> login by phone + OTP (a wrong code first), category and name, the account screen, avatar upload, logout, login again by the SMS. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSmsRetriever::class])
class AccountTest : OnlineApp() {
    @Test
    fun otpLoginFromSettingsRefusesAWrongCodeCompletesTheProfileUploadsTheAvatarAndLogsOut() {
        val main = startApp()
        login(main, "09121234567", wrongCodeFirst = true)
        val prefs = UserPrefs(app)
        assertTrue(runBlocking { prefs.accessTokenFlow.first() }!!.startsWith("Bearer "))
        assertEquals("سارا", runBlocking { prefs.fullNameFlow.first() })

        settingsRow(main, R.id.viewAccount)
        waitForText("سارا")
        waitForText("بازرگانی")

        // Avatar: the picked image goes up to the server, the worker links it to the profile and stores its link
        val image = File(app.filesDir, "Checkman/me.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000) { it.toByte() }) }
        validatedNetwork()
        compose.onNodeWithContentDescription("image user").performClick()
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().setData(FileProvider.getUriForFile(app, "salami.shahab.checkman.provider", image)))
        compose.waitUntil(15_000) { idle(); runBlocking { prefs.profileUrlFlow.first() }?.startsWith(server.url() + "files/") == true }

        val logout = "خروج از حساب کاربری"
        compose.onNodeWithText(logout).performClick()
        compose.onAllNodesWithText(logout).onLast().performClick() // the dialog's confirm button
        waitForToast(R.string.log_out_successfull)
        assertNull(runBlocking { prefs.accessTokenFlow.first() })

        // Back in with the same number, a code sent again once the wait ended and filled in from its SMS: the server kept the name and category, so no profile screens
        enterOtp(main, "09121234567", bySms = true, resend = true)
        waitForToast(R.string.welcome)
        assertEquals(true, runBlocking { prefs.isLoginFlow.first() })
    }
}
