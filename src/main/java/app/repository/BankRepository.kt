/*
 * Thin suspend wrapper over BankDao that returns the full bank list for management and only the
 * active banks for selection, and passes add, lookup by id, update and delete straight through to
 * the DAO.
 */
package app.repository

import salami.shahab.checkman.data.local.dao.BankDao
import salami.shahab.checkman.data.local.model.BankModel

class BankRepository(private val localDao: BankDao) {

    // Management: all banks
    suspend fun getAllBanks(): List<BankModel> = localDao.getAllBanksManagement()

    // Selection: only active banks
    suspend fun getActiveBanks(): List<BankModel> = localDao.getActiveBanksForSelection()

    suspend fun addBank(bank: BankModel) = localDao.add(bank)

    suspend fun getBankById(bankId: Int): BankModel? = localDao.getBankById(bankId)

    suspend fun updateBank(bank: BankModel) {
        localDao.update(bank)
    }

    suspend fun deleteBank(bank: BankModel) {
        localDao.delete(bank)
    }
}
