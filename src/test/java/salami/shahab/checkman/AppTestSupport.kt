package salami.shahab.checkman

import android.app.Application
import android.os.Looper
import com.github.mikephil.charting.data.LineDataSet
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import salami.shahab.checkman.receivers.AlarmsReceiver

/** The app's cheque repository, reached as its receivers reach it. */
fun checkRepository(app: Application) =
    EntryPointAccessors.fromApplication(app, AlarmsReceiver.AlarmsReceiverEntryPoint::class.java).checkRepository()

/** Work on the IO dispatcher posts back to the main thread: runs the main looper until [condition] holds. */
fun waitUntil(condition: () -> Boolean) {
    repeat(100) {
        if (condition()) return
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

/** A chart line's non-zero values by x index (the day of the month). */
fun byDay(set: LineDataSet) = set.entries.filter { it.`val` != 0f }.associate { it.xIndex to it.`val` }
