/*
 * One Robolectric test walks the checkbook screen from the drawer. It waits for the banks seeded
 * at start, opens the add dialog from the actives list's FAB, and fills it with fill(). It then
 * checks the refusal toasts, the titles shown, the premium gate on a third add, the leaves of the
 * first checkbook, and how the DAO splits active and archived checkbooks. waitFor polls and fails
 * through check() if the condition never holds. idle advances the main looper's clock by 600 ms,
 * so delayed work also runs.
 */
package salami.shahab.checkman.ui.fragments.checkbooks

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.AppDatabase
import salami.shahab.checkman.ui.main.ActivityMain

/** Job 9, from the drawer: add checkbooks, their leaves, archive, the free limit, the title rule. */
@RunWith(RobolectricTestRunner::class)
class CheckbooksTest {
    @After
    fun close() = AppDatabase.destroyInstance()

    @Test
    fun twoAddedAndListedLeavesShownOneArchivedAThirdRefusedForAnUnpaidUser() {
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        // fill() picks a bank by name, so the seeded bank rows must exist before the first add.
        waitFor { runBlocking { AppDatabase.getInstance(main).bankDao().readAll() }.isNotEmpty() } // seeded at start
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.action_checkbook))
        idle()
        val actives = actives(main)

        // An empty title is refused with its message, and nothing is saved.
        fill(openAdd(actives), "")
        assertEquals(main.getString(R.string.wrong_title_lentgh), ShadowToast.getTextOfLatestToast())
        dismissAdd(actives)
        // A count past Int's range is cut to 200, and a first number past it is refused with its message.
        val tooLong = openAdd(actives)
        // 99999999999 is far above Int's maximum of 2,147,483,647, for both the count and the
        // first number.
        fill(tooLong, "جاری", "99999999999", "99999999999")
        assertEquals("200", tooLong.findViewById<TextView>(R.id.edtCountCheckbook).text.toString())
        assertEquals(main.getString(R.string.wrong_start_number), ShadowToast.getTextOfLatestToast())
        dismissAdd(actives)
        fill(openAdd(actives), "جاری")
        fill(openAdd(actives), "پس‌انداز")
        // texts() walks the recycler's current child views, so the titles come out in display
        // order.
        assertEquals(listOf("جاری", "پس‌انداز"), texts(actives.view!!.findViewById(R.id.recycler_checkbook), R.id.txtTitle))

        // A third one for an unpaid user: the premium sheet instead of the add dialog.
        actives.view!!.findViewById<View>(R.id.fabAdd).performClick()
        waitFor { actives.parentFragmentManager.findFragmentByTag("premiumRequired") != null }
        assertNotNull(actives.parentFragmentManager.findFragmentByTag("premiumRequired"))
        // A null here also shows that the two successful saves closed their add dialogs, since
        // that tag would otherwise still be found.
        assertNull(actives.parentFragmentManager.findFragmentByTag("dilagAddCheckbook"))

        // Open the first: its leaves are numbered from the first number; archive it.
        actives.view!!.findViewById<RecyclerView>(R.id.recycler_checkbook).getChildAt(0).findViewById<View>(R.id.rootView).performClick()
        idle()
        val leaves = main.supportFragmentManager.fragments.filterIsInstance<FragmentChecks>().single()
        // The checkbook was saved with fill()'s default count of "10", so its leaves list should
        // reach 10 items.
        waitFor { (leaves.view!!.findViewById<RecyclerView>(R.id.rcChecks).adapter?.itemCount ?: 0) == 10 }
        shadowOf(main).clickMenuItem(R.id.action_archived)
        idle()
        (main.supportFragmentManager.findFragmentByTag("remove") as DialogFragment).dialog!!.findViewById<View>(R.id.btn_pos).performClick()
        idle()
        val db = AppDatabase.getInstance(main).checkBookDao()
        // Passing 0 returns the active checkbooks and 1 the archived ones: after archiving, each
        // list holds one title.
        assertEquals(listOf("پس‌انداز"), db.readAllCheckbookAndBank(0).map { it.checkBook.title })
        assertEquals(listOf("جاری"), db.readAllCheckbookAndBank(1).map { it.checkBook.title })
    }

    /**
     * The actives list is a child fragment of FragmentCheckbooks, so it is looked up in that
     * fragment's child fragment manager.
     */
    private fun actives(main: ActivityMain): FragmentCheckbookActives =
        main.supportFragmentManager.fragments.filterIsInstance<FragmentCheckbooks>().single()
            .childFragmentManager.fragments.filterIsInstance<FragmentCheckbookActives>().single()

    private fun openAdd(actives: FragmentCheckbookActives): Dialog {
        actives.view!!.findViewById<View>(R.id.fabAdd).performClick()
        // Waits for the add dialog fragment to be added under its tag before handing back its
        // Dialog.
        waitFor { actives.parentFragmentManager.findFragmentByTag("dilagAddCheckbook") != null }
        return (actives.parentFragmentManager.findFragmentByTag("dilagAddCheckbook") as DialogFragment).dialog!!
    }

    private fun dismissAdd(actives: Fragment) {
        (actives.parentFragmentManager.findFragmentByTag("dilagAddCheckbook") as DialogFragment).dismiss()
        idle()
    }

    /** Picks "ملی" in the bank picker, types the fields and saves. */
    private fun fill(add: Dialog, title: String, first: String = "5000", count: String = "10") {
        add.findViewById<View>(R.id.actBank).performClick()
        idle()
        // The bank picker is the most recent dialog; its list may still be empty right after
        // opening.
        val picker = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list)
        waitFor { picker.adapter.count > 0 }
        (0 until picker.adapter.count).map { picker.adapter.getView(it, null, picker) }
            .first { it.findViewById<TextView>(R.id.txt_bank).text.toString() == "ملی" }.performClick()
        add.findViewById<TextView>(R.id.edtTitle).text = title
        add.findViewById<TextView>(R.id.edtAccountNumber).text = "0101"
        add.findViewById<TextView>(R.id.edtCheckNumberStart).text = first
        add.findViewById<TextView>(R.id.edtCountCheckbook).text = count
        add.findViewById<View>(R.id.btn_pos).performClick()
        idle()
    }

    /**
     * Recursive depth-first search that collects the text of every TextView with the given id
     * under root.
     */
    private fun texts(root: View, id: Int): List<String> = when {
        root.id == id && root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it), id) }
        else -> emptyList()
    }

    private fun waitFor(done: () -> Boolean) {
        // Up to 150 rounds of idle plus a 20 ms sleep. The final check throws
        // IllegalStateException if the condition still does not hold.
        repeat(150) { if (done()) return; idle(); Thread.sleep(20) }
        check(done())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
}
