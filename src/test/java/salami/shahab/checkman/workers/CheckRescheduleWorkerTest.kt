package salami.shahab.checkman.workers

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.receivers.AlarmsFixture
import salami.shahab.checkman.receivers.AlarmsReceiver
import salami.shahab.checkman.ui.main.ActivityMain

/**
 * Job 6: the work the main screen enqueues on its start re-arms the alarms of the active cheques
 * and sends the launcher the count of the overdue ones.
 * In a class of its own: WorkManager is one per JVM, bound to the first test's application.
 */
@RunWith(RobolectricTestRunner::class)
class CheckRescheduleWorkerTest : AlarmsFixture() {
    @Test
    fun mainScreenStartReArmsAlarmsOfActiveCheques() {
        val active = saveCheck(5, reminderDay = 1)
        saveCheck(6).also { it.status = CheckModel.STATUS_PASS; repo.updateCheck(it) }
        saveCheck(-2)
        // A launcher that takes badge broadcasts.
        val launcher = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "launcher.badges"; name = "BadgeReceiver" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher)
        Robolectric.buildActivity(ActivityMain::class.java).setup()
        val intents = await { armed(AlarmsReceiver::class.java).takeIf { it.size == 2 } }.map { shadowOf(it.operation).savedIntent }
        assertEquals(listOf(active.id, active.id), intents.map { it.getIntExtra(AlarmsReceiver.EXTRA_ID, 0) })
        assertEquals(setOf("${app.packageName}.ACTION_FIRED_ALARM", "${app.packageName}.ACTION_FIRED_REMINDER"), intents.map { it.action }.toSet())
        val badge = shadowOf(app).broadcastIntents.single { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }
        assertEquals(1, badge.getIntExtra("badge_count", -1))
    }
}
