/*
 * Wraps the check DAO. Insert, update and delete pass straight through. Each list query is built
 * by CheckQuery from the preferences, check type, status and, where given, a filter, then run
 * through the DAO's single getChecks method, which returns a Flow.
 */
package salami.shahab.checkman.repository

import kotlinx.coroutines.flow.Flow
import datastore.FilterModel
import query.CheckQuery
import dao.CheckDao
import entity.Check
import util.AppPreferences

class CheckRepository(private val da: CheckDao) {
    fun add(check: Check) = da.insert(check)

    fun updateCheck(check: Check) = da.update(check)

    fun removeCheck(check: Check) = da.delete(check)
    /**
     * checkStatus defaults to 0 when omitted; the archive and filtered variants require it
     * explicitly.
     */
    fun getOrderCheckAndBank(
        tinyDB: AppPreferences,
        checkType: Int,
        checkStatus: Int = 0
    ): Flow<List<Check.CheckRecordItem>> = da.getChecks(
        CheckQuery.orderCheck(
            tinyDB, checkType, checkStatus
        )
    )

    fun getArchiveCheckAndBank(
        tinyDB: AppPreferences,
        sortType: Int,
        checkStatus: Int
    ): Flow<List<Check.CheckRecordItem>> = da.getChecks(
        CheckQuery.archive(
            tinyDB, sortType, checkStatus
        )
    )

    /**
     * Returns the existing check with this number or null, which lets callers detect a duplicate
     * before adding.
     */
    fun isRepeatedCheckNumber(checkNumber: Int): Check? = da.findByNumber(checkNumber)

    fun getFilteredList(
        tinyDB: AppPreferences,
        checkType: Int,
        checkStatus: Int,
        filter: FilterModel
    ): Flow<List<Check.CheckRecordItem>> = da.getChecks(
        CheckQuery.filtered(
            tinyDB, checkType, checkStatus, filter
        )
    )

    /**
     * Unlike the list queries, this takes no preferences and yields a single Long total through
     * getSumOfChecks.
     */
    fun getFilteredListSumOfCheck(
        checkType: Int, checkStatus: Int, filter: FilterModel
    ): Flow<Long> =
        da.getSumOfChecks(CheckQuery.filteredSum(checkType, checkStatus, filter))

}
