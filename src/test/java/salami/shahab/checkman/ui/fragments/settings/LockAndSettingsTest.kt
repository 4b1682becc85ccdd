/*
 * Robolectric tests that drive the settings screen of the main activity the way a user would. The
 * first test sets a PIN through the security dialog and checks that the next start shows a lock
 * screen that rejects a wrong PIN and accepts the right one. It then removes the PIN and checks
 * that a later start opens no lock screen. The second test opens the backup screen, changes the
 * money unit, the date type and the add reminder, then opens settings again to see the choices
 * kept. Each step builds a fresh ActivityMain, so the choices persist only through stored
 * preferences and the database, and dialogs are found by their tags once the main looper has been
 * idled.
 */
package salami.shahab.checkman.ui.fragments.settings

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.TextSwitcher
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.prefs.CurrencyUnit
import calendar.PersianDate
import java.time.Duration
import app.util2.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.AppDatabase
import salami.shahab.checkman.ui.activities.ActivityBackup
import salami.shahab.checkman.ui.activities.ActivityPass
import salami.shahab.checkman.ui.main.ActivityMain

@RunWith(RobolectricTestRunner::class)
class LockAndSettingsTest {
    /**
     * The application's started-activity queue is drained through this context in
     * lockScreenOfNextStart.
     */
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()

    @After
    fun close() = AppDatabase.destroyInstance()

    @Test
    fun pinSetUnlocksOnlyWithItselfAndRemovedLetsTheAppStraightIn() {
        val (main, settings) = openSettings()
        settings.view!!.findViewById<View>(R.id.viewSecurity).performClick()
        // The click only schedules the dialog, and dialogView looks it up by tag with a non-null
        // view. Without running the looper here, that lookup would fail.
        idle()
        dialogView(settings, "seq").findViewById<View>(R.id.view_set_pass).performClick()
        val setPass = lockActionStarted(main)
        // 1 asks the lock screen to set a PIN and 2 to remove one. The default 0 makes a missing
        // extra fail the check.
        assertEquals(1, setPass.getIntExtra("LOCK_ACTION", 0))
        val setting = Robolectric.buildActivity(ActivityPass::class.java, setPass).setup().get()
        // The PIN is entered twice, and the screen must have finished once both entries are in.
        type(setting, "1234"); type(setting, "1234")
        assertTrue(setting.isFinishing)

        // Restart: the lock screen comes first.
        val lock = lockScreenOfNextStart()!!
        // After a wrong PIN the screen must stay open, turn its title red and reset the first
        // digit slot to "-".
        type(lock, "9999")
        assertFalse(lock.isFinishing)
        assertEquals(Color.RED, lock.findViewById<TextView>(R.id.edtTitle).currentTextColor)
        assertEquals("-", (lock.findViewById<TextSwitcher>(R.id.swh_1).currentView as TextView).text.toString())
        type(lock, "1234")
        // Runs any posted work, so a delayed finish after the right PIN is seen before the check.
        idle()
        assertTrue(lock.isFinishing)

        // Remove it through the security switch.
        val (main2, settings2) = openSettings()
        settings2.view!!.findViewById<View>(R.id.viewSecurity).performClick()
        idle()
        dialogView(settings2, "seq").findViewById<View>(R.id.view_set_seq).performClick()
        idle()
        // The remove confirmation is a child of the security dialog itself, so that dialog becomes
        // the host for the next lookup.
        val security = settings2.childFragmentManager.findFragmentByTag("seq")!!
        dialogView(security, "dialogRemove").findViewById<View>(R.id.btn_pos).performClick()
        val remove = lockActionStarted(main2)
        assertEquals(2, remove.getIntExtra("LOCK_ACTION", 0))
        val removing = Robolectric.buildActivity(ActivityPass::class.java, remove).setup().get()
        type(removing, "1234")
        assertTrue(removing.isFinishing)

        // With the PIN removed, a fresh start opens no ActivityPass, so the helper gives null.
        assertEquals(null, lockScreenOfNextStart())
    }

