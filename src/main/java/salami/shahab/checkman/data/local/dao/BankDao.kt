/*
 * Room access to the banks table: reads, inserts, update and delete of BankModel rows, plus two
 * ordered listings. All but addAllDirect suspend; addAllDirect is a plain call, so it blocks the
 * thread that calls it.
 */
package salami.shahab.checkman.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import salami.shahab.checkman.data.local.model.BankModel

@Dao
interface BankDao {
    @Query("SELECT * FROM banks")
    suspend fun readAll(): MutableList<BankModel>

    @Query("SELECT * FROM banks Where bankID=:bankId")
    suspend fun getBankById(bankId: Int): BankModel

    @Insert
    suspend fun addAll(bankModels: MutableList<BankModel>)

    @Insert
    fun addAllDirect(bankModels: MutableList<BankModel>)

    @Insert
    suspend fun add(bank: BankModel): Long //returns inserted row ID

    @Delete
    suspend fun delete(bank: BankModel)


    @Update
    suspend fun update(bankModel: BankModel)


    /**
     * Only active banks. Higher userID comes first, so banks with a positive userID sort above the
     * userID 0 ones that isSystem treats as system banks; ties are ordered by name.
     */
    @Query("SELECT * FROM banks WHERE isActive = 1 ORDER BY userID DESC, name ASC")
    suspend fun getActiveBanksForSelection(): MutableList<BankModel>

    /**
     * Active banks come first because Room stores the Boolean as 1 or 0, and DESC puts 1 first;
     * the rest sorts as in getActiveBanksForSelection.
     */
    @Query("SELECT * FROM banks ORDER BY isActive DESC, userID DESC, name ASC")
    suspend fun getAllBanksManagement(): MutableList<BankModel>
}
