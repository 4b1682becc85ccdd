/*
 * Room access to the checks table: row reads and writes, CheckAndBank joins where bank_id equals
 * bankID, sums of amount, and raw queries whose SQL comes from callers. In the fixed queries,
 * status 0 selects active checks. Raw queries take any SupportSQLiteQuery. Their selected columns
 * must match the declared return type. The Flow variants re-run when the observed tables change.
 */
package salami.shahab.checkman.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import kotlinx.coroutines.flow.Flow
import salami.shahab.checkman.data.local.model.CheckModel

@Dao
interface CheckDao {

    @Query("SELECT * FROM checks")
    fun getAll(): MutableList<CheckModel>


    /**
     * LIKE lets the caller put % or _ wildcards in name. When several rows match, only one is
     * returned.
     */
    @Query(
        "SELECT * FROM " +
                "checks where payTo LIKE :name"
    )
    fun findByName(name: String): CheckModel

    @Query("Select * from checks where status=0")
    suspend fun readActiveChecks(): MutableList<CheckModel>

    @Query("Select * from checks where id=:checkId")
    suspend fun findCheckById(checkId: Int): CheckModel

    /**
     * Counts check rows, whatever the method name says.
     */
    @Query("SELECT COUNT(*) from checks")
    fun countUsers(): Int



    @Query(
        "SELECT  checks.*,banks.* FROM checks INNER JOIN banks ON bankID = bank_id " +
                "where id =:checkId"
    )
    suspend fun getCheckAndBank(checkId: Int):CheckModel.CheckAndBank

    /**
     * BETWEEN includes both bounds, so a check due exactly on startDate or endDate is listed. The
     * bounds must use the same unit as dueDate.
     */
    @Query(
        "SELECT  checks.*,banks.*  FROM checks INNER JOIN banks ON bankID = bank_id " +
                "Where type=:type and status='0' and dueDate BETWEEN :startDate AND :endDate ORDER BY dueDate  ASC"
    )
    fun readActiveThisMonthCheckWithBank(
        type: Int,
        startDate: Long,
        endDate: Long,
    ): MutableList<CheckModel.CheckAndBank>

    @Query(
        "SELECT  checks.*,banks.*  FROM checks INNER JOIN banks ON bankID = bank_id " +
                "Where   status=:status and dueDate BETWEEN :startDate AND :endDate ORDER BY dueDate  ASC"
    )
    /**
     * Same as the query above, but it filters on the given status and ignores type.
     */
    fun readPassiveThisMonthCheckWithBank(
        status: Int,
        startDate: Long,
        endDate: Long,
    ): MutableList<CheckModel.CheckAndBank>

    /**
     * SUM yields SQL NULL when no check matches. The aggregate gives one row, so ORDER BY changes
     * nothing.
     */
    @Query(
        "SELECT SUM(amount) FROM checks " +
                "Where type=:type and status='0' and dueDate BETWEEN :startDate AND :endDate ORDER BY dueDate  ASC"
    )
    fun getCheckAndBankSumCustomDate(type: Int, startDate: Long, endDate: Long): Long

    @Query(
        "SELECT   *  FROM checks  " +
                "where checkbook_id =:checkbookID ORDER BY checkbook_id"
    )
    fun getChecksOfCheckbooks(checkbookID: Int): MutableList<CheckModel>

    /**
     * Same checks as getChecksOfCheckbooks, each paired with its bank through the join.
     */
    @Query(
        "SELECT  checks.*,banks.*  FROM checks INNER JOIN banks ON bankID = bank_id " +
                "where checkbook_id =:checkbookID ORDER BY checkbook_id"
    )
    fun getCheckAndBankOfCheckbooks(checkbookID: Int): MutableList<CheckModel.CheckAndBank>

    @Insert
    fun add(check: CheckModel):Long

    @Delete
    fun delete(check: CheckModel)

    @Query("Delete from checks")
    fun deleteAll()

    @Update
    fun update(check: CheckModel)

    @Update
    fun updateAll(dbChecks: MutableList<CheckModel>)

    @Insert
    fun addAll(checkModels: MutableList<CheckModel>)

    @Query("SELECT SUM(amount) FROM checks Where type=:type and status='0'")
    suspend fun getSumAmount(type: Int): Long

    /**
     * The caller's SQL must select the checks and banks columns that Room maps into CheckAndBank.
     */
    @RawQuery()
     fun customQuery(sortQuery: SupportSQLiteQuery): MutableList<CheckModel.CheckAndBank>

    /**
     * Room watches the tables behind CheckAndBank and re-runs the caller's query when they change.
     */
    @RawQuery(observedEntities = [CheckModel.CheckAndBank::class])
    fun getAllCheckAndBankInCustomQueryWithFlow(sortQuery: SupportSQLiteQuery): Flow<MutableList<CheckModel.CheckAndBank>>

    /**
     * Emits a new sum each time the checks table changes.
     */
    @RawQuery(observedEntities = [CheckModel::class])
    fun getSumOfCheckWithCustomQuery(sortQuery: SupportSQLiteQuery): Flow<Long>

    @RawQuery()
      fun customSumQuery(sortQuery: SupportSQLiteQuery): Long


    /**
     * Returns a matching row, or null when there is none, rather than a flag; with duplicate numbers only one row comes back.
     */
    @Query("SELECT * FROM checks WHERE checkNumber=:checkNumber")
    fun isRepeatedCheckNumber(checkNumber: Int): CheckModel?

    @Query("SELECT COUNT(*) FROM checks WHERE status = 0 AND dueDate < :currentTime")
    suspend fun countExpiredActiveChecks(currentTime: Long): Int

    /**
     * At most 100 active checks, the earliest due first.
     */
    @Query("SELECT * FROM checks WHERE status = 0 ORDER BY dueDate ASC LIMIT 100")
    suspend fun getLassActiveChecksForAlarms():MutableList<CheckModel>

    /**
     * LIMIT applies to the single aggregate row, so the full count comes back, not 0 or 1. Callers
     * test it against zero.
     */
    @Query("SELECT COUNT(id) FROM checks WHERE status = :status LIMIT 1")
    suspend fun hasCheckWithStatus(status: Int): Int

}
