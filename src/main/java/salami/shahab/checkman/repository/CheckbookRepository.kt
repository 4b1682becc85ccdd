/*
 * Adds, updates, deletes and counts checkbooks, lists active or archived checkbooks with their
 * banks attached, and expands one checkbook into a record per check slot. The expansion runs on
 * the IO dispatcher. It reads the checkbook's stored checks once and fills any missing number with
 * a new Check, so the list holds checkCount entries in number order. The active and archive
 * readers set bank on the objects the DAO returned before handing them back. Every other method
 * calls a DAO directly on the caller's thread.
 */
package salami.shahab.checkman.repository

import logging.AppLogger
import androidx.lifecycle.w_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dao.CheckDao
import dao.CheckbookDao
import model.Check
import model.CheckBook
import model.CheckBookAndBank

class CheckbookRepository(
    private val daoCheckBook: CheckbookDao,
    private val daChecks: CheckDao,
) {

    fun add(checkBook: CheckBook) {
        daoCheckBook.insert(checkBook)
    }

    fun delete(checkBook: CheckBook) {
        daoCheckBook.delete(checkBook)
    }

    // Builds one record per check slot of the checkbook, using stored checks where present
    suspend fun readChecksOFcheckbooks(checkLiveData: w_2<List<Any>>, checkBookAndBank: CheckBookAndBank) {
        withContext(Dispatchers.IO) {
            // Slot i maps to firstCheckNumber + i, e.g. first 100 and count 3 give numbers 100,
            // 101 and 102.
            var checkNumber = checkBookAndBank.checkBook.firstCheckNumber
            val readChecks = daChecks.getChecksByCheckbookId(checkBookAndBank.checkBook.id)
            val checks = mutableListOf<Any>()

            for (c in readChecks) {
                AppLogger.logger.debug("checkNumber=${c.check.number} ${c.check.description}")
            }

            for (i in 0 until checkBookAndBank.checkBook.checkCount) {
                // Only the first stored check with a matching number is used, so later duplicates
                // are dropped. A number with no stored check gets a new Check tied to this
                // checkbook and bank, and it is not inserted here.
                val check =
                    readChecks.firstOrNull { it.check.number == checkNumber }
                        ?: Check().apply {
                            checkbookId = checkBookAndBank.checkBook.id
                            bankId = checkBookAndBank.checkBook.bankId
                            number = checkNumber
                        }
                val checkRecordItem = Check.CheckRecordItem(checkBookAndBank.bank, check)
                checks.add(checkRecordItem)
                checkNumber++
            }

            AppLogger.logger.info("readChecksOFcheckbooks: Finish")
            // The list is handed over once, after every slot is built, never in pieces.
            checkLiveData.j(checks)
        }
    }

    fun update(checkBook: CheckBook) {
        daoCheckBook.update(checkBook)
    }

    /**
     * Each read runs a new count query, and nothing is cached.
     */
    val checkbookCount: Int
        get() = daoCheckBook.count()

    fun readActiveCheckbooks(): List<CheckBookAndBank> {
        // The bank is fetched with a separate query for each checkbook, so n checkbooks cost n + 1
        // queries.
        val checkBookAndBankList = daoCheckBook.getByStatus(CheckBook.ACTIVE)
        if (checkBookAndBankList.isNotEmpty()) {
            for (checkBookAndBank in checkBookAndBankList) {
                val bank = daoCheckBook.getBankByCheckbookId(checkBookAndBank.checkBook.id)
                checkBookAndBank.bank = bank
            }
        }

        return checkBookAndBankList
    }

    fun readArchiveCheckbooks(): List<CheckBookAndBank> {
        val checkBooks = daoCheckBook.getByStatus(CheckBook.ARCHIVE)
        if (checkBooks.isNotEmpty()) {
            for (checkbook in checkBooks) {
                val bank = daoCheckBook.getBankByCheckbookId(checkbook.checkBook.id)
                checkbook.bank = bank
            }
        }
        return checkBooks
    }


    fun updateChecksOfCheckbooks(checkbookId: Int, bankId: Int) {
        return daoCheckBook.updateChecksOfCheckbook(checkbookId, bankId)
    }
}
