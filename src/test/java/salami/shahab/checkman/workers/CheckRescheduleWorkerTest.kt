package salami.shahab.checkman.workers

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
 * Job 6: the work the main screen enqueues on its start re-arms the alarms of the active cheques.
 * In a class of its own: WorkManager is one per JVM, bound to the first test's application.
 */
@RunWith(RobolectricTestRunner::class)
class CheckRescheduleWorkerTest : AlarmsFixture() {
    @Test
    fun mainScreenStartReArmsAlarmsOfActiveCheques() {
        val active = saveCheck(5, reminderDay = 1)
        saveCheck(6).also { it.status = CheckModel.STATUS_PASS; repo.updateCheck(it) }
        Robolectric.buildActivity(ActivityMain::class.java).setup()
        val intents = await { armed(AlarmsReceiver::class.java).takeIf { it.size == 2 } }.map { shadowOf(it.operation).savedIntent }
        assertEquals(listOf(active.id, active.id), intents.map { it.getIntExtra(AlarmsReceiver.EXTRA_ID, 0) })
        assertEquals(setOf("${app.packageName}.ACTION_FIRED_ALARM", "${app.packageName}.ACTION_FIRED_REMINDER"), intents.map { it.action }.toSet())
    }
}
