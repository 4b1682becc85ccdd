/*
 * One Robolectric test covers reports from filter to file. It inserts two banks and three pay
 * cheques, then sets a filter through the filter dialog's callback and checks the pay tab's list
 * and total. It creates a report HTML file, checks which amounts the file contains, deletes the
 * file through the list row, then creates more until the premium gate refuses. createReport()
 * reads the current filter from the report screen's view model and calls the create dialog's view
 * model directly. It returns the expected file, or null when the premium sheet appeared instead of
 * the dialog.
 */
package salami.shahab.checkman.ui.fragments.reports

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.ads.FilterModel
import app.util2.formatAmount
import app.util2.formatCount
import app.util2.toPersianDigits
import com.google.android.material.navigation.NavigationView
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert
import salami.shahab.checkman.ui.fragments.reports.create.CreateReportViewModel
import salami.shahab.checkman.ui.fragments.reports.create.DialogFragmentCreateReport
import salami.shahab.checkman.ui.fragments.reports.main.FragmentReportMain
import salami.shahab.checkman.ui.main.ActivityMain
import salami.shahab.checkman.waitUntil
import salami.shahab.checkman.checkRepository

@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Test
    fun filteredChequesMakeAReportThatIsListedAndDeletedAndTheThirdIsRefused() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        val banks = AppDatabase.getInstance(app).bankDao()
        val bankA = runBlocking { banks.add(BankModel(name = "ملی")) }.toInt()
        val bankB = runBlocking { banks.add(BankModel(name = "ملت")) }.toInt()
        val checks = checkRepository(app)
        val now = System.currentTimeMillis()
        // Only this cheque matches the filter set below: the next one is due in 40 days, outside
        // the ten-day window, and the third is on bank B.
        checks.addCheck(CheckModel(dueDate = (now + 3 * day).toDouble(), amount = 1_100_000.0, type = CheckModel.TYPE_PAY, bank_id = bankA))
        checks.addCheck(CheckModel(dueDate = (now + 40 * day).toDouble(), amount = 2_200_000.0, type = CheckModel.TYPE_PAY, bank_id = bankA))
        checks.addCheck(CheckModel(dueDate = (now + 3 * day).toDouble(), amount = 3_300_000.0, type = CheckModel.TYPE_PAY, bank_id = bankB))

        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        activity.onNavigationItemSelected(menu.findItem(R.id.action_Export))
        waitUntil { activity.supportFragmentManager.fragments.any { it is FragmentReportMain } }
        val main = activity.supportFragmentManager.fragments.filterIsInstance<FragmentReportMain>().single()
        val fab = main.requireView().findViewById<View>(R.id.fab_export)
        val pager = main.requireView().findViewById<ViewPager2>(R.id.viewpager)

        // The FAB on a list tab opens the filter; its confirmed filter (bank A, next ten days, pay and get).
        fab.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("filter") != null }
        val filterDialog = activity.supportFragmentManager.findFragmentByTag("filter") as DialogFragmentFilter
        // Calls the dialog's callback directly with a ready FilterModel instead of typing into its
        // fields.
        filterDialog.onFilterSet(
            FilterModel(bankId = bankA.toString(), fDatePayment = now, tDatePayment = now + 10 * day, isPay = true, isGet = true)
        )
        filterDialog.dismiss()

        // Tabs: get, pay, reports.
        waitUntil { pager.adapter?.itemCount == 3 }
        pager.currentItem = 1
        lateinit var payList: RecyclerView
        waitUntil {
            // Several list pages can be alive at once; the resumed one is the page on screen.
            val page = main.childFragmentManager.fragments.filterIsInstance<FragmentCheckListReport>()
                .firstOrNull { it.isResumed }
            page?.view?.findViewById<RecyclerView>(R.id.lst)?.let { payList = it }
            // The shown total must equal the one matching amount, formatted by formatCount.
            page != null && payList.adapter?.itemCount == 1 &&
                page.requireView().findViewById<TextView>(R.id.total_amount).text.toString() == formatCount(1_100_000L)
        }
        assertEquals(1, payList.adapter!!.itemCount)

        // On the reports tab the FAB creates the report of the current filter.
        pager.currentItem = 2
        val report = createReport(activity, main, fab, "rep1")!!
        val html = report.readText()
        // The report writes amounts formatted by formatAmount and converted to Persian digits, so
        // the test builds its expected strings the same way.
        assertTrue(html.contains(formatAmount(1_100_000.0).toPersianDigits()))
        assertFalse(html.contains(formatAmount(2_200_000.0).toPersianDigits()))
        assertFalse(html.contains(formatAmount(3_300_000.0).toPersianDigits()))

        lateinit var exportList: RecyclerView
        waitUntil {
            main.childFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(R.id.lit_reposts) }
                ?.also { exportList = it }?.adapter?.itemCount == 1
        }
        // Measures and lays out the RecyclerView by hand so that it creates its row views;
        // getChildAt(0) would otherwise find none.
        exportList.measure(0, 0); exportList.layout(0, 0, 1000, 1000)
        val row = exportList.getChildAt(0)
        assertEquals("rep1", row.findViewById<TextView>(R.id.txt_name).text.toString())

        // Delete: the row's remove button asks, and yes removes the file.
        row.findViewById<View>(R.id.imgb_remove).performClick()
        idle()
        // The confirm alert sits in a child fragment manager of one of the pages, so every page's
        // children are searched for exactly one DialogFragmentAlert.
        val alert = main.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DialogFragmentAlert>().single()
        alert.requireView().findViewById<View>(R.id.btn_pos).performClick()
        idle()
        assertFalse(report.exists())

        // An unpaid user has two free reports; the third opens the premium sheet and writes nothing.
        assertTrue(createReport(activity, main, fab, "rep2")!!.exists())
        assertTrue(createReport(activity, main, fab, "rep3")!!.exists())
        // null means the FAB opened the premium sheet instead of the create dialog.
        assertNull(createReport(activity, main, fab, "rep4"))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("premiumRequired") != null)
        assertFalse(File(BaseApplication.DIR_APP_BACK + BaseApplication.DIR_FOLDERNAME_REPORTS, "rep4.html").exists())
    }

    /** Clicks the FAB and, if the create dialog opens, writes the report; null when it does not open. */
    private fun createReport(activity: ActivityMain, main: Fragment, fab: View, name: String): File? {
        val fm = activity.supportFragmentManager
        // Removes any dialog left from an earlier call, so the wait below sees only the dialog
        // opened by this click.
        fm.findFragmentByTag("showCreateReport")?.let { fm.beginTransaction().remove(it).commitNow() }
        fab.performClick()
        // Waits for whichever the FAB opened: the create dialog or the premium sheet.
        waitUntil { fm.findFragmentByTag("showCreateReport") != null || fm.findFragmentByTag("premiumRequired") != null }
        val dialog = fm.findFragmentByTag("showCreateReport") as DialogFragmentCreateReport? ?: return null
        val filter = ViewModelProvider(main)[salami.shahab.checkman.ui.fragments.reports.main.ReportMainViewModel::class.java]
            .filterState.value
        // Creates the report through the dialog's view model with the main screen's current
        // filter, without tapping the dialog's views.
        ViewModelProvider(dialog)[CreateReportViewModel::class.java].createReport(name, filter)
        val file = File(BaseApplication.DIR_APP_BACK + BaseApplication.DIR_FOLDERNAME_REPORTS, "$name.html")
        // Waits until the file exists and the create dialog is gone, so the next call starts with
        // no dialog showing.
        waitUntil { file.exists() && fm.findFragmentByTag("showCreateReport") == null }
        return file
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
