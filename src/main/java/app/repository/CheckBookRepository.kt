/*
 * Keeps checkbooks in storage through CheckBookDao and builds per-checkbook check lists from
 * CheckDao. Most methods pass their argument straight to the DAO and, not being suspend functions,
 * run on the caller's thread. The two listing methods read checkbooks with a status constant and
 * then fill each row's usedChecks with its own count query. readChecksOfCheckbook moves to the IO
 * dispatcher, lays out one entry per check number in the checkbook's range, and delivers the
 * result through a LiveData rather than a return value.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import salami.shahab.checkman.data.local.dao.CheckBookDao
import salami.shahab.checkman.data.local.dao.CheckDao
import salami.shahab.checkman.data.local.model.CheckBook
import salami.shahab.checkman.data.local.model.CheckBookAndBank
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.data.local.model.CheckModel.CheckAndBank
import kotlinx.coroutines.flow.Flow

class CheckBookRepository(daoCheckBook: CheckBookDao, daChecks: CheckDao) {
    private val checkBookDao = daoCheckBook
    private val checkDao = daChecks

    fun addCheckBook(checkBook: CheckBook) {
        checkBookDao.add(checkBook)
    }


    fun deleteCheckBook(checkBook: CheckBook) {
        checkBookDao.delete(checkBook)
    }

    fun findCheckbookAndBankById(id: Int): Flow<CheckBookAndBank> {
        return checkBookDao.findCheckbookAndBankById(id)
    }

    fun getCheckbookCount(): Int {
        return checkBookDao.checkbookCount()
    }


    /**
     * Costs one query for the list plus one usedChecks query per checkbook, and writes the count
     * into the returned rows in place.
     */
    fun getActiveCheckbooks(): MutableList<CheckBookAndBank> {
        val data = checkBookDao.readAllCheckbookAndBank(CheckBook.ACTIVE)
        if (data.isNotEmpty()) data.forEach {
            val userCount = checkBookDao.usedChecks(it.checkBook.checkbookID)
            it.usedChecks = userCount
        }
        return data
    }

    /**
     * Same steps as getActiveCheckbooks, only with the ARCHIVED status constant.
     */
    fun getArchivedCheckbooks(): MutableList<CheckBookAndBank> {
        val data = checkBookDao.readAllCheckbookAndBank(CheckBook.ARCHIVED)
        if (data.isNotEmpty()) data.forEach {
            val userCount = checkBookDao.usedChecks(it.checkBook.checkbookID)
            it.usedChecks = userCount
        }
        return data
    }


    // Posts every check number of the checkbook, using a blank check where none is stored yet
    suspend fun readChecksOfCheckbook(
        data: MutableLiveData<List<CheckAndBank>>,
        c: CheckBookAndBank
    ) {
        // The DAO reads run on the IO dispatcher, so the result is handed over with postValue,
        // which may be called off the main thread.
        withContext(Dispatchers.IO) {
            // Numbers run upward from checkNumberStart. For example, a start of 1000 and
            // checkCounts of 3 give the numbers 1000, 1001 and 1002.
            var checkNumber = c.checkBook.checkNumberStart
            val checksOfCheckbook = checkDao.getCheckAndBankOfCheckbooks(
                c.checkBook.checkbookID
            )
            val base : MutableList<CheckAndBank> = ArrayList()



            checksOfCheckbook.forEach {
                Logger.log("checkNumber=${it.check.checkNumber} ${it.check.checkbook_id}")
            }
            for (i in 0 until c.checkBook.checkCounts) {
                val value =
                    checksOfCheckbook.find { it.check.checkNumber == checkNumber }
                // A number with no stored check gets a new CheckModel that is not saved. Only its
                // checkbook id, bank id and number are set.
                val check = if (value != null) value.check else {
                    val newCheck = CheckModel()
                    newCheck.checkbook_id = c.checkBook.checkbookID
                    newCheck.bank_id = c.checkBook.bank_id
                    newCheck.checkNumber = checkNumber
                    newCheck
                }
                // Every entry is paired with the checkbook's bank, even when the check came from
                // storage.
                base.add(CheckAndBank(c.bank, check))
                checkNumber += 1
            }

            Logger.i("readChecksOFcheckbooks: Finish")
            data.postValue(base)
        }
    }

    fun updateCheckBook(checkBook: CheckBook) {
        checkBookDao.update(checkBook)
    }

    fun updateAllCheckBanks(bankId: Int, checkbookId: Int) {
        checkBookDao.updateAllCheckBanks(bankId, checkbookId)
    }

}