    @Test
    fun backupRowOpensTheBackupScreenAndMoneyUnitDateTypeAndWeeklyAddReminderChosenAreKeptAfterARestart() {
        val (main, settings) = openSettings()
        val root = settings.view!!
        // Not exempt from battery optimisation: the row warns that alarms may come late.
        assertTrue(root.findViewById<TextView>(R.id.txtAlarm).text.contains("دیر"))
        root.findViewById<View>(R.id.viewBackUp).performClick()
        // Drains the activities the main screen started until the queue is empty. any stops at the
        // first backup intent, so earlier starts in the queue do no harm.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == ActivityBackup::class.java.name })
        root.findViewById<View>(R.id.unitMoney).performClick()
        idle()
        dialogView(settings, "selectUnitMoney").apply {
            findViewById<View>(R.id.viewRial).performClick()
            findViewById<View>(R.id.fab_done).performClick()
        }
        root.findViewById<View>(R.id.viewCalendar).performClick()
        idle()
        dialogView(settings, "calendar").apply {
            findViewById<View>(R.id.rd_adad).performClick() // the radio itself, not its row
            findViewById<View>(R.id.fab_done).performClick()
        }
        root.findViewById<View>(R.id.addReminder).performClick()
        idle()
        dialogView(settings, "addRemider").apply {
            findViewById<View>(R.id.rd_week).performClick()
            findViewById<View>(R.id.fab_done).performClick()
        }
        idle()
        // The weekly choice is stored as 2. The default 0 makes a missing value fail the check.
        assertEquals(2, PreferenceStore(main).getInt("KEY_ADD_REMINDER", 0))

        val (_, again) = openSettings()
        // The new activity can only show Rial and the chosen date form by reading back what the
        // dialogs stored.
        assertEquals(CurrencyUnit.IRR.label, again.view!!.findViewById<TextView>(R.id.txt_unit).text.toString())
        assertEquals(PersianDate().persianShortDate, again.view!!.findViewById<TextView>(R.id.txt_show_calendar).text.toString())
    }

    /**
     * Each call builds a new ActivityMain and picks Settings from its drawer. single() fails the
     * test if there is not exactly one FragmentSettings.
     */
    private fun openSettings(): Pair<ActivityMain, FragmentSettings> {
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        main.onNavigationItemSelected(main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view)
            .menu.findItem(R.id.action_settings))
        idle()
        return main to main.supportFragmentManager.fragments.filterIsInstance<FragmentSettings>().single()
    }

    private fun lockScreenOfNextStart(): ActivityPass? {
        while (shadowOf(app).nextStartedActivity != null) Unit // forget what earlier starts opened
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        // firstOrNull stops at the first lock-screen intent. If the queue empties without one, the
        // helper returns null.
        val next: Intent = generateSequence { shadowOf(main).nextStartedActivity }
            .firstOrNull { it.component?.className == ActivityPass::class.java.name } ?: return null
        return Robolectric.buildActivity(ActivityPass::class.java, next).setup().get()
    }

    /** The lock screen started to set or remove the PIN (the lock on start comes without an action). */
    private fun lockActionStarted(main: ActivityMain): Intent =
        generateSequence { shadowOf(main).nextStartedActivity }.first { it.hasExtra("LOCK_ACTION") }

    /**
     * A missing tag gives null, and the cast then throws, failing the test at this lookup.
     */
    private fun dialogView(host: androidx.fragment.app.Fragment, tag: String): View =
        (host.childFragmentManager.findFragmentByTag(tag) as DialogFragment).view!!

    private fun type(pass: ActivityPass, digits: String) = digits.forEach {
        // Each character is turned into a view id named btn plus that digit. A character with no
        // such id finds no view, so performClick fails.
        pass.findViewById<View>(pass.resources.getIdentifier("btn$it", "id", pass.packageName)).performClick()
    }

    /**
     * Ten steps of 100 ms move the main looper one second forward, so work posted up to about a
     * second ahead runs.
     */
    private fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
