package salami.shahab.checkman.data.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import app.ads.FilterModel
import app.util2.PreferenceStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckBook
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSort

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun database() = DatabaseModule().providesAppDatabase(context)

    private fun addBank(db: AppDatabase, name: String) =
        runBlocking { db.bankDao().add(BankModel(name = name, picName = "bank_1")) }.toInt()

    private fun check(bank: Int, status: Int, due: Double, amount: Double, type: Int = 0) =
        CheckModel(dueDate = due, amount = amount, bank_id = bank, status = status, type = type)

    @After
    fun close() = AppDatabase.destroyInstance()

    @Test
    fun chequeIsSavedAndReadBackWithItsBank() {
        val db = database()
        val bank = addBank(db, "Melli")
        val id = db.checkDao().add(
            check(bank, 0, 1000.0, 2500.0).apply {
                payTo = "Ali"; isRegister = true; sayadiNumber = "1234567890123456"
            }
        ).toInt()

        val read = runBlocking { db.checkDao().getCheckAndBank(id) }
        assertEquals("Melli", read.bank.name)
        assertEquals("Ali", read.check.payTo)
        assertEquals(2500.0, read.check.amount, 0.0)
        assertTrue(read.check.isRegister)
        assertEquals("1234567890123456", read.check.sayadiNumber)
    }

    @Test
    fun checkbookIsReadWithItsBankAndUsedLeaves() {
        val db = database()
        val bank = addBank(db, "Mellat")
        db.checkBookDao().add(CheckBook(title = "Shop", bank_id = bank, checkNumberStart = 100, checkCounts = 25))
        val book = db.checkBookDao().readAllCheckbookAndBank(CheckBook.ACTIVE).single()
        db.checkDao().add(check(bank, 0, 1.0, 1.0).apply { checkbook_id = book.checkBook.checkbookID })

        assertEquals("Mellat", book.bank.name)
        assertEquals("Shop", book.checkBook.title)
        assertEquals(25, book.checkBook.checkCounts)
        assertEquals(1, db.checkBookDao().usedChecks(book.checkBook.checkbookID))
        assertTrue(db.checkBookDao().readAllCheckbookAndBank(CheckBook.ARCHIVED).isEmpty())
    }

    @Test
    fun filterSelectsBankAndDueDateRangeAndSumsThem() {
        val db = database()
        val melli = addBank(db, "Melli")
        val sepah = addBank(db, "Sepah")
        db.checkDao().addAll(
            mutableListOf(
                check(melli, 3, 100.0, 10.0), check(melli, 3, 200.0, 20.0),
                check(melli, 3, 300.0, 40.0), check(sepah, 3, 200.0, 80.0),
                check(melli, 2, 200.0, 160.0)
            )
        )
        val filter = FilterModel(bankId = melli.toString(), fDatePayment = 150, tDatePayment = 300)

        val rows = runBlocking {
            db.checkDao().getAllCheckAndBankInCustomQueryWithFlow(
                QueryHelper.buildQuarryAllCheckWithFilter(PreferenceStore(context), 11, 3, filter)
            ).first()
        }
        val sum = runBlocking {
            db.checkDao().getSumOfCheckWithCustomQuery(
                QueryHelper.buildQuarrySumOfCheckWithFilter(11, 3, filter)
            ).first()
        }
        // The suffix form that the reports paste into their own SQL selects the same rows.
        val reportSum = db.checkDao().customSumQuery(
            SimpleSQLiteQuery("SELECT SUM(amount) FROM checks WHERE status=3 " + QueryHelper.getFilterQuery(filter))
        )

        assertEquals(listOf(20.0, 40.0), rows.map { it.check.amount }.sorted())
        assertEquals(60L, sum)
        assertEquals(60L, reportSum)
    }

    @Test
    fun archiveAndActiveListsFollowTheStoredSortOrder() {
        val db = database()
        val bank = addBank(db, "Melli")
        db.checkDao().addAll(
            mutableListOf(
                check(bank, 0, 1.0, 30.0, type = 1), check(bank, 0, 2.0, 10.0, type = 1),
                check(bank, 0, 3.0, 20.0, type = 1), check(bank, 0, 4.0, 99.0, type = 0),
                check(bank, 4, 5.0, 5.0), check(bank, 4, 6.0, 7.0, type = 1)
            )
        )
        val prefs = PreferenceStore(context)
        prefs.putInt("KEY_SORT_TYPE", 2)
        prefs.putInt("KEY_SORT_TARTIB", 11)

        val active = runBlocking {
            db.checkDao().getAllCheckAndBankInCustomQueryWithFlow(
                QueryHelper.getCheckAndBankSortBySelectColumnAndOrder(prefs, 1, DialogFragmentSort.SortPage.MAIN)
            ).first()
        }
        // The archive page keeps its own order (default: due date ascending), over all types.
        val archive = runBlocking {
            db.checkDao().getAllCheckAndBankInCustomQueryWithFlow(
                QueryHelper.getArchiveCheckAndBankSortBySelectColumnAndOrder(prefs, 11, 4, DialogFragmentSort.SortPage.ARCHIVE)
            ).first()
        }

        assertEquals(listOf(30.0, 20.0, 10.0), active.map { it.check.amount })
        assertEquals(listOf(5.0, 7.0), archive.map { it.check.amount })
    }

    @Test
    fun versionOneDatabaseIsMigrated() {
        val file = context.getDatabasePath(AppDatabase.DATABASE_NAME)
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE banks (bankID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, picName TEXT, userID INTEGER NOT NULL)")
            execSQL("CREATE INDEX index_banks_bankID ON banks (bankID)")
            execSQL("CREATE TABLE checks (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, dueDate REAL NOT NULL, saveDate REAL NOT NULL, amount REAL NOT NULL, payTo TEXT, phoneNumber TEXT, checkNumber INTEGER NOT NULL, description TEXT, alarmTime TEXT, counterparty TEXT, type INTEGER NOT NULL, status INTEGER NOT NULL, reminderDay INTEGER NOT NULL, changeDate REAL NOT NULL, bank_id INTEGER NOT NULL, checkbook_id INTEGER NOT NULL, FOREIGN KEY(bank_id) REFERENCES banks(bankID) ON UPDATE NO ACTION ON DELETE CASCADE)")
            execSQL("CREATE INDEX index_checks_bank_id ON checks (bank_id)")
            execSQL("CREATE INDEX index_checks_checkbook_id ON checks (checkbook_id)")
            execSQL("CREATE TABLE checkBooks (checkbookID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, title TEXT, bank_id INTEGER NOT NULL, account_number TEXT, bank_branch_name TEXT, bank_branch_code TEXT, checkNumberStart INTEGER NOT NULL, check_counts INTEGER NOT NULL, isArchive INTEGER NOT NULL, FOREIGN KEY(bank_id) REFERENCES banks(bankID) ON UPDATE NO ACTION ON DELETE CASCADE)")
            execSQL("CREATE INDEX index_checkBooks_bank_id ON checkBooks (bank_id)")
            execSQL("INSERT INTO banks VALUES (1, 'Saderat', 'bank_2', 0)")
            execSQL("INSERT INTO checks VALUES (1, 5, 1, 700, 'Reza', NULL, 12, NULL, '00:0', NULL, 0, 0, 0, 0, 1, 1)")
            execSQL("INSERT INTO checkBooks VALUES (1, NULL, 1, NULL, NULL, NULL, 10, 20, 0)")
            version = 1
            close()
        }

        val db = database()
        val check = runBlocking { db.checkDao().getCheckAndBank(1) }
        val book = db.checkBookDao().readCheckbookAndBank(1)

        assertEquals("Saderat", check.bank.name)
        assertTrue(check.bank.isActive)
        assertEquals(700.0, check.check.amount, 0.0)
        assertEquals("", book.checkBook.title)
    }
}
