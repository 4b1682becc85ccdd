/*
 * Two Robolectric tests: one for the monthly chart screen and one for the raas feature. The first
 * saves pay and get cheques around the current Persian month, opens the chart from the drawer, and
 * checks the per-day sums in the pay and get data sets. The second checks the weighted-average
 * date computed by FragmentRaas.raasgiri. It then drives the raas screen's add dialog, which must
 * refuse an empty amount and accept 250000 as a new row.
 */
package salami.shahab.checkman.ui.activities

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads.CheckAmountDate
import app.util2.formatAmount
import calendar.PersianDate
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.navigation.NavigationView
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.AppDatabase
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.ui.fragments.FragmentRaas
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAddSampleCheck
import salami.shahab.checkman.ui.main.ActivityMain
import salami.shahab.checkman.byDay
import salami.shahab.checkman.waitUntil
import salami.shahab.checkman.checkRepository

@RunWith(RobolectricTestRunner::class)
class ChartAndRaasTest {

    @Test
    fun chartHoldsEachDaysAmountsOfTheChosenMonth() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        val bankId = runBlocking { AppDatabase.getInstance(app).bankDao().add(BankModel(name = "ملی")) }.toInt()
        val checks = checkRepository(app)
        val today = PersianDate()
        // The hour is fixed at 10 so each due date falls well inside its day, away from the
        // midnight boundary. The result is in millis as a Double, to match dueDate.
        fun dayOfThisMonth(day: Int) = PersianDate().apply {
            setDate(today.year, today.month, day); set(Calendar.HOUR_OF_DAY, 10)
        }.timeInMillis.toDouble()
        checks.addCheck(CheckModel(dueDate = dayOfThisMonth(5), amount = 1_000_000.0, type = CheckModel.TYPE_PAY, bank_id = bankId))
        // Both pay cheques fall on day 5, so the chart must sum them into one point of 1,500,000.
        checks.addCheck(CheckModel(dueDate = dayOfThisMonth(5), amount = 500_000.0, type = CheckModel.TYPE_PAY, bank_id = bankId))
        checks.addCheck(CheckModel(dueDate = dayOfThisMonth(12), amount = 2_000_000.0, type = CheckModel.TYPE_GET, bank_id = bankId))
        // Midnight of day 1 opens the month.
        val firstMidnight = PersianDate().apply { setDate(today.year, today.month, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // A due date at exactly midnight of day 1 is the lower edge and must still count in this
        // month.
        checks.addCheck(CheckModel(dueDate = firstMidnight.timeInMillis.toDouble(), amount = 400_000.0, type = CheckModel.TYPE_GET, bank_id = bankId))
        // Next month: not in this month's chart.
        checks.addCheck(CheckModel(dueDate = dayOfThisMonth(20) + 40 * 86_400_000.0, amount = 7_000_000.0, type = CheckModel.TYPE_PAY, bank_id = bankId))

        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.action_chart))
        // The chart item starts a separate ActivityShowChart instead of swapping a fragment; the
        // test builds that activity from the started intent.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ActivityShowChart::class.java.name, intent.component!!.className)
        val chartActivity = Robolectric.buildActivity(ActivityShowChart::class.java, intent).setup().get()
        val chart = chartActivity.findViewById<LineChart>(R.id.chartLine)
        // The chart data arrives asynchronously, so the test waits until it is set.
        waitUntil { chart.data != null }

        // The first draw shows pay and get.
        val (pay, get) = chart.data.dataSets.map { it as LineDataSet }
        assertEquals(mapOf(5 to 1_500_000f), byDay(pay))
        assertEquals(mapOf(1 to 400_000f, 12 to 2_000_000f), byDay(get))
        // The pay set's last entry sits on the last x label, so the set runs to the end of the
        // axis and does not stop at its last non-zero day.
        assertEquals(chart.data.xVals.size - 1, pay.entries.last().xIndex)
    }

    @Test
    fun raasGivesTheWeightedAverageDateAndRefusesAnItemWithNoAmount() {
        val origin = PersianDate()
        // One day in milliseconds.
        val day = 86_400_000L
        val average = FragmentRaas.raasgiri(
            listOf(
                CheckAmountDate(1000.0, (origin.timeInMillis + 10 * day).toDouble()),
                CheckAmountDate(3000.0, (origin.timeInMillis + 30 * day).toDouble())
            ), origin
        )
        // (10 × 1000 + 30 × 3000) / 4000 = 25 days after the origin.
        assertEquals(4000.0, average.sum, 0.0)
        // The expected date adds 25 calendar days to the origin, and it is compared in millis.
        assertEquals(PersianDate(origin.timeInMillis).apply { add(Calendar.DAY_OF_MONTH, 25) }.timeInMillis, average.date.toLong())

        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        activity.onNavigationItemSelected(activity.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.action_raas))
        // The fragment is added asynchronously after the drawer selection.
        waitUntil { activity.supportFragmentManager.fragments.any { it is FragmentRaas } }
        val raas = activity.supportFragmentManager.fragments.filterIsInstance<FragmentRaas>().single()
        val list = raas.requireView().findViewById<RecyclerView>(R.id.rcl_raas)
        assertEquals(2, list.adapter!!.itemCount) // the header and the "no cheque" row

        raas.requireView().findViewById<View>(R.id.fab_raas).performClick()
        idle()
        // The raas FAB shows DialogFragmentAddSampleCheck under the tag "add".
        val dialog = activity.supportFragmentManager.findFragmentByTag("add") as DialogFragmentAddSampleCheck
        // Done is pressed with the amount field left empty.
        dialog.requireView().findViewById<View>(R.id.fab_done).performClick()
        idle()
        assertEquals(app().getString(R.string.wrong_amount), ShadowToast.getTextOfLatestToast())
        // The refused dialog stays open and adds no row.
        assertTrue(dialog.isAdded)
        assertEquals(2, list.adapter!!.itemCount)

        dialog.requireView().findViewById<EditText>(R.id.edt_amount).setText("250000")
        dialog.requireView().findViewById<View>(R.id.fab_done).performClick()
        idle()
        assertEquals(2, list.adapter!!.itemCount) // the header and the cheque; the placeholder is gone
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // The first laid-out child must show the amount as formatAmount renders 250,000.
        assertEquals(formatAmount(250_000.0), list.getChildAt(0).findViewById<TextView>(R.id.txt_amount).text.toString())
    }

    private fun app() = ApplicationProvider.getApplicationContext<BaseApplication>()

    /**
     * Unlike BackupTest's timed version, this runs only the main-looper tasks already due, with no
     * real-time wait.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
