/*
 * Robolectric tests for the pay and receive lists on the main screen and for the archive. Cheques
 * are inserted through the repository, ActivityMain is launched, and the tests drive the sort
 * dialog, a row's details, row popup menus and their confirm alerts. They then check each page's
 * adapter contents and the stored status. page, list and names read the current adapter list of a
 * ViewPager2 page. rowMenu and confirm press a popup item and then the alert's positive button.
 * waitUntil polls because list updates arrive from another thread.
 */
package salami.shahab.checkman.ui.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.AppDatabase
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.ui.Adapter.AdapterCheckMain
import salami.shahab.checkman.ui.main.ActivityMain
import salami.shahab.checkman.checkRepository

@RunWith(RobolectricTestRunner::class)
class ChequeListsTest {
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()
    /**
     * Lazy, so the repository is built on first use inside a test rather than when the class is
     * constructed.
     */
    private val checks by lazy { checkRepository(app) }

    /**
     * Each call inserts a new bank row and a cheque due one day from now (86,400,000 ms), and
     * returns the cheque's row id as an Int.
     */
    private fun save(payTo: String, amount: Double, type: Int = 0, status: Int = 0, number: Int = 0): Int {
        val bankId = runBlocking { AppDatabase.getInstance(app).bankDao().add(BankModel(name = "ملت")) }.toInt()
        val due = System.currentTimeMillis() + 86_400_000.0
        return checks.addCheck(CheckModel(dueDate = due, amount = amount, payTo = payTo, type = type, status = status, bank_id = bankId, checkNumber = number)).toInt()
    }

    @After
    fun close() = AppDatabase.destroyInstance()

    /**
     * null when no cheque with this id is left, which is how a deletion is checked.
     */
    private fun status(id: Int) = runBlocking { checks.findCheckById(id) }?.status

    @Test
    fun payTabListsInTheChosenOrderAndPassingMovesTheChequeToTheArchive() {
        // Three pay cheques (type 0) and one receive cheque (Omid, type 1), so the pay tab should
        // list only Ali, Reza and Sara.
        save("Ali", 200.0); save("Reza", 900.0); val sara = save("Sara", 500.0, number = 1); save("Omid", 700.0, type = 1)
        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        idle()
        val mains = activity.supportFragmentManager.fragments.filterIsInstance<FragmentMains>().single()

        // Sort by amount, descending, through the toolbar's sort dialog, tapping its radios.
        shadowOf(activity).clickMenuItem(R.id.action_sort)
        idle()
        val sort = mains.childFragmentManager.findFragmentByTag("sort") as DialogFragment
        // The clicks go in order: the amount radio, then the descending radio, then the done
        // button.
        for (id in listOf(R.id.rd_amount, R.id.rd_dsc, R.id.fab_done)) sort.dialog!!.findViewById<View>(id).performClick()
        mains.requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem = 1
        val pay = { page(mains, 1) }
        // Sorted by amount, descending: 900 (Reza), 500 (Sara), 200 (Ali).
        waitUntil { names(pay()) == listOf("Reza", "Sara", "Ali") }
        assertEquals(listOf("Reza", "Sara", "Ali"), names(pay()))

        // Sara's details show her cheque number, 1.
        list(pay()).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        val details = mains.childFragmentManager.findFragmentByTag("DialogShowCheck") as DialogFragment
        assertEquals("1", details.requireView().findViewById<TextView>(R.id.txt_check_number).text.toString())
        details.dismiss()

        // Row menu -> "passed" -> confirm.
        rowMenu(pay(), 1, R.id.action_toPass)
        confirm(pay())
        waitUntil { names(pay()) == listOf("Reza", "Ali") }
        assertEquals(listOf("Reza", "Ali"), names(pay()))
        // Passing Sara's cheque stores status 3 on her row.
        assertEquals(3, status(sara))

        // The drawer's archive: tabs back, pass, expend, refund.
        val archive = openArchive(activity)
        // Archive page 1 (selected by openArchive) lists the passed cheque, and page 0 stays
        // empty.
        waitUntil { names(page(archive, 1)) == listOf("Sara") }
        assertEquals(listOf("Sara"), names(page(archive, 1)))
        assertEquals(emptyList<String>(), names(page(archive, 0)))
    }

