/*
 * Wraps CheckDao for check reads, writes, sums and counts. The sort and filter methods have
 * QueryHelper build a query from preferences and page or filter input, and the DAO runs it as a
 * Flow. queryChecksWithSum writes its own SQL from a status and a caller-supplied suffix, then
 * runs a row query and a sum query and packs both into one CheckList. getChecksOfCheckbook lists
 * one entry for every number in a checkbook's range, using stored checks where they exist. The
 * non-suspend methods run their DAO call on the caller's thread.
 */
package app.repository

import androidx.sqlite.db.SimpleSQLiteQuery
import app.ads.FilterModel
import app.util2.CheckList
import app.util2.PreferenceStore
import kotlinx.coroutines.flow.Flow
import salami.shahab.checkman.data.local.QueryHelper
import salami.shahab.checkman.data.local.dao.CheckDao
import salami.shahab.checkman.data.local.model.CheckBookAndBank
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.data.local.model.CheckModel.CheckAndBank
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSort

class CheckRepository(
    localDa: CheckDao
) {
    private val checkDao = localDa


    fun addCheck(check: CheckModel): Long {
        return checkDao.add(check)
    }

    suspend fun getCheckAndBank(id: Int): CheckAndBank? {
        return checkDao.getCheckAndBank(id)

    }

    suspend fun findCheckById(id: Int): CheckModel? {
        return checkDao.findCheckById(id)
    }

    /**
     * QueryHelper turns the stored sort choice, page, status and sort type into one query, and the
     * DAO returns its rows as a Flow.
     */
    fun getSortedArchiveChecks(
        tinyDB: PreferenceStore,
        page: Int,
        status: Int,
        sortType: DialogFragmentSort.SortPage
    ): Flow<List<CheckAndBank>> {
        val classification = QueryHelper.getArchiveCheckAndBankSortBySelectColumnAndOrder(
            tinyDB,
            page,
            status,
            sortType
        )
        return checkDao.getAllCheckAndBankInCustomQueryWithFlow(classification)
    }

    /**
     * Passes the status and the start and end bounds straight to the DAO's sum query.
     */
    suspend fun sumChecksBetween(status: Int, start: Long, end: Long): Long {
        return checkDao.getCheckAndBankSumCustomDate(status, start, end)
    }

    // Lists every check number of the checkbook, using a blank check where none is stored yet
    fun getChecksOfCheckbook(
        checkBookAndBank: CheckBookAndBank
    ): MutableList<CheckAndBank> {
        val bankCheckBook = checkBookAndBank.checkBook
        val checkCounts = bankCheckBook.checkCounts
        var checkNumber = bankCheckBook.checkNumberStart
        val checksOfCheckbook = checkDao.getCheckAndBankOfCheckbooks(
            bankCheckBook.checkbookID
        )
        val data: MutableList<CheckAndBank> = ArrayList()
        // Walks checkCounts numbers upward from checkNumberStart. For example, a start of 500 and
        // a count of 2 check 500 and 501. A stored row is added as it is, with its own bank.
        for (i in 0 until checkCounts) {
            val value =
                checksOfCheckbook.find { it.check.checkNumber == checkNumber }
            if (value != null) data.add(value) else {
                // A missing number gets an unsaved placeholder carrying only the checkbook id,
                // bank id and number, paired with the checkbook's bank.
                val newCheck = CheckModel()
                newCheck.checkbook_id = bankCheckBook.checkbookID
                newCheck.bank_id = bankCheckBook.bank_id
                newCheck.checkNumber = checkNumber
                data.add(CheckAndBank(checkBookAndBank.bank, newCheck))
            }
            checkNumber++
        }

        return data
    }


    /**
     * The text of filterSuffix is joined into the SQL as it stands, so it must read as a
     * continuation of the WHERE clause, such as further AND conditions.
     */
    fun queryChecksWithSum(status: Int, filterSuffix: String): CheckList {
        var query = ""
        var sumQuery = ""
        // Statuses 0 and 1 are treated as a check type limited to status 0. For example, 1 gives
        // WHERE type=1 AND status=0. Any other value filters on status, so 2 gives WHERE status=2.
        if (status == 0 || status == 1) {
            query =
                "SELECT checks.*, banks.* FROM checks INNER JOIN banks ON bankID = bank_id WHERE type=" + status + " AND status=0 " + filterSuffix
            sumQuery =
                "SELECT SUM(amount) FROM checks WHERE type=" + status + " AND status=0 " + filterSuffix
        } else {
            query =
                "SELECT checks.*, banks.* FROM checks INNER JOIN banks ON bankID = bank_id WHERE status=" + status + " " + filterSuffix + " "
            sumQuery =
                "SELECT SUM(amount) FROM checks WHERE status=" + status + " " + filterSuffix

        }
        // The rows and the sum come from two separate queries that share the same conditions.
        val charList = checkDao.customQuery(SimpleSQLiteQuery(query))
        val charAmount = checkDao.customSumQuery(SimpleSQLiteQuery(sumQuery))
        // The list is filled with the rows, and its sum field carries the total from the second
        // query.
        val checkList = CheckList().apply {
            addAll(charList)
            sum = charAmount
        }

        return checkList
    }


    suspend fun countExpiredChecks(currentTime: Long): Int {
        return checkDao.countExpiredActiveChecks(currentTime)
    }

    fun getFilteredChecks(
        tinyDB: PreferenceStore,
        page: Int,
        status: Int,
        filter: FilterModel
    ): Flow<List<CheckAndBank>> {
        // buildQuarryAllCheckWithFilter builds the row query from the preferences, page, status
        // and filter, and the DAO returns its rows as a Flow.
        val classification = QueryHelper.buildQuarryAllCheckWithFilter(
            tinyDB,
            page,
            status,
            filter
        )
        return checkDao.getAllCheckAndBankInCustomQueryWithFlow(classification)
    }

    fun getSumOfFilteredChecks(
        page: Int,
        status: Int,
        filter: FilterModel
    ): Flow<Long?> {
        // The sum query uses the same page, status and filter as getFilteredChecks but no
        // PreferenceStore. SQL SUM over no rows is NULL, which fits the nullable Long.
        val sumQuery = QueryHelper.buildQuarrySumOfCheckWithFilter(page, status, filter)
        return checkDao.getSumOfCheckWithCustomQuery(sumQuery)
    }

    fun getSortedChecks(
        tinyDB: PreferenceStore,
        status: Int,
        sortType: DialogFragmentSort.SortPage

    ): Flow<List<CheckAndBank>> {
        val classification = QueryHelper.getCheckAndBankSortBySelectColumnAndOrder(
            tinyDB,
            status,
            sortType
        )
        return checkDao.getAllCheckAndBankInCustomQueryWithFlow(classification)
    }

    suspend fun getLastActiveChecksForAlarms(): List<CheckModel> {
        return checkDao.getLassActiveChecksForAlarms()
    }

    suspend fun hasCheckWithStatus(status: Int): Boolean {
        // Turns the DAO's count for the status into a Boolean, true for one or more.
        return checkDao.hasCheckWithStatus(status) > 0
    }

    /**
     * Gives the DAO's matching check, or null when none is found.
     */
    fun getRepeatedCheck(uniqueNumberByUser: Int): CheckModel? {
        return checkDao.isRepeatedCheckNumber(uniqueNumberByUser)
    }

    suspend fun readActiveThisMonthChecks(
        type: Int,
        start: Long,
        end: Long
    ): List<CheckAndBank> {
        // Passes the type and range bounds to the DAO's active-check query.
        // readPassiveThisMonthChecks below does the same with the passive query.
        return checkDao.readActiveThisMonthCheckWithBank(type, start, end)
    }

    suspend fun readPassiveThisMonthChecks(
        type: Int,
        start: Long, end: Long
    ): List<CheckAndBank> {
        return checkDao.readPassiveThisMonthCheckWithBank(type, start, end)
    }

    fun deleteCheck(check: CheckModel) {
        checkDao.delete(check)
    }


    /**
     * Returns the DAO's summed amount for the given status.
     */
    suspend fun getTotalAmount(status: Int): Long {
        return checkDao.getSumAmount(status)
    }

    fun updateCheck(check: CheckModel) {
        checkDao.update(check)
    }

}
