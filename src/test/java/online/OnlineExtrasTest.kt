/*
 * Checks server-backed extras on top of OnlineApp: the top-bar ad click, the update sheet, a push
 * notification and its link, the support sheet and a help page. Each test starts ActivityMain
 * fresh and checks outcomes through Robolectric shadows: started intents, posted notifications,
 * the fragment manager and the WebView's last URL.
 */
package online

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ui.component.FragmentComposeBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import salami.shahab.checkman.R
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentShowHelp
import salami.shahab.checkman.ui.main.ActivityMain

/** Jobs 19, 22, 23, 24 and 25: server ads, the update check, push messages, the support sheet, help. */
@RunWith(RobolectricTestRunner::class)
class OnlineExtrasTest : OnlineApp() {
    /**
     * generateSequence pulls nextStartedActivity until it returns null and any stops at the first
     * match; intents pulled this way are consumed, so a later call does not see them again.
     */
    private fun opened(main: ActivityMain, url: String) = generateSequence { shadowOf(main).nextStartedActivity }
        .any { it.action == Intent.ACTION_VIEW && it.dataString == url }

    @Test
    fun freeUserSeesTheServersTopBarAdAndAClickIsCounted() {
        val main = startApp()
        val ad = topBarAd(main)
        ad.findViewById<View>(R.id.btnAction).performClick()
        compose.waitUntil(15_000) { idle(); opened(main, "https://example.com/top") }
        // Element 1 of the ad's stats must be 1 after the single click.
        assertEquals(1L, server.adStats(1)!![1])
    }

    @Test
    fun aNewerVersionOnTheServerOpensTheUpdateSheet() {
        // Set before the app starts so the check made by the later start finds version 120.
        server.setLatestVersion(120, "8.0", false)
        login(startApp(), "09120001122")
        // The update sheet is awaited on a second ActivityMain, started after the login on the
        // first.
        val main = startApp()
        compose.waitUntil(15_000) { idle(); main.supportFragmentManager.findFragmentByTag("UpdateScreen") != null }
        waitForText("8.0")
    }

    @Test
    fun aPushMessagePostsANotificationWhoseTapOpensItsLink() {
        val push = Bundle().apply {
            // gcm.n.e set to "1" marks the bundle as a notification message for the messaging
            // library, with its title and body under gcm.n.title and gcm.n.body; type and link are
            // plain data keys.
            putString("gcm.n.e", "1"); putString("gcm.n.title", "خبر"); putString("gcm.n.body", "نسخه تازه")
            putString("type", "0"); putString("link", "https://example.com/news")
        }
        startApp()
        // As FCM hands a push to the app: the c2dm broadcast, which the messaging library's receiver passes on to MessagingService.
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName).putExtras(push))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Polls until a notification is posted under id 2314.
        compose.waitUntil(15_000) { idle(); notifications.getNotification(2314) != null }
        val notification = notifications.getNotification(2314)
        assertEquals("خبر", notification.extras.getString("android.title"))

        // The saved intent of the notification's PendingIntent starts a new ActivityMain, which
        // must open the push's link.
        val main = startApp(shadowOf(notification.contentIntent).savedIntent)
        compose.waitUntil(15_000) { idle(); opened(main, "https://example.com/news") }
    }

    @Test
    fun supportSheetShowsTheAppVersionAndClosesFromItsOwnControl() {
        val main = startApp()
        drawer(main, R.id.action_support)
        waitForText("نسخه 7.0.2 w")
        compose.onNodeWithText("بستن").performClick()
        // The sheet is gone when no FragmentComposeBottomSheet is left in the manager.
        compose.waitUntil(15_000) { idle(); main.supportFragmentManager.fragments.none { it is FragmentComposeBottomSheet } }
    }

    @Test
    fun helpItemOpensItsPage() {
        val main = startApp()
        drawer(main, R.id.action_help)
        val list = main.findViewById<ListView>(R.id.lst)
        // Position 0 stands for a tap on the first help row.
        list.performItemClick(list, 0, 0)
        idle()
        val page = main.supportFragmentManager.findFragmentByTag("help") as DialogFragmentShowHelp
        // The loaded URL must be the first entry of tutorialsUrl, so the help rows and that array
        // must stay in the same order.
        assertEquals(app.resources.getStringArray(R.array.tutorialsUrl)[0], shadowOf(page.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
