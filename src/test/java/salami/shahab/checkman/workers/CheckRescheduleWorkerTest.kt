package salami.shahab.checkman.workers

import android.app.AlarmManager
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import salami.shahab.checkman.data.local.AppDatabase
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.receivers.AlarmsReceiver
import salami.shahab.checkman.ui.main.ActivityMain

/**
 * Job 6: the work the main screen enqueues on its start re-arms the alarms of the active cheques.
 * In a class of its own: WorkManager is one per JVM, bound to the first test's application.
 */
@RunWith(RobolectricTestRunner::class)
class CheckRescheduleWorkerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun close() = AppDatabase.destroyInstance()

    @Test
    fun mainScreenStartReArmsAlarmsOfActiveCheques() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val repo = EntryPointAccessors.fromApplication(app, AlarmsReceiver.AlarmsReceiverEntryPoint::class.java).checkRepository()
        val bankId = runBlocking { AppDatabase.getInstance(app).bankDao().add(BankModel(name = "ملت", picName = "bank_mellat")) }.toInt()
        val due = System.currentTimeMillis() + 5 * AlarmManager.INTERVAL_DAY.toDouble()
        val active = CheckModel(dueDate = due, amount = 1.0, alarmTime = "14:30", reminderDay = 1, bank_id = bankId)
        active.id = repo.addCheck(active).toInt()
        repo.addCheck(CheckModel(dueDate = due, amount = 2.0, alarmTime = "14:30", bank_id = bankId, status = CheckModel.STATUS_PASS))

        Robolectric.buildActivity(ActivityMain::class.java).setup()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        var intents = emptyList<android.content.Intent>()
        for (i in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            intents = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent }
                .filter { it.component?.className == AlarmsReceiver::class.java.name }
            if (intents.size == 2) break
            Thread.sleep(50)
        }
        assertEquals(listOf(active.id, active.id), intents.map { it.getIntExtra(AlarmsReceiver.EXTRA_ID, 0) })
        assertEquals(setOf("${app.packageName}.ACTION_FIRED_ALARM", "${app.packageName}.ACTION_FIRED_REMINDER"), intents.map { it.action }.toSet())
    }
}
