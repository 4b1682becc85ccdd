package salami.shahab.checkman.ui.fragments.checkbooks

import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.repository.CheckBookRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import salami.shahab.checkman.data.local.AppDatabase
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckBook
import salami.shahab.checkman.data.local.model.CheckModel

/** Job 9: checkbooks listed with their bank, their leaves numbered from the first, archive. */
@RunWith(RobolectricTestRunner::class)
class CheckbooksTest {
    private val db = AppDatabase.getInstance(ApplicationProvider.getApplicationContext())
    private val repo = CheckBookRepository(db.checkBookDao(), db.checkDao())

    @After
    fun close() = AppDatabase.destroyInstance()

    private fun checkbook(title: String) = CheckBook(
        title = title, bank_id = 23, accountNumber = "0101", bankBranchName = "مرکزی",
        bankBranchCode = "12", checkNumberStart = 5000, checkCounts = 10
    )

    @Test
    fun twoCheckbooksListedTheirLeavesNumberedAndOneArchived() = runBlocking {
        db.bankDao().addAllDirect(mutableListOf(BankModel(23, "ملی", "bank_melli", true)))
        repo.addCheckBook(checkbook("جاری"))
        repo.addCheckBook(checkbook("پس‌انداز"))

        val active = repo.getActiveCheckbooks()
        assertEquals(listOf("جاری", "پس‌انداز"), active.map { it.checkBook.title })
        assertEquals("ملی", active[0].bank.name)

        val first = active[0]
        db.checkDao().add(CheckModel(amount = 250.0, checkNumber = 5003, bank_id = 23, checkbook_id = first.checkBook.checkbookID, payTo = "علی"))
        val leaves = MutableLiveData<List<CheckModel.CheckAndBank>>()
        repo.readChecksOfCheckbook(leaves, first)
        ShadowLooper.idleMainLooper()
        assertEquals((5000..5009).toList(), leaves.value!!.map { it.check.checkNumber })
        assertEquals("علی", leaves.value!![3].check.payTo)
        assertEquals(0.0, leaves.value!![4].check.amount, 0.0)
        assertEquals(1, repo.getActiveCheckbooks()[0].usedChecks)

        first.checkBook.isArchive = CheckBook.ARCHIVED
        repo.updateCheckBook(first.checkBook)
        assertEquals(listOf("پس‌انداز"), repo.getActiveCheckbooks().map { it.checkBook.title })
        assertEquals(listOf("جاری"), repo.getArchivedCheckbooks().map { it.checkBook.title })
    }
}
