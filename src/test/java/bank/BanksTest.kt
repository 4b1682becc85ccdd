package bank

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.bank.BankDataUpdater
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import salami.shahab.checkman.R
import salami.shahab.checkman.ui.Adapter.AdapterBankModels
import salami.shahab.checkman.data.local.AppDatabase
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckBook
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.data.local.model.User

/** Job 14: the banks seeded at start, the merge of an older install, deactivate and delete. */
@RunWith(RobolectricTestRunner::class)
class BanksTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val db = AppDatabase.getInstance(context)
    private val prefs = UserPrefs(context)
    private val banks = BankRepository(db.bankDao())

    @After
    fun close() = AppDatabase.destroyInstance()

    @Test
    fun firstStartSeedsTheBanksOnce() = runBlocking {
        prefs.setBankDataVersion(0) // DataStore outlives a test in this JVM
        val updater = BankDataUpdater(db.bankDao(), prefs, context)
        updater.update()
        updater.update()

        assertEquals(34, banks.getAllBanks().size)
        assertEquals(2, prefs.bankDataVersionFlow.first())
        val active = banks.getActiveBanks().map { it.name }
        assertTrue("ملی" in active)
        // Banks that no longer exist are seeded inactive and stay out of the picker.
        assertFalse("آینده" in active)
    }

    @Test
    fun olderInstallMarksTheMergedBanks() = runBlocking {
        db.bankDao().addAllDirect(mutableListOf(BankModel(2, "انصار", "bank_ansar", true), BankModel(23, "ملی", "bank_melli", true)))
        prefs.setBankDataVersion(1)

        BankDataUpdater(db.bankDao(), prefs, context).update()

        val ansar = banks.getBankById(2)!!
        assertFalse(ansar.isActive)
        assertEquals("انصار (ادغام در سپه)", ansar.name)
        assertEquals(setOf(23, 9000, 9001, 9002), banks.getActiveBanks().map { it.bankID }.toSet())

        // The bank list marks the merged bank; the search keeps the names that hold the typed text.
        val all = banks.getAllBanks()
        val adapter = AdapterBankModels(context, R.layout.item_bank, R.id.txt_bank, all)
        val row = adapter.getView(all.indexOfFirst { it.bankID == 2 }, null, FrameLayout(context))
        assertEquals("غیرفعال (ادغام شده)", row.findViewById<TextView>(R.id.txt_status).text.toString())
        adapter.filter.filter("صادرات")
        shadowOf(Looper.getMainLooper()).idle()
        val shown = (0 until adapter.count).map { adapter.getView(it, null, FrameLayout(context)).findViewById<TextView>(R.id.txt_bank).text.toString() }
        assertEquals(listOf("توسعه صادرات ایران"), shown)
    }

    @Test
    fun deactivatedBankLeavesThePickerAndDeletedBankTakesItsCheques() = runBlocking {
        val id = banks.addBank(BankModel(0, "بانک من", BankModel.DEFAULT_BANK_PIC_NAME, true, User.FAKE_USER_ID)).toInt()
        assertEquals("بانک من", banks.getActiveBanks().first().name)

        val bank = banks.getBankById(id)!!
        bank.isActive = false
        banks.updateBank(bank)
        assertTrue(banks.getActiveBanks().none { it.bankID == id })

        db.checkBookDao().add(CheckBook(title = "جاری", bank_id = id, checkNumberStart = 100, checkCounts = 10))
        db.checkDao().add(CheckModel(amount = 5.0, bank_id = id))
        banks.deleteBank(bank)
        assertEquals(0, db.checkDao().getAll().size)
        assertEquals(0, db.checkBookDao().getAll().size)
    }
}
