/*
 * Room access to checkbooks, joined to their bank where a row's bank_id equals the bank's bankID.
 * Selecting both tables' columns lets Room fill both parts of a CheckBookAndBank. None of these
 * calls suspend, so they block the calling thread. findCheckbookAndBankById returns a Flow that
 * emits again when the joined tables change.
 */
package salami.shahab.checkman.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import salami.shahab.checkman.data.local.model.CheckBook
import salami.shahab.checkman.data.local.model.CheckBookAndBank

@Dao
interface CheckBookDao {

    @Query("SELECT * FROM checkBooks")
    fun getAll(): MutableList<CheckBook>

    @Query(
        "SELECT  checkbooks.*,banks.*  FROM checkBooks INNER JOIN banks ON bankID = bank_id " +
                "Where isArchive=:isArchive"
    )
    fun readAllCheckbookAndBank(isArchive:Int):MutableList<CheckBookAndBank>


    @Query(
        "SELECT  checkbooks.*,banks.*  FROM checkBooks INNER JOIN banks ON bankID = bank_id " +
                "where checkbookID=:checkbookID"
    )
    fun readCheckbookAndBank(checkbookID:Int):CheckBookAndBank



    @Query(
        "SELECT checkbooks.*,banks.*  FROM checkBooks INNER JOIN banks ON " +
                "bankID = bank_id where checkbookID=:checkbookID"
    )
    fun findCheckbookAndBankById(checkbookID:Int):Flow<CheckBookAndBank>

    @Insert
    fun add(vararg checkBooks: CheckBook)

   @Delete
    fun delete(checkBook: CheckBook)

    /**
     * Removes every checkbook row at once.
     */
    @Query("Delete from checkBooks")
    fun deleteAll()

    @Update
    fun update(checkBook: CheckBook)

    @Query("SELECT COUNT(*) from checkBooks ")
    fun checkbookCount(): Int

    /**
     * Counts rows in the checks table, not checkbooks, that belong to this checkbook.
     */
    @Query("SELECT COUNT(*) from checks where checkbook_id=:checkbookID")
    fun usedChecks(checkbookID: Int): Int


    /**
     * Writes to checks, not checkbooks. Every check of the checkbook gets bankId, so their bank
     * joins resolve to the same bank as the checkbook's.
     */
    @Query("UPDATE checks set bank_id=:bankId where checkbook_id=:checkbookID")
    fun updateAllCheckBanks(checkbookID: Int,bankId:Int)


}
