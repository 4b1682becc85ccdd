/*
 * Looks up a bank, stored as an AlarmCategory, by id through the DAO.
 */
package salami.shahab.checkman.repository

import dao.CategoryDao
import entity.AlarmCategory

class BankRepository(private val da: CategoryDao) {
    fun getBankById(bankId: Int): AlarmCategory? {
        return da.getById(bankId)
    }
}
