/*
 * Drives the bank features under Robolectric in three ways. One test walks the UI from the
 * settings bank list into the add-bank dialog and then to a new checkbook's bank picker. One
 * stores bank-data version 1 and runs BankDataUpdater directly. One works the repository for
 * deactivation and delete. All three share one AppDatabase instance and one UserPrefs, and each
 * waits for the stored bank-data version to read 2 before touching banks. close() resets that
 * version and destroys the database instance. The helpers poll the main looper instead of sleeping
 * a fixed time, because lists fill from background work.
 */
package bank

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.bank.BankDataUpdater
import bank.dialog.BankFragment
import app.prefs.UserPrefs
import app.repository.BankRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import salami.shahab.checkman.R
import salami.shahab.checkman.ui.Adapter.AdapterBankModels
import salami.shahab.checkman.data.local.AppDatabase
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckBook
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.data.local.model.User
import salami.shahab.checkman.ui.fragments.checkbooks.FragmentCheckbookActives
import salami.shahab.checkman.ui.fragments.checkbooks.FragmentCheckbooks
import salami.shahab.checkman.ui.fragments.settings.FragmentSettings
import salami.shahab.checkman.ui.main.ActivityMain

/** Job 14: the banks seeded at start, add and pick, the merge of an older install, deactivate and delete. */
@RunWith(RobolectricTestRunner::class)
class BanksTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * Held for the whole test; close() calls destroyInstance, so the next test gets a new instance
     * from getInstance.
     */
    private val db = AppDatabase.getInstance(context)
    private val prefs = UserPrefs(context)
    /**
     * Assertions read through this repository, built on the same DAO that the direct writes in the
     * later tests use.
     */
    private val banks = BankRepository(db.bankDao())

    @After
    fun close() {
        // Without this reset the next test could find version 2 already stored, and its wait on
        // version 2 would not show that its own start's update had finished.
        runBlocking { prefs.setBankDataVersion(0) } // DataStore outlives a test in this JVM
        AppDatabase.destroyInstance()
    }

    @Test
    fun seededBanksListedAfterStartAndABankAddedInSettingsIsPickedForACheckbook() {
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        // Each test waits here until the bank-data version reads 2, which the other tests mark as
        // the end of the start's own update.
        waitFor { runBlocking { prefs.bankDataVersionFlow.first() } == 2 }
        select(main, R.id.action_settings)
        // single() throws if there is not exactly one FragmentSettings in the manager, so this
        // also checks that the drawer item swapped the screen.
        main.supportFragmentManager.fragments.filterIsInstance<FragmentSettings>().single().view!!.findViewById<View>(R.id.viewBanks).performClick()
        idle()
        val list = main.supportFragmentManager.fragments.filterIsInstance<BankFragment>().single().view!!.findViewById<ListView>(R.id.listViewBank)
        // 34 is the seeded count; the adapter fills asynchronously, so the count is polled. The
        // bank added below raises it to 35.
        waitFor { list.adapter?.count == 34 }
        // Banks that no longer exist are seeded inactive and marked so.
        assertEquals("غیرفعال (ادغام شده)", row(list, "آینده").findViewById<TextView>(R.id.txt_status).text.toString())

        main.findViewById<View>(R.id.fabAddBank).performClick()
        idle()
        // The fab has just opened this dialog; the same object is clicked twice, so it must still
        // be showing after the refusal.
        val edit = ShadowDialog.getLatestDialog()
        edit.findViewById<View>(R.id.btnAdd).performClick() // an empty name is refused
        // The refusal is a toast with the bank_name_wrong text; waitFor fails through check() if
        // that toast never appears.
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.bank_name_wrong) }
        assertTrue(edit.isShowing)
        edit.findViewById<TextView>(R.id.edtBankName).text = "بانک من"
        edit.findViewById<View>(R.id.btnAdd).performClick()
        // The added row reaches the already open list without reopening it.
        waitFor { list.adapter.count == 35 }
        assertEquals("شخصی", row(list, "بانک من").findViewById<TextView>(R.id.txt_status).text.toString())

        // The picker of a new checkbook offers the active banks only; the added one is picked.
        select(main, R.id.action_checkbook)
        // The active checkbooks page lives in FragmentCheckbooks' childFragmentManager, not the
        // activity's manager.
        val actives = main.supportFragmentManager.fragments.filterIsInstance<FragmentCheckbooks>().single()
            .childFragmentManager.fragments.filterIsInstance<FragmentCheckbookActives>().single()
        actives.view!!.findViewById<View>(R.id.fabAdd).performClick()
        // The add dialog is found only under this exact tag in the parent manager of the actives
        // page, so the spelling must match the one the app uses.
        waitFor { actives.parentFragmentManager.findFragmentByTag("dilagAddCheckbook") != null }
        val add = (actives.parentFragmentManager.findFragmentByTag("dilagAddCheckbook") as DialogFragment).dialog!!
        add.findViewById<View>(R.id.actBank).performClick()
        idle()
        // The picker is a plain dialog whose list has the id R.id.list; it fills in the
        // background, hence the wait for a non-zero count.
        val picker = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list)
        waitFor { picker.adapter.count > 0 }
        // Every row is built through getView with no recycled view, so names holds every row the
        // adapter offers, not only the rows on screen.
        val names = (0 until picker.adapter.count).map { picker.adapter.getView(it, null, picker).findViewById<TextView>(R.id.txt_bank).text.toString() }
        assertFalse("آینده" in names)
        // The click lands on a row view newly built by getView, so it works only if the adapter
        // sets the click handling on the row view itself.
        row(picker, "بانک من").performClick()
        assertEquals("بانک من", add.findViewById<TextView>(R.id.actBank).text.toString())
    }

    /**
     * Calls the activity's navigation handler directly with the menu item, bypassing the drawer,
     * then idles so the fragment transaction completes.
     */
    private fun select(main: ActivityMain, item: Int) {
        main.onNavigationItemSelected(main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view).menu.findItem(item))
        idle()
    }

    /**
     * Builds each row with getView and returns the first whose txt_bank text equals name; first()
     * throws NoSuchElementException when no row matches, failing the test.
     */
    private fun row(list: ListView, name: String): View = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        .first { it.findViewById<TextView>(R.id.txt_bank).text.toString() == name }

    private fun waitFor(done: () -> Boolean) {
        // Up to 150 polls, each idling 600 ms of virtual time and sleeping 20 ms of real time, so
        // background work gets about 3 s of wall clock.
        repeat(150) { if (done()) return; idle(); Thread.sleep(20) }
        // Throws IllegalStateException if the condition is still false after the last poll.
        check(done())
    }

    /**
     * Advances Robolectric's clock by 600 ms and runs the main-looper tasks due in that span,
     * delayed posts included.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    @Test
    fun olderInstallMarksTheMergedBanks() = runBlocking {
        // An older install: its banks were all active and nothing was merged yet.
        while (prefs.bankDataVersionFlow.first() != 2) Thread.sleep(20) // the start's own update
        // Every bank row is made active again, the state the comment above gives for an older
        // install.
        db.bankDao().readAll().forEach { it.isActive = true; db.bankDao().update(it) }
        db.bankDao().readAll().filter { it.bankID >= 9000 }.forEach { db.bankDao().delete(it) }
        // With version 1 stored, the update below starts from the older install's state.
        prefs.setBankDataVersion(1)

        // The update runs to the end inside runBlocking, so the reads below see its writes without
        // polling.
        BankDataUpdater(db.bankDao(), prefs, context).update()

        val ansar = banks.getBankById(2)!!
        assertFalse(ansar.isActive)
        assertEquals("انصار (ادغام در سپه)", ansar.name)
        // Exactly these seven ids are inactive; comparing sets ignores the order getAllBanks
        // returns.
        assertEquals(setOf(1, 2, 20, 21, 26, 29, 31), banks.getAllBanks().filter { !it.isActive }.map { it.bankID }.toSet())
        assertEquals(34, banks.getAllBanks().size)

        // The bank list marks the merged bank; the search keeps the names that hold the typed text.
        val all = banks.getAllBanks()
        val adapter = AdapterBankModels(context, R.layout.item_bank, R.id.txt_bank, all)
        val row = adapter.getView(all.indexOfFirst { it.bankID == 2 }, null, FrameLayout(context))
        assertEquals("غیرفعال (ادغام شده)", row.findViewById<TextView>(R.id.txt_status).text.toString())
        // A Filter works off the main thread and publishes its results on the main looper, so the
        // looper is idled before the count is read.
        adapter.filter.filter("صادرات")
        shadowOf(Looper.getMainLooper()).idle()
        val shown = (0 until adapter.count).map { adapter.getView(it, null, FrameLayout(context)).findViewById<TextView>(R.id.txt_bank).text.toString() }
        // Both names containing the typed text are kept, the exact match and the longer name that
        // holds it.
        assertEquals(setOf("صادرات", "توسعه صادرات ایران"), shown.toSet())
    }

    @Test
    fun deactivatedBankLeavesThePickerAndDeletedBankTakesItsCheques() = runBlocking {
        while (prefs.bankDataVersionFlow.first() != 2) Thread.sleep(20) // the start's own update
        // addBank returns the new row id as a Long; it is narrowed to Int to match bankID.
        val id = banks.addBank(BankModel(0, "بانک من", BankModel.DEFAULT_BANK_PIC_NAME, true, User.FAKE_USER_ID)).toInt()
        // The new bank must come first in getActiveBanks' order, ahead of the seeded banks.
        assertEquals("بانک من", banks.getActiveBanks().first().name)

        val bank = banks.getBankById(id)!!
        bank.isActive = false
        banks.updateBank(bank)
        // Deactivation is just the flag saved through updateBank; the active list then omits the
        // id.
        assertTrue(banks.getActiveBanks().none { it.bankID == id })

        db.checkBookDao().add(CheckBook(title = "جاری", bank_id = id, checkNumberStart = 100, checkCounts = 10))
        db.checkDao().add(CheckModel(amount = 5.0, bank_id = id))
        // A checkbook and a cheque point at the bank before it is deleted; both tables end up
        // empty, so the delete also removes the rows that reference the bank.
        banks.deleteBank(bank)
        assertEquals(0, db.checkDao().getAll().size)
        assertEquals(0, db.checkBookDao().getAll().size)
    }
}
