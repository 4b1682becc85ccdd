/*
 * A Robolectric test that seeds the database with one bank and four cheques due now, starts
 * ActivityMain and checks what the home screen shows. It checks the tabs, the drawer and its menu,
 * the pay and get totals and counts, the month's line chart, the month arrows and the reports
 * shortcut. The totals and the chart are filled after setup, so the test waits on each before
 * asserting. A second test stores the PIN flag before start and checks that the first activity
 * started is the lock screen, carrying that flag.
 */
package salami.shahab.checkman.ui.main

import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import app.util2.PreferenceStore
import app.util2.formatCount
import calendar.PersianDate
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.AppDatabase
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.ui.activities.ActivityPass
import salami.shahab.checkman.ui.fragments.reports.main.FragmentReportMain
import salami.shahab.checkman.byDay
import salami.shahab.checkman.waitUntil
import salami.shahab.checkman.checkRepository

@RunWith(RobolectricTestRunner::class)
class ActivityMainStartTest {

    @Test
    fun startShowsTabsDrawerAndTheHomeTotalsOfSavedCheques() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        // The bank's returned row id becomes the bank_id of every cheque below.
        val bankId = runBlocking { AppDatabase.getInstance(app).bankDao().add(BankModel(name = "ملی")) }.toInt()
        val checks = checkRepository(app)
        // All cheques are due now, so they fall in the month shown and on today's day in the
        // chart.
        val now = System.currentTimeMillis().toDouble()
        checks.addCheck(CheckModel(dueDate = now, amount = 1_500_000.0, type = CheckModel.TYPE_PAY, bank_id = bankId))
        checks.addCheck(CheckModel(dueDate = now, amount = 2_500_000.0, type = CheckModel.TYPE_GET, bank_id = bankId))
        checks.addCheck(CheckModel(dueDate = now, amount = 700_000.0, type = CheckModel.TYPE_GET, bank_id = bankId))
        // A passed cheque is no longer due: it counts in neither total.
        checks.addCheck(CheckModel(dueDate = now, amount = 9_000_000.0, type = CheckModel.TYPE_PAY, status = CheckModel.STATUS_PASS, bank_id = bankId))

        // Built only after seeding, so the screen's first load already sees all four cheques.
        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()

        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(
            listOf(activity.getString(R.string.main), activity.getString(R.string.payi), activity.getString(R.string.geti)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        )

        // On the first run the drawer opens by itself.
        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        for (item in listOf(R.id.action_home, R.id.action_checkbook, R.id.action_archive, R.id.action_Export,
                R.id.action_raas, R.id.action_settings, R.id.action_help)) {
            assertTrue(menu.findItem(item).isVisible)
        }

        val pay = activity.findViewById<TextView>(R.id.txt_pay)
        val get = activity.findViewById<TextView>(R.id.txt_get)
        // Expected pay is the single unpassed TYPE_PAY cheque, 1,500,000. Expected get is
        // 2,500,000 + 700,000 = 3,200,000. The passed 9,000,000 cheque counts in neither total.
        waitUntil { pay.text.toString() == formatCount(1_500_000L) && get.text.toString() == formatCount(3_200_000L) }
        assertEquals(formatCount(1_500_000L), pay.text.toString())
        assertEquals(formatCount(3_200_000L), get.text.toString())
        // The counts follow the same cheques: one pay and two gets, with the passed cheque left
        // out.
        assertEquals("1", activity.findViewById<TextView>(R.id.txt_total_pay).text.toString())
        assertEquals("2", activity.findViewById<TextView>(R.id.txt_total_gets).text.toString())

        // The month's line chart holds each day's sums on the cheques' day and nothing on the other days.
        val chart = activity.findViewById<LineChart>(R.id.chartLine)
        waitUntil { chart.data != null }
        // The first data set is taken as pays and the second as gets, each reduced by byDay to a
        // map from day to sum.
        val (paySums, getSums) = chart.data.dataSets.map { byDay(it as LineDataSet) }
        // PersianDate().day is today's day of the Persian month, the only day any cheque falls on.
        assertEquals(mapOf(PersianDate().day to 1_500_000f), paySums)
        assertEquals(mapOf(PersianDate().day to 3_200_000f), getSums)
        // The last day plotted is the month's last label.
        assertEquals(chart.data.xVals.size - 1, (chart.data.dataSets[0] as LineDataSet).entries.last().xIndex)

        // The month arrows switch the month; the reports shortcut opens the reports screen.
        val month = activity.findViewById<TextSwitcher>(R.id.swh_month)
        val shown = (month.currentView as TextView).text.toString()
        activity.findViewById<View>(R.id.img_after).performClick()
        // The switcher changes its text after the click is handled, so the test waits for a
        // different month label.
        waitUntil { (month.currentView as TextView).text.toString() != shown }
        assertTrue((month.currentView as TextView).text.toString() != shown)
        // Finds every view whose text matches. single() requires exactly one, and the click goes
        // to its parent, the row that handles it.
        val reports = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "گزارش‌ها", View.FIND_VIEWS_WITH_TEXT) }
        (reports.single().parent as View).performClick()
        waitUntil { activity.supportFragmentManager.fragments.any { it is FragmentReportMain } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is FragmentReportMain })
    }

    @Test
    fun startWithThePinOnOpensTheLockScreen() {
        // Stored before the activity is built, so the check made at start sees the PIN as on.
        PreferenceStore(ApplicationProvider.getApplicationContext()).putBoolean("ACTIVE_SECURITY", true)

        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityPass::class.java.name, started.component!!.className)
        // The default false makes a missing extra fail the check.
        assertTrue(started.getBooleanExtra("ACTIVE_SECURITY", false))
    }

}
