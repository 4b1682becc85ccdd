/*
 * Factory functions that build each repository from its data sources. Every call returns a new
 * instance, and nothing is cached or shared here.
 */
package salami.shahab.checkman.repository.di

import datastore.AdsDataStore
import salami.shahab.checkman.data.network.da.AdsAccess
import salami.shahab.checkman.repository.AdsRepository
import salami.shahab.checkman.repository.BankRepository
import salami.shahab.checkman.repository.CheckRepository
import salami.shahab.checkman.repository.CheckbookRepository
import dao.CategoryDao
import dao.CheckDao
import dao.CheckbookDao

object RepModule {

    fun bindAdsRepository(dao: AdsAccess, adsDataStore: AdsDataStore): AdsRepository {
        return AdsRepository(dao, adsDataStore)
    }

    /**
     * BankRepository is built from a CategoryDao, which is passed through unchanged.
     */
    fun bindBankRepository(bankDao: CategoryDao): BankRepository {
        return BankRepository(bankDao)
    }

    fun bindCheckRepository(checkDao: CheckDao): CheckRepository {
        return CheckRepository(checkDao)
    }

    fun bindCheckbookRepository(
        checkBookDao: CheckbookDao,
        checkDao: CheckDao
    ): CheckbookRepository {
        // The argument order follows the constructor: the checkbook DAO comes first, then the
        // check DAO.
        return CheckbookRepository(checkBookDao, checkDao)
    }
}