    @Test
    fun archiveMovesAChequeBackAndDeletesOne() {
        // Both are saved with status 3, so they start out on the archive page that lists passed
        // cheques.
        val back = save("Nima", 300.0, status = 3)
        val gone = save("Hadi", 400.0, status = 3)
        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        idle()
        val archive = openArchive(activity)
        val pass = { page(archive, 1) }
        waitUntil { names(pass()).size == 2 }

        // The row is found by name, because this test does not fix the order of the archive rows.
        rowMenu(pass(), names(pass()).indexOf("Nima"), R.id.actionPay)
        confirm(pass())
        waitUntil { names(pass()) == listOf("Hadi") }
        // Moving the cheque back stores status 0 on its row.
        assertEquals(0, status(back))

        rowMenu(pass(), 0, R.id.action_delet)
        confirm(pass())
        waitUntil { names(pass()).isEmpty() }
        assertEquals(emptyList<String>(), names(pass()))
        // The delete removed the row itself, so the lookup finds nothing.
        assertNull(status(gone))

        // Back home, the pay tab lists the cheque moved back.
        activity.onNavigationItemSelected(activity.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.action_home))
        // Waits for a FragmentMains with a view, since navigation swaps fragments asynchronously.
        waitUntil { activity.supportFragmentManager.fragments.any { it is FragmentMains && it.view != null } }
        val mains = activity.supportFragmentManager.fragments.filterIsInstance<FragmentMains>().single()
        mains.requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem = 1
        waitUntil { names(page(mains, 1)) == listOf("Nima") }
        assertEquals(listOf("Nima"), names(page(mains, 1)))
    }

    private fun openArchive(activity: ActivityMain): FragmentArchive {
        // Selects the archive item in the drawer, waits for the archive fragment's view, then
        // switches its pager to page 1.
        activity.onNavigationItemSelected(activity.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.action_archive))
        waitUntil { activity.supportFragmentManager.fragments.any { it is FragmentArchive && it.view != null } }
        val archive = activity.supportFragmentManager.fragments.filterIsInstance<FragmentArchive>().single()
        archive.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        idle()
        return archive
    }

    /** The list page at [position] of a pager host (ViewPager2 tags its pages "f<position>"). */
    private fun page(host: Fragment, position: Int) =
        host.childFragmentManager.findFragmentByTag("f$position") as FragmentListCheckMain

    private fun list(page: FragmentListCheckMain) = page.requireView().findViewById<RecyclerView>(R.id.lst)

    private fun names(page: FragmentListCheckMain?) =
        page?.view?.let { (list(page).adapter as AdapterCheckMain).currentList.map { it.check.payTo } } ?: emptyList()

    /**
     * Opens the row's menu icon, takes the latest popup recorded by Robolectric, and calls its
     * item listener directly with the requested item.
     */
    private fun rowMenu(page: FragmentListCheckMain, row: Int, item: Int) {
        list(page).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.img_menu).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        idle()
    }

    /** Presses the confirm button of the alert that the row menu opened. */
    private fun confirm(page: FragmentListCheckMain) {
        // The alert is looked up by its tag in the page's child fragment manager.
        val alert = page.childFragmentManager.findFragmentByTag("dilalog") as DialogFragment
        alert.dialog!!.findViewById<View>(R.id.btn_pos).performClick()
        idle()
    }

    /**
     * idleFor also moves the looper clock ahead 500 ms, so delayed posts (such as pager or list
     * animations) run as well.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** Room emits on its own executor; the lists collect on the main thread. */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(100) {
            // runCatching counts an exception (for example, a page that does not exist yet and
            // fails its cast) as false. After 100 rounds the helper returns without failing, so
            // callers assert afterwards.
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
            idle()
        }
    }
}
