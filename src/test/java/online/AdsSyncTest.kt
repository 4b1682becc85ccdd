package online

import android.content.Intent
import android.view.View
import app.ads.AdsRepository
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import salami.shahab.checkman.R

/**
 * Job 19: a view and a tap that the server missed stay pending until the ads sync work, which the
 * application enqueues at its start, sends them. In a class of its own: WorkManager is one per JVM.
 */
@RunWith(RobolectricTestRunner::class)
class AdsSyncTest : OnlineApp() {
    @Test
    fun aViewAndATapTheServerMissedReachItThroughTheSyncWork() {
        validatedNetwork() // online, as the work's constraint asks
        val main = startApp()
        val ad = topBarAd(main)
        // The server is down when the ad is tapped: the tap stays pending with the view.
        val port = server.url().substringAfterLast(':').trimEnd('/').toInt()
        server.stop()
        ad.findViewById<View>(R.id.btnAction).performClick()
        compose.waitUntil(15_000) { idle(); generateSequence { shadowOf(main).nextStartedActivity }.any { it.action == Intent.ACTION_VIEW } }
        val pending = AdsRepository(app, Moshi.Builder().build())
        assertEquals(1 to 1, runBlocking { pending.getAdCounts(1) })

        server.start(port)
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_OKAY)) // the work also waits for the battery
        compose.waitUntil(15_000) { idle(); server.adStats(1)!!.toList() == listOf(1L, 1L) }
        compose.waitUntil(15_000) { idle(); runBlocking { pending.getAdCounts(1) } == (0 to 0) }
    }
}
