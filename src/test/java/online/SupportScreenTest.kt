package online

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.support.SupportScreen
import app.support.SupportViewModel
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 24: the support sheet shows the app version and the device. */
@RunWith(RobolectricTestRunner::class)
class SupportScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val graph = OnlineGraph(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = graph.stop()

    @Test
    fun supportSheetShowsTheAppVersion() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            SupportScreen(rememberNavController(), logoutListener = {}, viewModel = SupportViewModel(graph.subscriptionStore))
        }
        compose.onNodeWithText("نسخه 7.0.2 w").assertExists()
    }
}
